/*
 * Supplies one row per AlbumModel, each showing the album name and a thumbnail that the
 * application's shared image loader reads from a local file, with a progress bar shown while it
 * loads. Rows are recycled through a ViewHolder kept in the row's tag, so view lookups and title
 * colouring happen once per inflated row. Tapping a row opens the activity class given to the
 * constructor and passes the album id as an extra.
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
import com.dorrolia.model.AlbumModel;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter
{
	/**
	 * Activity started when a row is tapped, kept as a raw Class so any activity can be passed in.
	 */
	@SuppressWarnings("rawtypes")
	private Class className;
	private Context context;
	/**
	 * Cast from the application context, so construction throws ClassCastException unless the
	 * app's Application object is a FlockcareMobileApplication.
	 */
	private FlockcareMobileApplication flockcareMobileApplication;
	private ArrayList<AlbumModel> albumList;

	public AlbumAdapter(Context c, ArrayList<AlbumModel> albums, @SuppressWarnings("rawtypes") Class className) 
	{
		this.context = c;
		this.albumList = albums;
		this.className = className;
		this.flockcareMobileApplication = (FlockcareMobileApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() 
	{
		return albumList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// No item objects are exposed; getView reads albumList directly by position.
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		View rowView = convertView;
		// A null convertView means there is no row to recycle, so one is inflated, its views are
		// looked up once and its title gets the fifth entry of Util.colorList; otherwise the
		// holder stored in the tag is reused.
		if(rowView == null)
		{
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.inflate_media, null);
			holder.imgAlbum = (ImageView) rowView.findViewById(R.id.inflate_media_Img_Album);
			holder.progressBar=(ProgressBar)rowView.findViewById(R.id.progressbar);
			holder.txtAlbumname = (TextView) rowView.findViewById(R.id.inflate_media_Txt_Album_Title);
            holder.txtAlbumname.setTextColor(Util.colorList.get(4));			
			rowView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) rowView.getTag();
		}
		holder.imgAlbum.setTag(albumList.get(position).getAlbumThumbnail().toString());
		holder.txtAlbumname.setText(albumList.get(position).getAlbumName().toString());
		holder.imgAlbum.setTag("file://"+albumList.get(position).getAlbumThumbnail().toString());
		// Final copy so the anonymous listener can reach this row's progress bar.
		final ViewHolder listenerHolder = holder;
		flockcareMobileApplication.imageLoader.displayImage(holder.imgAlbum.getTag().toString(), holder.imgAlbum, flockcareMobileApplication.getImageOptions(), new ImageLoadingListener() 
		{
			// The progress bar is shown when loading starts, and each of the three ending
			// callbacks hides it again.
			@Override
			public void onLoadingStarted(String imageUri, View view) 
			{
				listenerHolder.progressBar.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
			{
				listenerHolder.progressBar.setVisibility(View.GONE);				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
			{
				listenerHolder.progressBar.setVisibility(View.GONE);				
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) 
			{
				listenerHolder.progressBar.setVisibility(View.GONE);				
			}
		});
		// The listener is replaced on every bind, so a tap reads the album at the position this
		// row currently shows.
		rowView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(context,className);
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_albumid),albumList.get(position).getAlbumId().toString());
				context.startActivity(i);
			}
		});
		return rowView;
	}
	
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder
	{
		private ImageView imgAlbum;
		private TextView txtAlbumname;
		ProgressBar progressBar;
	}
}
