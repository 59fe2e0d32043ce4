/*
 * Holds a user's charge orders as an array of Record, beside an ok flag and a code string. Each
 * Record gives an order's id, price, coins, creation time and whether it completed.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * A user's charge orders, newest first.
 */
public class PayChargeRecord {
    private boolean ok;
    private String code;
    /**
     * As an array field it stays null, not empty, when nothing was filled in, so check it before
     * looping.
     */
    private Record[] records;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public Record[] getRecords() {
        return records;
    }

    public static class Record {
        private String _id;
        /**
         * price is a float and coins an int; they are stored side by side and neither is computed
         * from the other here.
         */
        private float price;
        private int coins;
        private long created;
        private boolean completed;

        public String get_id() {
            return _id;
        }

        public float getPrice() {
            return price;
        }

        public int getCoins() {
            return coins;
        }

        public long getCreated() {
            return created;
        }

        public boolean isCompleted() {
            return completed;
        }
    }
}
