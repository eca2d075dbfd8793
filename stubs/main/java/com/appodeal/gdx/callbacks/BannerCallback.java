/*
 * Stand-in for the Appodeal libGDX bridge's banner callback interface: the methods MainActivity
 * implements.
 */
package com.appodeal.gdx.callbacks;

public interface BannerCallback {

    void onBannerLoaded();

    void onBannerFailedToLoad();

    void onBannerShown();

    void onBannerClicked();
}
