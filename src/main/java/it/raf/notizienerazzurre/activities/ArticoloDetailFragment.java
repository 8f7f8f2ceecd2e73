/*
 * Renders one article from its arguments: onCreate reads title, link, site name and HTML
 * description, and onCreateView builds the screen from them. The IS_TWOPANE argument picks the
 * chrome. Alone in a handset activity, the fragment installs its toolbar as that activity's action
 * bar and loads its own ad banner. Inside the list screen, both are hidden. The ad view then
 * follows the fragment's pause, resume and destroy callbacks.
 */
package it.raf.notizienerazzurre.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.raf.notizienerazzurre.R;
import it.raf.notizienerazzurre.util.Constants;
import it.raf.notizienerazzurre.util.HTMLParser;
import it.raf.notizienerazzurre.util.PatchedTextView;
import it.raf.notizienerazzurre.util.Utilities;

import java.util.HashMap;

/**
 * A fragment representing a single Article detail screen. This fragment is
 * either contained in a {@link ArticoloListActivity} in two-pane mode (on
 * tablets) or a {@link ArticoloDetailActivity} on handsets.
 */

public class ArticoloDetailFragment extends Fragment {
	/**
	 * Set in onCreate; onCreateView needs nomeSito non-null because it calls nomeSito.equals
	 * directly.
	 */
	private String titolo;
	private String link;
	private String nomeSito;
	private String testo;
	private String imgLink;
	private ProgressDialog pdialog;

	private AdView adView;
	private AdRequest adRequest;

	private Context context;
	
	private HTMLParser parser;

	private HashMap<String, String> mapImgTesto = new HashMap<String, String>();
	private TextView tvReadArticle;
	private TextView tvTitle;
	private PatchedTextView tvDescription;
	private WebView wVDescription;
	private Toolbar toolbar;

	/**
	 * On the back key, loads an empty page into the web view, replacing the article before the
	 * activity goes back.
	 */
	public void myOnKeyDown(int keyCode) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			wVDescription.loadData("", "text/html", "utf-8");
		}
	}

    public void onClick(View v) {
		// Hands the article link to whichever app handles ACTION_VIEW for it.
		Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		getActivity().startActivity(openLink);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();

		// Without a link key, all four fields stay null.
		if (getArguments().containsKey(Constants.TAG_LINK)) {
			titolo = getArguments().getString(Constants.TAG_TITLE);
			link = getArguments().getString(Constants.TAG_LINK);
			nomeSito = getArguments().getString(Constants.NOME_SITO);
			testo = getArguments().getString(Constants.TAG_DESCRIPTION);

		}
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_articolo_detail,
				container, false);

		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		adView = (AdView) rootView.findViewById(R.id.adView);

		// A missing IS_TWOPANE key reads as false, so ArticoloDetailActivity, which never sets it,
		// gets this single-pane branch.
		if (!getArguments().getBoolean(Constants.IS_TWOPANE)) {
			toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black_36dp);
			toolbar.setTitle(nomeSito);
			
			View toolbarShadow= rootView.findViewById(R.id.toolbarshadow);
			
			if (toolbar != null) {
				((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
				// From API 21 the toolbar gets a real elevation of TOOLBAR_ELEVATION dp converted
				// to pixels, and the separate shadow view is hidden; older versions show the
				// shadow view instead.
				if (Build.VERSION.SDK_INT >= 21) {
					toolbarShadow.setVisibility(View.GONE);

					toolbar.setElevation(Utilities.convertDpToPixel(Constants.TOOLBAR_ELEVATION, context));

				}else {
					toolbarShadow.setVisibility(View.VISIBLE);

				}
			}
			
			/* CARICAMENTO ADV GOOGLE*/
			adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setVisibility(View.VISIBLE);

		} else {
			// In two-pane mode the list activity shows its own toolbar and ad banner, so this copy
			// hides both.
			toolbar.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);

		}

		tvTitle = (TextView) rootView.findViewById(R.id.articolo_detail);
		tvReadArticle = (TextView) rootView.findViewById(R.id.tvReadArticle);
		wVDescription = (WebView) rootView.findViewById(R.id.wVDescription);

		// Underlines the whole title, from index 0 to its length.
		SpannableString spanString = new SpannableString(titolo);
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		tvTitle.setText(spanString);
		wVDescription.setBackgroundColor(getResources().getColor(R.color.background_grey));
		wVDescription.getSettings().setDefaultFontSize(18);
		// setTextZoom is used from API 14 on; earlier versions fall back to the NORMAL text size.
		if (Build.VERSION.SDK_INT >= 14) {
			wVDescription.getSettings().setTextZoom(130);
		} else {
			wVDescription.getSettings().setTextSize(
					android.webkit.WebSettings.TextSize.NORMAL);
		}

		// Clears any earlier page before the description is loaded.
		wVDescription.loadData("", "text/html", "utf-8");
		// For the INTER_IT site the description is wrapped in a justified HTML body and laid out
		// in a single column; other sites' HTML is loaded as given.
		if (nomeSito.equals(Constants.INTER_IT)) {
			wVDescription.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wVDescription.loadDataWithBaseURL(null,
					String.format("<html><body style=\"text-align:justify\"> %s </body></html>", testo),
					"text/html", "UTF-8", null);
		} else {
			wVDescription.loadDataWithBaseURL(null, testo, "text/html", "UTF-8", null);
		}
		spanString = new SpannableString(getResources().getString(
				R.string.read_article));
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		tvReadArticle.setText(spanString);
		tvReadArticle.setVisibility(View.VISIBLE);
		
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		// The ad view is destroyed before the fragment's own teardown runs.
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		adView.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}
}
