package com.dorrolia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

/**
 * One button of the bottom tab bar: its place, its two icons and the screen it opens.
 */
public class Tab {

	private Activity context;
	private int index;
	private int icon;
	private int iconSelected;
	private Intent intent;

	public Tab(Activity context, int index) {
		this.context = context;
		this.index = index;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setIconSelected(int iconSelected) {
		this.iconSelected = iconSelected;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	/**
	 * Draws the tab, with its selected icon when it is the current one and the manifest's label of
	 * the screen that it opens under it; a tap on another tab opens that screen.
	 */
	ImageButton render(boolean selected) {
		ImageButton button = new LabelledImageButton(context);
		// The intent must resolve to an activity; resolveActivityInfo returns null when nothing
		// matches.
		if (intent != null) {
			button.setContentDescription(intent.resolveActivityInfo(context.getPackageManager(), 0)
					.loadLabel(context.getPackageManager()));
		}
		button.setImageResource(selected ? iconSelected : icon);
		button.setSelected(selected);
		// The tag carries the tab's place in the bar.
		button.setTag(index);
		// The current tab gets no listener, so tapping it does not open its own screen again.
		if (!selected && intent != null) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(intent);
				}
			});
		}
		return button;
	}
}
