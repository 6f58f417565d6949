// Plain stand-in for the Google Mobile Ads SDK, which is not served here. It shows no ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
}
