/*
 * Holds the fields of one recommended book as a plain bean: text details, cover, follower and
 * retention figures, chapter data, an update Date and several boolean flags, each with a getter
 * and a setter. The outer BookGenderRecommend has no state of its own and only encloses
 * RecommendBook.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class BookGenderRecommend {
    /**
     * RecommendBook is an inner class, not a static nested one. Each instance is therefore bound
     * to an enclosing BookGenderRecommend, and plain Java code must create it as outer.new
     * RecommendBook().
     */
    public class RecommendBook {

        private String contentType;

        private String majorCate;

        /**
         * These underscore-prefixed booleans, like the other primitive fields, stay false or 0
         * until a setter or other code assigns them, so an absent value cannot be told apart from
         * an explicit false or 0.
         */
        private boolean _mm;

        private boolean _gg;

        private boolean _le;

        private boolean _ss;

        private String _id;

        private String title;

        private String author;

        private String shortIntro;

        private String cover;

        private int latelyFollower;

        /**
         * Stored as a double, so fractional values are kept as given; nothing in this class checks
         * their range.
         */
        private double retentionRatio;

        private String lastChapter;

        private int chaptersCount;

        /**
         * The setter stores the caller's Date by reference, and getUpdated returns that same
         * mutable object, so changing it from outside changes this bean too.
         */
        private Date updated;

        private boolean hasCp;

        private int sizetype;

        private boolean allowVoucher;
        private boolean allowMonthly;

        /**
         * Boolean getters put the is prefix in front of the field name as written, which gives
         * is_mm, is_gg, is_le and is_ss.
         */
        public boolean is_mm() {
            return _mm;
        }

        public void set_mm(boolean _mm) {
            this._mm = _mm;
        }

        public boolean isAllowVoucher() {
            return allowVoucher;
        }

        public void setAllowVoucher(boolean allowVoucher) {
            this.allowVoucher = allowVoucher;
        }

        public boolean isAllowMonthly() {
            return allowMonthly;
        }

        public void setAllowMonthly(boolean allowMonthly) {
            this.allowMonthly = allowMonthly;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getMajorCate() {
            return majorCate;
        }

        public void setMajorCate(String majorCate) {
            this.majorCate = majorCate;
        }

        public boolean is_gg() {
            return _gg;
        }

        public void set_gg(boolean _gg) {
            this._gg = _gg;
        }

        public boolean is_le() {
            return _le;
        }

        public void set_le(boolean _le) {
            this._le = _le;
        }

        public boolean is_ss() {
            return _ss;
        }

        public void set_ss(boolean _ss) {
            this._ss = _ss;
        }

        /**
         * Each setter in this group only assigns its argument, with no null or range checks, so
         * null strings and negative numbers are stored as they are.
         */
        public void set_id(String id) {
            this._id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setShortIntro(String shortIntro) {
            this.shortIntro = shortIntro;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setLatelyFollower(int latelyFollower) {
            this.latelyFollower = latelyFollower;
        }

        public void setRetentionRatio(double retentionRatio) {
            this.retentionRatio = retentionRatio;
        }

        public void setLastChapter(String lastChapter) {
            this.lastChapter = lastChapter;
        }

        public String get_id() {
            return this._id;
        }

        public String getTitle() {
            return this.title;
        }

        public String getAuthor() {
            return this.author;
        }

        public String getShortIntro() {
            return this.shortIntro;
        }

        public String getCover() {
            return this.cover;
        }

        public int getLatelyFollower() {
            return this.latelyFollower;
        }

        public double getRetentionRatio() {
            return this.retentionRatio;
        }

        public String getLastChapter() {
            return this.lastChapter;
        }

        public int getChaptersCount() {
            return this.chaptersCount;
        }

        public void setChaptersCount(int chaptersCount) {
            this.chaptersCount = chaptersCount;
        }

        public Date getUpdated() {
            return updated;
        }

        public void setUpdated(Date updated) {
            this.updated = updated;
        }

        public boolean isHasCp() {
            return hasCp;
        }

        public void setHasCp(boolean hasCp) {
            this.hasCp = hasCp;
        }

        public int getSizetype() {
            return sizetype;
        }

        public void setSizetype(int sizetype) {
            this.sizetype = sizetype;
        }
    }
}
