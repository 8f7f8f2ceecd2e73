/*
 * Lists the articles of one website and opens them. onCreate takes the SitoWeb from the intent
 * and, when a connection exists, runs loadRSSFeedItems on its RSS link. That task parses in the
 * background, attaches an adapter to the list fragment on the UI thread, then loads the ad banner.
 * Whether the layout holds a detail container sets mTwoPane, which decides list styling, menu, row
 * layout, and whether a selection replaces the detail fragment or starts ArticoloDetailActivity.
 * selectedItem, set on selection, feeds sharing and onClick and is carried through the saved
 * state.
 */
package it.raf.notizienerazzurre.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.raf.notizienerazzurre.R;
import it.raf.notizienerazzurre.adapters.RSSItemsAdapter;
import it.raf.notizienerazzurre.db.RSSDatabaseHandler;
import it.raf.notizienerazzurre.model.RSSFeed;
import it.raf.notizienerazzurre.model.RSSItem;
import it.raf.notizienerazzurre.model.SitoWeb;
import it.raf.notizienerazzurre.util.Constants;
import it.raf.notizienerazzurre.util.DialogCreator;
import it.raf.notizienerazzurre.util.Utilities;
import it.raf.notizienerazzurre.xmlpullrss.XmlPullFeedParser;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity representing a list of Articoli. This activity has different
 * presentations for handset and tablet-size devices. On handsets, the activity
 * presents a list of items, which when touched, lead to a
 * {@link ArticoloDetailActivity} representing item details. On tablets, the
 * activity presents the list of items and item details side-by-side using two
 * vertical panes.
 * <p>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link ArticoloListFragment} and the item details (if present) is a
 * {@link ArticoloDetailFragment}.
 * <p>
 * This activity also implements the required
 * {@link ArticoloListFragment.Callbacks} interface to listen for item
 * selections.
 */

