// Stand-in for the Facebook Audience Network SDK: there is no ad network here.
// A load answers "no fill" to the listener that is set.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad
{
	private AdListener mListener;

	public AdView(Context context, String placementId, AdSize size) { super(context); }
	public void setAdListener(AdListener listener) { mListener = listener; }
	/**
	 * Fails at once; the SDK loads over the network first.
	 */
	public void loadAd() { if (mListener != null) mListener.onError(this, new AdError()); }
	public void destroy() {}
}
