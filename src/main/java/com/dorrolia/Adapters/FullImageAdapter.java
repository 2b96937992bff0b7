package com.dorrolia.Adapters;

import android.content.Context;

import com.dorrolia.model.FullScreenImageModel;

import java.util.ArrayList;

/**
 * Full-screen photo album adapter: shows each photo's local full image the way event images are
 * shown.
 */
public class FullImageAdapter extends EventFullImageAdapter {

	public FullImageAdapter(Context c, ArrayList<FullScreenImageModel> photos) {
		// The event image of each photo is set before the parent adapter receives the list.
		super(c, withFullImages(photos));
	}

	/**
	 * Changes the caller's models in place and returns the same list, so the caller's photos show
	 * the full image as their event image too.
	 */
	private static ArrayList<FullScreenImageModel> withFullImages(ArrayList<FullScreenImageModel> photos) {
		for (FullScreenImageModel photo : photos) {
			photo.setEventFullImage(photo.getFullImageURL());
		}
		return photos;
	}
}
