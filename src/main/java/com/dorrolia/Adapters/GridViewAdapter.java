/*
 * Turns an array of image URI strings into grid cells, one per entry. Each cell's ImageView is
 * handed to the application's shared image loader, along with the display options the application
 * supplies. The array is held as given and indexed directly by position.
 */
package com.dorrolia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrolia.R;
import com.dorrolia.common.FlockcareMobileApplication;

/**
 * Image grid: each cell shows the image at one URI. Cells take no clicks, so the grid's own item
 * listener gets them.
 */
public class GridViewAdapter extends BaseAdapter {

	private Context context;
	private String[] imageUris;
	private FlockcareMobileApplication flockcareMobileApplication;

	public GridViewAdapter(Context c, String[] imageUris) {
		this.context = c;
		this.imageUris = imageUris;
		// Looked up once here; the cast only succeeds when the running application's class is
		// FlockcareMobileApplication.
		this.flockcareMobileApplication = (FlockcareMobileApplication) c.getApplicationContext();
	}

	@Override
	public int getCount() {
		return imageUris.length;
	}

	@Override
	public Object getItem(int position) {
		return imageUris[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			cell = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inflateimage, null);
		}
		ImageView imageView = (ImageView) cell.findViewById(R.id.inflateImage);
		// A reused cell passes the same ImageView again, so each bind points it at the URI for its
		// current position.
		flockcareMobileApplication.imageLoader.displayImage(imageUris[position], imageView,
				flockcareMobileApplication.getImageOptions());
		return cell;
	}
}
