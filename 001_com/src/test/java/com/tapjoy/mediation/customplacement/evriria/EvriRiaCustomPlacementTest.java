/*
 * Drives the EvriRia custom placement as the Tapjoy SDK would, with a Bundle of params and a
 * Callbacks recorder as its listener. The tests check the listener calls for a fill, for no fill
 * and for a context that is not an activity.
 */
package com.tapjoy.mediation.customplacement.evriria;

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
public class EvriRiaCustomPlacementTest {

    private final Callbacks callbacks = new Callbacks();
    private final EvriRiaCustomPlacement placement = new EvriRiaCustomPlacement();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void request(Context context, String placementId) {
        Bundle params = new Bundle();
        params.putString(EvriRiaCustomPlacement.PLACEMENT_ID_KEY, placementId);
        placement.requestContentWithCustomPlacementParams(context, callbacks, params);
    }

    @Test
    public void filledPlacementLoadsShowsPaysTheWholeRewardAndDismisses() {
        // The reward of 2.5 reaches the listener as the int 2, because onCustomPlacementReward
        // takes an int and the fraction is lost.
        AdServer.fill("evriria-filled", "coins", new BigDecimal("2.5"));
        request(activity, "evriria-filled");
        placement.showContent();
        assertEquals(Arrays.asList("onCustomPlacementLoad", "onCustomPlacementContentShown",
                "onCustomPlacementReward coins 2", "onCustomPlacementContentDismiss"), callbacks.lines);
    }

    @Test
    public void unfilledPlacementFailsWithTheSdkReason() {
        request(activity, "evriria-unfilled");
        // The text after the event name is the reason that the EvriRia interstitial sent with
        // AD_FAILED, passed on unchanged.
        assertEquals(Collections.singletonList("onCustomPlacementFailure EvriRia AD_FAILED event: no fill for placement 'evriria-unfilled'"),
                callbacks.lines);
    }

    @Test
    public void contextThatIsNotAnActivityFailsWithoutLoading() {
        // The id is filled, so this failure can only come from the Application context, and no
        // load line is recorded before it.
        AdServer.fill("evriria-application", null, null);
        request(RuntimeEnvironment.getApplication(), "evriria-application");
        assertEquals(Collections.singletonList("onCustomPlacementFailure EvriRiaCustomPlacementCannot construct ad unit. Context was not an activity."),
                callbacks.lines);
    }
}
