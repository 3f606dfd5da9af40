/*
 * Takes a PIN through the OK button. An empty field only prompts; otherwise the PIN is encoded and
 * hashed with PatternCodec and passed to LockScreenActivity.checkOrSave with locking style 2,
 * which closes the screen on a save or a match. A wrong PIN shows a toast and clears the field.
 */
package com.galnotor.gallerylock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galnotor.gallerylock.codec.PatternCodec;

/**
 * The PIN lock, in the same two modes as LockScreenActivity.
 */
public class NLA extends Activity {
	private EditText pinField;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nla);
		// The key is LockScreenActivity's, so the same extra opens either lock screen in checking
		// mode.
		boolean locking = getIntent().getBooleanExtra(LockScreenActivity.EXTRA_LOCKING_ACTIVITY, false);
		((TextView) findViewById(R.id.prompt)).setText(locking ? R.string.pin_unlock : R.string.pin_new);
		pinField = (EditText) findViewById(R.id.pinField);
		findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pin = pinField.getText().toString();
				if (pin.isEmpty()) {
					Toast.makeText(NLA.this, "Enter a PIN", Toast.LENGTH_SHORT).show();
				} else if (!LockScreenActivity.checkOrSave(NLA.this, PatternCodec.hash(PatternCodec.encode(pin)), 2)) {
					Toast.makeText(NLA.this, "Wrong PIN", Toast.LENGTH_SHORT).show();
					pinField.setText("");
				}
			}
		});
	}
}
