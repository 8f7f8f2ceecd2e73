/*
 * Manual run that starts the launcher in Robolectric with native graphics and lays its window out
 * at 480 by 800. It prints the visible row titles and renders the window to a PNG.
 */
package it.raf.notizienerazzurre;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import it.raf.notizienerazzurre.activities.SitiWebActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does, at the launcher: prints the site titles on the screen and saves
 * the window to target/launcher.png. Run with mvn test -Dtest=StartApp; the default run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SitiWebActivity activity = Robolectric.buildActivity(SitiWebActivity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        // No real screen drives layout here, so the window is measured and laid out by hand to a
        // fixed phone size.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);

        ListView list = activity.getListView();
        // getChildCount counts only the rows laid out within the 800-pixel height, not every site.
        for (int i = 0; i < list.getChildCount(); i++) {
            // simple_list_item_1 rows are TextViews themselves.
            System.out.println(((TextView) list.getChildAt(i)).getText());
        }
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, and target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
