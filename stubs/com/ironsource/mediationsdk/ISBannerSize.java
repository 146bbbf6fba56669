package com.ironsource.mediationsdk;

/** Stand-in for a banner size of the IronSource ad service (see IronSource). */
public class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize();
}
