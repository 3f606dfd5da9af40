/*
 * Runs both lock screens through the two modes of LockScreenActivity.checkOrSave. Opened from the
 * home screen's buttons, they save a secret and close. Opened with the locking extra, they refuse
 * a wrong secret, stay open and leave allowApps off, then grant access and close on the right one.
 * fromHome takes the intent that MainActivity itself starts.
 */
package com.galnotor.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The intent that the home screen's button starts. */
	private Intent fromHome(int buttonId) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(buttonId).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private static Intent locking(Class<? extends Activity> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(LockScreenActivity.EXTRA_LOCKING_ACTIVITY, true);
	}

	/** Touches the given cells (row * 3 + column) in one drag. */
	private static void draw(LV lv, int... cells) {
		// The first point is a down, which clears the view, and the rest are moves; the final up
		// at the origin only ends the drag.
		int action = MotionEvent.ACTION_DOWN;
		for (int cell : cells) {
			// A cell index maps to its dot's centre: cell 4 is row 1, column 1, at half the width
			// and half the height.
			float x = (cell % 3 + 0.5f) * lv.getWidth() / 3, y = (cell / 3 + 0.5f) * lv.getHeight() / 3;
			lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
			action = MotionEvent.ACTION_MOVE;
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void patternSetFromHomeIsRefusedWhenWrongAndGrantsAccessWhenRight() {
		LockScreenActivity setter = Robolectric.buildActivity(LockScreenActivity.class, fromHome(R.id.buttonPattern)).setup().get();
		LV lv = setter.findViewById(R.id.patternView);
		assertTrue(lv.getParent() instanceof ShadowLayout);
		// Drawing the window into an offscreen 480x800 bitmap runs onDraw of every view, the
		// pattern view included.
		setter.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		// Cell 1 is touched twice but added once, so the saved pattern is 0, 1, 2, 4, and the
		// check below needs all four.
		draw(lv, 0, 1, 2, 1, 4);
		assertTrue(setter.isFinishing());
		assertEquals(1, AppPrefs.getLockingStyle(app));

		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, locking(LockScreenActivity.class)).setup().get();
		lv = lock.findViewById(R.id.patternView);
		// A prefix of the saved pattern hashes differently and is refused.
		draw(lv, 0, 1, 2);
		assertEquals("Wrong pattern", ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());
		assertFalse(AppPrefs.isAllowApps(app));
		draw(lv, 0, 1, 2, 4);
		assertTrue(lock.isFinishing());
		assertTrue(AppPrefs.isAllowApps(app));
	}

	@Test
	public void pinSetFromHomeIsRefusedWhenEmptyOrWrongAndGrantsAccessWhenRight() {
		NLA setter = Robolectric.buildActivity(NLA.class, fromHome(R.id.buttonPin)).setup().get();
		((EditText) setter.findViewById(R.id.pinField)).setText("1234");
		setter.findViewById(R.id.okButton).performClick();
		assertTrue(setter.isFinishing());
		// The PIN screen saves style 2, not the pattern's 1.
		assertNotEquals(1, AppPrefs.getLockingStyle(app));

		NLA lock = Robolectric.buildActivity(NLA.class, locking(NLA.class)).setup().get();
		EditText pin = lock.findViewById(R.id.pinField);
		lock.findViewById(R.id.okButton).performClick();
		assertEquals("Enter a PIN", ShadowToast.getTextOfLatestToast());
		pin.setText("4321");
		lock.findViewById(R.id.okButton).performClick();
		assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
		assertEquals("", pin.getText().toString());
		assertFalse(lock.isFinishing());
		assertFalse(AppPrefs.isAllowApps(app));
		pin.setText("1234");
		lock.findViewById(R.id.okButton).performClick();
		assertTrue(lock.isFinishing());
		assertTrue(AppPrefs.isAllowApps(app));
	}
}
