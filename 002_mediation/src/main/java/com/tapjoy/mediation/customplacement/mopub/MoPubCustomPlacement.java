/*
 * Adapts a MoPub interstitial to Tapjoy's custom placement contract. A request saves the activity
 * and listener, then on the main thread builds a MoPubInterstitial for the ad unit ID in the
 * extras, registers this object as its listener and starts a load. MoPub's load, failure, show and
 * dismiss callbacks are passed on to the saved Tapjoy listener, and clicks are ignored.
 * showContent needs a prior request to have created the interstitial; it posts to the main thread
 * and shows the ad only if it reports ready.
 */
package com.tapjoy.mediation.customplacement.mopub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.tapjoy.TapjoyErrorMessage;
import com.tapjoy.TapjoyLog;
import com.tapjoy.mediation.TJCustomPlacement;
import com.tapjoy.mediation.TJCustomPlacementListener;
import com.tapjoy.mediation.mopub.BuildConfig;

/**
 * A MoPub interstitial custom placement.
 */
public class MoPubCustomPlacement implements MoPubInterstitial.InterstitialAdListener, TJCustomPlacement {

    private static final String TAG = "MoPubCustomPlacement";
    /**
     * Key in the request extras Bundle whose string value is the MoPub ad unit ID.
     */
    public static final String AD_UNIT_ID_KEY = "adUnitID";
    static {
        // Runs once, when the class is loaded, logging the adapter version from BuildConfig.
        TapjoyLog.i(TAG, "Class initialized with  version " + BuildConfig.VERSION_NAME);
    }

    //					**********************************
    //					*** TJCustomPlacement Interface ***
    //					**********************************

    /**
     * The {@link TJCustomPlacementListener} that receives the placement events.
     */
    private TJCustomPlacementListener tapjoyListener;

    /**
     * Set only when the request context is an Activity, because the MoPubInterstitial is
     * constructed with it.
     */
    private Activity activity;

    @Override
    public void requestContentWithCustomPlacementParams(Context context, final TJCustomPlacementListener listener, final Bundle extras) {
        TapjoyLog.i(TAG, "Requesting content for custom placement class: MoPubCustomPlacement");

        // Save for creating the interstitial on the main thread.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            // The failure goes to the listener argument because tapjoyListener has not been stored
            // yet; no interstitial is created or loaded in this case.
            TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Creation of MoPub interstitial failed"));
            listener.onCustomPlacementFailure(new Error(TAG + "Cannot construct ad unit. Context was not an activity."));
            return;
        }
        tapjoyListener = listener;

        // Creation, listener wiring and load run together on the main thread; the listener is set
        // before load so the load result can be delivered to this object.
        Runnable mainRunnable = new Runnable() {
            @Override
            public void run() {
                // If the extras lack the key, getString returns null and that null is passed to
                // MoPub as the ad unit ID.
                mInterstitialAd = new MoPubInterstitial(activity, extras.getString(AD_UNIT_ID_KEY));
                mInterstitialAd.setInterstitialAdListener(MoPubCustomPlacement.this);
                requestNewInterstitial();
            }
        };
        // On the main thread the work runs at once, so the load starts before this method returns;
        // otherwise it is posted to the context's main looper and starts later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mainRunnable.run();
        } else {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(mainRunnable);
        }
    }

    @Override
    public void showContent() {
        // Unlike the request path, this always posts, even from the main thread, so the show
        // happens after this method returns.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable mainRunnable = new Runnable() {
            @Override
            public void run() {
                TapjoyLog.i(TAG, "Showing content for custom placement class: MoPubCustomPlacement");
                // Show the interstitial only if it is ready.
                if (mInterstitialAd.isReady()) {
                    mInterstitialAd.show();
                } else {
                    // A not-ready ad is only logged; the Tapjoy listener gets no failure callback
                    // here.
                    TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Can't show MoPub interstitial. Ad not ready or loaded"));
                }
            }
        };
        mainHandler.post(mainRunnable);
    }

    //					***************************************
    //					*** MoPub Interstitial Implementation ***
    //					***************************************

    /**
     * The interstitial ad.
     */
    private MoPubInterstitial mInterstitialAd;

    /**
     * Request a new MoPub interstitial ad.
     */
    private void requestNewInterstitial() {
        // The result comes back through onInterstitialLoaded or onInterstitialFailed.
        mInterstitialAd.load();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        TapjoyLog.i(TAG, "MoPub interstitial loaded");
        // Signals Tapjoy that content is ready, after which showContent can display it.
        tapjoyListener.onCustomPlacementLoad();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "MoPub interstitial request failed"));
        // The MoPub error code only appears in the Error's message text.
        tapjoyListener.onCustomPlacementFailure(new Error("MoPub onInterstitialFailed: " + errorCode));
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        TapjoyLog.i(TAG, "MoPub interstitial shown");
        tapjoyListener.onCustomPlacementContentShown();
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        // Not implemented.
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        TapjoyLog.i(TAG, "MoPub interstitial dismissed");
        tapjoyListener.onCustomPlacementContentDismiss();
    }
}
