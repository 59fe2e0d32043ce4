package com.sollalix.zhuishushenqi.model.epub;

/** The IV and key an EPUB chapter file is decrypted with. */
public class DecryptBean {
    private String decIv;
    private String decKey;

    public String getDecIv() {
        return decIv;
    }

    public void setDecIv(String decIv) {
        this.decIv = decIv;
    }

    public String getDecKey() {
        return decKey;
    }

    public void setDecKey(String decKey) {
        this.decKey = decKey;
    }
}
