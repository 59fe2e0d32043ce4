package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** A chapter purchase: what it took from coins and vouchers, and the bought chapters' keys. */
public class BatchPayResponse {
    private boolean ok;
    private String code;
    private int useCurrency;
    private int useVoucher;
    private int useBeanVoucher;
    private List<ChaptersBean> chapters;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public int getUseCurrency() {
        return useCurrency;
    }

    public int getUseVoucher() {
        return useVoucher;
    }

    public int getUseBeanVoucher() {
        return useBeanVoucher;
    }

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    /** A bought chapter: its order in the book (1 is the first) and its key. */
    public static class ChaptersBean {
        private String key;
        private int order;

        public String getKey() {
            return key;
        }

        public int getOrder() {
            return order;
        }
    }
}
