/*
 * Tracks a pull gesture through four states. A downward move past the touch slop, while the list
 * is at its top, makes onInterceptTouchEvent take the gesture. onTouchEvent then switches between
 * PULLING and RELEASE_TO_REFRESH by distance from the down point. Lifting in RELEASE_TO_REFRESH
 * enters REFRESHING until onRefreshComplete resets to IDLE. Subclasses supply the list through
 * createRefreshableView, which the constructor calls before the subclass's own fields and
 * constructor body are set up.
 */
package com.dorrolia.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.R;

/**
 * Holds a scrolling view under a header. Pulling the content down from its top and letting go
 * further than the refresh distance asks the listener to refresh; onRefreshComplete() ends it.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int IDLE = 0;
	private static final int PULLING = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private T refreshableView;
	private TextView header;
	private OnRefreshListener onRefreshListener;
	private int state = IDLE;
	private float startY;
	private int touchSlop;
	private int refreshDistance;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This is 60 dp scaled by screen density; at a density of 2.0, a pull must pass 120 pixels
		// before a release triggers a refresh.
		refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		refreshableView = createRefreshableView(context);
		// A height of 0 with weight 1 lets the list take all the height the header leaves, so
		// showing the header pushes the list down rather than covering it.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void onRefreshComplete() {
		state = IDLE;
		header.setVisibility(GONE);
	}

	/**
	 * True when the list is empty, or when its first item is shown with its top edge not above the
	 * view's top. getChildAt(0) is only reached when at least one child exists.
	 */
	private boolean isAtTop() {
		return refreshableView.getChildCount() == 0
				|| (refreshableView.getFirstVisiblePosition() == 0 && refreshableView.getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// The gesture is taken only for a downward drag longer than the touch slop that starts
			// with the list at its top; during a refresh, moves stay with the list. startY comes
			// from the ACTION_DOWN seen just above.
			return state != REFRESHING && event.getY() - startY > touchSlop && isAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (state != REFRESHING) {
				// Distance is measured from the down point, not from where interception began.
				// With refreshDistance at 120, a finger 150 pixels below startY gives
				// RELEASE_TO_REFRESH, and moving back to 100 returns to PULLING.
				state = event.getY() - startY > refreshDistance ? RELEASE_TO_REFRESH : PULLING;
				header.setText(state == RELEASE_TO_REFRESH ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_label);
				header.setVisibility(VISIBLE);
			}
			break;
		// Cancel is handled exactly like a lift. Past the distance it starts a refresh; short of
		// it, the header is hidden and the state goes back to IDLE.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				header.setText(R.string.pull_to_refresh_refreshing_label);
				if (onRefreshListener != null) {
					// The state stays REFRESHING, with the refreshing label shown and drags
					// ignored, until the owner calls onRefreshComplete.
					onRefreshListener.onRefresh();
				}
			} else if (state == PULLING) {
				onRefreshComplete();
			}
			break;
		}
		// Returning true keeps the rest of the gesture coming here, including the lift that ends
		// it.
		return true;
	}
}
