/*
 * Turns an RSS or Atom feed into a list of RSSItem objects using Android's XML pull parser. parse
 * first picks a date pattern for the site and the device-locale output formats, and stores them in
 * fields that parseDate later reads. It then reads parser events until the document or the channel
 * element ends. Each item or entry tag starts a new item, child tags fill its fields, and the item
 * is added to the list when its tag closes.
 */
package it.raf.notizienerazzurre.xmlpullrss;

import android.text.Html;
import android.util.Log;
import android.util.Xml;

import it.raf.notizienerazzurre.model.RSSItem;
import it.raf.notizienerazzurre.util.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public class XmlPullFeedParser extends BaseFeedParser {

	private String nomeSito;
	/**
	 * Reads the feed's own date text; it is rebuilt on every parse call according to the site
	 * name.
	 */
	private SimpleDateFormat formatter;
	/**
	 * Formats parsed dates in the device's default locale as a long date and a short time.
	 */
	private DateFormat dateFormat, timeFormat;

	// costruttore
	public XmlPullFeedParser(String feedUrl, String nomeSito) {
		super(feedUrl);
		this.nomeSito = nomeSito;
	}
	
	@Override
	public List<RSSItem> parse() {
		
		// These two sites use a pattern with a literal T between date and time; the other sites
		// use a pattern that starts with the weekday.
		if(nomeSito.equals(Constants.INTER_IT) || nomeSito.equals(Constants.THEOFFSIDEINTERMILAN)){
			formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sszzz", Locale.ENGLISH);
		}
		else{
			if(nomeSito.equals(Constants.SKY_SPORTS)){
				// Uses the same pattern as the default branch; only the parsing locale differs.
				formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.UK);
			}
			else{
				formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
			}
				
		}
		//conversione data
	    dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
		timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
		

		RSSItem rssItem = null;
		List<RSSItem> rssItems = null;
		
		XmlPullParser parser = Xml.newPullParser();
		InputStream in = null;
		try {
			in = this.getInputStream();
			// These two sites are read as Latin-1; a null encoding lets the parser detect the
			// encoding from the document.
			if(nomeSito.equals(Constants.INTER_IT) || nomeSito.equals(Constants.SOLO_INTER))
				parser.setInput(in, "ISO-8859-1");
			else
				parser.setInput(in, null);

			boolean channelEnded = false;
			// The loop also stops at the closing channel tag, so nothing after it is read.
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT
					&& channelEnded == false; eventType = parser.next()) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					rssItems = new ArrayList<RSSItem>();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					Log.i("NAME", name);
							
					// Child tags seen before the first item are ignored, because rssItem is still
					// null.
					if (name.equalsIgnoreCase("item") || name.equalsIgnoreCase("entry")) {
						rssItem = new RSSItem("", "", "", "", "", "");
					} else if (rssItem != null) {
						if (name.equalsIgnoreCase("link")
								|| name.equalsIgnoreCase("id")) {
							// nextText consumes the element up to its end tag.
							rssItem.setLink(parser.nextText());
						} else if (name.equalsIgnoreCase("description")
								|| (name.equalsIgnoreCase("content") && parser.getAttributeValue(null, "url") == null)) {
							rssItem.setDescription(parser.nextText());
						} else if (name.equalsIgnoreCase("pubDate") || name.equalsIgnoreCase("published") || name.equalsIgnoreCase("date")) {
							// A date that cannot be parsed becomes an empty string rather than
							// stopping the feed.
							rssItem.setPubdate(parseDate(parser.nextText()));
						} else if (name.equalsIgnoreCase("title")) {
							if(nomeSito.equals(Constants.CORSPORT))
								//Attraverso il Html.fromHtml metto a posto i titoli di quel sito
								rssItem.setTitle(Html.fromHtml(parser.nextText()).toString());
							else
								rssItem.setTitle(parser.nextText());
						} else if (name.equals("enclosure")
								|| name.equalsIgnoreCase("thumbnail") || name.equalsIgnoreCase("content")) {
							rssItem.setEnclosure(parser.getAttributeValue(null,
									"url"));
						}
					}
					break;
					
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.equalsIgnoreCase("channel")) {
						channelEnded = true;
					} else if ((name.equalsIgnoreCase("item") || name.equalsIgnoreCase("entry")) 
							&& rssItem != null) {
							// The item is added only when its tag closes, after its child fields
							// are filled.
							rssItems.add(rssItem);
					}
				}
			}
		} catch (Exception e) {
			// Any error is rethrown unchecked, so the caller gets no partial list.
			throw new RuntimeException(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return rssItems;
	}
	
	// PARSING DELLA DATA
	public String parseDate(String date) {
		// Stays empty on any parse failure, including when parse has not yet set the formatter.
		String returnDate = "";
		
		try {
			Date newDate = formatter.parse(date);
			returnDate = dateFormat.format(newDate) + " " + timeFormat.format(newDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnDate;
	}

}
