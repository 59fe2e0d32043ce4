package com.sollalix.zhuishushenqi.model;

/**
 * A user's VIP level with its chapter discount (a fraction, 0 = none) and upgrade progress.
 */
public class UserVipBean {
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private int vipLv;
        private double disCount;
        private String vipGradeRuleUrl;
        private String vipUpGradeProgress;

        public int getVipLv() {
            return vipLv;
        }

        public double getDisCount() {
            return disCount;
        }

        public String getVipGradeRuleUrl() {
            return vipGradeRuleUrl;
        }

        public String getVipUpGradeProgress() {
            return vipUpGradeProgress;
        }
    }
}
