/*
 * Shows the list of forms passed in the launching intent under the "FormList" extra, inside the
 * tab layout at the "Form" position and under the title mapped to "Form". Each row comes from
 * FormAdapter, which is given LinksDetail as its target activity. With no list, or an empty one,
 * nothing is shown.
 */
package com.dorrolia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrolia.Adapters.FormAdapter;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.model.FormModel;

import java.util.ArrayList;

public class FormList extends Activity {

	private ListView listForms;
	private TextView txtTitle;
	private ArrayList<FormModel> formArrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider tabHostProvider = new MyTabHostProvider(this,
				Util.featureLists);
		TabView tabView = tabHostProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.forms);
		int position = Home_WSCall.chekRenderPosition(this,"Form");
		setContentView(tabView.render(position));

		txtTitle = (TextView) findViewById(R.id.forms_list_Txt_Header);
		listForms = (ListView) findViewById(R.id.forms_list_List_Forms);
		txtTitle.setText(Util.hashTitle.get("Form"));
		if (getIntent() != null) {
			formArrayList = (ArrayList<FormModel>) getIntent().getExtras()
					.getSerializable("FormList");
			// An adapter is set only for a non-empty list, so the list view stays blank otherwise.
			if (formArrayList != null && formArrayList.size() > 0) {
				FormAdapter formAdapter = new FormAdapter(this, formArrayList,
						LinksDetail.class);
				listForms.setAdapter(formAdapter);

			}
		}

	}

	/**
	 * The public method taking a View is the form Android requires for a handler named in a
	 * layout's onClick attribute.
	 */
	public void onClickBack(View view) {
		finish();
	}
}
