// Stand-in for Google Play services' availability check, whose served library lacks the members
// b, c and a(Context, int): it reports whether the package com.google.android.gms is installed
// and how to get it.
package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class GooglePlayServicesUtil {
    private static final String PACKAGE = "com.google.android.gms";

    /** 0 when Google Play services is installed, 1 when it is missing. */
    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            // Presence alone gives 0 here; the real check also flags outdated or disabled
            // services.
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /** The message for a status code. */
    public static String b(Context context, int errorCode) {
        return errorCode == 0 ? "Google Play services is ready." : "Google Play services is missing.";
    }

    /** The label of the action that mends the status, or null when there is none. */
    public static String c(Context context, int errorCode) {
        return errorCode == 0 ? null : "Install";
    }

    /** The Intent that the action starts: the store page of Google Play services. */
    public static Intent a(Context context, int errorCode) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
    }
}
