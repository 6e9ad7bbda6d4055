/*
 * Launches MainActivity with a launcher-style intent on a fixed 411 by 891 dp xxhdpi screen, draws
 * its whole window into an ARGB bitmap the size of the decor view and saves it as a PNG. start
 * runs these steps in order, then passes the decor view to printTexts, a recursive depth-first
 * walk that shares no state with it.
 */
package cc.rome753.swipeback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): Robolectric is the host. It creates App from the manifest, launches
 * MainActivity as the launcher does, writes what the screen shows to target/main-screen.png and
 * prints the texts shown. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("cc.rome753.swipeback", MainActivity.class.getName());
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is laid out; before that its width and height would be 0, and createBitmap rejects a
        // zero size.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/main-screen.png; texts shown:");
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE, whether INVISIBLE or GONE, prunes its whole subtree, so
        // texts under a hidden container are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
