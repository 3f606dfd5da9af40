package com.galnotor.gallerylock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnotor.gallerylock.util.AppLister;

/**
 * The home screen: turns the gallery lock on and off and opens the app list and the screens that
 * set a pattern or a PIN. Back asks ExitActivity whether to leave.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	private OnOffButton lockToggle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		lockToggle = (OnOffButton) findViewById(R.id.lockToggle);
		lockToggle.setChecked(AppPrefs.isEnableAppLock(this));
		lockToggle.setOnClickListener(this);
		findViewById(R.id.buttonApps).setOnClickListener(this);
		findViewById(R.id.buttonPattern).setOnClickListener(this);
		findViewById(R.id.buttonPin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == lockToggle) {
			// The button does not flip itself, so the wanted state is the opposite of the one it
			// shows.
			boolean on = !lockToggle.isChecked();
			// Turning the lock on without a saved secret is refused, and the button and the stored
			// flag stay off. Turning it off is always allowed.
			if (on && AppPrefs.getPassword(this) == null) {
				AppLister.showAlert(this, "Set a pattern or a PIN first.");
				return;
			}
			// The button, the stored flag and the service are changed together so that they agree.
			lockToggle.setChecked(on);
			AppPrefs.setEnableAppLock(this, on);
			AppLister.setServiceRunning(this, on);
		} else if (v.getId() == R.id.buttonApps) {
			startActivity(new Intent(this, ListActivity.class));
		} else if (v.getId() == R.id.buttonPattern) {
			startActivity(new Intent(this, LockScreenActivity.class));
		} else {
			// buttonPin is the only other view given this listener.
			startActivity(new Intent(this, NLA.class));
		}
	}

	@Override
	public void onBackPressed() {
		// Request code 0 is never checked; onActivityResult reads only the result code.
		startActivityForResult(new Intent(this, ExitActivity.class), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 847 is ExitActivity's exit; 848 (cancel) keeps the home screen.
		if (resultCode == 847) {
			finish();
		}
	}
}
