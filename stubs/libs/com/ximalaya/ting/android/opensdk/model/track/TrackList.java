/*
 * Stand-in for the Ximalaya open SDK's TrackList (not served): one page of an album's tracks.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

public class TrackList {
    private final List<Track> tracks;

    public TrackList(List<Track> tracks) {
        this.tracks = tracks;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
