/*
 * Binds a list of BookListModel entries to rows that show the title, the detail text and a cover
 * image read from a local file by the application's shared image loader. A ViewHolder stored in
 * each row's tag limits view lookups and colouring to the first inflation of a row. The row's
 * progress bar is shown while the cover loads and is hidden when the load fails, completes or is
 * cancelled. Tapping a row starts the activity class given to the constructor, with the book id
 * and detail text as extras.
 */
package com.dorrolia.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.dorrolia.R;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Util;
import com.dorrolia.model.BookListModel;

import java.util.ArrayList;

public class BookListAdapter extends BaseAdapter {

	private ArrayList<BookListModel> bookListModel;
	@SuppressWarnings("rawtypes")
	private Class className;
	private Context context;
	/**
	 * Cast from the application context, so construction throws ClassCastException if the app's
	 * Application object is another class.
	 */
	private FlockcareMobileApplication flockcareMobileApplication;

	public BookListAdapter(Context c, ArrayList<BookListModel> books,
			@SuppressWarnings("rawtypes") Class className) {
		this.context = c;
		this.bookListModel = books;
		this.className = className;
		this.flockcareMobileApplication = (FlockcareMobileApplication) context
				.getApplicationContext();
	}

	@Override
	public int getCount() {
		return bookListModel.size();
	}

	@Override
	public Object getItem(int position) {

		// No item objects are exposed; rows read bookListModel by position.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View rowView = convertView;
		// Only freshly inflated rows look up their views and colour the title and detail with the
		// first and second entries of Util.colorList; recycled rows reuse the holder from the tag.
		if (rowView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.inflatebook, null);
			holder.txtBookName = (TextView) rowView
					.findViewById(R.id.inflate_book_Txt_Book_Title);
            holder.txtBookName
            .setTextColor(Util.colorList.get(0));
			holder.txtBookDetail = (TextView) rowView
					.findViewById(R.id.inflate_book_Txt_Author_Name);
			holder.progressBar = (ProgressBar) rowView
					.findViewById(R.id.progressbar);
            holder.txtBookDetail
            .setTextColor(Util.colorList.get(1));
			holder.imgBookThumb = (ImageView) rowView
					.findViewById(R.id.inflate_book_Img_Book);
			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		// Title and detail are trimmed before display, so a null field throws NullPointerException
		// during binding.
		holder.txtBookName.setText(bookListModel.get(position).getBookTitle()
				.trim());
		holder.txtBookDetail.setText(bookListModel.get(position)
				.getBookDetail().trim());
		holder.imgBookThumb.setTag("file://"
				+ bookListModel.get(position).getBookCover().toString().trim());
		// Final reference so the loading listener can reach this row's progress bar.
		final ViewHolder listenerHolder = holder;
		flockcareMobileApplication.imageLoader.displayImage(holder.imgBookThumb
				.getTag().toString().trim(), holder.imgBookThumb,
				flockcareMobileApplication.getImageOptions(),
				new ImageLoadingListener() {

					// Makes the progress bar visible for the duration of the load; the other three
					// callbacks hide it.
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						listenerHolder.progressBar.setVisibility(View.VISIBLE);

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						listenerHolder.progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						listenerHolder.progressBar.setVisibility(View.GONE);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						listenerHolder.progressBar.setVisibility(View.GONE);

					}
				});
		// Extras are keyed by strings resolved through Util.getStringFromKey, and the author extra
		// carries the same trimmed detail text the row shows.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, className);
				i.putExtra(
						Util.getStringFromKey(context,
								R.string.intent_key_bookid), bookListModel
								.get(position).getBookId().trim());
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_book_author), bookListModel.get(
						position).getBookDetail().trim());
				context.startActivity(i);
			}
		});
		return rowView;
	}

	/**
	 * Caches one row's views; each recycled row carries its own instance in its tag.
	 */
	static class ViewHolder {
		private TextView txtBookName;
		private ImageView imgBookThumb;
		private TextView txtBookDetail;
		ProgressBar progressBar;
	}
}
