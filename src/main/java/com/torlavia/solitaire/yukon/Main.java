/*
 * Launch screen: stores the game type set in resources as "LastType", shows a Facebook banner with
 * an AdMob banner as fallback, and animates the play button. Play opens MainMenuActivity; other
 * buttons and the back key go through Xbutton in mode 0.
 */
package com.torlavia.solitaire.yukon;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class Main extends Activity
{
	private SharedPreferences     mSettings;
	private com.google.android.gms.ads.AdView mAdView;
	private AdView adView;
	public Xbutton xBtn;
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mSettings = getSharedPreferences("SolitairePreferences", MODE_PRIVATE);
		setContentView(R.layout.main_layout);
		xBtn = new Xbutton(this,0);

		adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = findViewById(R.id.banner_container);
		adContainer.addView(adView);
		adView.loadAd();

		mAdView = findViewById(R.id.admob_view);

		SharedPreferences.Editor edit = mSettings.edit();
		int type = getResources().getInteger(R.integer.solitaire_type);
		// Maps the resource type to the stored "LastType": 1–4 keep their value, 5 becomes 9, 6
		// becomes 5, and any other value leaves the stored setting unchanged.
		switch (type){
			case 1: edit.putInt("LastType", 1).commit(); break;
			case 2: edit.putInt("LastType", 2).commit(); break;
			case 3: edit.putInt("LastType", 3).commit(); break;
			case 4: edit.putInt("LastType", 4).commit(); break;
			case 5: edit.putInt("LastType", 9).commit(); break;
			case 6: edit.putInt("LastType", 5).commit(); break;
			default: break;
		}

		// A Facebook error switches to AdMob through loadAdmob, which destroys the Facebook
		// banner; a Facebook load destroys the AdMob view instead.
		adView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				loadAdmob();
			}
			@Override
			public void onAdLoaded(Ad ad) {
				mAdView.destroy();
			}

			@Override
			public void onAdClicked(Ad ad) {
			}
		});
		adView.loadAd();

		Animation entryAnimation = AnimationUtils.loadAnimation(this, R.anim.right_up_animation);
		findViewById(R.id.button_play).startAnimation(entryAnimation);

		// When the entry animation ends, the play button starts the grow animation.
		entryAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.button_play).startAnimation(AnimationUtils.loadAnimation(Main.this.getApplicationContext(), R.anim.grow));
			}
			public void onAnimationRepeat(Animation animation) { }
			public void onAnimationStart(Animation animation) {}
		});
	}
	public void quit(){
		// The soft-key flag is cleared before the activity finishes.
		xBtn.setSoftKeyTouched(false);
		finish();
	}

	public void loadAdmob(){
		adView.destroy();
		AdRequest adRequest = new AdRequest.Builder().
				build();
		mAdView.loadAd(adRequest);
	}

	public void onButtonClick(View v)
	{
		if (v.getId() == R.id.button_play) {
			Intent intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent); }
		else xBtn.onButtonClick(v, 0);
	}

	public void onBackPressed(){
		// Back opens dialog 0 rather than closing the screen.
		xBtn.setSoftKeyTouched(true);
		xBtn.createDialog(0); }

	/**
	 * The AdMob view is paused and resumed with the activity, null-checked.
	 */
	public void onPause() { if (mAdView != null) { mAdView.pause(); } super.onPause(); }

	public void onResume() {super.onResume(); if (mAdView != null) { mAdView.resume(); } }

	public void onDestroy() { if (mAdView != null) { mAdView.destroy(); } if (adView != null) { adView.destroy(); } super.onDestroy(); }
}
