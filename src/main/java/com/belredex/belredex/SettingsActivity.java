/*
 * Saves and shows two display preferences, font size and background colour, kept in the private
 * SharedPreferences file "MyPrefsFile" under the keys "fontsize" and "bgcolor". onCreate reads
 * both values, falling back to "medium" and "lightblue", and shows them: a localized label for the
 * font size and a settings_bg_*_normal drawable for the colour. It then attaches click listeners
 * to the font size, background and about rows. New choices come back through onActivityResult,
 * which saves each one first and then updates the same label or colour view, so the screen matches
 * the stored value without being rebuilt.
 */
package com.belredex.belredex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SettingsActivity extends Activity {

    /**
     * Returns true without adding any items to the options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Public with a single View parameter, the signature a layout onClick attribute needs, and
     * just closes this screen.
     */
    public void backClick(View v) {
        finish();
    }

    /**
     * Request code 1 carries a font size choice and request code 2 a background colour; both read
     * the new value from the "result" extra. Other request codes, and any result code other than
     * RESULT_OK, change nothing.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The font size value is expected to be "small", "medium", "large" or "xlarge",
                // the same words that onCreate compares against.
                String newString = data.getStringExtra("result");
                // The file name and MODE_PRIVATE must match onCreate, or the value saved here
                // would not be the one read on the next launch.
                SharedPreferences settings =
                        getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("fontsize", newString);
                // commit writes synchronously before the label is updated; its boolean result is
                // not checked.
                editor.commit();

                TextView fontSize =
                        (TextView)findViewById(R.id.tvSettingsFontSizeSelected);

                // The value is saved even when it matches none of the four words, and in that case
                // the label keeps its previous text.
                if (newString.equals("small")) {
                    fontSize.setText(getResources().
                            getString(R.string.pref_font_size_small));
                }
                else if (newString.equals("medium")) {
                    fontSize.setText(getResources().
                            getString(R.string.pref_font_size_medium));
                }
                else if (newString.equals("large")) {
                    fontSize.setText(getResources().
                            getString(R.string.pref_font_size_large));
                }
                else if (newString.equals("xlarge")) {
                    fontSize.setText(getResources().
                            getString(R.string.pref_font_size_xlarge));
                }
            }
        }
        else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The colour keys here must match the eight in onCreate: white, black, lightblue,
                // darkblue, pink, purple, gray and green.
                String newString = data.getStringExtra("result");
                SharedPreferences settings =
                        getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("bgcolor", newString);
                editor.commit();

                // Only the background of this preview view changes; the rest of the layout keeps
                // its colours.
                View bgColor = findViewById(R.id.vSettingsBgColor);

                // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices use
                // the deprecated setBackgroundDrawable. The runtime check is why the method
                // carries @SuppressLint("NewApi").
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    if (newString.equals("white")) {
                        bgColor.setBackgroundDrawable(getResources().
                                getDrawable(R.drawable.settings_bg_white_normal));
                    }
                    else if (newString.equals("black")) {
                        bgColor.setBackgroundDrawable(getResources().
                                getDrawable(R.drawable.settings_bg_black_normal));
                    }
                    else if (newString.equals("lightblue")) {
                        bgColor.setBackgroundDrawable(getResources().
                                getDrawable(R.drawable.settings_bg_lightblue_normal));
                    }
                    else if (newString.equals("darkblue")) {
                        bgColor.setBackgroundDrawable(getResources().
                                getDrawable(R.drawable.settings_bg_darkblue_normal));
                    }
                    else if (newString.equals("pink")) {
                        bgColor.setBackgroundDrawable(getResources().
                                getDrawable(R.drawable.settings_bg_pink_normal));
                    }
                    else if (newString.equals("purple")) {
                        bgColor.setBackgroundDrawable(getResources().
                                getDrawable(R.drawable.settings_bg_purple_normal));
                    }
                    else if (newString.equals("gray")) {
                        bgColor.setBackgroundDrawable(getResources().
                                getDrawable(R.drawable.settings_bg_gray_normal));
                    }
                    else if (newString.equals("green")) {
                        bgColor.setBackgroundDrawable(getResources().
                                getDrawable(R.drawable.settings_bg_green_normal));
                    }
                }
                else {
                    // Same mapping from colour name to drawable as the branch above, using the API
                    // 16 method.
                    if (newString.equals("white")) {
                        bgColor.setBackground(getResources().
                                getDrawable(R.drawable.settings_bg_white_normal));
                    }
                    else if (newString.equals("black")) {
                        bgColor.setBackground(getResources().
                                getDrawable(R.drawable.settings_bg_black_normal));
                    }
                    else if (newString.equals("lightblue")) {
                        bgColor.setBackground(getResources().
                                getDrawable(R.drawable.settings_bg_lightblue_normal));
                    }
                    else if (newString.equals("darkblue")) {
                        bgColor.setBackground(getResources().
                                getDrawable(R.drawable.settings_bg_darkblue_normal));
                    }
                    else if (newString.equals("pink")) {
                        bgColor.setBackground(getResources().
                                getDrawable(R.drawable.settings_bg_pink_normal));
                    }
                    else if (newString.equals("purple")) {
                        bgColor.setBackground(getResources().
                                getDrawable(R.drawable.settings_bg_purple_normal));
                    }
                    else if (newString.equals("gray")) {
                        bgColor.setBackground(getResources().
                                getDrawable(R.drawable.settings_bg_gray_normal));
                    }
                    else if (newString.equals("green")) {
                        bgColor.setBackground(getResources().
                                getDrawable(R.drawable.settings_bg_green_normal));
                    }
                }
            }

        }
    }

    /**
     * setContentView must run before any findViewById call, because the views it returns come from
     * activity_settings.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);



        TextView fontSize =
                (TextView)findViewById(R.id.tvSettingsFontSizeSelected);

        SharedPreferences settings =
                getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        View bgColor = findViewById(R.id.vSettingsBgColor);

        // With no stored colour, "lightblue" is shown. A stored value outside the eight known
        // names leaves the view with its layout background.
        String bgPref = settings.getString("bgcolor", "lightblue");

        // The two branches are mirror images of onActivityResult's colour code, in the opposite
        // order. A new colour must be added to all four chains.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {







            if (bgPref.equals("white")) {
                bgColor.setBackground(getResources().
                        getDrawable(R.drawable.settings_bg_white_normal));
            }
            else if (bgPref.equals("black")) {
                bgColor.setBackground(getResources().
                        getDrawable(R.drawable.settings_bg_black_normal));
            }
            else if (bgPref.equals("lightblue")) {
                bgColor.setBackground(getResources().
                        getDrawable(R.drawable.settings_bg_lightblue_normal));
            }
            else if (bgPref.equals("darkblue")) {
                bgColor.setBackground(getResources().
                        getDrawable(R.drawable.settings_bg_darkblue_normal));
            }
            else if (bgPref.equals("pink")) {
                bgColor.setBackground(getResources().
                        getDrawable(R.drawable.settings_bg_pink_normal));
            }
            else if (bgPref.equals("purple")) {
                bgColor.setBackground(getResources().
                        getDrawable(R.drawable.settings_bg_purple_normal));
            }
            else if (bgPref.equals("gray")) {
                bgColor.setBackground(getResources().
                        getDrawable(R.drawable.settings_bg_gray_normal));
            }
            else if (bgPref.equals("green")) {
                bgColor.setBackground(getResources().
                        getDrawable(R.drawable.settings_bg_green_normal));
            }
        }
        else {
            // For devices below API 16, which lack setBackground.
            if (bgPref.equals("white")) {
                bgColor.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.settings_bg_white_normal));
            }
            else if (bgPref.equals("black")) {
                bgColor.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.settings_bg_black_normal));
            }
            else if (bgPref.equals("lightblue")) {
                bgColor.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.settings_bg_lightblue_normal));
            }
            else if (bgPref.equals("darkblue")) {
                bgColor.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.settings_bg_darkblue_normal));
            }
            else if (bgPref.equals("pink")) {
                bgColor.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.settings_bg_pink_normal));
            }
            else if (bgPref.equals("purple")) {
                bgColor.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.settings_bg_purple_normal));
            }
            else if (bgPref.equals("gray")) {
                bgColor.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.settings_bg_gray_normal));
            }
            else if (bgPref.equals("green")) {
                bgColor.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.settings_bg_green_normal));
            }


        }
        // With no stored size, the label shows the "medium" string. An unknown stored value leaves
        // the label's layout text.
        String fontPref = settings.getString("fontsize", "medium");
        if (fontPref.equals("small")) {
            fontSize.setText(getResources().getString(R.string.pref_font_size_small));
        }
        else if (fontPref.equals("medium")) {
            fontSize.setText(getResources().getString(R.string.pref_font_size_medium));
        }
        else if (fontPref.equals("large")) {
            fontSize.setText(getResources().getString(R.string.pref_font_size_large));
        }
        else if (fontPref.equals("xlarge")) {
            fontSize.setText(getResources().getString(R.string.pref_font_size_xlarge));
        }


        // Each listener gets this activity. onActivityResult is where the font size (request code
        // 1) and colour (request code 2) choices are received.
        RelativeLayout bgButton =
                (RelativeLayout)findViewById(R.id.layoutBgColor);
        bgButton.setOnClickListener(new BgColorClickListener(this));

        RelativeLayout fontSizeButton =
                (RelativeLayout)findViewById(R.id.layoutFontSize);
        fontSizeButton.setOnClickListener(new FontSizeClickListener(this));

        RelativeLayout aboutButton =
                (RelativeLayout)findViewById(R.id.layoutAbout);
        aboutButton.setOnClickListener(new AboutClickListener(this));
    }

}
