/*
 * Robolectric tests of app start-up. They cover the launcher's site list and the intent a tap
 * sends, the application's image loader setup, and fetching and parsing the remote site list
 * against a local HTTP server.
 */
package it.raf.notizienerazzurre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.raf.notizienerazzurre.activities.ArticoloListActivity;
import it.raf.notizienerazzurre.activities.SitiWebActivity;
import it.raf.notizienerazzurre.model.SitoWeb;
import it.raf.notizienerazzurre.persistence.JSONHandler;
import it.raf.notizienerazzurre.util.Constants;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherListsTheBundledSitesAndOpensOne() {
        // setup() runs create, start and resume, so onCreate has already filled the adapter.
        SitiWebActivity activity = Robolectric.buildActivity(SitiWebActivity.class).setup().get();
        ListView list = activity.getListView();
        // The bundled file lists thirteen Italian sites, with INTER_IT's title first.
        assertEquals(13, list.getAdapter().getCount());
        assertEquals(Constants.INTER_IT, list.getAdapter().getItem(0));

        // Row 5 holds the TUTTOSPORT site; the started intent must carry that site as a parcel,
        // its title, and the position 5.
        shadowOf(list).performItemClick(5);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticoloListActivity.class.getName(), started.getComponent().getClassName());
        SitoWeb site = started.getParcelableExtra(Constants.WEBSITE);
        assertEquals(Constants.TUTTOSPORT, site.getTitle());
        assertEquals("https://www.tuttosport.com/rss/calcio/serie-a/inter", site.getRSSLink());
        assertEquals(Constants.TUTTOSPORT, started.getStringExtra(Constants.NOME_SITO));
        assertEquals(5, started.getIntExtra(Constants.ID, -1));
    }

    @Test
    public void applicationSetsUpTheImageLoader() {
        // Robolectric builds the application class named in the manifest, so NNApplication's
        // start-up code has run before the test.
        assertTrue(RuntimeEnvironment.getApplication() instanceof NNApplication);
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void remoteSiteListIsAskedInTheLanguageAndStopsAtABrokenEntry() throws Exception {
        // The middle entry has no rss key, and the third entry is complete again.
        LocalServer server = new LocalServer().serve("/sites", "application/json",
                "[{\"title\":\"Inter.it\",\"link\":\"https://www.inter.it\",\"rss\":\"https://www.inter.it/rss\",\"icon\":\"i\"},"
                        + "{\"title\":\"Goal.com\",\"link\":\"https://www.goal.com\",\"icon\":\"g\"},"
                        + "{\"title\":\"ESPN FC\",\"link\":\"https://www.espn.com\",\"rss\":\"https://www.espn.com/rss\",\"icon\":\"e\"}]");
        try {
            JSONHandler handler = new JSONHandler(RuntimeEnvironment.getApplication());
            String json = handler.getJsonFromUrl(server.url("/sites"), Constants.ITA);
            // The language goes in as a query parameter; lastRequest holds both the path and the
            // query.
            assertEquals("/sites?language=ita", server.lastRequest);

            List<SitoWeb> sites = handler.getNewsSites(json);
            // Only the first entry survives: parsing stops at the entry without rss, so the third
            // entry is dropped although it is complete.
            assertEquals(1, sites.size());
            assertEquals("https://www.inter.it/rss", sites.get(0).getRSSLink());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }
}
