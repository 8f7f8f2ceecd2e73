/*
 * Robolectric tests of the article detail screen and the full-article screen it opens. They cover
 * title and description rendering, the share and rate menus, back and up navigation, and
 * recreation. They also run the full-article fetch against a local HTTP server, both when the text
 * is extracted and when the page is loaded or the fetch fails.
 */
package it.raf.notizienerazzurre.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import it.raf.notizienerazzurre.R;
import it.raf.notizienerazzurre.LocalServer;
import it.raf.notizienerazzurre.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ArticoloDetailActivityTest {

    /**
     * Fresh for each test, serving one page at /ts and nothing else.
     */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        // The TUTTOSPORT extraction returns the inner HTML of this single div, as
        // readArticleShowsTheExtractedTextOrThePage asserts.
        server = new LocalServer().serve("/ts", "text/html", "<div class=\"txt_pt_left\"><p>Testo intero al 100%</p></div>");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the detail intent with the four extras the screen reads and drives the activity
     * through create, start and resume.
     */
    private static ActivityController<ArticoloDetailActivity> detailController(String site, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticoloDetailActivity.class)
                .putExtra(Constants.TAG_TITLE, "Titolo")
                .putExtra(Constants.TAG_LINK, link)
                .putExtra(Constants.TAG_DESCRIPTION, "<p>Testo al 100%</p>")
                .putExtra(Constants.NOME_SITO, site);
        return Robolectric.buildActivity(ArticoloDetailActivity.class, intent).setup();
    }

    private static ArticoloDetailActivity detail(String site, String link) {
        return detailController(site, link).get();
    }

    /**
     * True only when the text has exactly one underline span.
     */
    private static boolean underlined(TextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), UnderlineSpan.class).length == 1;
    }

    private static WebView webView(android.app.Activity activity, int id) {
        return (WebView) activity.findViewById(id);
    }

    @Test
    public void detailShowsTheArticleAndItsMenuAndBackLeaves() {
        // INTER_IT is a site whose description gets wrapped in a justified HTML body, unlike
        // GAZZETTA below.
        ArticoloDetailActivity activity = detail(Constants.INTER_IT, "http://127.0.0.1/articolo");

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals(Constants.INTER_IT, toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        TextView title = (TextView) activity.findViewById(R.id.articolo_detail);
        assertEquals("Titolo", title.getText().toString());
        assertTrue(underlined(title));
        TextView readArticle = (TextView) activity.findViewById(R.id.tvReadArticle);
        assertEquals("Leggi l'articolo", readArticle.getText().toString());
        assertTrue(underlined(readArticle));
        // The description is surrounded by single spaces inside the wrapper.
        assertEquals("<html><body style=\"text-align:justify\"> <p>Testo al 100%</p> </body></html>",
                shadowOf(webView(activity, R.id.wVDescription)).getLastLoadDataWithBaseURL().data);

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Share starts a chooser; the actual send intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Titolo", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://127.0.0.1/articolo", send.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        // Rate opens the store page for the app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=it.raf.notizienerazzurre",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Back is sent as a key down followed by a key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Before leaving, the description view is loaded with empty data.
        assertEquals("", shadowOf(webView(activity, R.id.wVDescription)).getLastLoadData().data);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherSitesLoadTheDescriptionAsItIsAndUpLeaves() {
        ArticoloDetailActivity activity = detail(Constants.GAZZETTA, "http://127.0.0.1/articolo");
        assertEquals("<p>Testo al 100%</p>",
                shadowOf(webView(activity, R.id.wVDescription)).getLastLoadDataWithBaseURL().data);

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation arrow is an ImageButton child of the toolbar, so clicking each
            // ImageButton presses it.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedDetailKeepsOneFragmentAndBackLeaves() {
        ActivityController<ArticoloDetailActivity> controller = detailController(Constants.GAZZETTA, "http://127.0.0.1/articolo");
        // recreate destroys the activity and rebuilds it with its saved state, as on rotation.
        ArticoloDetailActivity activity = controller.recreate().get();

        // The restored fragment is not joined by a second detail fragment.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fragmentOpensTheLinkInTheBrowser() {
        ArticoloDetailActivity activity = detail(Constants.GAZZETTA, "http://127.0.0.1/articolo");
        ArticoloDetailFragment fragment = (ArticoloDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.articolo_detail_container);

        // Called with a null view; the test only needs the intent it starts.
        fragment.onClick(null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/articolo", view.getDataString());
    }

    /**
     * Taps Leggi l'articolo on a fresh detail screen and returns the WebArticleActivity intent it
     * starts, so that activity can be built next.
     */
    private Intent readArticle(String site, String link) {
        ArticoloDetailActivity activity = detail(site, link);
        activity.findViewById(R.id.tvReadArticle).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebArticleActivity.class.getName(), full.getComponent().getClassName());
        return full;
    }

    @Test
    public void readArticleShowsTheExtractedTextOrThePage() throws Exception {
        WebArticleActivity tuttoSport = Robolectric.buildActivity(WebArticleActivity.class,
                readArticle(Constants.TUTTOSPORT, server.url("/ts"))).setup().get();
        assertEquals("Titolo", ((TextView) tuttoSport.findViewById(R.id.tvTitle)).getText().toString());
        WebView text = webView(tuttoSport, R.id.wVArticle);
        // The text arrives from an AsyncTask, so the main looper is pumped until it is loaded.
        LocalServer.waitUntil(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        // Only the inner HTML of the served div is shown, not the whole page.
        assertEquals("<p>Testo intero al 100%</p>", shadowOf(text).getLastLoadDataWithBaseURL().data);

        WebArticleActivity gazzetta = Robolectric.buildActivity(WebArticleActivity.class,
                readArticle(Constants.GAZZETTA, server.url("/ts"))).setup().get();
        WebView page = webView(gazzetta, R.id.wVArticle);
        LocalServer.waitUntil(() -> server.url("/ts").equals(shadowOf(page).getLastLoadedUrl()));
    }

    @Test
    public void failedFullArticleShowsOopsAndOkFinishes() throws Exception {
        WebArticleActivity activity = Robolectric.buildActivity(WebArticleActivity.class,
                readArticle(Constants.TUTTOSPORT, server.url("/missing"))).setup().get();
        LocalServer.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Oops!", shadowOf(dialog).getTitle());
        // The error dialog's OK is its negative button.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click is delivered through the main looper, so it is idled before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
