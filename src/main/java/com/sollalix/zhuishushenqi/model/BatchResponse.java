package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** The batch-purchase levels the server offers: chapter counts with their discounts. */
public class BatchResponse {
    private boolean ok;
    private List<Batch> levels;

    public boolean isOk() {
        return ok;
    }

    public List<Batch> getLevels() {
        return levels;
    }

    /** One level: num is its chapter count (a label such as "本章" once shown), discount 0 for none. */
    public static class Batch {
        private String num;
        private float discount;
        private boolean canClick;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public boolean isCanClick() {
            return canClick;
        }

        public void setCanClick(boolean canClick) {
            this.canClick = canClick;
        }
    }
}
