/*
 * A single JUnit method drives the whole run. It brings MainActivity through its lifecycle, reads
 * each list through its ListView, then draws the decor view into a bitmap the size of the laid-out
 * window and writes it as a PNG.
 */
package com.pelvinix.block;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.pelvinix.block.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, prints what its start screen shows and saves a screenshot to
 * target/screenshot.png. Not a test: run it with mvn test -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // setup() runs create, start, resume and makes the window visible, so the layout is
        // attached and measured before anything reads it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Title: " + activity.getActionBar().getTitle());
        printRows(activity, "Black list", R.id.listBlack);
        printRows(activity, "White list", R.id.listWhite);

        View screen = activity.getWindow().getDecorView();
        // The width and height come from the decor view after layout, and ARGB_8888 uses four
        // bytes a pixel.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. FileOutputStream throws if the
        // target folder does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void printRows(MainActivity activity, String title, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        System.out.println(title + ": " + list.getCount() + " rows");
        // getCount and getItemAtPosition read the adapter, not the views on screen, so rows
        // outside the visible area are printed too.
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
    }
}
