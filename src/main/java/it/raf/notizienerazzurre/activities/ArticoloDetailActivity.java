/*
 * Shows one article on its own screen on handsets, with the site name as window title. The hosted
 * ArticoloDetailFragment renders the article. This activity keeps its own copies of the extras for
 * the share action and for onClick. Key presses are forwarded to the fragment, so they rely on
 * onCreate having set the fragment field first.
 */
package it.raf.notizienerazzurre.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import it.raf.notizienerazzurre.R;
import it.raf.notizienerazzurre.util.Constants;
import it.raf.notizienerazzurre.util.DialogCreator;

/**
 * Detail screen for handsets. It copies the intent extras into fields and into the arguments of a
 * newly added ArticoloDetailFragment, unless one comes back with the saved state.
 */
public class ArticoloDetailActivity extends AppCompatActivity {

	/**
	 * Title and link feed sharing and onClick, and nomeSito feeds onClick; description is kept but
	 * not read again here.
	 */
	private String title;
	private String link;
	private String description;
	private String nomeSito;
	private ArticoloDetailFragment fragment;
	private Bundle arguments;

	/**
	 * Starts WebArticleActivity with site name, title and link; the description is not passed on.
	 */
	public void onClick(View v) {
		Intent reportFullArticleIntent = new Intent(this,
				WebArticleActivity.class);
		reportFullArticleIntent.putExtra(Constants.NOME_SITO, nomeSito);
		reportFullArticleIntent.putExtra(Constants.TAG_TITLE, title);
		reportFullArticleIntent.putExtra(Constants.TAG_LINK, link);
		startActivity(reportFullArticleIntent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_articolo_detail);
		// Create the detail fragment and add it to the activity
		// using a fragment transaction.

		arguments = new Bundle();

		// IS_TWOPANE is never put here, so the fragment's getBoolean yields false and it shows its
		// own toolbar and ad banner.
		arguments.putString(Constants.TAG_TITLE,
				getIntent().getStringExtra(Constants.TAG_TITLE));
		arguments.putString(Constants.TAG_LINK,
				getIntent().getStringExtra(Constants.TAG_LINK));
		arguments.putString(Constants.TAG_DESCRIPTION,
				getIntent().getStringExtra(Constants.TAG_DESCRIPTION));
		arguments.putString(Constants.NOME_SITO,
				getIntent().getStringExtra(Constants.NOME_SITO));

		title = getIntent().getStringExtra(Constants.TAG_TITLE);
		link = getIntent().getStringExtra(Constants.TAG_LINK);
		description = getIntent().getStringExtra(Constants.TAG_DESCRIPTION);
		nomeSito = getIntent().getStringExtra(Constants.NOME_SITO);

		setTitle(getIntent().getStringExtra(Constants.NOME_SITO));

		// A recreated activity gets its fragment back from the saved state.
		fragment = (ArticoloDetailFragment) getSupportFragmentManager()
				.findFragmentById(R.id.articolo_detail_container);
		// Only a fresh start reaches this branch; a restored fragment keeps the arguments it was
		// first given, not this new Bundle.
		if (fragment == null) {
			fragment = new ArticoloDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.articolo_detail_container, fragment).commit();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.articolo_detail, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Lets the fragment blank its web view on the back key; the default handling still runs
		// and supplies the result.
		fragment.myOnKeyDown(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, handled or not, is reported as consumed by the final return true.
		int id = item.getItemId();
		if (id == R.id.action_info) {
			DialogCreator.showAboutDialog(this);
		} else if (id == R.id.action_rate) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/apps/details?id=it.raf.notizienerazzurre"));
			startActivity(intent);
		} else if (id == R.id.action_share) {

			// Shares the link as plain text with the article title as subject, through a chooser.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
			shareIntent.putExtra(Intent.EXTRA_TEXT, link);
			startActivity(Intent.createChooser(shareIntent, "Condividi via"));

		} else if (id == android.R.id.home) {
			// The toolbar's up arrow acts as the back key.
			super.onBackPressed();
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
