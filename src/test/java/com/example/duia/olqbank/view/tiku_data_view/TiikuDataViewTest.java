/*
 * Writes a real PNG into the host's files directory, puts it in an img tag inside a title, and
 * checks both the rewritten title text and a tap on the picture. The view is told that the source
 * is SDCARD before setText, so the path is read as a local file. The tap starts ShowImageActivity
 * with the path and the width. That activity is then built from the intent and polled until its
 * bitmap has loaded.
 */
package com.example.duia.olqbank.view.tiku_data_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** A title with a picture: its type named anew, and the picture tapped opens it large. */
@RunWith(RobolectricTestRunner.class)
public class TiikuDataViewTest {

    @Test
    public void aTappedPictureOpensLarge() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(host.getFilesDir(), "t1.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The bitmap is 40 by 20; the width 40 is what the intent extra and the loaded image
            // are later checked against.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TiikuDataView title = new TiikuDataView(host);
        title.setImageSource(ImageSource.SDCARD);
        title.setText("单项选择题 下图中哪个是资产？<img src=\"" + picture.getPath() + "\"/>");
        // The leading question-type name is replaced by a short bracketed tag, so the text must
        // start with that tag.
        assertTrue(title.getText().toString().startsWith("【单选】 下图中哪个是资产？"));

        Spanned text = (Spanned) title.getText();
        ClickableSpan[] taps = text.getSpans(0, text.length(), ClickableSpan.class);
        // The one picture must produce exactly one clickable span.
        assertEquals(1, taps.length);
        taps[0].onClick(title);
        Intent large = shadowOf(host).getNextStartedActivity();
        assertEquals(picture.getPath(), large.getStringExtra("url_string"));
        assertEquals(40, large.getIntExtra("width", 0));

        ShowImageActivity shown = Robolectric.buildActivity(ShowImageActivity.class, large).setup().get();
        // Polls up to 100 times, 20 ms apart, because the image is loaded off the main thread.
        for (int i = 0; i < 100 && !(shown.imageView.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(40, ((BitmapDrawable) shown.imageView.getDrawable()).getBitmap().getWidth());
        shown.onBackPressed();
        // Advancing the looper by one second lets any delayed finishing work after back run before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(shown.isFinishing());
    }
}
