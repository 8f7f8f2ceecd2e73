/*
 * List adapter that fills a caller-chosen row layout with an item's title, publication date and
 * thumbnail. It reuses the rows the list recycles.
 */
package it.raf.notizienerazzurre.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.raf.notizienerazzurre.R;
import it.raf.notizienerazzurre.model.RSSItem;

import java.util.List;

/**
 * Rows of the given layout with the item's title, date and enclosure image. The image goes
 * through the image loader that NNApplication sets up.
 */
public class RSSItemsAdapter extends ArrayAdapter<RSSItem> {

	/**
	 * Kept because getView inflates rows itself; the layout must contain title, pubdate and
	 * thumbnail views.
	 */
	private final int rowLayout;

	public RSSItemsAdapter(Context context, int rowLayout, List<RSSItem> items) {
		super(context, rowLayout, items);
		this.rowLayout = rowLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Inflates only when the list offers no recycled row; a reused row keeps its views, so
		// every field is set again below.
		if (row == null) {
			// Passing parent with false gives the row the parent's layout params without attaching
			// it.
			row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
		}
		RSSItem item = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.pubdate)).setText(item.getPubdate());

		// An empty or missing enclosure clears the thumbnail, so a recycled row shows no old image.
		ImageLoader.getInstance().displayImage(item.getEnclosure(),
				(ImageView) row.findViewById(R.id.thumbnail));
		return row;
	}
}
