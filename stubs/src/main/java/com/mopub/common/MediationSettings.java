package com.mopub.common;

/** Stand-in of the MoPub SDK: settings that a mediating app passes with its calls; the stand-in reads none. */
public interface MediationSettings {
}
