/*
 * A plain view that reports a fixed height of two pixels and fills its whole bounds with gray
 * after the normal view drawing.
 */
package com.galnotor.gallerylock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class SpacerView  extends View {
	/**
	 * Reused on each draw call rather than allocated per frame.
	 */
	private Paint paint = new Paint();

	public SpacerView(Context context) {
		super(context);		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(widthMeasureSpec, 2);		
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		paint.setColor(Color.GRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
	}
}
