/*
 * Runs BravoDict as a standalone program. main runs the nested Launch test through JUnit, and
 * Launch builds the activity under Robolectric with native graphics and drains the main looper. It
 * then draws the whole decor view into a bitmap saved as target/home.png under the working
 * directory and walks the view tree printing visible texts.
 */
package com.drabetia.dictionary.french;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host does: BravoDict launched under Robolectric, its first screen rendered
 * to a PNG (path printed) and the texts on screen printed. Run: mvn -q test-compile exec:java
 */
public class AppHost {
    public static void main(String[] args) {
        // Both properties are set before runClasses, so they are in place when Robolectric starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)"); // as Android sets it
        Result result = JUnitCore.runClasses(Launch.class);
        // Failure traces go to stderr, and the exit status is 0 only when the test passed,
        // otherwise 1.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Activity activity = Robolectric.buildActivity(BravoDict.class).setup().get();
            // Idling runs the work posted during setup, such as layout, so the decor view has its
            // size; a width or height of 0 would make createBitmap throw IllegalArgumentException.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("user.dir"), "target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getAbsolutePath());
            printTexts(root);
        }

        private static void printTexts(View view) {
            if (view instanceof TextView && view.isShown()) {
                TextView text = (TextView) view;
                // An empty text falls back to the hint, and String.valueOf turns a null hint into
                // "null", which the next line skips along with empty strings.
                String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
                if (!"null".equals(shown) && !shown.isEmpty()) System.out.println("Text: " + shown);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Depth first, so texts print in view-tree order with a parent's own text before
                // its children's.
                for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
            }
        }
    }
}
