package com.tapjoy.mediation;

import android.content.Context;
import android.os.Bundle;

/** Stand-in of the com.tapjoy SDK: a custom placement that the SDK loads by class name and drives. */
public interface TJCustomPlacement {

    void requestContentWithCustomPlacementParams(Context context, TJCustomPlacementListener listener, Bundle customParams);

    void showContent();
}
