/*
 * Drives the MoPub rewarded video custom placement under Robolectric against AdServer. The tests
 * check the listener calls for a reward, for two placements at once, for no fill and for a context
 * that is not an activity. No looper is idled here, so each expected line is already recorded when
 * showContent returns.
 */
package com.tapjoy.mediation.customplacement.mopub;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;
import adserver.Callbacks;

@RunWith(RobolectricTestRunner.class)
public class MoPubRewardedVideoCustomPlacementTest {

    private final Callbacks callbacks = new Callbacks();
    private final MoPubRewardedVideoCustomPlacement placement = new MoPubRewardedVideoCustomPlacement();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void request(Context context, String adUnitId) {
        request(placement, context, callbacks, adUnitId);
    }

    /**
     * Static, so that a placement and recorder other than the fields can be driven, as the
     * two-placement test needs.
     */
    private static void request(MoPubRewardedVideoCustomPlacement placement, Context context, Callbacks callbacks, String adUnitId) {
        Bundle extras = new Bundle();
        extras.putString(MoPubRewardedVideoCustomPlacement.AD_UNIT_ID_KEY, adUnitId);
        placement.requestContentWithCustomPlacementParams(context, callbacks, extras);
    }

    @Test
    public void filledUnitWithRewardLoadsShowsPaysAndCloses() {
        // An amount of 5 reaches the listener as the int 5 under the name gems, between the shown
        // and dismiss lines.
        AdServer.fill("rewarded-filled", "gems", new BigDecimal(5));
        request(activity, "rewarded-filled");
        placement.showContent();
        assertEquals(Arrays.asList("onCustomPlacementLoad", "onCustomPlacementContentShown",
                "onCustomPlacementReward gems 5", "onCustomPlacementContentDismiss"), callbacks.lines);
    }

    @Test
    public void eachPlacementGetsTheCallbacksOfItsOwnUnit() {
        AdServer.fill("rewarded-first", null, null);
        AdServer.fill("rewarded-second", null, null);
        Callbacks secondCallbacks = new Callbacks();
        request(activity, "rewarded-first");
        // The second placement is requested after the first. Showing the first must still reach
        // only the first recorder, while the second recorder keeps just its own load line.
        request(new MoPubRewardedVideoCustomPlacement(), activity, secondCallbacks, "rewarded-second");
        placement.showContent();
        assertEquals(Arrays.asList("onCustomPlacementLoad", "onCustomPlacementContentShown", "onCustomPlacementContentDismiss"), callbacks.lines);
        assertEquals(Collections.singletonList("onCustomPlacementLoad"), secondCallbacks.lines);
    }

    @Test
    public void unfilledUnitFailsToLoadAndToShow() {
        request(activity, "rewarded-unfilled");
        // A show after a failed load does not stay silent: it yields a second failure, the
        // playback error.
        placement.showContent();
        assertEquals(Arrays.asList("onCustomPlacementFailure MoPub onRewardedVideoLoadFailure: NETWORK_NO_FILL",
                "onCustomPlacementFailure MoPub onRewardedVideoPlaybackError: VIDEO_NOT_AVAILABLE"), callbacks.lines);
    }

    @Test
    public void contextThatIsNotAnActivityFails() {
        AdServer.fill("rewarded-application", null, null);
        request(RuntimeEnvironment.getApplication(), "rewarded-application");
        assertEquals(Collections.singletonList("onCustomPlacementFailure MoPubRewardedVideoCustomPlacementCannot construct ad unit. Context was not an activity."),
                callbacks.lines);
    }
}
