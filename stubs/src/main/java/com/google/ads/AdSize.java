// Stand-in for AdMob's old SDK: a banner's size.
package com.google.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
