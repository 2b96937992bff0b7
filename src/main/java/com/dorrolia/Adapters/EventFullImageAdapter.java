/*
 * Feeds full-size event photos to an adapter view, one image per row, each loaded from a local
 * file path by the application's shared image loader. A progress bar is visible while each image
 * loads and is hidden when the load fails, completes or is cancelled. The adapter only displays
 * images and sets no click handling.
 */
package com.dorrolia.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.dorrolia.R;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.model.FullScreenImageModel;

import java.util.ArrayList;

public class EventFullImageAdapter extends BaseAdapter 
{
	private Context mContext;
	private ViewHolder holder;
	private ArrayList<FullScreenImageModel> photos;
	private FlockcareMobileApplication flockcareMobileApplication;
	
	public EventFullImageAdapter(Context c, ArrayList<FullScreenImageModel> photos)
	{
		this.mContext = c;
		this.photos = photos;
		// Cast from the application context, so construction throws ClassCastException unless the
		// app's Application object is a FlockcareMobileApplication.
		this.flockcareMobileApplication= (FlockcareMobileApplication)mContext.getApplicationContext();
	}
	
	@Override
	public int getCount() 
	{
		// The row count follows the size of the photos list given at construction.
		return photos.size();
	}

	@Override
	public Object getItem(int position) 
	{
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
		holder = new ViewHolder();
		View rowView = convertView;
		// Only a newly inflated row looks up its image and progress views and stores the holder in
		// its tag; for a recycled row, the holder from the tag replaces the one just created.
		if (rowView == null) 
        {
			 LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 rowView = inflater.inflate(R.layout.inflatefullimage, null);
			 holder.imageView = (ImageView) rowView.findViewById(R.id.inflatefullImage);
			 holder.progressBar=(ProgressBar)rowView.findViewById(R.id.progressbar);			
			 rowView.setTag(holder);			
	    }
        else 
        {
        	holder = (ViewHolder) rowView.getTag();
	    }
		holder.imageView.setTag(photos.get(position).getEventFullImage().toString().trim());
		// the shared holder field is replaced on every call, so callbacks keep this row's holder
		final ViewHolder listenerHolder = holder;
		flockcareMobileApplication.imageLoader.displayImage("file://"+photos.get(position).getEventFullImage(), holder.imageView, flockcareMobileApplication.getImageOptions(), new ImageLoadingListener() 
		{
			// Shows the progress bar when loading starts; each of the three ending callbacks hides
			// it again.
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
        return rowView;
	}
    /**
     * Pairs a row's image view with its progress bar so the loading callbacks can reach both.
     */
    private class ViewHolder 
    {
	   ImageView imageView;
	   ProgressBar progressBar;			
	}
}
