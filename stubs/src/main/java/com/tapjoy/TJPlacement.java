package com.tapjoy;

import android.content.Context;

import adserver.AdServer;

/** Stand-in of the com.tapjoy SDK: a named placement whose content comes from the stand-in ad server. */
public class TJPlacement {

    private final String name;
    private final TJPlacementListener listener;
    private boolean contentAvailable;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void setMediationName(String mediationName) {
    }

    public void setAdapterVersion(String adapterVersion) {
    }

    public void requestContent() {
        if (name == null || name.isEmpty()) {
            listener.onRequestFailure(this, new TJError(-1, "Placement name is empty"));
            return;
        }
        contentAvailable = AdServer.fills(name);
        listener.onRequestSuccess(this);
        if (contentAvailable) {
            listener.onContentReady(this);
        }
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public boolean isContentReady() {
        return contentAvailable;
    }

    /** Shows ready content; the viewer closes it at once, and it is used up. */
    public void showContent() {
        if (contentAvailable) {
            contentAvailable = false;
            listener.onContentShow(this);
            listener.onContentDismiss(this);
        }
    }
}
