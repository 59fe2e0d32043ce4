/*
 * Carries the name, source tag, cover URL and id of the audiobook now in the player; the poster
 * fills each field through its setter before posting.
 */
package com.sollalix.zhuishushenqi.event;

/** The audiobook that the player now holds. */
public class BookPlaybackEvent {
    private String bookName;
    private String sourceTag;
    private String coverUrl;
    private String bookId;

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
