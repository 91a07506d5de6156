-- The bundled Bible text: sqlite3 src/main/assets/databases/text.db < src/main/sql/text.sql
-- A sample written for this app: a few verses of each chapter that the jobs walk through.
DROP TABLE IF EXISTS verses;
DROP TABLE IF EXISTS words;
DROP TABLE IF EXISTS fts_table;

-- Rows in reading order; footnoteText holds one "position#text" a line, position an index into verseText.
CREATE TABLE verses (bookId INTEGER, chapterId INTEGER, verseId INTEGER, lineId INTEGER,
    labelText TEXT, verseText TEXT, format TEXT, footnoteText TEXT);
INSERT INTO verses VALUES
(1, 1, 1, 1, 'ᠳᠡᠯᠡᠬᠡᠢ ᠶᠢᠨ ᠪᠦᠲᠦᠭᠡᠯ', 'ᠡᠩ ᠲᠡᠷᠢᠭᠦᠨ ᠳᠦᠷ ᠪᠤᠷᠬᠠᠨ ᠲᠩᠷᠢ ᠬᠢᠭᠡᠳ ᠭᠠᠵᠠᠷ ᠢ ᠪᠦᠲᠦᠭᠡᠪᠡᠢ ᠃', '', ''),
(1, 1, 2, 1, '', 'ᠭᠠᠵᠠᠷ ᠠᠨᠤ ᠳᠦᠷᠢ ᠦᠭᠡᠢ ᠬᠣᠭᠣᠰᠤᠨ ᠪᠦᠯᠦᠭᠡ ᠂ ᠭᠦᠨ ᠦ ᠳᠡᠭᠡᠷ ᠡ ᠬᠠᠷᠠᠩᠬᠤᠢ ᠪᠦᠯᠦᠭᠡ ᠃', '', '27#ᠡᠪᠡᠰᠦ ᠬᠣᠣᠰᠣᠨ'),
(1, 1, 3, 1, '', 'ᠪᠤᠷᠬᠠᠨ ᠭᠡᠷᠡᠯ ᠪᠣᠯᠲᠤᠭᠠᠢ ᠬᠡᠮᠡᠨ ᠵᠠᠷᠯᠢᠭ ᠪᠣᠯᠪᠠᠢ ᠂ ᠲᠡᠭᠦᠨ ᠦ ᠲᠤᠯᠠ ᠭᠡᠷᠡᠯ ᠪᠣᠯᠪᠠᠢ ᠃', 'p', ''),
(1, 1, 4, 1, '', 'ᠪᠤᠷᠬᠠᠨ ᠭᠡᠷᠡᠯ ᠢ ᠰᠠᠢᠨ ᠬᠡᠮᠡᠨ ᠦᠵᠡᠪᠡᠢ ᠂', '', ''),
(1, 1, 4, 2, '', 'ᠭᠡᠷᠡᠯ ᠢ ᠬᠠᠷᠠᠩᠬᠤᠢ ᠠᠴᠠ ᠰᠠᠯᠭᠠᠪᠠᠢ ᠃', '', ''),
(1, 1, 5, 1, '', 'ᠪᠤᠷᠬᠠᠨ ᠭᠡᠷᠡᠯ ᠢ ᠡᠳᠦᠷ ᠂ ᠬᠠᠷᠠᠩᠬᠤᠢ ᠶᠢ ᠱᠥᠨᠢ ᠬᠡᠮᠡᠨ ᠨᠡᠷᠡᠶᠳᠪᠡᠢ ᠃', '', '21#ᠨᠠᠷᠠᠨ ᠤ ᠭᠡᠷᠡᠯ' || char(10) || '54#ᠰᠠᠷᠠᠨ ᠤ ᠴᠠᠭ'),
(1, 2, 1, 1, 'ᠠᠮᠤᠷᠠᠯᠲᠠ ᠶᠢᠨ ᠡᠳᠦᠷ', 'ᠲᠩᠷᠢ ᠭᠠᠵᠠᠷ ᠬᠢᠭᠡᠳ ᠲᠡᠳᠡᠭᠡᠷ ᠦᠨ ᠪᠦᠬᠦᠨ ᠴᠡᠷᠡᠭ ᠪᠦᠲᠦᠪᠡᠢ ᠃', 'm', ''),
(1, 2, 2, 1, '', 'ᠪᠤᠷᠬᠠᠨ ᠳᠣᠯᠣᠳᠤᠭᠠᠷ ᠡᠳᠦᠷ ᠡ ᠠᠮᠤᠷᠠᠪᠠᠢ ᠃', 'p', ''),
(1, 2, 2, 0, '', '', 'b', ''),
(1, 2, 3, 1, '', 'ᠪᠤᠷᠬᠠᠨ ᠳᠣᠯᠣᠳᠤᠭᠠᠷ ᠡᠳᠦᠷ ᠢ ᠠᠳᠢᠰᠳᠠᠵᠤ ᠠᠷᠢᠤᠨ ᠪᠣᠯᠭᠠᠪᠠᠢ ᠃', 'bp', ''),
(1, 2, 4, 1, '', 'ᠡᠨᠡ ᠪᠣᠯ ᠲᠩᠷᠢ ᠬᠢᠭᠡᠳ ᠭᠠᠵᠠᠷ ᠤᠨ ᠤᠭ ᠢᠵᠠᠭᠤᠷ ᠪᠤᠢ ᠃', 'q1', ''),
(1, 2, 5, 1, '', 'ᠲᠡᠷᠡ ᠴᠠᠭ ᠲᠤ ᠭᠠᠵᠠᠷ ᠳᠡᠭᠡᠷ ᠡ ᠣᠷᠣᠨ ᠪᠦᠭᠡᠰᠦ ᠦᠭᠡᠢ ᠪᠦᠯᠦᠭᠡ ᠃', 'd', ''),
(31, 1, 1, 1, 'ᠡᠳᠣᠮ ᠤᠨ ᠲᠤᠬᠠᠢ', 'ᠣᠪᠠᠳᠢ ᠶᠢᠨ ᠦᠵᠡᠭᠳᠡᠯ ᠃ ᠡᠵᠡᠨ ᠪᠤᠷᠬᠠᠨ ᠡᠳᠣᠮ ᠤᠨ ᠲᠤᠬᠠᠢ ᠡᠶᠢᠨ ᠵᠠᠷᠯᠢᠭ ᠪᠣᠯᠪᠠᠢ ᠃', 'd', ''),
(31, 1, 2, 1, '', 'ᠪᠢ ᠴᠢᠮᠠᠢ ᠦᠨᠳᠡᠰᠲᠡᠨ ᠦ ᠳᠣᠲᠣᠷ ᠠ ᠪᠠᠭᠠ ᠪᠣᠯᠭᠠᠪᠠ ᠃', 'q1', ''),
(31, 1, 3, 1, '', 'ᠴᠢᠨᠤ ᠵᠦᠷᠡᠯᠴᠡᠯ ᠴᠢᠮᠠᠢ ᠬᠠᠭᠤᠷᠴᠤᠭᠰᠠᠨ ᠪᠤᠢ ᠃', 'bq1', ''),
(39, 4, 1, 1, '', 'ᠬᠠᠷᠠᠭᠲᠤᠨ ᠂ ᠵᠤᠯᠠ ᠮᠡᠲᠦ ᠱᠢᠲᠠᠬᠤ ᠡᠳᠦᠷ ᠢᠷᠡᠵᠦ ᠪᠤᠢ ᠃', 'p', '10#ᠦᠵᠡᠭᠲᠦᠨ'),
(39, 4, 2, 1, '', 'ᠮᠢᠨᠤ ᠨᠡᠷᠡ ᠶᠢ ᠠᠶᠤᠭᠴᠢᠳ ᠲᠠ ᠵᠥᠪ ᠦᠨ ᠨᠠᠷᠠᠨ ᠮᠠᠨᠳᠤᠬᠤ ᠪᠣᠯᠠᠢ ᠃', 'q1', ''),
(41, 1, 1, 1, 'ᠢᠶᠡᠰᠦᠰ ᠦᠨ ᠤᠭ ᠢᠵᠠᠭᠤᠷ', 'ᠳᠠᠸᠢᠳ ᠤᠨ ᠬᠥᠪᠡᠭᠦᠨ ᠂ ᠠᠪᠷᠠᠬᠠᠮ ᠤᠨ ᠬᠥᠪᠡᠭᠦᠨ ᠢᠶᠡᠰᠦᠰ ᠬᠢᠷᠢᠰᠲᠣᠰ ᠤᠨ ᠤᠭ ᠢᠵᠠᠭᠤᠷ ᠤᠨ ᠪᠢᠴᠢᠭ ᠃', '', '56#ᠲᠣᠰᠣᠯᠠᠭᠳᠠᠭᠰᠠᠨ'),
(41, 1, 2, 1, '', 'ᠠᠪᠷᠠᠬᠠᠮ ᠢᠰᠠᠬ ᠢ ᠲᠥᠷᠦᠭᠦᠯᠪᠡᠢ ᠃', 'p', ''),
(41, 1, 3, 1, '', 'ᠡᠵᠡᠨ ᠦ ᠵᠠᠷᠯᠢᠭ ᠢᠶᠠᠷ ᠪᠤᠷᠬᠠᠨ ᠪᠢᠳᠠᠨ ᠲᠠᠢ ᠬᠠᠮᠲᠤ ᠪᠤᠢ ᠃', '', ''),
(66, 1, 1, 1, '', 'ᠢᠶᠡᠰᠦᠰ ᠬᠢᠷᠢᠰᠲᠣᠰ ᠤᠨ ᠵᠠᠷᠠᠴ ᠢᠶᠤᠳᠠ ᠂ ᠪᠤᠷᠬᠠᠨ ᠤ ᠬᠠᠶᠢᠷᠠᠯᠠᠭᠰᠠᠨ ᠤᠯᠤᠰ ᠲᠤᠷ ᠃', '', ''),
(66, 1, 2, 1, '', 'ᠲᠠ ᠨᠠᠷ ᠲᠤᠷ ᠨᠢᠭᠦᠯᠡᠰᠦᠯ ᠂ ᠠᠮᠤᠷᠯᠢᠩᠤᠢ ᠬᠢᠭᠡᠳ ᠬᠠᠶᠢᠷᠠ ᠠᠷᠪᠢᠳᠬᠤ ᠪᠣᠯᠲᠤᠭᠠᠢ ᠃', '', ''),
(67, 22, 1, 1, 'ᠠᠮᠢᠨ ᠤ ᠤᠰᠤᠨ', 'ᠲᠡᠷᠡ ᠨᠠᠳᠤᠷ ᠪᠤᠷᠬᠠᠨ ᠤ ᠣᠷᠣᠨ ᠠᠴᠠ ᠭᠠᠷᠬᠤ ᠠᠮᠢᠨ ᠤ ᠤᠰᠤᠨ ᠤ ᠭᠣᠣᠯ ᠢ ᠦᠵᠡᠭᠤᠯᠪᠡ ᠃', 'p', ''),
(67, 22, 2, 1, '', 'ᠡᠵᠡᠨ ᠢᠶᠡᠰᠦᠰ ᠢᠷᠡ ᠃', '', ''),
(67, 22, 3, 1, '', 'ᠡᠵᠡᠨ ᠢᠶᠡᠰᠦᠰ ᠬᠢᠷᠢᠰᠲᠣᠰ ᠤᠨ ᠬᠠᠶᠢᠷᠠ ᠪᠦᠬᠦᠨ ᠲᠠ ᠨᠠᠷ ᠲᠤᠷ ᠪᠣᠯᠲᠤᠭᠠᠢ ᠃', 'bp', '');

