/*
 * requestContentWithCustomPlacementParams stores the Tapjoy listener. If the context is an
 * Activity, it builds an EvriRia config with preload on and the placement id from the params. It
 * then makes the interstitial on the main thread, running it at once when already there and
 * posting it otherwise. Any other context fails at once through the listener. The inner listener
 * turns EvriRia events into Tapjoy callbacks for load, failure, shown, dismiss and reward.
 * showContent needs the interstitial, which exists only after that main-thread step has run.
 */
package com.tapjoy.mediation.customplacement.evriria;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evriria.sdk.EvriRiaConfig;
import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.EvriRiaEventListener;
import com.evriria.sdk.EvriRiaInterstitial;
import com.evriria.sdk.EvriRiaVirtualCurrency;
import com.tapjoy.TapjoyErrorMessage;
import com.tapjoy.TapjoyLog;
import com.tapjoy.mediation.TJCustomPlacement;
import com.tapjoy.mediation.TJCustomPlacementListener;
import com.tapjoy.mediation.evriria.BuildConfig;

import java.util.List;

/**
 * Serves an EvriRia interstitial as a Tapjoy custom placement and forwards EvriRia events to the
 * Tapjoy listener.
 */
public class EvriRiaCustomPlacement implements TJCustomPlacement {
    
	private static final String TAG = "EvriRiaCustomPlacement";
	private EvriRiaInterstitial interstitial;
	private EvriRiaConfig config;
	/**
	 * Bundle key for the EvriRia placement id.
	 */
	public static final String PLACEMENT_ID_KEY = "placement_id";
	/**
	 * Replaced on each request, so events go to the listener from the latest request.
	 */
	private TJCustomPlacementListener tapjoyListener;

	static {
		TapjoyLog.i(TAG, "Class initialized with  version " + BuildConfig.VERSION_NAME);
	}

	public EvriRiaCustomPlacement() {
	}

	/**
	 * Every config this object builds shares this listener, which sends each event to the current
	 * tapjoyListener.
	 */
	private EvriRiaEventListener evriRiaListener = new EvriRiaEventListener() {
		public void onEvriRiaEvent(EvriRiaEvent event, List<Object> args) {
			// Stays empty for the events mapped below, so Log.d writes an empty line for them;
			// only other events get text.
			String logMessage = "";
			switch (event) {

			case PRELOAD_READY:
				TapjoyLog.i(TAG, "EvriRia interstitial loaded");
				tapjoyListener.onCustomPlacementLoad();
				break;
			case AD_FAILED: {
				TapjoyLog.e(TAG, (new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "EvriRia interstitial failed to load")));
				// Expects args to have at least one element; the first one's text becomes the
				// Error message.
				tapjoyListener.onCustomPlacementFailure(new Error("EvriRia AD_FAILED event: " + args.get(0).toString()));
				break;
			}
			case AD_IMPRESSION:
				TapjoyLog.i(TAG, "EvriRia interstitial shown");
				tapjoyListener.onCustomPlacementContentShown();
				break;
			case AD_DISMISSED:
				TapjoyLog.i(TAG, "EvriRia interstitial dismissed");
				tapjoyListener.onCustomPlacementContentDismiss();
				break;
			case VC_REWARDED:
				// The first argument must be an EvriRiaVirtualCurrency. intValue drops any
				// fraction, so 2.5 is reported as 2.
				EvriRiaVirtualCurrency reward = (EvriRiaVirtualCurrency) args.get(0);
				TapjoyLog.i(TAG, "EvriRia interstitial rewarded: " + reward.getName() + ", amount: " + reward.getAmount().intValue());
				tapjoyListener.onCustomPlacementReward(reward.getName(), reward.getAmount().intValue());
				break;
			default:
				// Events not mapped above are only logged and are not passed to Tapjoy.
				logMessage = event.toString() + " event fired with args " + args.toString();
			}
			Log.d(TAG, logMessage);
		}

	};

	@Override
	public void requestContentWithCustomPlacementParams(final Context context, final TJCustomPlacementListener listener, final Bundle customParams) {
		TapjoyLog.i(TAG, "Requesting content for custom placement class: " + TAG);
		tapjoyListener = listener;

		// Only an Activity context is accepted.
		if (context instanceof Activity) {
			final Runnable mainRunnable = new Runnable() {

				@Override
				public void run() {
					// With preload on, the load reaches Tapjoy through the PRELOAD_READY case
					// above.
					config = new EvriRiaConfig(context, customParams.getString(PLACEMENT_ID_KEY)).setPreload(true).setEventListener(evriRiaListener);
					interstitial = new EvriRiaInterstitial(config);

				}
			};
			// If UI thread not the current thread, transfer to it to create
			// ads.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				mainRunnable.run();
			} else {
				// Run using Handler post method on main looper
				Handler handler = new Handler(context.getMainLooper());
				// When posted, this method returns before the interstitial exists; it is made
				// later on the main thread.
				handler.post(mainRunnable);
			}
		} else {
			TapjoyLog.e(TAG, (new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Creation of EvriRia interstitial failed")));
			tapjoyListener.onCustomPlacementFailure(new Error(TAG + "Cannot construct ad unit. Context was not an activity."));
		}
	}

	@Override
	public void showContent() {
		TapjoyLog.i(TAG, "Showing content for custom placement class: " + TAG);

		// interstitial stays null until a request with an Activity context has run the main-thread
		// step, so calling this earlier throws a NullPointerException.
		interstitial.show();
	}

}
