package com.evriria.sdk;

import java.math.BigDecimal;

/** Stand-in of the EvriRia SDK: a reward in virtual currency, sent with VC_REWARDED. */
public class EvriRiaVirtualCurrency {

    private final String name;
    private final BigDecimal amount;

    public EvriRiaVirtualCurrency(String name, BigDecimal amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
