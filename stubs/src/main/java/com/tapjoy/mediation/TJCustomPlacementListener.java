package com.tapjoy.mediation;

/** Stand-in of the com.tapjoy SDK: the listener that the SDK hands a custom placement. */
public interface TJCustomPlacementListener {

    void onCustomPlacementLoad();

    void onCustomPlacementFailure(Error error);

    void onCustomPlacementContentShown();

    void onCustomPlacementContentDismiss();

    void onCustomPlacementReward(String name, int amount);
}
