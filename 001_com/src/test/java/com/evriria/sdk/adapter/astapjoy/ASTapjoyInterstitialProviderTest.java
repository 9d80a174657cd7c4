/*
 * Loads the Tapjoy interstitial provider under Robolectric. It passes the placement name as a
 * property and checks, in order, the EvriRia events that reach one Callbacks recorder. Each test
 * builds its own recorder, so lines holds only that test's events.
 */
package com.evriria.sdk.adapter.astapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import java.util.Arrays;
import java.util.Properties;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;
import adserver.Callbacks;

@RunWith(RobolectricTestRunner.class)
public class ASTapjoyInterstitialProviderTest {

    private final Callbacks callbacks = new Callbacks();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * getInstance always runs before load, so load uses the parameters of this call. The second
     * test shows that getInstance hands back one shared instance.
     */
    private ASTapjoyInterstitialProvider load(Properties parameters) throws JSONException {
        ASTapjoyInterstitialProvider provider = ASTapjoyInterstitialProvider.getInstance(parameters);
        provider.load(activity, callbacks);
        return provider;
    }

    private static Properties named(String placementName) {
        Properties parameters = new Properties();
        parameters.setProperty("TapjoyPlacementName", placementName);
        return parameters;
    }

    @Test
    public void filledNameLoadsAndShowSendsImpressionThenDismissed() throws JSONException {
        AdServer.fill("tapjoy-filled", null, null);
        load(named("tapjoy-filled")).show();
        assertEquals(Arrays.asList("PRELOAD_READY", "AD_IMPRESSION", "AD_DISMISSED"), callbacks.lines);
    }

    @Test
    public void failedRequestNoContentAndMissingNameFailTheLoadOfTheOneInstanceThatThenLoadsAFilledName() throws JSONException {
        // Three loads fail first: an empty name, a name that AdServer was never told to fill, and
        // no name at all. Each ends in the same AD_FAILED line rather than an exception, and the
        // instance can still load a filled name afterwards.
        ASTapjoyInterstitialProvider provider = load(named(""));
        load(named("tapjoy-unfilled"));
        load(new Properties());
        AdServer.fill("tapjoy-after-failure", null, null);
        assertSame(provider, load(named("tapjoy-after-failure")));
        assertEquals(Arrays.asList("AD_FAILED [Tapjoy load failed]", "AD_FAILED [Tapjoy load failed]",
                "AD_FAILED [Tapjoy load failed]", "PRELOAD_READY"), callbacks.lines);
    }
}
