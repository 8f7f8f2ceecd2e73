/*
 * Launcher screen that reads the bundled site list in Italian, shows one title per row, and on a
 * tap starts the article list for that site. The sites list and the adapter's titles are built in
 * the same order, so a row position indexes both.
 */
package it.raf.notizienerazzurre.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import it.raf.notizienerazzurre.model.SitoWeb;
import it.raf.notizienerazzurre.persistence.JSONHandler;
import it.raf.notizienerazzurre.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the news sites of the bundled assets/newsSites.json. A tap opens the site's
 * article list.
 */
public class SitiWebActivity extends ListActivity {

	private List<SitoWeb> sites;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSONHandler jsonHandler = new JSONHandler(this);
		// Kept as a field because taps later look up the site by row position.
		sites = jsonHandler.getNewsSitesByLanguage(jsonHandler.getJSONStringFromAsset(), Constants.ITA);

		List<String> titles = new ArrayList<String>();
		for (SitoWeb site : sites) {
			titles.add(site.getTitle());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, ArticoloListActivity.class);
		// The whole site goes along as a parcelable extra, with its title and row position added
		// separately.
		intent.putExtra(Constants.WEBSITE, sites.get(position));
		intent.putExtra(Constants.NOME_SITO, sites.get(position).getTitle());
		intent.putExtra(Constants.ID, position);
		startActivity(intent);
	}
}
