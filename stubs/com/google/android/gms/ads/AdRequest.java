// Stand-in for the Google Mobile Ads SDK: there is no ad network here.
package com.google.android.gms.ads;

public class AdRequest
{
	public static class Builder
	{
		/**
		 * The agent is ignored, unlike the SDK, which records it.
		 */
		public Builder setRequestAgent(String agent) { return this; }
		public AdRequest build() { return new AdRequest(); }
	}
}
