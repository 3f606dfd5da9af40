package com.galnotor.gallerylock;

import android.graphics.drawable.Drawable;

/**
 * One launchable app: its label, its package name as details, and its icon. Sorted by label.
 */
public class AppInfo implements Comparable<AppInfo> {
	private String label;
	private String details;
	private Drawable icon;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/**
	 * Labels compare with String.compareTo, so the order is case-sensitive by char code. A null
	 * label on either side throws.
	 */
	@Override
	public int compareTo(AppInfo another) {
		return label.compareTo(another.label);
	}
}
