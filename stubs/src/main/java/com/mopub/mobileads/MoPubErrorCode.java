package com.mopub.mobileads;

/** Stand-in of the MoPub SDK: the errors that the stand-in reports. */
public enum MoPubErrorCode {
    NETWORK_NO_FILL,
    VIDEO_NOT_AVAILABLE
}
