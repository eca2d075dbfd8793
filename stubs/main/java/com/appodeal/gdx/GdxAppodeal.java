/*
 * Stand-in for the Appodeal libGDX bridge (com.appodeal.gdx.GdxAppodeal): the calls the game makes
 * from its own code, kept in the ad SDK stand-in, plus the callbacks it was given, which a run can
 * call to act as the SDK would.
 */
package com.appodeal.gdx;

import com.appodeal.ads.Appodeal;
import com.appodeal.gdx.callbacks.BannerCallback;
import com.appodeal.gdx.callbacks.InterstitialCallback;

public class GdxAppodeal {

    public static InterstitialCallback interstitialCallbacks;
    public static BannerCallback bannerCallbacks;

    public static void setInterstitialCallbacks(InterstitialCallback callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setBannerCallbacks(BannerCallback callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void disableNetwork(String network) {
        Appodeal.disabledNetworks.add(network);
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    /**
     * True once every type given has loaded.
     */
    public static boolean isLoaded(int adTypes) {
        return (Appodeal.loadedTypes & adTypes) == adTypes;
    }

    /**
     * Only recorded: nothing is shown and no callback fires, unlike the real SDK.
     */
    public static void show(int adTypes) {
        Appodeal.shown.add(adTypes);
    }

    public static void hide(int adTypes) {
        Appodeal.hidden.add(adTypes);
    }
}
