package com.sollalix.zhuishushenqi.model;

/** A book's price facts; doc.discount is null when the book has no discount. */
public class BookPriceInfo {
    private boolean ok;
    private Doc doc;

    public boolean isOk() {
        return ok;
    }

    public Doc getDoc() {
        return doc;
    }

    public static class Doc {
        private Discount discount;

        public Discount getDiscount() {
            return discount;
        }
    }

    public static class Discount {
        private String discountText;

        public String getDiscountText() {
            return discountText;
        }
    }
}
