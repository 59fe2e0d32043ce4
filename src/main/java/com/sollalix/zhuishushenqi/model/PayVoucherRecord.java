package com.sollalix.zhuishushenqi.model;

/**
 * A page of a user's vouchers or bean vouchers of one kind (usable, used, expired).
 */
public class PayVoucherRecord {
    private boolean ok;
    private Voucher[] vouchers;

    public boolean isOk() {
        return ok;
    }

    public Voucher[] getVouchers() {
        return vouchers;
    }

    public static class Voucher {
        private String from;
        private int amount;
        private int balance;
        private long expired;

        public String getFrom() {
            return from;
        }

        public int getAmount() {
            return amount;
        }

        public int getBalance() {
            return balance;
        }

        public long getExpired() {
            return expired;
        }
    }
}
