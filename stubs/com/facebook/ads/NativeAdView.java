// Stand-in for the Facebook Audience Network's NativeAdView: ad services are not rebuilt here.
package com.facebook.ads;

public class NativeAdView {

    public enum Type {
        HEIGHT_100
    }
}
