package com.mopub.common;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import adserver.AdServer;

/** Stand-in of the MoPub SDK: its static rewarded-video calls, answered by the stand-in ad server. */
public final class MoPub {

    private static final Set<String> loaded = new HashSet<>();
    private static MoPubRewardedVideoListener listener;

    private MoPub() {
    }

    /** The stand-in has nothing to set up. */
    public static void initializeRewardedVideo(Activity activity, MediationSettings... settings) {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(String adUnitId, MediationSettings... settings) {
        if (AdServer.fills(adUnitId)) {
            loaded.add(adUnitId);
            listener.onRewardedVideoLoadSuccess(adUnitId);
        } else {
            listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    /** Plays a loaded video to its end, pays its reward, and the viewer closes it; the video is used up. */
    public static void showRewardedVideo(String adUnitId) {
        if (!loaded.remove(adUnitId)) {
            listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
            return;
        }
        listener.onRewardedVideoStarted(adUnitId);
        AdServer.Reward reward = AdServer.reward(adUnitId);
        if (reward != null) {
            listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward(reward.name, reward.amount.intValue()));
        }
        listener.onRewardedVideoClosed(adUnitId);
    }
}
