/*
 * Walks the home screen. With no saved secret, the toggle shows an alert and changes no flag or
 * service. Once a secret exists, the toggle turns on, stores the flag, starts GalleryWatchService
 * and shows as on in a new MainActivity. Back opens ExitActivity, whose results 848 and 847 keep
 * or close the screen.
 */
package com.galnotor.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void homeScreenTurnsLockOnOnlyWithSecretAndExitsOn847() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		OnOffButton toggle = main.findViewById(R.id.lockToggle);

		toggle.performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(toggle.isChecked());
		assertFalse(AppPrefs.isEnableAppLock(app));
		assertNull(shadowOf(app).getNextStartedService());

		// Any non-null value counts as a secret, since MainActivity only tests for null.
		AppPrefs.setPassword(app, "saved");
		toggle.performClick();
		assertTrue(toggle.isChecked());
		assertTrue(AppPrefs.isEnableAppLock(app));
		assertEquals(GalleryWatchService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// A new instance reads the flag from AppPrefs, so the on state outlives the first screen.
		OnOffButton reopened = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.lockToggle);
		assertTrue(reopened.isChecked());

		main.findViewById(R.id.buttonApps).performClick();
		assertEquals(ListActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// onBackPressed is called directly, and the request is then read from the shadow and
		// answered by hand.
		main.onBackPressed();
		ShadowActivity.IntentForResult exit = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
		shadowOf(main).receiveResult(exit.intent, 848, null);
		assertFalse(main.isFinishing());
		shadowOf(main).receiveResult(exit.intent, 847, null);
		assertTrue(main.isFinishing());
	}
}
