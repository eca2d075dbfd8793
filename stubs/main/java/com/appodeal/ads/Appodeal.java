/*
 * Stand-in for the Appodeal ad SDK (com.appodeal.ads.Appodeal), which no package registry serves.
 * It shows and clicks nothing by itself: it keeps what the game tells it, where a run can read it.
 * Ad types are bits: initialize(..., 5) names types 1 and 4, which count as loaded once the main
 * thread's looper has run the task that initialize posts, as an SDK loads them in the background.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Appodeal {

    public static int initializedTypes;
    public static int loadedTypes;
    public static final List<String> disabledNetworks = new ArrayList<String>();
    public static final List<Integer> shown = new ArrayList<Integer>();
    public static final List<Integer> hidden = new ArrayList<Integer>();
    public static final List<Integer> resumed = new ArrayList<Integer>();

    public static void initialize(Activity activity, String appKey, int adTypes) {
        initializedTypes |= adTypes;
        new Handler(Looper.getMainLooper()).post(() -> loadedTypes |= adTypes);
    }

    /**
     * Only records the call. The real SDK displays the ad.
     */
    public static void show(Activity activity, int adTypes) {
        shown.add(adTypes);
    }

    public static void onResume(Activity activity, int adTypes) {
        resumed.add(adTypes);
    }
}
