package com.galnotor.gallerylock;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows its state as the word ON on green or OFF on grey. Clicking it does not flip
 * it: its owner calls setChecked.
 */
public class OnOffButton extends Button {
	private boolean checked;

	public OnOffButton(Context context) {
		super(context);
		// Both constructors set OFF so that the text and colour are right from the start.
		setChecked(false);
	}

	public OnOffButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChecked(false);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		setText(checked ? "ON" : "OFF");
		setTextColor(Color.WHITE);
		setBackgroundColor(checked ? Color.rgb(0, 128, 0) : Color.DKGRAY);
	}
}
