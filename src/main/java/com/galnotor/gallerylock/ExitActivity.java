/*
 * Shows an exit screen with up to four promoted-app icons, a banner ad, and exit and cancel
 * buttons, then closes with a result code the caller reads. onCreate builds the ad, starts the
 * zoom animations, fills the icon slots from AppPromoHelper and wires the buttons. After that,
 * onAnimationEnd alternates the two animations without end. Exit, and an empty promotion list,
 * close with result 847; cancel closes with 848. The lifecycle callbacks forward resume, pause and
 * destroy to the ad view so it stops work while the screen is hidden.
 */
package com.galnotor.gallerylock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnotor.gallerylock.util.AppLister;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Vector;

public class ExitActivity extends Activity implements AnimationListener {

	private AdView adView;
	private Button exitButton;
	private Button cancelButton;
	private ImageView zeroImage;
	private ImageView oneImage;
	private ImageView twoImage;
	private ImageView threeImage;
	private Animation zoomInAnim;
	private Animation zoomOutAnim;

	/**
	 * Each visible icon carries its PromoApp as its view tag, set in onCreate. Only icons given a
	 * tag are made visible, so a GONE icon never receives this click.
	 */
	private OnClickListener imageClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v instanceof ImageView) {
				PromoApp promoApp = (PromoApp) v.getTag();
				openMarketPage(promoApp.packageName);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);

		// Configure ads.
		adView = new AdView(this);
		// The ad view is built in code and placed into the adHolder container from the layout.
		// This same instance is resumed, paused and destroyed by the lifecycle methods below.
		adView.setAdSize(AdSize.g);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		LinearLayout adHolder = (LinearLayout) findViewById(R.id.adHolder);
		adHolder.addView(adView);
		AdRequest adRequest = AppLister.buildAdRequest();
		adView.loadAd(adRequest);

		// Load animations.
		zoomInAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		// This activity listens to both animations. onAnimationEnd uses the end of one to start
		// the other on all four icons, which makes the zoom pulse loop.
		zoomInAnim.setAnimationListener(this);
		zoomOutAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		zoomOutAnim.setAnimationListener(this);

		// Configure app promotion icons.
		zeroImage = (ImageView) findViewById(R.id.ivZero);
		oneImage = (ImageView) findViewById(R.id.ivOne);
		twoImage = (ImageView) findViewById(R.id.ivTwo);
		threeImage = (ImageView) findViewById(R.id.ivThree);

		// Start the initial zoom-in animation.
		zeroImage.startAnimation(zoomInAnim);
		oneImage.startAnimation(zoomInAnim);
		twoImage.startAnimation(zoomInAnim);
		threeImage.startAnimation(zoomInAnim);
		zeroImage.setOnClickListener(imageClickListener);
		oneImage.setOnClickListener(imageClickListener);
		twoImage.setOnClickListener(imageClickListener);
		threeImage.setOnClickListener(imageClickListener);

		// All slots start hidden and are shown below only when the list holds an app for them.
		zeroImage.setVisibility(View.GONE);
		oneImage.setVisibility(View.GONE);
		twoImage.setVisibility(View.GONE);
		threeImage.setVisibility(View.GONE);
		
		// Slots are filled in a fixed order: app 0 goes to oneImage, 1 to zeroImage, 2 to
		// threeImage and 3 to twoImage. For example, a list of three apps shows the one, zero and
		// three icons and leaves twoImage hidden. Apps past the fourth are never shown.
		Vector<PromoApp> promoApps = AppPromoHelper.getRecommendedApps(this);
		if (promoApps.size() > 0) {
			oneImage.setVisibility(View.VISIBLE);
			oneImage.setTag(promoApps.elementAt(0));
			oneImage.setImageResource(promoApps.elementAt(0).iconRes);
		} else {
			// With no app to promote, the screen closes with the same result as the exit button.
			// finish() only requests the close, so the rest of onCreate still runs and the buttons
			// are still wired.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ExitActivity.this.setResult(847);
					ExitActivity.this.finish();
				}
			});
		}
		if (promoApps.size() > 1) {
			zeroImage.setVisibility(View.VISIBLE);
			zeroImage.setTag(promoApps.elementAt(1));
			zeroImage.setImageResource(promoApps.elementAt(1).iconRes);
		}
		if (promoApps.size() > 2) {
			threeImage.setVisibility(View.VISIBLE);
			threeImage.setTag(promoApps.elementAt(2));
			threeImage.setImageResource(promoApps.elementAt(2).iconRes);
		}
		if (promoApps.size() > 3) {
			twoImage.setVisibility(View.VISIBLE);
			twoImage.setTag(promoApps.elementAt(3));
			twoImage.setImageResource(promoApps.elementAt(3).iconRes);
		}


		// Organize exit and cancel buttons.
		cancelButton = (Button) findViewById(R.id.buttonCancel);
		exitButton = (Button) findViewById(R.id.buttonExit);

		// Setup button listeners.
		setupButtonListeners();
	}

	private void openMarketPage(String packageName) {
		Intent appPage = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("market://details?id=" + packageName);
		appPage.setData(uri);
		startActivity(appPage);
	}

	/**
	 * Setup OnClickListeners.
	 */
	private void setupButtonListeners() {
		// Exit and cancel differ only in the result code passed back to the caller: 847 for exit,
		// 848 for cancel.
		exitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ExitActivity.this.setResult(847);
				ExitActivity.this.finish();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ExitActivity.this.setResult(848);
				ExitActivity.this.finish();
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onAnimationEnd(Animation a) {
		// The animation that just finished decides the next one: zoom-in leads to zoom-out and
		// back again, so the pulse keeps going while the activity lives. Both branches restart all
		// four icons, including hidden ones.
		if (a == zoomInAnim) {
			zeroImage.startAnimation(zoomOutAnim);
			oneImage.startAnimation(zoomOutAnim);
			twoImage.startAnimation(zoomOutAnim);
			threeImage.startAnimation(zoomOutAnim);
		}
		if (a == zoomOutAnim) {
			zeroImage.startAnimation(zoomInAnim);
			oneImage.startAnimation(zoomInAnim);
			twoImage.startAnimation(zoomInAnim);
			threeImage.startAnimation(zoomInAnim);
		}
	}

	@Override
	public void onAnimationRepeat(Animation a) {
	}

	@Override
	public void onAnimationStart(Animation a) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The ad is resumed after the activity resumes and paused before it pauses, so it only
		// runs while the screen is in front.
		if (adView != null)
			adView.resume();
	}

	@Override
	protected void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The ad view is destroyed before the activity's own teardown runs.
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}
}
