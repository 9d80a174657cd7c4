/*
 * Requests and shows the MoPub interstitial custom placement through a Bundle holding its ad unit
 * id. The tests check which listener calls arrive before and after the main looper runs its queued
 * work.
 */
package com.tapjoy.mediation.customplacement.mopub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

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
public class MoPubCustomPlacementTest {

    private final Callbacks callbacks = new Callbacks();
    private final MoPubCustomPlacement placement = new MoPubCustomPlacement();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void request(Context context, String adUnitId) {
        Bundle extras = new Bundle();
        extras.putString(MoPubCustomPlacement.AD_UNIT_ID_KEY, adUnitId);
        placement.requestContentWithCustomPlacementParams(context, callbacks, extras);
    }

    @Test
    public void filledUnitLoadsAndIsShownOnlyOnceTheMainLooperRuns() {
        AdServer.fill("mopub-filled", null, null);
        request(activity, "mopub-filled");
        // The load is reported at once, but the show is queued on the main looper, so until idle
        // runs only the load line is recorded.
        placement.showContent();
        assertEquals(Collections.singletonList("onCustomPlacementLoad"), callbacks.lines);
        // idle runs the queued show, which adds the shown line and then the dismiss line; without
        // it the test would see only the load.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onCustomPlacementLoad", "onCustomPlacementContentShown", "onCustomPlacementContentDismiss"),
                callbacks.lines);
    }

    @Test
    public void unfilledUnitFailsWithItsCodeAndIsNotShown() {
        request(activity, "mopub-unfilled");
        // After a failed load, show adds nothing even once the looper has run. The failure stays
        // the only line and carries the name of the MoPub error code.
        placement.showContent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("onCustomPlacementFailure MoPub onInterstitialFailed: NETWORK_NO_FILL"), callbacks.lines);
    }

    @Test
    public void contextThatIsNotAnActivityFails() {
        AdServer.fill("mopub-application", null, null);
        request(RuntimeEnvironment.getApplication(), "mopub-application");
        assertEquals(Collections.singletonList("onCustomPlacementFailure MoPubCustomPlacementCannot construct ad unit. Context was not an activity."),
                callbacks.lines);
    }
}
