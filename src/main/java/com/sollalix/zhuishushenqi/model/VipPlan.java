/*
 * Holds the plans on sale as one array; getPlans returns that same array, not a copy, so changes
 * to it show here. Each Plan carries an id, a name and its coin price.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * The remove-ad plans on sale, each priced in coins (currency).
 */
public class VipPlan {
    private boolean ok;
    private Plan[] plans;

    public boolean isOk() {
        return ok;
    }

    public Plan[] getPlans() {
        return plans;
    }

    public static class Plan {
        private String _id;
        private String name;
        private int currency;

        public String get_id() {
            return _id;
        }

        public String getName() {
            return name;
        }

        public int getCurrency() {
            return currency;
        }
    }
}
