// Stand-in for the Facebook Audience Network SDK: there is no ad network here.
// A load answers "no fill" to the listener that is set, so nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad
{
	private InterstitialAdListener mListener;

	public InterstitialAd(Context context, String placementId) {}
	public void setAdListener(InterstitialAdListener listener) { mListener = listener; }
	public void loadAd() { if (mListener != null) mListener.onError(this, new AdError()); }
	/**
	 * Shows nothing; the SDK's show opens a full-screen ad.
	 */
	public void show() {}
	public void destroy() {}
}
