/*
 * Builds the exit screen's list of recommended apps by checking each package name from one
 * resource array against the PackageManager, and pairs each package that is not installed with the
 * icon at the same index of a second array.
 */
package com.galnotor.gallerylock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.Vector;

public class AppPromoHelper {
	/**
	 * The apps listed in R.array.promo_packages, with the icons of R.array.promo_icons, that are
	 * not installed yet.
	 */
	public static Vector<PromoApp> getRecommendedApps(Context context) {
		Resources res = context.getResources();
		String[] packages = res.getStringArray(R.array.promo_packages);
		TypedArray icons = res.obtainTypedArray(R.array.promo_icons);
		Vector<PromoApp> apps = new Vector<PromoApp>();
		PackageManager pm = context.getPackageManager();
		for (int i = 0; i < packages.length; i++) {
			try {
				pm.getPackageInfo(packages[i], 0);
			} catch (PackageManager.NameNotFoundException e) {
				// Icons are matched by index, so both arrays must list the apps in the same order,
				// and an entry with no resource gives 0.
				apps.add(new PromoApp(packages[i], icons.getResourceId(i, 0)));
			}
		}
		icons.recycle();
		return apps;
	}
}
