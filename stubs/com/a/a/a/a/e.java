package com.a.a.a.a;

/**
 * Stand-in for the billing library: the details of a purchase.
 */
public class e {
    public final String productId;

    public e(String productId) {
        this.productId = productId;
    }
}
