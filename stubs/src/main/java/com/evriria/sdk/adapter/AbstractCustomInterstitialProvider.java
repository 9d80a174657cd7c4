package com.evriria.sdk.adapter;

import android.content.Context;
import android.os.SystemClock;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.EvriRiaEventListener;

import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.json.JSONException;

/**
 * Stand-in of the EvriRia SDK: its base for partner adapters that serve interstitials, with the
 * host's side (load, show) that the SDK drives.
 */
public abstract class AbstractCustomInterstitialProvider {

    private static final long POLL_MS = 10;

    private final String networkName;
    private final long timeoutMs;
    private Properties parameters;
    private Context context;
    private EvriRiaEventListener listener;

    protected AbstractCustomInterstitialProvider(String networkName, long timeoutMs) {
        this.networkName = networkName;
        this.timeoutMs = timeoutMs;
    }

    /** Fails when className, a class of the partner's SDK, can't be loaded. */
    protected static void checkDependency(String className) {
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Partner SDK class missing: " + className, e);
        }
    }

    protected void initNewInstance(Properties parameters) throws JSONException {
        this.parameters = parameters;
        initializePartnerAd();
    }

    protected void initExistingInstance(Properties parameters) {
        this.parameters = parameters;
    }

    /** The parameter under key; a required one that is missing throws. */
    protected String getProperty(String key, boolean required) throws JSONException {
        String value = parameters.getProperty(key);
        if (value == null && required) {
            throw new JSONException("Missing required parameter " + key + " for " + networkName);
        }
        return value;
    }

    protected Context getContext() {
        return context;
    }

    /** Passes an event on to the host's listener. */
    protected void onEvriRiaEvent(EvriRiaEvent event, List<Object> args) {
        listener.onEvriRiaEvent(event, args);
    }

    /**
     * The host's load: waits for the partner's initialization, loads its ad and polls it until the
     * timeout, then sends PRELOAD_READY or AD_FAILED to listener.
     */
    public void load(Context context, EvriRiaEventListener listener) {
        this.context = context;
        this.listener = listener;
        long deadline = SystemClock.uptimeMillis() + timeoutMs;
        if (!poll(() -> hasPartnerAdInitialized() || hasPartnerAdFailedToInitialize(), deadline) || !hasPartnerAdInitialized()) {
            fail("initialization failed");
            return;
        }
        loadPartnerAd();
        if (!poll(() -> hasPartnerAdLoaded() || hasPartnerAdFailedToLoad(), deadline)) {
            fail("load timed out");
        } else if (hasPartnerAdFailedToLoad()) {
            fail("load failed");
        } else {
            listener.onEvriRiaEvent(EvriRiaEvent.PRELOAD_READY, Collections.emptyList());
        }
    }

    /** The host's show of a loaded ad. */
    public void show() {
        showPartnerAd();
    }

    private boolean poll(BooleanSupplier done, long deadline) {
        while (!done.getAsBoolean()) {
            if (SystemClock.uptimeMillis() >= deadline) {
                return false;
            }
            SystemClock.sleep(POLL_MS);
        }
        return true;
    }

    private void fail(String why) {
        listener.onEvriRiaEvent(EvriRiaEvent.AD_FAILED, Collections.<Object>singletonList(networkName + " " + why));
    }

    protected abstract void initializePartnerAd() throws JSONException;

    protected abstract boolean hasPartnerAdInitialized();

    protected abstract boolean hasPartnerAdFailedToInitialize();

    protected abstract void loadPartnerAd();

    protected abstract boolean hasPartnerAdLoaded();

    protected abstract boolean hasPartnerAdFailedToLoad();

    protected abstract void showPartnerAd();

    protected abstract void terminatePartnerAd();
}
