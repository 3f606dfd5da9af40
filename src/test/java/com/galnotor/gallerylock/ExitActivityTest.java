/*
 * Checks ExitActivity against the promo packages from resources: the shown icons carry PromoApp
 * tags and open market pages, the exit and cancel buttons return 847 and 848, and the screen
 * leaves at once with 847 when no promoted app is missing.
 */
package com.galnotor.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final String[] promoted = app.getResources().getStringArray(R.array.promo_packages);

	/** The icons pulse for as long as the screen shows: frames run only when a test asks. */
	@Before
	public void holdFrames() {
		ShadowChoreographer.setPaused(true);
	}

	@Test
	public void iconsFillOneZeroThreeTwoAndOpenTheMarketPage() {
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
		// The first four promoted packages, in resource order, go to these four views in this
		// order.
		int[] order = {R.id.ivOne, R.id.ivZero, R.id.ivThree, R.id.ivTwo};
		for (int i = 0; i < order.length; i++) {
			assertTrue(exit.findViewById(order[i]).isShown());
			assertEquals(promoted[i], ((PromoApp) exit.findViewById(order[i]).getTag()).packageName);
		}
		exit.findViewById(R.id.ivOne).performClick();
		assertEquals("market://details?id=com.galnotor.applock",
				shadowOf(exit).getNextStartedActivity().getDataString());

		// Exit already finishes this screen, so cancel is tried on a second one.
		exit.findViewById(R.id.buttonExit).performClick();
		assertEquals(847, shadowOf(exit).getResultCode());
		assertTrue(exit.isFinishing());
		ExitActivity cancel = Robolectric.buildActivity(ExitActivity.class).setup().get();
		cancel.findViewById(R.id.buttonCancel).performClick();
		assertEquals(848, shadowOf(cancel).getResultCode());
	}

	@Test
	public void closesAtOnceWith847WhenAllRecommendedAppsAreInstalled() {
		// With every promoted package installed, AppPromoHelper.getRecommendedApps finds nothing
		// to show.
		for (String packageName : promoted) {
			PackageInfo info = new PackageInfo();
			info.packageName = packageName;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
		// 847 is the code on which MainActivity finishes, so pressing back on the home screen then
		// closes the app without asking.
		assertTrue(exit.isFinishing());
		assertEquals(847, shadowOf(exit).getResultCode());
	}
}
