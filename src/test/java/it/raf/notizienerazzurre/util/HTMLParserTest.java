/*
 * Checks HTMLParser against pages served by a LocalServer. The league table and round results come
 * from a fixed league host, so the test points the JVM's HTTP proxy properties at the local server
 * and reads the requested URL from lastRequest. Article extraction is checked per site, with pages
 * at local URLs. Each test starts its own server and, on teardown, clears the proxy properties.
 */
package it.raf.notizienerazzurre.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.raf.notizienerazzurre.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HTMLParserTest {

    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stopServer() {
        // Proxy properties are JVM-wide, so without clearing them later tests would keep routing
        // plain HTTP through this stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void leagueTableAndRoundResultsFromTheLeagueHost() {
        server.serve("/it/serie-a-tim/classifica-estesa/classifica", "text/html",
                "<html><body><div id=\"_BDC_classifica_estesa_WAR_LegaCalcioBDC_classifica_estesa\"><table>"
                        + "<tr><th>Squadra</th><th>Punti</th></tr>"
                        + "<tr><td>Inter</td><td>40</td></tr><tr><td>Milan</td><td>30</td></tr>"
                        + "</table></div></body></html>");
        // The league host is fixed in the code: it is reached through a proxy on this machine.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.server.getAddress().getPort()));
        HTMLParser parser = new HTMLParser();

        // Only the data rows appear in the result: each becomes a newline, a space and its cells
        // joined by spaces, and the header row with th cells is left out.
        assertEquals("\n Inter 40\n Milan 30\n", parser.getClassifica());
        assertTrue(server.lastRequest.startsWith("http://www.legaseriea.it/"));
        // No page is registered yet for the results path, so the fetch fails and getRisultati
        // gives null instead of throwing.
        assertNull(parser.getRisultati(15));

        // The same parser instance then reaches the newly served page; the round number travels
        // only in the query, which must end with _numeroGiornata=15.
        server.serve("/it/serie-a-tim/campionato-classifica", "text/html",
                "<html><body><div class=\"chart_boxes\">Inter 2 - 0 Milan</div></body></html>");

        assertEquals("<div class=\"chart_boxes\">Inter 2 - 0 Milan</div>", parser.getRisultati(15));
        assertTrue(server.lastRequest.endsWith("_numeroGiornata=15"));
    }

    @Test
    public void articleTextIsExtractedPerSite() {
        server.serve("/ts", "text/html", "<div class=\"txt_pt_left\"><p>Testo TS</p></div>")
                .serve("/ci", "text/html", "<div class=\"menu\">x</div><div class=\"content\"><p>Testo CI</p></div>")
                .serve("/cm", "text/html", "<div id=\"article\"><img src=\"h.jpg\"></div><div class=\"text\">Testo CM</div>")
                .serve("/goal", "text/html", "<img class=\"article-image\" src=\"g.jpg\"><div class=\"article-text\">Testo G</div>");
        HTMLParser parser = new HTMLParser();

        assertEquals("<p>Testo TS</p>", parser.getArticleText(server.url("/ts"), Constants.TUTTOSPORT));
        assertEquals("<p>Testo CI</p>", parser.getArticleText(server.url("/ci"), Constants.CANALE_INTER));
        // For this site the image inside the article div comes first, followed by the inner HTML
        // of the text div.
        assertEquals("<img src=\"h.jpg\">Testo CM", parser.getArticleText(server.url("/cm"), Constants.CALCIOMERCATO_COM));
        assertEquals("<img class=\"article-image\" src=\"g.jpg\">Testo G",
                parser.getArticleText(server.url("/goal"), Constants.GOAL_COM));
        // A site with no extraction rule here gives an empty string even though the page exists,
        // while a missing page gives null.
        assertEquals("", parser.getArticleText(server.url("/ts"), Constants.GAZZETTA));
        assertNull(parser.getArticleText(server.url("/missing"), Constants.TUTTOSPORT));
    }
}
