// Stand-in for the Ximalaya open SDK's album model (the SDK is not served), as the server
// stand-in sends it.
package com.ximalaya.ting.android.opensdk.model.album;

public class Album {

    private long id;
    private String albumTitle;
    private String albumTags;
    private String albumIntro;
    private String coverUrlSmall;
    private long updatedAt;
    private long includeTrackCount;
    private String lastTrackTitle;

    public long getId() {
        return id;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumTags() {
        return albumTags;
    }

    public String getAlbumIntro() {
        return albumIntro;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getIncludeTrackCount() {
        return includeTrackCount;
    }

    public String getLastTrackTitle() {
        return lastTrackTitle;
    }
}
