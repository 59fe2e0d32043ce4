package com.sollalix.zhuishushenqi.model.cartoon;

import com.google.gson.annotations.SerializedName;

/** A comic chapter: its id and its page image URLs, comma-separated (encrypted for VIP chapters). */
public class ImageChapter {
    @SerializedName("_id")
    private String id;
    private String images;

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }
}
