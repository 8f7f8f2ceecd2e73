/*
 * Shows one article's title and fetches its page in the background. It then shows the extracted
 * article text, loads the original page, or shows an error dialog that closes the screen. The link
 * and site name read in onCreate are shared with the inner task, which needs both.
 */
package it.raf.notizienerazzurre.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import it.raf.notizienerazzurre.R;
import it.raf.notizienerazzurre.util.Constants;
import it.raf.notizienerazzurre.util.DialogCreator;
import it.raf.notizienerazzurre.util.HTMLParser;

/**
 * The full article. Sites with an extractor in HTMLParser show the extracted text under the title;
 * for the others the article page itself is loaded.
 */
public class WebArticleActivity extends AppCompatActivity {

	private String nomeSito;
	private String link;
	private WebView wVArticle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_article);

		nomeSito = getIntent().getStringExtra(Constants.NOME_SITO);
		link = getIntent().getStringExtra(Constants.TAG_LINK);
		((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra(Constants.TAG_TITLE));
		wVArticle = (WebView) findViewById(R.id.wVArticle);

		// The fetch runs off the UI thread, and the web view stays empty until onPostExecute.
		new loadArticleText().execute(link);
	}

	/**
	 * Fetches and extracts the text off the UI thread. The result is null when the fetch or the
	 * extraction failed, and empty for a site without an extractor.
	 */
	class loadArticleText extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... args) {
			try {
				// Any exception, from the network or the parsing, ends in null and so in the error
				// dialog.
				return new HTMLParser().getArticleText(args[0], nomeSito);
			} catch (Exception e) {
				System.out.println("ECCEZIONE: " + e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String text) {
			if (text == null) {
				DialogCreator.showErrorDialog(WebArticleActivity.this);
			} else if (text.isEmpty()) {
				// An empty result means there is no extractor, so the web view fetches the page
				// itself.
				wVArticle.loadUrl(link);
			} else {
				wVArticle.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
			}
		}
	}
}
