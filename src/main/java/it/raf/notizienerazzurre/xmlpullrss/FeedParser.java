/*
 * Declares the single operation that feed parsers expose: producing a list of RSS items.
 */
package it.raf.notizienerazzurre.xmlpullrss;

import it.raf.notizienerazzurre.model.RSSItem;

import java.util.List;

public interface FeedParser {
	List<RSSItem> parse();
}
