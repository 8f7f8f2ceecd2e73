/*
 * Shows article rows and reports each tap to the hosting activity, which it requires to be a
 * Callbacks when attached. The activity can also make the tapped row stay highlighted.
 */
package it.raf.notizienerazzurre.activities;

import android.content.Context;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

/**
 * The list of articles. Its activity must implement {@link Callbacks}, which hears of each tap with
 * the tapped position.
 */
public class ArticoloListFragment extends ListFragment {

	public interface Callbacks {
		void onItemSelected(long id);
	}

	/**
	 * The host activity, cast once in onAttach and used on every row tap.
	 */
	private Callbacks mCallbacks;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host without Callbacks stops here with a clear message instead of a bare cast failure
		// on the next line.
		if (!(context instanceof Callbacks)) {
			throw new IllegalStateException(
					"Activity must implement fragment's callbacks.");
		}
		mCallbacks = (Callbacks) context;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		// Passes the row position, widened to long, not the id argument.
		mCallbacks.onItemSelected(position);
	}

	/**
	 * Turns single choice on, so a tapped row stays activated, or off.
	 */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		getListView().setChoiceMode(
				activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
						: ListView.CHOICE_MODE_NONE);
	}
}
