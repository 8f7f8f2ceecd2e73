/*
 * Checks XmlPullFeedParser on feeds written to temporary files and opened through file URIs, with
 * the site constant choosing per-site rules. The default time zone is set to UTC and the locale to
 * Italy so formatted dates come out in a fixed zone with Italian month names; both defaults are
 * restored after each test. Cases cover RSS items with images, Atom entries, site-specific date
 * formats, entity decoding and feed encodings.
 */
package it.raf.notizienerazzurre.xmlpullrss;

import static org.junit.Assert.assertEquals;

import it.raf.notizienerazzurre.model.RSSItem;
import it.raf.notizienerazzurre.util.Constants;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlPullFeedParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TimeZone timeZone;
    private Locale locale;

    @Before
    public void italianTimeInUtc() {
        timeZone = TimeZone.getDefault();
        locale = Locale.getDefault();
        // With UTC as default, a 10:00 GMT date prints as 10:00, and an Atom time of 10:00+0100
        // prints as 09:00.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.ITALY);
    }

    @After
    public void restore() {
        TimeZone.setDefault(timeZone);
        Locale.setDefault(locale);
    }

    private List<RSSItem> parse(String site, String feed, Charset charset) throws Exception {
        File file = folder.newFile();
        // The feed is written in the given charset and has no XML declaration, so the parser gets
        // no encoding hint from the text.
        Files.write(file.toPath(), feed.getBytes(charset));
        return new XmlPullFeedParser(file.toURI().toString(), site).parse();
    }

    private List<RSSItem> parse(String site, String feed) throws Exception {
        return parse(site, feed, StandardCharsets.UTF_8);
    }

    /**
     * The channel's own title and link sit before the items and must not turn into items
     * themselves.
     */
    private static String rss(String item) {
        return "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Canale</title>"
                + "<link>http://canale</link>" + item + "</channel></rss>";
    }

    @Test
    public void rssItemsWithDateAndImageAndNothingAfterTheChannel() throws Exception {
        // Images come from an enclosure, a media:thumbnail or a media:content with nested credit;
        // the item after the closing channel tag must be ignored.
        List<RSSItem> items = parse(Constants.GAZZETTA, "<rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>"
                + "<title>Canale</title><link>http://canale</link>"
                + "<item><title>Primo</title><link>http://a/1</link><description>Uno</description>"
                + "<pubDate>Mon, 14 Dec 2026 10:00:00 GMT</pubDate>"
                + "<enclosure url=\"http://a/1.jpg\" type=\"image/jpeg\"/></item>"
                + "<item><title>Secondo</title><media:thumbnail url=\"http://a/2.jpg\"/></item>"
                + "<item><description>Tre</description><media:content url=\"http://a/3.jpg\">"
                + "<media:credit>Foto</media:credit></media:content></item>"
                + "</channel><item><title>Dopo</title></item></rss>");

        // Three, not four: the Dopo item follows the closing channel tag and is dropped.
        assertEquals(3, items.size());
        RSSItem first = items.get(0);
        assertEquals("Primo", first.getTitle());
        assertEquals("http://a/1", first.getLink());
        assertEquals("Uno", first.getDescription());
        // The GMT date is shown as day, full Italian month, year and 24-hour time.
        assertEquals("14 dicembre 2026 10:00", first.getPubdate());
        assertEquals("http://a/1.jpg", first.getEnclosure());
        assertEquals("http://a/2.jpg", items.get(1).getEnclosure());
        assertEquals("Tre", items.get(2).getDescription());
        // The url attribute of media:content becomes the enclosure; its nested media:credit does
        // not replace it.
        assertEquals("http://a/3.jpg", items.get(2).getEnclosure());
    }

    @Test
    public void atomEntriesWithIsoDates() throws Exception {
        List<RSSItem> items = parse(Constants.THEOFFSIDEINTERMILAN, "<feed xmlns=\"http://www.w3.org/2005/Atom\">"
                + "<title>Feed</title><id>http://feed</id>"
                + "<entry><title>Voce</title><id>http://b/1</id><published>2026-12-14T10:00:00+0100</published>"
                + "<content type=\"html\">Testo</content></entry></feed>");

        assertEquals(1, items.size());
        assertEquals("http://b/1", items.get(0).getLink());
        assertEquals("Testo", items.get(0).getDescription());
        assertEquals("14 dicembre 2026 09:00", items.get(0).getPubdate());
    }

    @Test
    public void perSiteDatesTitlesAndEncodings() throws Exception {
        // Sept is a four-letter month abbreviation: SKY_SPORTS parses it, while for GAZZETTA the
        // date fails and the parser gives an empty string.
        String ukDate = rss("<item><pubDate>Mon, 14 Sept 2026 10:00:00 GMT</pubDate></item>");
        assertEquals("14 settembre 2026 10:00", parse(Constants.SKY_SPORTS, ukDate).get(0).getPubdate());
        assertEquals("", parse(Constants.GAZZETTA, ukDate).get(0).getPubdate());

        // After XML decoding, the title reads with the literal text &egrave;; CORSPORT decodes
        // entities a second time and gets è, and GAZZETTA keeps the text as is.
        String escaped = rss("<item><title>Inter &amp;egrave; prima</title></item>");
        assertEquals("Inter è prima", parse(Constants.CORSPORT, escaped).get(0).getTitle());
        assertEquals("Inter &egrave; prima", parse(Constants.GAZZETTA, escaped).get(0).getTitle());

        // In ISO-8859-1 the à is a single byte that is not valid UTF-8, so both INTER_IT and
        // SOLO_INTER must read their feeds as Latin-1 to return the right title.
        String latin = rss("<item><title>Città</title></item>");
        assertEquals("Città", parse(Constants.INTER_IT, latin, StandardCharsets.ISO_8859_1).get(0).getTitle());
        assertEquals("Città", parse(Constants.SOLO_INTER, latin, StandardCharsets.ISO_8859_1).get(0).getTitle());
    }
}
