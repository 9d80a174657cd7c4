/*
 * Adapts MoPub rewarded video to Tapjoy's custom placement contract. A request stores the listener
 * and ad unit ID, then on the main thread initializes MoPub rewarded video, records this instance
 * in a static map keyed by ad unit ID, makes it MoPub's rewarded video listener and loads that
 * unit. Each callback looks up the placement for its ad unit ID in the map and forwards to that
 * placement's Tapjoy listener, which need not belong to the instance that received the call.
 * showContent asks MoPub to show the stored ad unit ID, so it depends on an earlier request having
 * set videoId.
 */
package com.tapjoy.mediation.customplacement.mopub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.mopub.common.MediationSettings;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.tapjoy.TapjoyErrorMessage;
import com.tapjoy.TapjoyLog;
import com.tapjoy.mediation.TJCustomPlacement;
import com.tapjoy.mediation.TJCustomPlacementListener;
import com.tapjoy.mediation.mopub.BuildConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of a MoPub rewarded video custom placement.
 */

public class MoPubRewardedVideoCustomPlacement implements MoPubRewardedVideoListener, TJCustomPlacement {
	private static final String TAG = "MoPubRewardedVideoCustomPlacement";
    /**
     * Key in the request extras Bundle whose string value is the MoPub ad unit ID.
     */
    public static final String AD_UNIT_ID_KEY = "adUnitID";
    static {
        // Runs once, when the class is loaded, logging the adapter version from BuildConfig.
        TapjoyLog.i(TAG, "Class initialized with  version " + BuildConfig.VERSION_NAME);
    }

	//                      **********************************
	//                      *** TJCustomPlacement Interface ***
	//                      **********************************

	private TJCustomPlacementListener tapjoyListener;

    // MoPub has one rewarded video listener for all ad units, so each callback is handed to the
    // placement that last requested its ad unit.
    private static final Map<String, MoPubRewardedVideoCustomPlacement> placements = new HashMap<>();

    private Activity activity;
    /**
     * Ad unit ID from the extras; it is used to load and to show, and as this instance's key in
     * placements.
     */
    private String videoId;

    @Override public void requestContentWithCustomPlacementParams(Context context, final TJCustomPlacementListener listener, final Bundle extras) {
		TapjoyLog.i(TAG, "Requesting content for custom placement class: MoPubRewardedVideoCustomPlacement");

		// Save for initializing rewarded video on the main thread.
		if(context instanceof Activity) {
			activity = (Activity) context;
		} else {
            TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Creation of MoPub rewarded video failed"));
			// The failure goes to the listener argument because tapjoyListener is not yet stored;
			// nothing is registered or loaded in this case.
			listener.onCustomPlacementFailure(new Error(TAG + "Cannot construct ad unit. Context was not an activity."));
            return;
		}
		tapjoyListener = listener;
        // If the key is missing, getString returns null, and that null is used as both the map key
        // and the ID to load.
        videoId = extras.getString(AD_UNIT_ID_KEY);

        // Order matters here: the map entry and the listener are set before the load, so load
        // callbacks for videoId can find this placement.
        Runnable mainRunnable = new Runnable() {
            @Override
            public void run() {
                // Initialization is repeated on every request, with an empty settings array.
                MoPub.initializeRewardedVideo(activity, new MediationSettings[0]);
                // A later request for the same ad unit ID replaces this entry, so callbacks for
                // that ID then reach only the newest placement.
                placements.put(videoId, MoPubRewardedVideoCustomPlacement.this);
                // The instance set last receives every callback, but since the handlers route
                // through the static map, the same listener is notified whichever instance handles
                // it.
                MoPub.setRewardedVideoListener(MoPubRewardedVideoCustomPlacement.this);
                MoPub.loadRewardedVideo(videoId, new TapjoyMediationSettings());
            }
        };
        // On the main thread the work runs at once; otherwise it is posted to the context's main
        // looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mainRunnable.run();
        } else {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(mainRunnable);
        }
	}

	@Override public void showContent() {
		TapjoyLog.i(TAG, "Showing content for custom placement class: MoPubRewardedVideoCustomPlacement");

        // No readiness check is made before calling MoPub.
        MoPub.showRewardedVideo(videoId);
	}

    //					***************************************
    //					** MoPub Rewarded Video Implementation *
    //					***************************************

    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
        TapjoyLog.i(TAG, "MoPub rewarded video load succeeded");
        // Routes by the callback's adUnitId through placements, so the listener notified is the
        // one from the latest request for that unit.
        placements.get(adUnitId).tapjoyListener.onCustomPlacementLoad();
    }

    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "MoPub rewarded video failed to load"));
        // The MoPub error code only appears in the Error's message text.
        placements.get(adUnitId).tapjoyListener.onCustomPlacementFailure(new Error("MoPub onRewardedVideoLoadFailure: " + errorCode));
    }

    @Override
    public void onRewardedVideoStarted(@NonNull String adUnitId) {
        TapjoyLog.i(TAG, "MoPub rewarded video started");
        placements.get(adUnitId).tapjoyListener.onCustomPlacementContentShown();
    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "MoPub rewarded video failed to play"));
        // Playback errors reach Tapjoy through the same failure callback as load failures and
        // differ only in the message text.
        placements.get(adUnitId).tapjoyListener.onCustomPlacementFailure(new Error("MoPub onRewardedVideoPlaybackError: " + errorCode));
    }

    @Override
    public void onRewardedVideoClosed(@NonNull String adUnitId) {
        TapjoyLog.i(TAG, "MoPub rewarded video closed");
        // Each dismissal is reported to the placement mapped to this ad unit ID; the map entry is
        // kept afterwards.
        placements.get(adUnitId).tapjoyListener.onCustomPlacementContentDismiss();
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
        TapjoyLog.i(TAG, "MoPub rewarded video completed with reward: " + reward.getLabel() + ", amount:" + reward.getAmount());
        // The label and amount are forwarded unchanged, to each placement of the rewarded ad units.
        for (String adUnitId : adUnitIds) {
            // Units with no recorded placement are skipped; for example, a completion for units a
            // and b where only a was requested notifies one listener.
            if (placements.containsKey(adUnitId)) {
                placements.get(adUnitId).tapjoyListener.onCustomPlacementReward(reward.getLabel(), reward.getAmount());
            }
        }
    }

    /**
     * An empty MediationSettings, passed to loadRewardedVideo without adding any settings.
     */
    public static final class TapjoyMediationSettings implements MediationSettings {
        // Blank mediation settings
    }
}
