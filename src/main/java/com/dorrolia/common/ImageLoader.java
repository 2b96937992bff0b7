package com.dorrolia.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrolia.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoader {
	
	/**
	 * Method to Decode Image Stream
	 * @param context - Application Context
	 * @param urlString - Image URL
	 * @return - Bitmap
	 */
    public static Bitmap loadBitmap(Context context, String urlString) {
    	Bitmap bitmap = null;
        try {
            URL url = new URL(urlString);
            // Only malformed URLs and I/O errors fall back to the app icon. If the stream is not a
            // decodable image, the result is null. The stream is closed after decoding.
            InputStream stream = (InputStream) url.getContent();
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (MalformedURLException e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        } catch (IOException e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        }

        return bitmap;
    }
}
