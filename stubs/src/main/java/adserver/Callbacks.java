package adserver;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.EvriRiaEventListener;
import com.tapjoy.mediation.TJCustomPlacementListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosts' listeners for the example and the tests: records each callback that the com.tapjoy
 * SDK's or the EvriRia SDK's listener gets, with its arguments, one a line.
 */
public class Callbacks implements TJCustomPlacementListener, EvriRiaEventListener {

    public final List<String> lines = new ArrayList<>();

    @Override
    public void onCustomPlacementLoad() {
        lines.add("onCustomPlacementLoad");
    }

    @Override
    public void onCustomPlacementFailure(Error error) {
        lines.add("onCustomPlacementFailure " + error.getMessage());
    }

    @Override
    public void onCustomPlacementContentShown() {
        lines.add("onCustomPlacementContentShown");
    }

    @Override
    public void onCustomPlacementContentDismiss() {
        lines.add("onCustomPlacementContentDismiss");
    }

    @Override
    public void onCustomPlacementReward(String name, int amount) {
        lines.add("onCustomPlacementReward " + name + " " + amount);
    }

    @Override
    public void onEvriRiaEvent(EvriRiaEvent event, List<Object> args) {
        lines.add(args == null || args.isEmpty() ? event.toString() : event + " " + args);
    }
}
