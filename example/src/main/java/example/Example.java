/*
 * Runs one adapter end to end as a single JUnit test under Robolectric. main passes the
 * command-line words into the sandbox through a system property. run then fills the id in
 * AdServer, requests or loads the ad, shows it only once it has loaded, and prints every recorded
 * line. The exit status is zero only when the test passed.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.evriria.sdk.adapter.astapjoy.ASTapjoyInterstitialProvider;
import com.tapjoy.mediation.TJCustomPlacement;
import com.tapjoy.mediation.customplacement.evriria.EvriRiaCustomPlacement;
import com.tapjoy.mediation.customplacement.mopub.MoPubCustomPlacement;
import com.tapjoy.mediation.customplacement.mopub.MoPubRewardedVideoCustomPlacement;

import java.math.BigDecimal;
import java.util.Properties;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;
import adserver.Callbacks;

/**
 * Does the hosts' part for the four adapters, under Robolectric: {@code <kind> <id> [<reward name> <amount>]},
 * where kind is evriria, mopub, mopub-rewarded or tapjoy. Prints each callback or event that the
 * host's listener gets.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private static final String ARGS = "example.args";

    public static void main(String[] args) {
        // Robolectric loads this class again in its sandbox, so the arguments go over as a property.
        System.setProperty(ARGS, String.join("\n", args));
        // Running through JUnitCore lets RobolectricTestRunner supply the Android classes. An
        // exception thrown in run becomes a failure whose trace goes to stderr.
        Result result = JUnitCore.runClasses(Example.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws JSONException {
        // The limit -1 keeps trailing empty words, so an empty id given as the last argument still
        // arrives as args[1].
        String[] args = System.getProperty(ARGS).split("\n", -1);
        String kind = args[0];
        String id = args.length > 1 ? args[1] : "";
        if (!id.isEmpty()) {
            // A reward needs both its name and its amount, so with exactly three words the third
            // is ignored. For example, "evriria p coins 2.5" fills p with a reward of 2.5 coins;
            // an amount that is not a number throws NumberFormatException.
            AdServer.fill(id, args.length > 3 ? args[2] : null, args.length > 3 ? new BigDecimal(args[3]) : null);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Callbacks callbacks = new Callbacks();
        // The Tapjoy provider reports its load before load returns, as its test shows, so this
        // path runs no looper.
        if (kind.equals("tapjoy")) {
            Properties parameters = new Properties();
            parameters.setProperty("TapjoyPlacementName", id);
            ASTapjoyInterstitialProvider provider = ASTapjoyInterstitialProvider.getInstance(parameters);
            provider.load(activity, callbacks);
            if (callbacks.lines.contains("PRELOAD_READY")) {
                provider.show();
            }
        } else {
            TJCustomPlacement placement;
            String key;
            switch (kind) {
                case "evriria":
                    placement = new EvriRiaCustomPlacement();
                    key = EvriRiaCustomPlacement.PLACEMENT_ID_KEY;
                    break;
                case "mopub":
                    placement = new MoPubCustomPlacement();
                    key = MoPubCustomPlacement.AD_UNIT_ID_KEY;
                    break;
                case "mopub-rewarded":
                    placement = new MoPubRewardedVideoCustomPlacement();
                    key = MoPubRewardedVideoCustomPlacement.AD_UNIT_ID_KEY;
                    break;
                default:
                    throw new IllegalArgumentException("kind is evriria, mopub, mopub-rewarded or tapjoy, not " + kind);
            }
            Bundle params = new Bundle();
            params.putString(key, id);
            placement.requestContentWithCustomPlacementParams(activity, callbacks, params);
            // Running the looper after the request, and again after the show, lets queued
            // callbacks such as the MoPub interstitial's show land before lines are checked or
            // printed.
            shadowOf(Looper.getMainLooper()).idle();
            if (callbacks.lines.contains("onCustomPlacementLoad")) {
                placement.showContent();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        callbacks.lines.forEach(System.out::println);
    }
}
