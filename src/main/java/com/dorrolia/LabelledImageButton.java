/*
 * Draws the content description as a text label below an ImageButton's image. The constructor
 * fixes a 12 sp text size and adds one rounded-up line height to the bottom padding, so the label
 * has its own strip. onMeasure widens the button to the label's width when the spec allows. onDraw
 * shrinks the text to fit between the side paddings when it does not.
 */
package com.dorrolia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button that writes its content description under its image, so that a user can read
 * what it does. The text shrinks to the button's width.
 */
public class LabelledImageButton extends ImageButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float textSize;
	private final int labelHeight;

	public LabelledImageButton(Context context) {
		this(context, null);
	}

	public LabelledImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Scaled pixels: at a scaledDensity of 2 this gives 24 px.
		textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.BLACK);
		// Rounded up, so a spacing of 27.3 px reserves 28 px of strip.
		labelHeight = (int) Math.ceil(paint.getFontSpacing());
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + labelHeight);
	}

	private String label() {
		return getContentDescription() == null ? "" : getContentDescription().toString();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		paint.setTextSize(textSize);
		int width = (int) Math.ceil(paint.measureText(label())) + getPaddingLeft() + getPaddingRight();
		// resolveSize keeps the width within an EXACTLY or AT_MOST spec, so the label's width wins
		// only where the parent allows it.
		setMeasuredDimension(resolveSize(Math.max(width, getMeasuredWidth()), widthMeasureSpec), getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float room = getWidth() - getPaddingLeft() - getPaddingRight();
		paint.setTextSize(textSize);
		float width = paint.measureText(label());
		if (width > room) {
			// Proportional shrink: a 150 px label in 100 px of room is drawn at two thirds of
			// textSize.
			paint.setTextSize(textSize * room / width);
		}
		// The bottom of the added strip minus the descent at the current size, so descenders end
		// at the strip's lower edge.
		float baseline = getHeight() - getPaddingBottom() + labelHeight - paint.descent();
		canvas.drawText(label(), getPaddingLeft() + room / 2, baseline, paint);
	}
}
