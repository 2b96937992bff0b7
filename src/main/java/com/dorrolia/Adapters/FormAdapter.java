package com.dorrolia.Adapters;

import android.content.Context;

import com.dorrolia.model.FormModel;
import com.dorrolia.model.LinksListModel;

import java.util.ArrayList;

/**
 * Lists forms by title like links; tapping a row opens className with the form's link and title.
 */
public class FormAdapter extends LinkAdapter {

	public FormAdapter(Context c, ArrayList<FormModel> forms, Class clsName) {
		// The forms are copied into a new list, so later changes to the caller's list do not reach
		// the adapter.
		super(c, new ArrayList<LinksListModel>(forms), clsName);
	}
}
