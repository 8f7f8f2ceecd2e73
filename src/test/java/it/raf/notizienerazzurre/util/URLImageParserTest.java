/*
 * Checks that URLImageParser fills its placeholders in the background. A 30 by 20 PNG made with
 * ImageIO is served locally, Html.fromHtml builds an ImageSpan whose drawable is a URLDrawable,
 * and the TextView is measured before and after the load. A loaded image sets the placeholder's
 * bounds to the image size and makes the text 20 pixels taller; a failed load leaves it empty and
 * the height unchanged.
 */
package it.raf.notizienerazzurre.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import it.raf.notizienerazzurre.LocalServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class URLImageParserTest {

    private LocalServer server;
    private TextView textView;

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is 30 wide and 20 tall, and these exact sizes are asserted against the
        // placeholder bounds and the growth in height.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        server = new LocalServer().serve("/img.png", "image/png", png.toByteArray());
        textView = new TextView(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Shows the HTML with the app's image getter and returns the placeholder of its image. */
    private URLDrawable show(String source) {
        Spanned html = Html.fromHtml("Testo <img src=\"" + source + "\">",
                new URLImageParser(textView, RuntimeEnvironment.getApplication(), "Inter.it"), null);
        textView.setText(html);
        // The HTML holds a single img tag, so the first span is the one whose placeholder the
        // tests watch.
        return (URLDrawable) html.getSpans(0, html.length(), ImageSpan.class)[0].getDrawable();
    }

    private int measuredHeight() {
        // A fixed width of 400 with unspecified height makes the measured height depend only on
        // the content, including the placeholder's bounds.
        textView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, 400, textView.getMeasuredHeight());
        return textView.getHeight();
    }

    @Test
    public void placeholderIsFilledWithTheImageAndTheTextGrows() throws Exception {
        URLDrawable placeholder = show(server.url("/img.png"));
        // Measured while the placeholder is still empty, this is the baseline that the loaded
        // image must raise by exactly its 20 pixel height.
        int height = measuredHeight();

        LocalServer.waitUntil(() -> placeholder.drawable != null);
        assertEquals(30, placeholder.getBounds().width());
        assertEquals(20, placeholder.getBounds().height());
        assertEquals(height + 20, measuredHeight());
    }

    @Test
    public void sourceThatCannotBeLoadedLeavesThePlaceholderEmpty() throws Exception {
        URLDrawable placeholder = show(server.url("/missing.png"));
        int height = measuredHeight();

        // Tasks run one after another: once this marker has run, the image task has ended.
        AtomicBoolean after = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> after.set(true));
        LocalServer.waitUntil(after::get);
        assertNull(placeholder.drawable);
        assertEquals(0, placeholder.getBounds().height());
        assertEquals(height, measuredHeight());
    }
}
