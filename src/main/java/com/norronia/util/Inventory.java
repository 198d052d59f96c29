package com.norronia.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The purchases the user owns, by SKU, as the billing service reported them. */
public class Inventory {
    private final Map<String, Purchase> mPurchases = new LinkedHashMap<String, Purchase>();

    void addPurchase(Purchase purchase) {
        // Keyed by SKU: a later purchase of the same SKU replaces the earlier one and keeps its
        // position.
        mPurchases.put(purchase.getSku(), purchase);
    }

    /** A new, modifiable list of the owned purchases. */
    public List<Purchase> getAllPurchases() {
        return new ArrayList<Purchase>(mPurchases.values());
    }
}
