// Stand-in for AdMob's old SDK: what an ad is, as its listener sees it.
package com.google.ads;

public interface Ad {
}
