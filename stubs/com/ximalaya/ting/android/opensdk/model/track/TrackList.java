// Stand-in for the Ximalaya open SDK's page of tracks (the SDK is not served).
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

public class TrackList {

    private List<Track> tracks;

    public List<Track> getTracks() {
        return tracks;
    }
}
