/*
 * Drives GalleryWatchService through Robolectric's shadows. Each tick puts one app in front as a
 * usage event, runs the service briefly and then reads what it did. With the lock on, a gallery in
 * front must open the lock screen that matches the locking style, while access already granted
 * through allowApps holds for galleries and this app and is withdrawn when another app comes
 * forward.
 */
package com.galnotor.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GalleryWatchServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void lockOn() {
		AppPrefs.setEnableAppLock(app, true);
	}

	/**
	 * Runs the service's first check with the given app moved to the front; as on current
	 * platforms, the process list holds only this app's own process.
	 */
	private void tick(String frontPackage) throws InterruptedException {
		// Only this app's own process is listed, so the front app can be learned only from the
		// usage event below.
		ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo();
		own.processName = app.getPackageName();
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setProcesses(Collections.singletonList(own));
		UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
		shadowOf(usage).addEvent(frontPackage, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
		ServiceController<GalleryWatchService> service = Robolectric.buildService(GalleryWatchService.class).create().startCommand(0, 1);
		// Half a second, the default tick of AppPrefs.getLockPerformance, leaves time for the
		// first check before the service is destroyed.
		Thread.sleep(500);
		service.destroy();
	}

	@Test
	public void galleryInFrontStartsLockScreenOfTheLockingStyle() throws Exception {
		// Style 1 opens the pattern lock; style 2, like any value other than 1, opens the PIN
		// lock.
		AppPrefs.setLockingStyle(app, 1);
		tick("com.android.gallery3d");
		// getNextStartedActivity consumes the intent, so the second check reads only the new one.
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
		assertTrue(lock.getBooleanExtra(LockScreenActivity.EXTRA_LOCKING_ACTIVITY, false));

		AppPrefs.setLockingStyle(app, 2);
		tick("com.google.android.apps.photos");
		lock = shadowOf(app).getNextStartedActivity();
		assertEquals(NLA.class.getName(), lock.getComponent().getClassName());
		assertTrue(lock.getBooleanExtra("lockingActivity", false));
	}

	@Test
	public void grantedAccessIsKeptForGalleryAndThisAppAndRevokedOtherwise() throws Exception {
		// With access granted, a gallery in front starts no lock screen.
		AppPrefs.setAllowApps(app, true);
		tick("com.sec.android.gallery3d");
		assertNull(shadowOf(app).getNextStartedActivity());
		tick(app.getPackageName());
		assertTrue(AppPrefs.isAllowApps(app));
		tick("com.example.browser");
		assertFalse(AppPrefs.isAllowApps(app));
	}
}
