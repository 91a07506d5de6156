/*
 * Shows a small untitled dialog-style activity for one verse, built from the "reference" and
 * "verse_text" intent extras. onCreate displays the converted reference and hands the reference,
 * text and this activity to the share row's click listener. createVerseImage draws the verse and
 * its reference offscreen and writes them as image.png in the external cache directory.
 * shareVerseImage then offers that file to other apps through a chooser started with request code
 * 0, and onActivityResult deletes the file when that request returns. The activity finishes
 * whenever it is paused.
 */
package com.belredex.belredex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VerseContextMenuDialog extends Activity {

    /**
     * Converts stored text into the form MongolTextView displays; created in onCreate before any
     * use.
     */
    TextConverter textConverter;

    /**
     * Relies on createVerseImage having already written image.png; it does not check that the file
     * exists.
     */
    final void shareVerseImage(Context context) {
        File file = new File(getApplicationContext().getExternalCacheDir(),
                "/");

        // This path must match the one createVerseImage writes and onActivityResult deletes.
        Uri uri = Uri.fromFile(new File(file, "image.png"));
        if (uri != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND); // with action share
            sendIntent.setDataAndType(uri, "image/png");
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri); // the uri of the cached verse image
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Request code 0 is the only one onActivityResult handles, and it uses it to remove
            // the cached image.
            startActivityForResult(Intent.createChooser(sendIntent, ""), 0);
        }
    }

    /**
     * Builds a layout that is never attached to a window, with the verse on the left and the
     * bracketed reference on the right. Because nothing lays it out, it is measured and laid out
     * by hand before being captured.
     */
    final void createVerseImage(Context context, String reference, String verseText) {
        LinearLayout layout = new LinearLayout(context);
        // The larger left padding (50 against 20) leaves a wider margin before the first text
        // line.
        layout.setPadding(50, 20, 20, 20);
        layout.setBackgroundColor(Color.WHITE);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        MongolTextView verseTextView = new MongolTextView(context);
        verseTextView.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams verseTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        verseTextView.setTextSize(24);
        // A fixed width of 600 pixels sets the text column width and so how the verse wraps,
        // independent of screen size.
        verseTextView.setWidth(600);
        verseTextView.setLayoutParams(verseTextParams);
        verseTextView.setBackgroundColor(Color.WHITE);
        verseTextView.setText(textConverter.convert(verseText));

        MongolTextView refTextView = new MongolTextView(context);
        refTextView.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams refTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        refTextParams.setMargins(20, 0, 0, 0); // left margin
        // Bottom gravity aligns the reference with the bottom edge of the taller verse column.
        refTextParams.gravity = Gravity.BOTTOM;
        refTextView.setTextSize(20);
        refTextView.setLayoutParams(refTextParams);
        refTextView.setBackgroundColor(Color.WHITE);
        refTextView.setText("(" + textConverter.convert(reference) + ")");
        layout.addView(verseTextView);
        layout.addView(refTextView);

        // create bitmap screen capture
        layout.setDrawingCacheEnabled(true);
        // Both specs use UNSPECIFIED mode, so the layout measures to the natural size of its two
        // text views.
        layout.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));

        // Layout at the measured size gives the drawing cache real bounds; without it the view has
        // zero size and no cache bitmap.
        layout.layout(0, 0,
                layout.getMeasuredWidth(),
                layout.getMeasuredHeight());

        layout.buildDrawingCache(true);
        // The bitmap is taken from the cache before caching is turned off on the next line.
        Bitmap b = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false); // clear drawing cache
        try {
            File dir = getApplicationContext().getExternalCacheDir();
            FileOutputStream out =
                    new FileOutputStream(dir + "/" + "image.png");
            // PNG is lossless, so the quality value 100 has no effect. The file is overwritten on
            // each call.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
        }
        catch(IOException e){
            e.printStackTrace();
        }

    }

    @Override protected void onActivityResult(int requestCode, int resultCode,
                                              Intent data) {
        // Runs when the share chooser returns, whatever the result code, so the temporary image is
        // removed after every share attempt.
        if (requestCode == 0) {
            // get a File referencing the cache directory
            File file = new File(getApplicationContext().getExternalCacheDir(),
                    "/");

            // get a File referencing the share image file
            File imgFile = new  File(file, "image.png");

            // if the file exists
            if (imgFile.exists()) {

                // delete the file
                try {
                    imgFile.delete();
                }
                catch (Exception e) { }
            }
        }
    }

    /**
     * The title bar must be removed with requestWindowFeature before setContentView, or Android
     * throws an exception.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verse_context_menu);
        textConverter = new TextConverter();
        Intent intent = getIntent();
        String verseRef = intent.getStringExtra("reference");
        String verseText = intent.getStringExtra("verse_text");
        MongolTextView verseReference =
                (MongolTextView)findViewById(R.id.tvDialogVerseReference);
        verseReference.setText(textConverter.convert(verseRef));



        RelativeLayout shareButton =
                (RelativeLayout) findViewById(R.id.rlDialogShare);
        // The listener receives the raw, unconverted reference and verse text; createVerseImage
        // converts them itself.
        shareButton.setOnClickListener(new VerseContextMenuClickListener(this,
                verseRef, verseText));
    }

    /**
     * Finishing on every pause closes the dialog as soon as another activity comes to the front.
     */
    @Override public void onPause(){
        super.onPause();
        finish();
    }

}
