/*
 * Stand-in for the Appodeal libGDX bridge's interstitial callback interface: the methods
 * MainActivity implements.
 */
package com.appodeal.gdx.callbacks;

public interface InterstitialCallback {

    void onInterstitialLoaded(boolean isPrecache);

    void onInterstitialFailedToLoad();

    void onInterstitialShown();

    void onInterstitialClicked();

    void onInterstitialClosed();
}
