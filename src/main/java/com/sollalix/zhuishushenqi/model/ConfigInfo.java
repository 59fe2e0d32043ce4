/*
 * Holds configuration values: a monthly book count and an UpdateRewardBean with app version,
 * database version and voucher strings, all read and written through plain accessors.
 */
package com.sollalix.zhuishushenqi.model;

public class ConfigInfo {
    private int monthlyBookCount;
    private UpdateRewardBean updateReward;

    public int getMonthlyBookCount() {
        return monthlyBookCount;
    }

    public void setMonthlyBookCount(int monthlyBookCount) {
        this.monthlyBookCount = monthlyBookCount;
    }

    public UpdateRewardBean getUpdateReward() {
        return updateReward;
    }

    public void setUpdateReward(UpdateRewardBean updateReward) {
        this.updateReward = updateReward;
    }

    /**
     * Static nested class, so it can be created without a ConfigInfo instance; all three values
     * are kept as strings, so any version comparison has to parse them first.
     */
    public static class UpdateRewardBean {
        private String appVersion;
        private String dbVersion;
        private String voucher;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getVoucher() {
            return voucher;
        }

        public void setVoucher(String voucher) {
            this.voucher = voucher;
        }

        public String getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(String dbVersion) {
            this.dbVersion = dbVersion;
        }
    }
}
