package adserver;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in ad server of the com.tapjoy, com.evriria.sdk and com.mopub SDK stand-ins: it fills the
 * ids that the example or a test gives it, each with an optional reward, and no other id.
 */
public final class AdServer {

    /** A reward that a filled id pays when its ad has been shown. */
    public static final class Reward {
        public final String name;
        public final BigDecimal amount;

        Reward(String name, BigDecimal amount) {
            this.name = name;
            this.amount = amount;
        }
    }

    private static final Map<String, Reward> filled = new HashMap<>();

    private AdServer() {
    }

    /** Fills id from now on; rewardName null means no reward. */
    public static synchronized void fill(String id, String rewardName, BigDecimal amount) {
        filled.put(id, rewardName == null ? null : new Reward(rewardName, amount));
    }

    public static synchronized boolean fills(String id) {
        return filled.containsKey(id);
    }

    /** The reward of a filled id, or null. */
    public static synchronized Reward reward(String id) {
        return filled.get(id);
    }
}
