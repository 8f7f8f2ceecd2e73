/*
 * Base for feed parsers that holds the feed URL and opens a fresh stream on it on each call.
 */
package it.raf.notizienerazzurre.xmlpullrss;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class BaseFeedParser implements FeedParser {

	private final String feedUrl;

	protected BaseFeedParser(String feedUrl) {
		this.feedUrl = feedUrl;
	}

	/**
	 * Opens the feed URL (http, https or file) for reading.
	 */
	protected InputStream getInputStream() throws IOException {
		// The caller owns the returned stream and must close it.
		return new URL(feedUrl).openStream();
	}
}
