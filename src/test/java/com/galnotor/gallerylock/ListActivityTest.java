/*
 * Builds ListActivity over two launchable apps registered with the shadow PackageManager and
 * checks its rows through the view tree. The labels must come in label order, and each row's
 * toggle adds or removes the package name as an AppPrefs key, shows a toast and appears on again
 * in a new list. The helpers depend on the layout: the first child of mainLayout is a ScrollView
 * whose single child holds rows and SpacerViews in turn.
 */
package com.galnotor.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnotor.gallerylock.widget.SpacerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void addLaunchable(String packageName, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		// The label is given as nonLocalizedLabel, so no string resource is needed.
		info.activityInfo.nonLocalizedLabel = label;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);
	}

	/** The rows' list: row, spacer, row, spacer... */
	private static ViewGroup rows(ListActivity list) {
		ViewGroup mainLayout = list.findViewById(R.id.mainLayout);
		return (ViewGroup) ((ScrollView) mainLayout.getChildAt(0)).getChildAt(0);
	}

	/** A row holds the icon and label, then the toggle. */
	private static String labelOf(View row) {
		return ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(1)).getText().toString();
	}

	private static OnOffButton toggleOf(ViewGroup rows, String label) {
		// Stepping by two skips the spacers, and a missing label fails the test rather than
		// returning null.
		for (int i = 0; i < rows.getChildCount(); i += 2) {
			if (labelOf(rows.getChildAt(i)).equals(label)) {
				return (OnOffButton) ((ViewGroup) rows.getChildAt(i)).getChildAt(1);
			}
		}
		throw new AssertionError(label + " has no row");
	}

	@Test
	public void rowsAreSortedAndTogglesStoreTheAppKey() {
		addLaunchable("com.example.zeta", "Zeta Photos");
		addLaunchable("com.example.alpha", "Alpha Notes");
		// Zeta is registered first, so a sorted list must move Alpha ahead of it.
		ViewGroup rows = rows(Robolectric.buildActivity(ListActivity.class).setup().get());
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i += 2) {
			assertTrue(rows.getChildAt(i + 1) instanceof SpacerView);
			labels.add(labelOf(rows.getChildAt(i)));
		}
		// Only the relative order is checked, with indexOf >= 0 proving that Alpha is listed,
		// since other launchable apps may add rows.
		assertTrue(labels.indexOf("Alpha Notes") >= 0 && labels.indexOf("Alpha Notes") < labels.indexOf("Zeta Photos"));

		OnOffButton toggle = toggleOf(rows, "Zeta Photos");
		assertFalse(toggle.isChecked());
		toggle.performClick();
		assertTrue(AppPrefs.hasKey(app, "com.example.zeta"));
		assertEquals("Zeta Photos App Locked", ShadowToast.getTextOfLatestToast());
		toggle.performClick();
		assertFalse(AppPrefs.hasKey(app, "com.example.zeta"));
		assertEquals("Zeta Photos App Unlocked", ShadowToast.getTextOfLatestToast());

		// A third click leaves Zeta locked, so the new list built next must read its key back as
		// on and show the untouched Alpha as off.
		toggle.performClick();
		rows = rows(Robolectric.buildActivity(ListActivity.class).setup().get());
		assertTrue(toggleOf(rows, "Zeta Photos").isChecked());
		assertFalse(toggleOf(rows, "Alpha Notes").isChecked());
	}
}
