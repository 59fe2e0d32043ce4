// Stand-in for the Ximalaya open SDK's track model (the SDK is not served); duration in seconds.
package com.ximalaya.ting.android.opensdk.model.track;

public class Track {

    private String trackTitle;
    private int duration;

    public String getTrackTitle() {
        return trackTitle;
    }

    public int getDuration() {
        return duration;
    }
}
