package com.evriria.sdk;

/** Stand-in of the EvriRia SDK: the events that it sends to an EvriRiaEventListener. */
public enum EvriRiaEvent {
    PRELOAD_READY,
    AD_FAILED,
    AD_IMPRESSION,
    AD_DISMISSED,
    VC_REWARDED
}
