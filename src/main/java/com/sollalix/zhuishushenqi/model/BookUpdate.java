/*
 * Bean describing the latest state of a book: its id, author, last chapter, chapter count, update
 * time and four boolean flags. Each field is read and written through its getter and setter with
 * no checks.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class BookUpdate {
    private boolean _mm;
    private boolean _gg;
    private boolean _ss;
    private boolean _le;
    private String lastChapter;
    private String _id;
    /**
     * getUpdated returns the stored Date itself, so changes a caller makes to that object are
     * visible in this bean.
     */
    private Date updated;
    /**
     * An int that starts at 0 when never set, so a chapter count of zero and a missing count look
     * the same.
     */
    private int chaptersCount;
    private String author;

    public boolean is_mm() {
        return _mm;
    }

    public void set_mm(boolean _mm) {
        this._mm = _mm;
    }

    public boolean is_gg() {
        return _gg;
    }

    public void set_gg(boolean _gg) {
        this._gg = _gg;
    }

    public boolean is_ss() {
        return _ss;
    }

    public void set_ss(boolean _ss) {
        this._ss = _ss;
    }

    public boolean is_le() {
        return _le;
    }

    public void set_le(boolean _le) {
        this._le = _le;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
