package com.galnotor.gallerylock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.galnotor.gallerylock.codec.PatternCodec;

import java.util.List;

/**
 * The pattern lock. Started with EXTRA_LOCKING_ACTIVITY it checks the drawn pattern; without it
 * the drawn pattern becomes the saved secret.
 */
public class LockScreenActivity extends Activity implements LV.OnPatternListener {
	public static final String EXTRA_LOCKING_ACTIVITY = "lockingActivity";

	private LV patternView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_screen);
		boolean locking = getIntent().getBooleanExtra(EXTRA_LOCKING_ACTIVITY, false);
		((TextView) findViewById(R.id.prompt)).setText(locking ? R.string.pattern_unlock : R.string.pattern_new);
		patternView = (LV) findViewById(R.id.patternView);
		patternView.setOnPatternListener(this);
	}

	@Override
	public void onPatternDetected(List<LV.Cell> pattern) {
		// The pattern lock saves style 1; NLA passes 2.
		if (!checkOrSave(this, PatternCodec.hash(pattern), 1)) {
			Toast.makeText(this, "Wrong pattern", Toast.LENGTH_SHORT).show();
			patternView.clearPattern();
		}
	}

	/**
	 * When locking, grants access if the hash is the saved one; otherwise saves the hash with the
	 * given locking style. Closes the screen and returns true unless the hash was wrong.
	 */
	static boolean checkOrSave(Activity activity, String hash, int lockingStyle) {
		// The mode comes only from the intent extra, not from whether a secret exists. Without the
		// extra, any saved secret is replaced.
		if (activity.getIntent().getBooleanExtra(EXTRA_LOCKING_ACTIVITY, false)) {
			// hash is the receiver here, so a null saved password simply fails the check.
			if (!hash.equals(AppPrefs.getPassword(activity))) {
				return false;
			}
			// Per GalleryWatchServiceTest, this flag stops the watch service from locking again.
			AppPrefs.setAllowApps(activity, true);
		} else {
			AppPrefs.setPassword(activity, hash);
			AppPrefs.setLockingStyle(activity, lockingStyle);
			Toast.makeText(activity, "Saved", Toast.LENGTH_SHORT).show();
		}
		activity.finish();
		return true;
	}
}
