// Stand-in for the Google Mobile Ads SDK: there is no ad network here.
// It has no listener to answer, so a load shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void loadAd(AdRequest request) {}
	public void pause() {}
	public void resume() {}
	public void destroy() {}
}
