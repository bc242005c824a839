/*
 * Holds the key passed to the pay service's init; it is fixed once built.
 */
package com.bytedance.ttgame.module.pay.api;

public class PayConfig {
    private final String iapKey;

    public PayConfig(String iapKey) {
        this.iapKey = iapKey;
    }

    public String getIapKey() {
        return iapKey;
    }
}
