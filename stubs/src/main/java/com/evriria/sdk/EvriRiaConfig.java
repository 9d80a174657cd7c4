package com.evriria.sdk;

import android.content.Context;

/** Stand-in of the EvriRia SDK: what an interstitial loads and whom it tells. */
public class EvriRiaConfig {

    final String placementId;
    boolean preload;
    EvriRiaEventListener listener;

    public EvriRiaConfig(Context context, String placementId) {
        this.placementId = placementId;
    }

    public EvriRiaConfig setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }

    public EvriRiaConfig setEventListener(EvriRiaEventListener listener) {
        this.listener = listener;
        return this;
    }
}
