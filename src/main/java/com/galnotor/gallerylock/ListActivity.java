/*
 * Builds a scrollable list of launchable apps in which each row shows an app's icon, its label and
 * an on/off toggle. Each toggle starts checked when AppPrefs holds a key for that app's details.
 * Tapping a toggle flips it, then adds or removes that key and shows a toast. onCreate must set
 * the content view and find mainLayout before buildAppList runs, because the list is appended to
 * that layout.
 */
package com.galnotor.gallerylock;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnotor.gallerylock.widget.SpacerView;
import com.galnotor.gallerylock.util.AppLister;

import java.util.ArrayList;

public class ListActivity extends Activity {
    /**
     * Set in onCreate; buildAppList adds the scroll view to it, so it must be assigned first.
     */
    private LinearLayout mainLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_list_layout);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		// The returned app list is not used here; only the views built as a side effect matter.
		buildAppList();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	
	/**
	 * Returns the same list it rendered, with one row and one spacer per app in list order. An
	 * empty list leaves an empty scroll view.
	 */
	private ArrayList<AppInfo> buildAppList() {
		ScrollView scrollView = new ScrollView(this);
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		

		
		LinearLayout scrollView_linear_layout = new LinearLayout(this);
		scrollView_linear_layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		scrollView_linear_layout.setOrientation(LinearLayout.VERTICAL);
		scrollView_linear_layout.setGravity(Gravity.CENTER);

		
		ArrayList<AppInfo> allApps = AppLister.loadLaunchableApps(true, this);
		int allAppsSize = allApps.size();
		for (int i = 0; i < allAppsSize; i++) {
			AppInfo appInfo = allApps.get(i);
			RelativeLayout row_layout = new RelativeLayout(this);
			row_layout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// setPadding takes raw pixels, so these gaps do not scale with screen density.
			row_layout.setPadding(5, 5, 10, 5);
			ImageView appImage = new ImageView(this);
			appImage.setImageDrawable(appInfo.getIcon());
			TextView appName = new TextView(this);
			appName.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			appName.setGravity(Gravity.CENTER);
			appName.setPadding(5, 5, 5, 5);
			appName.setText(appInfo.getLabel());

			
			final OnOffButton toggle = new OnOffButton(this);
			toggle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			
			// Reflects the preference state only at build time; later changes elsewhere do not
			// update this row.
			toggle.setChecked(AppPrefs.hasKey(this, appInfo.getDetails()));
			
			toggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The state is flipped by hand here, so checked always matches whether a pref
					// key exists for this app, as it did when the row was built.
					boolean on = !toggle.isChecked();
					toggle.setChecked(on);
					// Checking adds the key and reports the app as locked, so a present key means
					// locked in this screen.
					if (on) {
						AppPrefs.markAppAllowed(ListActivity.this,
								appInfo.getDetails());
						Toast.makeText(ListActivity.this, appInfo.getLabel() + " App Locked", Toast.LENGTH_SHORT).show();
					} else {
						AppPrefs.removeKey(ListActivity.this,
								appInfo.getDetails());
						Toast.makeText(ListActivity.this, appInfo.getLabel() + " App Unlocked", Toast.LENGTH_SHORT).show();
					}
				}
			});
			// Grouping the icon and label into one horizontal layout lets the RelativeLayout treat
			// them as one left-side block beside the toggle.
			LinearLayout first = new LinearLayout(this);
			first.setOrientation(LinearLayout.HORIZONTAL);
			first.addView(appImage);
			first.addView(appName);
			
			row_layout.addView(first);
			row_layout.addView(toggle);

			// The toggle only has RelativeLayout.LayoutParams after addView into row_layout, which
			// converts the plain ViewGroup params set above. Doing this cast before that addView would
			// throw ClassCastException.
			RelativeLayout.LayoutParams laypar = (RelativeLayout.LayoutParams) toggle
					.getLayoutParams();
			// Pins the toggle to the row's right edge and centres it vertically, beside the icon
			// and label block.
			laypar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			laypar.addRule(RelativeLayout.CENTER_VERTICAL);
			toggle.setLayoutParams(laypar);
			
			scrollView_linear_layout.addView(row_layout);
			// A spacer follows every row, including the last one.
			SpacerView spacerView = new SpacerView(this);
			scrollView_linear_layout.addView(spacerView);
		}

		scrollView.addView(scrollView_linear_layout);
		// The tree is attached to the screen only once every row has been built.
		mainLayout.addView(scrollView);
		return allApps;
	}
}
