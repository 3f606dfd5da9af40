package com.galnotor.gallerylock;

/**
 * An app recommended on the exit screen: its package and the icon shown for it.
 */
public class PromoApp {
	public final String packageName;
	/**
	 * 0 when the promo_icons entry has no resource.
	 */
	public final int iconRes;

	public PromoApp(String packageName, int iconRes) {
		this.packageName = packageName;
		this.iconRes = iconRes;
	}
}
