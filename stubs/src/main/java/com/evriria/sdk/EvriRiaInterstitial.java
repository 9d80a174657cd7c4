package com.evriria.sdk;

import java.util.Collections;
import java.util.List;

import adserver.AdServer;

/** Stand-in of the EvriRia SDK: an interstitial whose ad comes from the stand-in ad server. */
public class EvriRiaInterstitial {

    private static final List<Object> NO_ARGS = Collections.emptyList();

    private final EvriRiaConfig config;
    private boolean loaded;

    /** With preload on, loads at once. */
    public EvriRiaInterstitial(EvriRiaConfig config) {
        this.config = config;
        if (config.preload) {
            loaded = AdServer.fills(config.placementId);
            if (loaded) {
                config.listener.onEvriRiaEvent(EvriRiaEvent.PRELOAD_READY, NO_ARGS);
            } else {
                config.listener.onEvriRiaEvent(EvriRiaEvent.AD_FAILED, Collections.<Object>singletonList("no fill for placement '" + config.placementId + "'"));
            }
        }
    }

    /** Shows a loaded ad, pays its reward, and the viewer closes it at once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        config.listener.onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, NO_ARGS);
        AdServer.Reward reward = AdServer.reward(config.placementId);
        if (reward != null) {
            config.listener.onEvriRiaEvent(EvriRiaEvent.VC_REWARDED, Collections.<Object>singletonList(new EvriRiaVirtualCurrency(reward.name, reward.amount)));
        }
        config.listener.onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, NO_ARGS);
    }
}
