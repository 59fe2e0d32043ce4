/*
 * Extends BookSummary with detail-level data for one book: a long intro, serialization state and
 * word count, post and chapter counts, access and voucher flags, a RatingBean and a Discount, a
 * size type and the reader content type. Apart from toString and the starting value of
 * serializeWordCount, each member only stores or returns a field.
 */
package com.sollalix.zhuishushenqi.model;

public class BookInfo extends BookSummary {
    /**
     * A fixed value that Java serialization compares when it reads a stored instance; changing it
     * makes previously written forms of this class fail to read.
     */
    private static final long serialVersionUID = -8685880187278615441L;
    private String longIntro;

    private boolean isSerial;

    /**
     * Starts at -1 rather than 0, so a count that was never set stays -1 and can be told apart
     * from a count of zero.
     */
    private int serializeWordCount = -1;

    private int postCount;

    private int chaptersCount;

    private boolean hasCp;

    private boolean allowMonthly;

    private boolean _le;

    private boolean _ss;

    private boolean allowVoucher;

    private boolean allowBeanVoucher;

    private RatingBean rating;

    private Discount discount;

    private int sizetype;

    /** Which reader opens the book: "txt", "epub" or "comic". */
    private String contentType;

    /**
     * The class offers no setter for contentType, so only code that writes the field directly, not
     * through methods, can give it a value.
     */
    public String getContentType() {
        return contentType;
    }

    public boolean isAllowBeanVoucher() {
        return allowBeanVoucher;
    }

    /**
     * Prints longIntro and this class's flags and counts; rating, discount, sizetype, contentType,
     * _gg and anything inherited from BookSummary are not included.
     */
    @Override
    public String toString() {
        return "BookInfo{" +
                "longIntro='" + longIntro + '\'' +
                ", isSerial=" + isSerial +
                ", serializeWordCount=" + serializeWordCount +
                ", postCount=" + postCount +
                ", chaptersCount=" + chaptersCount +
                ", hasCp=" + hasCp +
                ", allowMonthly=" + allowMonthly +
                ", _le=" + _le +
                ", _ss=" + _ss +
                ", allowVoucher=" + allowVoucher +
                ", allowBeanVoucher=" + allowBeanVoucher +
                '}';
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public void setAllowBeanVoucher(boolean allowBeanVoucher) {
        this.allowBeanVoucher = allowBeanVoucher;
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

    /**
     * Declared among the accessors, away from the other flags, but it is an ordinary instance
     * field just like them.
     */
    private boolean _gg;

    public boolean is_gg() {
        return _gg;
    }

    public void set_gg(boolean _gg) {
        this._gg = _gg;
    }

    public String getLongIntro() {
        return longIntro;
    }

    public void setLongIntro(String longIntro) {
        this.longIntro = longIntro;
    }

    /**
     * Named getIsSerial rather than isSerial, so tools that derive property names from getters see
     * a property called isSerial.
     */
    public boolean getIsSerial() {
        return isSerial;
    }

    public void setIsSerial(boolean isSerial) {
        this.isSerial = isSerial;
    }

    public int getSerializeWordCount() {
        return serializeWordCount;
    }

    public void setSerializeWordCount(int serializeWordCount) {
        this.serializeWordCount = serializeWordCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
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

    public RatingBean getRating() {
        return rating;
    }

    public void setRating(RatingBean rating) {
        this.rating = rating;
    }
}
