// Stand-in for the Facebook Audience Network SDK: there is no ad network here.
package com.facebook.ads;

/**
 * Empty here; the SDK's AdError has an error code and a message.
 */
public class AdError {}
