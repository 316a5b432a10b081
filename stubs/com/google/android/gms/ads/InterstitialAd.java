// Stand-in for the Google Mobile Ads SDK: there is no ad network here.
// A load answers "no fill" (error code 3) to the listener that is set, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	private AdListener mListener;

	public InterstitialAd(Context context) {}
	public void setAdUnitId(String id) {}
	public void setAdListener(AdListener listener) { mListener = listener; }
	public void loadAd(AdRequest request) { if (mListener != null) mListener.onAdFailedToLoad(3); }
	public boolean isLoaded() { return false; }
	/**
	 * This does nothing, unlike the SDK, which shows a loaded ad.
	 */
	public void show() {}
}
