// Stand-in for Google Mobile Ads' AdSize (ad service, not served here): the one size WaxSalon asks for.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
