/*
 * Static helpers for Android screens: converting dp to pixels, checking, starting and stopping
 * GalleryWatchService, listing launchable apps as sorted AppInfo entries, showing a simple alert
 * and building an ad request. The start and stop helpers each check isServiceRunning first, so
 * they call startService or stopService only when the state would change.
 */
package com.galnotor.gallerylock.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.android.gms.ads.AdRequest;
import com.galnotor.gallerylock.AppInfo;
import com.galnotor.gallerylock.GalleryWatchService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLister {
	public static int dpToPx(Context context, int dp) {
	    float density = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 3 dp at
	    // density 1.5 gives 4.5 + 0.5 = 5.
	    return (int) (dp * density + 0.5);
	}
	 
	 
	 public static boolean isServiceRunning(Context context) {
		    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		    // Asks for up to Integer.MAX_VALUE entries so no running service is cut off, and
		    // matches on the full class name of GalleryWatchService.
		    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
		        if (GalleryWatchService.class.getName().equals(service.service.getClassName())) {
		            return true;
		        }
		    }
		    return false;
		}
	 
		/**
		 * Performs the same guarded start or stop as startService and stopService, chosen by the
		 * run flag.
		 */
		public static void setServiceRunning(Context context, boolean run) {
		    Intent serviceIntent = new Intent(context, GalleryWatchService.class);
		    boolean isServiceRunning = AppLister.isServiceRunning(context);

		    if (run) {
		        // Start service
		        if (!isServiceRunning) {
		            context.startService(serviceIntent);
		        }
		    } else {
		        // Stop service
		        if (isServiceRunning) {
		            context.stopService(serviceIntent);
		        }
		    }
		}
	 
	 public static void startService(Context context )
	 {
	     Intent serviceIntent = new Intent(context, GalleryWatchService.class);
	     // if this service is not already running, start it
	     if( !isServiceRunning(context) ) {
	     context.startService(serviceIntent);
	     }	
	 }
	 
	 public static void stopService(Context context)
	 {
	     Intent serviceIntent = new Intent(context, GalleryWatchService.class);
	     if( isServiceRunning(context) ) {
		     context.stopService(serviceIntent);
		     }
	 }	 

	public static ArrayList<AppInfo> loadLaunchableApps(boolean hide, Context context) {
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();

        // Matches every activity that declares the main action in the launcher category, so one
        // package may add several entries.
        List<ResolveInfo> resolveApps = pm.queryIntentActivities(mainIntent, 0);
        for(int m = 0; m < resolveApps.size(); m++) {
                ResolveInfo info = resolveApps.get(m);
                				
				// Leaves one fixed package name out of the list.
				if(info.activityInfo.packageName.equals("com.galnotor.applock"))
                	continue;

				String appname = info.activityInfo.loadLabel(pm).toString();
				
				AppInfo app = new AppInfo();
				app.setLabel(appname);
				app.setDetails(info.activityInfo.packageName);
				app.setIcon(info.activityInfo.loadIcon(pm));
					
				apps.add(app);
        }
        
		// Orders the list by AppInfo's natural ordering.
		Collections.sort(apps);
		return apps;
	}
	
	public static void showAlert(Context context, String msg) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
 
		// Setting Dialog Title
		alertDialog.setTitle("Alert Dialog");
 
		// Setting Dialog Message
		alertDialog.setMessage(msg);
 
		// Setting OK Button
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
		// The listener does nothing, and the positive button still dismisses the dialog.
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
		});
 
		// Showing Alert Message
		alertDialog.show();
	}
	
	public static AdRequest buildAdRequest() {
		// Builds a default request with no extra targeting set.
		return new AdRequest.Builder().build();
	}
}
