package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * A price quote for buying chapters: the full price and what is to pay after the discount (both
 * in coins, as text), the discount (0 or 1 for none), which vouchers may pay and the offers used.
 */
public class BatchPayPriceResponse {
    private boolean ok;
    private String price;
    private String realPrice;
    private float discount;
    private String discountType;
    private boolean allowVoucher;
    private boolean allowBeanVoucher;
    private List<String> offers;
    private BookDiscountInfo bookDiscountInfo;

    public boolean isOk() {
        return ok;
    }

    public String getPrice() {
        return price;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public float getDiscount() {
        return discount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public boolean isAllowVoucher() {
        return allowVoucher;
    }

    public boolean isAllowBeanVoucher() {
        return allowBeanVoucher;
    }

    public List<String> getOffers() {
        return offers;
    }

    public BookDiscountInfo getBookDiscountInfo() {
        return bookDiscountInfo;
    }

    /** The book's own price discount, shown on the levels when enabled. */
    public static class BookDiscountInfo {
        private float priceDiscount;
        private boolean priceDiscountEnabled;

        public float getPriceDiscount() {
            return priceDiscount;
        }

        public boolean isPriceDiscountEnabled() {
            return priceDiscountEnabled;
        }
    }
}
