/*
 * getInstance keeps one provider under a lock: the first call builds it and runs initNewInstance,
 * and later calls pass the new parameters to initExistingInstance. Partner initialization does
 * nothing and always reports success. Each loadPartnerAd makes a new TJPlacement with this object
 * as its listener and requests content. Tapjoy callbacks set adFailed, and readiness is read from
 * the placement itself, which the base class can check. Tapjoy show and dismiss callbacks become
 * EvriRia impression and dismissed events.
 */
package com.evriria.sdk.adapter.astapjoy;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomInterstitialProvider;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TapjoyLog;
import com.tapjoy.mediation.evriria.BuildConfig;

import java.util.Properties;

import org.json.JSONException;

/**
 * Adapts a Tapjoy placement to the EvriRia interstitial flow. One shared instance exists; load
 * state is polled through hasPartnerAdLoaded and hasPartnerAdFailedToLoad.
 */
public class ASTapjoyInterstitialProvider extends AbstractCustomInterstitialProvider implements TJPlacementListener {

	private static final String LOG_TAG = ASTapjoyInterstitialProvider.class.getName();

    /**
     * Lock for getInstance, so two threads calling it at once cannot both see a null instance and
     * build two providers.
     */
    private static Object monitor = new Object();
    private static ASTapjoyInterstitialProvider instance = null;

    private TJPlacement tapjoyPlacement = null;
    /**
     * Set by a failed load or by the request callbacks, and cleared at the start of each load so
     * an earlier failure does not carry over.
     */
    private boolean adFailed = false;

    public static ASTapjoyInterstitialProvider getInstance(Properties cachedInitializationParameters) throws JSONException {
        checkDependency("com.tapjoy.TJPlacement");
        synchronized (monitor) {
            if (instance == null) {
                instance = new ASTapjoyInterstitialProvider();
                instance.initNewInstance(cachedInitializationParameters);
            } else {
                instance.initExistingInstance(cachedInitializationParameters);
            }
            return instance;
        }
    }


    static {
    	TapjoyLog.i(LOG_TAG, "Class initialized with network adapter version " + BuildConfig.VERSION_NAME);
    }
	
    private ASTapjoyInterstitialProvider() {
        super("Tapjoy", 10000L);
    }

    @Override
    protected void initializePartnerAd() throws JSONException {
    }

    @Override
    protected boolean hasPartnerAdInitialized() {
        // No partner setup is done, so this always reports success and the failure check always
        // reports false.
        return true;
    }

    @Override
    protected boolean hasPartnerAdFailedToInitialize() {
        return false;
    }

    @Override
    protected void loadPartnerAd() {
        try {
            adFailed = false;
            String placementName = getProperty("TapjoyPlacementName", true);

            // Each load replaces the previous placement, and its callbacks arrive on this
            // provider.
            tapjoyPlacement = new TJPlacement(getContext(), placementName, this);
            tapjoyPlacement.setMediationName(BuildConfig.MEDIATION_PARTNER);
            tapjoyPlacement.setAdapterVersion(BuildConfig.VERSION_NAME);
            tapjoyPlacement.requestContent();
        } catch (Exception exception ) {
            // Any exception while setting up or requesting is not thrown; hasPartnerAdFailedToLoad
            // reports it instead.
            adFailed = true;
        }
    }

    @Override
    protected boolean hasPartnerAdLoaded() {
        // No load has been attempted yet, so nothing is loaded.
        if (tapjoyPlacement == null) {
            return false;
        }

        // A successful request is not enough; the placement's content must be ready to show.
        return tapjoyPlacement.isContentReady();
    }

    @Override
    protected boolean hasPartnerAdFailedToLoad() {
        return adFailed;
    }

    @Override
    protected void showPartnerAd() {
        // Without an earlier load there is no placement, so nothing is shown and no error is
        // raised.
        if (tapjoyPlacement != null) {
            tapjoyPlacement.showContent();
        }
    }

    @Override
    protected void terminatePartnerAd() {

    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        // A request that succeeds but has no content counts as a failure, so polling sees a
        // failure and not just a not-ready state.
        if (!tjPlacement.isContentAvailable()) {
            adFailed = true;
        }
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        adFailed = true;

    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {

    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        // Forwarded with null args.
        onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
    }
}
