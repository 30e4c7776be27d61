package com.a.a.a.a;

/**
 * Stand-in for the billing library: the listing details of a product or subscription.
 */
public class h {
    public final String productId;

    public h(String productId) {
        this.productId = productId;
    }
}