-- Each word of the text once; fuzzySearchWord is the word as SearchActivity.normalizeMongolian
-- leaves it: o/u, oe/ue and t/d folded, qa onto ga before e, oe and ue, and the variation
-- selectors, vowel separator, narrow space and joiners removed.
CREATE TABLE words (word TEXT, fuzzySearchWord TEXT);
WITH RECURSIVE split(word, rest) AS (
    SELECT '', verseText || ' ' FROM verses
    UNION ALL
    SELECT substr(rest, 1, instr(rest, ' ') - 1), substr(rest, instr(rest, ' ') + 1) FROM split WHERE rest <> ''
)
INSERT INTO words (word) SELECT DISTINCT word FROM split WHERE word NOT IN ('', char(6146), char(6147));
UPDATE words SET fuzzySearchWord = replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(word, char(6179), char(6180)), char(6181), char(6182)), char(6194), char(6195)), char(6188, 6177), char(6189, 6177)), char(6188, 6181), char(6189, 6181)), char(6188, 6182), char(6189, 6182)), char(6155), ''), char(6156), ''), char(6157), ''), char(8239), ''), char(6158), ''), char(6154), ''), char(8205), '');

-- Full text of each verse row, normalized the same way, under the row's rowid.
CREATE VIRTUAL TABLE fts_table USING fts4 (verseText);
INSERT INTO fts_table (docid, verseText) SELECT rowid, replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(verseText, char(6179), char(6180)), char(6181), char(6182)), char(6194), char(6195)), char(6188, 6177), char(6189, 6177)), char(6188, 6181), char(6189, 6181)), char(6188, 6182), char(6189, 6182)), char(6155), ''), char(6156), ''), char(6157), ''), char(8239), ''), char(6158), ''), char(6154), ''), char(8205), '') FROM verses;
