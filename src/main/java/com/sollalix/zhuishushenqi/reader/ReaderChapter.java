package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.util.CipherUtil;

/**
 * A chapter of a text book as the server hands it out: its text encrypted, with the key when the
 * chapter is free or bought. index counts from 0 among total chapters; status 1 = the book is
 * finished.
 */
public class ReaderChapter {
    private boolean ok;
    private String _id;
    private String title;
    private int index;
    private int total;
    private boolean isVip;
    private int status;
    private String key;
    private String content;
    private transient String body;

    public boolean isOk() {
        return ok;
    }

    public boolean isVip() {
        return isVip;
    }

    void setKey(String key) {
        this.key = key;
    }

    /** The plain text, decrypted on first use; null while the chapter has no key. */
    public String getBody(ChapterPager pager) {
        if (body == null && key != null) {
            body = CipherUtil.decrypt(key, content);
        }
        return body;
    }

    public boolean hasNext() {
        return index + 1 < total;
    }

    public boolean hasPrevious() {
        return index > 0;
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return _id;
    }

    public int getStatus() {
        return status;
    }
}
