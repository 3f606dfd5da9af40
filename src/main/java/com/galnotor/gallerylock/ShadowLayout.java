/*
 * Draws a translucent black rounded rectangle behind the children of a LinearLayout, giving the
 * panel a dark rounded backdrop.
 */
package com.galnotor.gallerylock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galnotor.gallerylock.util.AppLister;

public class ShadowLayout extends LinearLayout{

	private Paint paint = new Paint();
	/**
	 * The radius is computed from 25 dp when the view is built. The super constructor has already
	 * set the context by then.
	 */
	private int cornerRadius = AppLister.dpToPx(getContext(), 25);

	public ShadowLayout(Context context) {
		super(context);
	}

	public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ShadowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Painted before super.dispatchDraw so the children draw on top. An alpha of 140 out of
		// 255 makes it about 55% opaque.
		paint.setColor(Color.BLACK);
		paint.setAlpha(140);
		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
		super.dispatchDraw(canvas);
	}
}
