/*
 * Response bean with an ok flag, a query string and a DocBean holding a promoter string, each
 * reached through plain getters and setters.
 */
package com.sollalix.zhuishushenqi.model;

public class InviteIDBean {
    private boolean ok;
    private DocBean doc;
    private String query;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public DocBean getDoc() {
        return doc;
    }

    public void setDoc(DocBean doc) {
        this.doc = doc;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Static nested class, so it can be created without an InviteIDBean instance.
     */
    public static class DocBean {
        private String promoter;

        public String getPromoter() {
            return promoter;
        }

        public void setPromoter(String promoter) {
            this.promoter = promoter;
        }
    }
}
