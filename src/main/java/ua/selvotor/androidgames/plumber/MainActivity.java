/*
 * Hosts the libGDX game on Android, wires ad-library callbacks into GameProgress flags, and shows
 * a native dialog when the game asks for a new game. onCreate builds the configuration and starts
 * MainGame with this activity as its NewGameListener. It also registers the interstitial and
 * banner callbacks. onResume sets up and shows ads each time the activity returns to the
 * foreground. promptNewGame hands the dialog to a static handler, so the dialog is built on the
 * main thread.
 */
package ua.selvotor.androidgames.plumber;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import com.appodeal.ads.Appodeal;
import com.appodeal.gdx.GdxAppodeal;
import com.appodeal.gdx.callbacks.BannerCallback;
import com.appodeal.gdx.callbacks.InterstitialCallback;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import java.lang.ref.WeakReference;

public class MainActivity
        extends AndroidApplication implements NewGameListener {

    boolean ready = false;
    /**
     * Static so it outlives one activity instance; it is created in onCreate on the main thread,
     * so it posts to the main looper.
     */
    static ActivityHandler handler;

    @Override
    public void promptNewGame() {
        // Whatever thread calls this, the dialog is built and shown on the handler's main-thread
        // looper, as Android dialogs require.
        handler.post(new Runnable() {
            public void run() {
                showNewGameDialog();
            }
        });
    }

    public void showNewGameDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.dialog_vnimanuie);
        b.setMessage(R.string.dialog_new_game);
        b.setPositiveButton(R.string.dialog_rate_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming only writes these two static MenuScreen fields; what state 6
                        // does is decided by MenuScreen.
                        MenuScreen.state = 6;
                        MenuScreen.scrollSpeed = 5;
                }});
        // The cancel button and back-press handlers are empty, so the dialog just closes and
        // nothing in the game changes.
        b.setNegativeButton(R.string.dialog_rate_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                }});
        b.setCancelable(true);
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {

            }
        });
        b.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, such as a rotation, the existing handler is kept and only its activity
        // reference is replaced.
        if (handler == null) handler = new ActivityHandler(this);
        else handler.setActivity(this);

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Unused sensors are turned off, and the wake lock keeps the screen on during play.
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.useWakelock = true;
        // Passes this activity, the NewGameListener implementation, into MainGame.
        initialize(new MainGame(this), cfg);

        GdxAppodeal.setInterstitialCallbacks(new InterstitialCallback() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
            }

            @Override
            public void onInterstitialFailedToLoad() {
            }

            @Override
            public void onInterstitialShown() {
            }

            @Override
            public void onInterstitialClicked() {
                // A click on an interstitial sets GameProgress.adBlocked to 1; the other
                // interstitial events are ignored.
                GameProgress.adBlocked = 1;
            }

            @Override
            public void onInterstitialClosed() {
            }
        });
        GdxAppodeal.setBannerCallbacks(new BannerCallback() {
            @Override
            public void onBannerLoaded() {
            }

            @Override
            public void onBannerFailedToLoad() {
            }

            @Override
            public void onBannerShown() {
            }

            @Override
            public void onBannerClicked() {
                // A banner click sets GameProgress.pendingAd to 1 and then hides ad type 4.
                GameProgress.pendingAd = 1;
                GdxAppodeal.hide(4);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first: these networks and the two permission
        // checks are disabled before Appodeal.initialize is called.
        GdxAppodeal.disableNetwork("yandex");
        GdxAppodeal.disableNetwork("tapjoy");
        GdxAppodeal.disableNetwork("revmob");
        GdxAppodeal.disableNetwork("startapp");
        GdxAppodeal.disableNetwork("applovin");
        GdxAppodeal.disableNetwork("chartboost");
        GdxAppodeal.disableNetwork("flurry");
        GdxAppodeal.disableNetwork("unity_ads");
        GdxAppodeal.disableNetwork("vungle");
        GdxAppodeal.disableNetwork("avocarrot");
        GdxAppodeal.disableNetwork("adcolony");
        GdxAppodeal.disableNetwork("facebook");
        GdxAppodeal.disableNetwork("cheetah");
        GdxAppodeal.disableLocationPermissionCheck();
        GdxAppodeal.disableWriteExternalStoragePermissionCheck();
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", 5);
        // Type 8 is shown only while type 4 reports as not loaded; the library is then told the
        // activity resumed for types 8 and 256.
        if(!GdxAppodeal.isLoaded(4)) Appodeal.show(this, 8);
        Appodeal.onResume(this, 8);
        Appodeal.onResume(this, 256);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private static class ActivityHandler extends Handler {

        /**
         * Weak so that the static handler does not keep a destroyed activity from being
         * garbage-collected.
         */
        private WeakReference<MainActivity> activityRef;

        ActivityHandler(MainActivity activity) {
            activityRef = new WeakReference<MainActivity>(activity);
        }

        public void setActivity(MainActivity activity) {
            // Clearing the old reference before replacing it drops the link to the previous
            // activity at once.
            activityRef.clear();
            activityRef = new WeakReference<MainActivity>(activity);
        }
    }
}
