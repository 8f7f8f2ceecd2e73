/*
 * Robolectric tests of the article list screen against a local feed. They cover the handset list
 * and the detail intent a tap sends, the no-network and load-failure dialogs, and the tablet
 * two-pane layout that keeps its selection across recreation. The about dialog is checked from
 * both the list and detail menus. Each test starts with Wi-Fi connected and a server serving FEED
 * at /feed.
 */
package it.raf.notizienerazzurre.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import it.raf.notizienerazzurre.R;
import it.raf.notizienerazzurre.LocalServer;
import it.raf.notizienerazzurre.model.SitoWeb;
import it.raf.notizienerazzurre.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ArticoloListActivityTest {

    /**
     * Two RSS 2.0 items: Primo with a publication date and Secondo without one, each linking back
     * to 127.0.0.1.
     */
    static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel>"
            + "<title>Gazzetta</title>"
            + "<item><title>Primo</title><link>http://127.0.0.1/primo</link><description>Uno</description>"
            + "<pubDate>Mon, 14 Dec 2026 10:00:00 GMT</pubDate></item>"
            + "<item><title>Secondo</title><link>http://127.0.0.1/secondo</link><description>Due</description></item>"
            + "</channel></rss>";

    private LocalServer server;

    @Before
    public void startServerOnWifi() throws Exception {
        server = new LocalServer().serve("/feed", "application/rss+xml", FEED);
        // Connected Wi-Fi is the default; the no-network test turns it off before starting.
        setWifi(true);
    }

    /** Robolectric's own network infos have no type name, which the app reads: name them. */
    private static void setWifi(boolean connected) {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Mobile is always reported disconnected, so Wi-Fi alone decides the connectivity the app
        // sees.
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", connected));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, networkInfo(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
    }

    private static NetworkInfo networkInfo(int type, String name, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // mTypeName is private, so it is set through reflection.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    private ActivityController<ArticoloListActivity> start(String path) {
        // The feed link points at this test's server, so the path picks the response: /feed for
        // the feed, anything else for a failure.
        SitoWeb site = new SitoWeb(Constants.GAZZETTA, "https://www.gazzetta.it", server.url(path), null, "icon");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticoloListActivity.class)
                .putExtra(Constants.WEBSITE, site);
        return Robolectric.buildActivity(ArticoloListActivity.class, intent).setup();
    }

    /**
     * The adapter is set only once the feed has loaded in the background, so this waits for it.
     */
    private static ArticoloListFragment list(ArticoloListActivity activity) throws InterruptedException {
        ArticoloListFragment fragment = (ArticoloListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.articolo_list);
        LocalServer.waitUntil(() -> fragment.getListAdapter() != null);
        return fragment;
    }

    /**
     * Checks the newest dialog's title and presses OK, which both app dialogs put on the negative
     * button, then runs the click.
     */
    private static AlertDialog pressOk(String title) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void handsetListsTheFeedAndOpensTheDetail() throws Exception {
        ArticoloListActivity activity = start("/feed").get();
        ArticoloListFragment fragment = list(activity);
        ListView listView = fragment.getListView();
        // Both feed items are listed.
        assertEquals(2, listView.getAdapter().getCount());
        // Asks the adapter for row 0 directly, inflating a new row.
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("Primo", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Only the year is checked, leaving the date format to the app.
        assertTrue(((TextView) row.findViewById(R.id.pubdate)).getText().toString().contains("2026"));

        // Row 1 is Secondo; its title, link and description, plus the site's name, travel as
        // extras.
        shadowOf(listView).performItemClick(1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticoloDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Secondo", detail.getStringExtra(Constants.TAG_TITLE));
        assertEquals("http://127.0.0.1/secondo", detail.getStringExtra(Constants.TAG_LINK));
        assertEquals("Due", detail.getStringExtra(Constants.TAG_DESCRIPTION));
        assertEquals(Constants.GAZZETTA, detail.getStringExtra(Constants.NOME_SITO));
    }

    @Test
    public void withoutNetworkOkOpensWirelessSettingsAndFinishes() {
        // Wi-Fi goes off before the activity starts, so the check at start-up sees no network.
        setWifi(false);
        ArticoloListActivity activity = start("/feed").get();

        pressOk("Attenzione");
        // OK opens the system wireless settings and also finishes the list.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsOopsAndOkFinishes() throws Exception {
        // Nothing is served at /missing, so the feed load fails and the Oops dialog appears.
        ArticoloListActivity activity = start("/missing").get();
        LocalServer.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null);

        pressOk("Oops!");
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsTheDetailBesideTheListAndKeepsTheSelection() throws Exception {
        ActivityController<ArticoloListActivity> controller = start("/feed");
        ArticoloListActivity activity = controller.get();
        ListView listView = list(activity).getListView();

        shadowOf(listView).performItemClick(0);
        shadowOf(listView).performItemClick(1);
        // Runs the pending fragment transactions from both taps.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.articolo_detail_container);
        // The detail fragment is told through its arguments that it sits in two-pane mode.
        assertTrue(detail.getArguments().getBoolean(Constants.IS_TWOPANE));
        // The list and a single detail: the second tap replaced the first detail.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        View view = detail.getView();
        assertEquals("Secondo", ((TextView) view.findViewById(R.id.articolo_detail)).getText().toString());
        // In two-pane mode the detail hides its own toolbar and ad view.
        assertEquals(View.GONE, view.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.adView).getVisibility());

        // Leggi l'articolo still opens the full article with the selected item's link.
        view.findViewById(R.id.tvReadArticle).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebArticleActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("http://127.0.0.1/secondo", full.getStringExtra(Constants.TAG_LINK));

        // After recreation the share menu still uses Secondo, so the selection survived in saved
        // state.
        ArticoloListActivity recreated = controller.recreate().get();
        shadowOf(recreated).clickMenuItem(R.id.action_share);
        Intent send = shadowOf(recreated).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Secondo", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://127.0.0.1/secondo", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutDialogFromBothMenus() throws Exception {
        ArticoloListActivity list = start("/feed").get();
        list(list);
        // The detail screen is built straight from an intent, without tapping a row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticoloDetailActivity.class)
                .putExtra(Constants.TAG_LINK, "http://127.0.0.1/primo").putExtra(Constants.TAG_TITLE, "Primo")
                .putExtra(Constants.TAG_DESCRIPTION, "Uno").putExtra(Constants.NOME_SITO, Constants.GAZZETTA);
        ArticoloDetailActivity detail = Robolectric.buildActivity(ArticoloDetailActivity.class, intent).setup().get();

        // The same about dialog checks run on the list and on the detail screen.
        for (android.app.Activity activity : new android.app.Activity[] {list, detail}) {
            shadowOf(activity).clickMenuItem(R.id.action_info);
            AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(about.isShowing());
            assertEquals("Notizie Nerazzurre", shadowOf(about).getTitle());
            assertEquals(activity.getString(R.string.about_text), shadowOf(about).getMessage());
            // The about dialog's OK is its positive button, unlike the error dialogs.
            about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!about.isShowing());
        }
    }
}