@SuppressLint("NewApi")
public class ArticoloListActivity extends AppCompatActivity implements
		ArticoloListFragment.Callbacks {

	/**
	 * Replaced by each parse result; list positions index straight into it.
	 */
	List<RSSItem> rssItems = new ArrayList<RSSItem>();
	RSSFeed rssFeed;
	private RSSItemsAdapter adapter;
	private SitoWeb sitoWeb;
	/**
	 * Null until an item is selected or restored; onClick needs it set, while sharing skips when
	 * it is null.
	 */
	private RSSItem selectedItem;
	private String nomeSito;
	private AdView adView;
	/**
	 * True when the inflated layout contains articolo_detail_container.
	 */
	private boolean mTwoPane;
	private AdRequest adRequest;

	/**
	 * Shows a non-cancelable warning about the missing connection; its only button opens the
	 * wireless settings and finishes this activity.
	 */
	private void showDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder
				.setTitle("Attenzione")
				.setMessage(
						"Il tuo dispositivo non è connesso a internet. "
								+ "Connettiti a internet e riprova");
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setNegativeButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();

						Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						startActivity(i);
						finish();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * Opens WebArticleActivity for the selected item, taking the site name from sitoWeb.
	 */
	public void onClick(View v) {
		Intent reportFullArticleIntent = new Intent(this,
				WebArticleActivity.class);
		reportFullArticleIntent.putExtra(Constants.NOME_SITO,
				sitoWeb.getTitle());
		reportFullArticleIntent.putExtra(Constants.TAG_TITLE,
				selectedItem.getTitle());
		reportFullArticleIntent.putExtra(Constants.TAG_LINK,
				selectedItem.getLink());
		startActivity(reportFullArticleIntent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_articolo_list);

		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

		toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black_36dp);
		
		View toolbarShadow= findViewById(R.id.toolbarshadow);			
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			// API 21 and later use real toolbar elevation and hide the shadow view; older versions
			// show the shadow view instead.
			if (Build.VERSION.SDK_INT >= 21) {
				toolbarShadow.setVisibility(View.GONE);
	
				toolbar.setElevation(Utilities.convertDpToPixel(Constants.TOOLBAR_ELEVATION, this));
			}else {
				toolbarShadow.setVisibility(View.VISIBLE);
	
			}
		}
		
		Intent i = getIntent();

		adView = (AdView) findViewById(R.id.adView);
		int id = i.getIntExtra(Constants.ID, -1);
		nomeSito = i.getStringExtra(Constants.NOME_SITO);
		setTitle(nomeSito);
		RSSDatabaseHandler db = new RSSDatabaseHandler(getApplicationContext());

		sitoWeb = (SitoWeb) i.getParcelableExtra(Constants.WEBSITE);
		// Replaces the NOME_SITO title set just above with the title from the parcelable.
		setTitle(sitoWeb.getTitle());

		// The feed is fetched only with a connection; without one, dismissing the dialog ends the
		// activity.
		if (Utilities.haveNetworkConnection(this)) {
			new loadRSSFeedItems(this).execute(sitoWeb.getRSSLink());
		} else {
			showDialog();
		}

		// Determine whether the detail container exists in the current
		// layout. If so, the list will always be presented in two-pane mode.

		if (findViewById(R.id.articolo_detail_container) != null) {
			// Two-pane lists get the divideremb drawable with 2-pixel dividers and keep the
			// touched row activated; single-pane lists get zero-height dividers.
			mTwoPane = true;

			((ArticoloListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.articolo_list)).getListView()
					.setDivider(
							getResources().getDrawable(R.drawable.divideremb));
			((ArticoloListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.articolo_list)).getListView()
					.setDividerHeight(2);

			// In two-pane mode, list items should be given the
			// 'activated' state when touched.
			((ArticoloListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.articolo_list))
					.setActivateOnItemClick(true);
		} else {
			((ArticoloListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.articolo_list)).getListView()
					.setDivider(
							getResources().getDrawable(
									R.drawable.listview_divider));
			((ArticoloListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.articolo_list)).getListView()
					.setDividerHeight(0);
		}

		((ArticoloListFragment) getSupportFragmentManager().findFragmentById(
				R.id.articolo_list)).getListView().setCacheColorHint(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// With the detail pane on screen, the detail menu with its share item is used; otherwise
		// the list menu.
		if (findViewById(R.id.articolo_detail_container) != null) {
			getMenuInflater().inflate(R.menu.articolo_detail, menu);
		} else {
			getMenuInflater().inflate(R.menu.list, menu);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Callback method from {@link ArticoloListFragment.Callbacks} indicating
	 * that the item with the given ID was selected.
	 */
	@Override
	public void onItemSelected(long id) {

		// The connection is checked again on every selection, and a missing one raises the same
		// dialog instead of opening anything.
		if (Utilities.haveNetworkConnection(this)) {
			// The list id is used as the index, e.g. the third row (id 2) gives rssItems.get(2).
			selectedItem = rssItems.get((int) id);

			if (mTwoPane) {
				// In two-pane mode, show the detail view in this activity by
				// adding or replacing the detail fragment using a
				// fragment transaction.
				Bundle arguments = new Bundle();

				arguments.putString(Constants.TAG_TITLE,
						selectedItem.getTitle());
				arguments.putString(Constants.TAG_LINK, selectedItem.getLink());
				arguments.putString(Constants.TAG_DESCRIPTION,
						selectedItem.getDescription());
				arguments.putString(Constants.NOME_SITO, sitoWeb.getTitle());
				// IS_TWOPANE true makes the fragment hide its own toolbar and ad banner, since
				// this activity shows both.
				arguments.putBoolean(Constants.IS_TWOPANE, mTwoPane);

				ArticoloDetailFragment fragment = new ArticoloDetailFragment();
				fragment.setArguments(arguments);

				// replace keeps a single detail fragment in the container, swapping it with a fade
				// on each selection.
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.articolo_detail_container, fragment)
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
						.commit();

			} else {
				// In single-pane mode, simply start the detail activity
				// for the selected item ID.
				Intent detailIntent = new Intent(this,
						ArticoloDetailActivity.class);

				// The same values as the two-pane arguments, minus IS_TWOPANE.
				detailIntent.putExtra(Constants.TAG_TITLE,
						selectedItem.getTitle());
				detailIntent
						.putExtra(Constants.TAG_LINK, selectedItem.getLink());
				detailIntent.putExtra(Constants.TAG_DESCRIPTION,
						selectedItem.getDescription());
				detailIntent.putExtra(Constants.NOME_SITO,
						sitoWeb.getTitle());

				startActivity(detailIntent);
			}
		} else {
			showDialog();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Sharing happens only when the detail pane is present and an item has been chosen;
		// otherwise the checks below still run.
		if (findViewById(R.id.articolo_detail_container) != null) {
			if (id == R.id.action_share) {
				if (selectedItem != null) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT,
							selectedItem.getTitle());
					shareIntent.putExtra(Intent.EXTRA_TEXT,
							selectedItem.getLink());
					startActivity(Intent.createChooser(shareIntent,
							"Condividi via"));
				}

			}
		}

		if (id == R.id.action_info) {
			DialogCreator.showAboutDialog(this);
		} else if (id == R.id.action_rate) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/apps/details?id=it.raf.notizienerazzurre"));
			startActivity(intent);
		} else if (id == android.R.id.home) {
			super.onBackPressed();
		}

		return true;
	}

	/**
	 * Fetches and parses the feed off the UI thread; its UI updates are posted with runOnUiThread
	 * from inside doInBackground, and onPostExecute loads the ad once parsing returns.
	 */
	class loadRSSFeedItems extends AsyncTask<String, String, String> {
		private ArticoloListActivity parent;

		public loadRSSFeedItems(ArticoloListActivity parent) {
			this.parent = parent;
		}

		@Override
		protected String doInBackground(String... args) {

			String link = args[0];
				
			XmlPullFeedParser parser = new XmlPullFeedParser(link,
					sitoWeb.getTitle());
			try {

				// rssItems is reassigned on this worker thread and read by the Runnable posted
				// below on the UI thread.
				rssItems = parser.parse();

			} catch (Exception e) {
				// On failure rssItems keeps its previous value; on a first load that is the empty
				// initial list, so size 0 below leaves the list without an adapter while the error
				// dialog shows.
				System.out.println("ECCEZIONE: " + e);

				parent.runOnUiThread(new Runnable() {
					public void run() {
						DialogCreator.showErrorDialog(ArticoloListActivity.this);
					}
				});
			}
			runOnUiThread(new Runnable() {
				public void run() {
					if (rssItems.size() > 0) {
						// Layouts with a detail pane use the list_feeds_row_tab row, others
						// list_feeds_row.
						if (findViewById(R.id.articolo_detail_container) != null) {
							adapter = new RSSItemsAdapter(
									ArticoloListActivity.this,
									R.layout.list_feeds_row_tab, rssItems);
						} else {
							adapter = new RSSItemsAdapter(
									ArticoloListActivity.this,
									R.layout.list_feeds_row, rssItems);
						}
						// The adapter is set only if the list fragment is still found in the
						// manager.
						if (getSupportFragmentManager().findFragmentById(
								R.id.articolo_list) != null)
							((ArticoloListFragment) getSupportFragmentManager()
									.findFragmentById(R.id.articolo_list))
									.setListAdapter(adapter);
					}
				}
			});

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// The banner is requested after the feed task ends, whether parsing succeeded or
			// failed.
			adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setVisibility(View.VISIBLE);

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the article chosen before recreation, under the same "ITEM" key that
		// onSaveInstanceState writes.
		selectedItem = savedInstanceState.getParcelable("ITEM");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saving selectedItem lets sharing and onClick keep working after the activity is
		// recreated.
		outState.putParcelable("ITEM", selectedItem);
		super.onSaveInstanceState(outState);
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
