/*
 * Starts the StandIn server and the launcher activity. It lays the window out at a fixed 480 by
 * 800 size, prints the text of every shown TextView in tree order, and renders the same layout
 * into a PNG. NATIVE graphics mode is what lets draw() produce real pixels.
 */
package com.brironia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironia.activities.LoginSystemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import standin.StandIn;

/**
 * The README's start command (`mvn -B test -Dtest=Start`): launches the launcher activity under Robolectric with the
 * stand-ins running, prints the texts on its screen and saves a picture of it to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        StandIn.ensureStarted();
        LoginSystemActivity activity = Robolectric.setupActivity(LoginSystemActivity.class);
        View root = activity.getWindow().getDecorView();
        // Without this explicit measure and layout, the views would have no size to draw into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // PNG is lossless, so the quality value of 100 has no effect. Each run overwrites the
            // file, and the target directory must already exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Depth-first walk. Buttons are TextViews too, and a text prints only when it and all its
        // ancestors are visible. Children are then visited in order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
