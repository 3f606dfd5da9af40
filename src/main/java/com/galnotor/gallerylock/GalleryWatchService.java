/*
 * Runs in the background and checks, on a repeating timer, which app is in front. When the lock is
 * on and that app is one of the known gallery or photos apps, it starts a lock screen. Each
 * onStartCommand cancels the old timer and schedules a new task at the period stored in AppPrefs.
 * The task reads the front app from usage events on newer systems and from the running process
 * list on older ones. AppPrefs holds the shared state: whether the lock is on, whether apps are
 * currently allowed, and the locking style.
 */
package com.galnotor.gallerylock;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.format.DateUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GalleryWatchService extends Service {
    /**
     * Replaced on every start command and cancelled in onDestroy. A cancelled Timer cannot take
     * new tasks, so a fresh one is made each time.
     */
    private Timer timer = new Timer();
    /**
     * Package names treated as gallery apps; the front app must equal one of them exactly.
     */
    private final String androidGalleryPkg = "com.android.gallery";
    private final String androidGallery3dPkg = "com.android.gallery3d";
    private final String googleGalleryPkg = "com.google.android.gallery";
    private final String googleGallery3dPkg = "com.google.android.gallery3d";
    private final String secGalleryPkg = "com.sec.android.gallery";
    private final String secGallery3dPkg = "com.sec.android.gallery3d";
    private final String googlePhotosPkg = "com.google.android.apps.photos";

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is offered.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the default start mode of Service. Each start command replaces the running checks.
        int result = super.onStartCommand(intent, flags, startId);
        startWatching(intent);
        return result;
    }

    private void startWatching(final Intent intent) {
        TimerTask doAsynchronousTask = new TimerTask() {
            // The app last moved to the front in the usage events, and where the next query starts.
            private String frontPackage = "no.package";
            // The first query reaches back one day so the latest foreground app is known at once.
            // Later queries cover only the time since the previous run.
            private long since = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS;

            @Override
            public void run() {
                // Finds the app in front and compares its name with the known gallery and photos
                // packages.
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> taskList = manager.getRunningAppProcesses();
                // The placeholder name matches no package: no lock, and the access is revoked.
                String activeProcessName = "no.package";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Here the process list holds only this app's own processes; the usage events
                    // (usage access granted in the settings) tell which app came to the front.
                    UsageStatsManager usage = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
                    long now = System.currentTimeMillis();
                    UsageEvents events = usage.queryEvents(since, now);
                    // Moving the start to now means each event is read once. If no new foreground
                    // event arrived, frontPackage keeps the last app seen, so a gallery left in
                    // front is still detected on every tick.
                    since = now;
                    UsageEvents.Event event = new UsageEvents.Event();
                    while (events.hasNextEvent()) {
                        events.getNextEvent(event);
                        // The last MOVE_TO_FOREGROUND event read wins. For example, photos and
                        // then this app moving forward in one batch leaves this app as the front
                        // package.
                        if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                            frontPackage = event.getPackageName();
                        }
                    }
                    activeProcessName = frontPackage;
                } else if (taskList != null) {
                    // On older systems the first entry of the process list is taken as the front
                    // app.
                    activeProcessName = taskList.get(0).processName;
                }
                // With the lock off, nothing happens, not even revoking the allowed state.
                boolean enable = AppPrefs.isEnableAppLock(getBaseContext());
                if (enable) {
                    boolean galleryLoaded = activeProcessName.equals(androidGalleryPkg) || activeProcessName.equals(androidGallery3dPkg) ||
                            activeProcessName.equals(googleGalleryPkg) || activeProcessName.equals(googleGallery3dPkg) ||
                            activeProcessName.equals(secGalleryPkg) || activeProcessName.equals(secGallery3dPkg)
                            || activeProcessName.equals(googlePhotosPkg);
                    // True when this app's own package is in front, for example while its lock
                    // screen shows. That case neither locks nor revokes access.
                    boolean isShowMask = activeProcessName.equals(GalleryWatchService.class.getPackage().getName());
                    if (galleryLoaded) {
                        boolean isAppsAllow = AppPrefs.isAllowApps(getBaseContext());
                        // While apps are allowed, the gallery opens freely. Otherwise the lock
                        // screen is started again on every tick that finds a gallery in front.
                        if (!isAppsAllow) {
                            Intent lockIntent;
                            // Style 1 picks LockScreenActivity and any other value picks NLA; both
                            // get the same locking extra.
                            if (AppPrefs.getLockingStyle(getBaseContext()) == 1) {
                                lockIntent = new Intent(getBaseContext(), LockScreenActivity.class);
                                lockIntent.putExtra(LockScreenActivity.EXTRA_LOCKING_ACTIVITY, true);
                            } else {
                                lockIntent = new Intent(getBaseContext(), NLA.class);
                                lockIntent.putExtra(LockScreenActivity.EXTRA_LOCKING_ACTIVITY, true);
                            }
                            // A Service has no task of its own, so starting an activity from it
                            // needs FLAG_ACTIVITY_NEW_TASK.
                            lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(lockIntent);
                        }
                    }

                    // Neither a gallery nor this app is in front: revoke the temporary access
                    if (!galleryLoaded && !isShowMask) {
                        AppPrefs.setAllowApps(getBaseContext(), false);
                    }
                }
            }
        };
        // The stored value is the timer period in milliseconds, and the first check runs at once.
        // Timer.schedule throws IllegalArgumentException for a period of zero or less.
        int lockPerformance = AppPrefs.getLockPerformance(getBaseContext());
        // Cancelling first keeps only one checking task alive. The new task's frontPackage and
        // since start afresh.
        timer.cancel();
        timer = new Timer();
        timer.schedule(doAsynchronousTask, 0, lockPerformance);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the checks; otherwise the timer thread would keep running after the service is
        // gone.
        timer.cancel();
    }
}
