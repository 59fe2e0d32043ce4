/*
 * Immutable snapshot of an album, holding an id, title, last track title, url, tag and update
 * time, all set once by the constructor and read through getters. It is Serializable without an
 * explicit serialVersionUID, so the default id changes whenever the set of fields changes.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/** The album in the player: what the shelf keeps of it. */
public class AlbumSerialized implements Serializable {
    private final long id;
    private final String title;
    private final String lastTrackTitle;
    private final String url;
    private final String tag;
    private final long updateAt;

    /**
     * Stores each argument as given, including null for any string.
     */
    public AlbumSerialized(long id, String title, String lastTrackTitle, String url, String tag, long updateAt) {
        this.id = id;
        this.title = title;
        this.lastTrackTitle = lastTrackTitle;
        this.url = url;
        this.tag = tag;
        this.updateAt = updateAt;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLastTrackTitle() {
        return lastTrackTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public long getUpdateAt() {
        return updateAt;
    }
}
