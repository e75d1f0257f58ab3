/*
 * Stand-in for the Ximalaya open SDK's Track (not served): one sound of an album, as the catalogue
 * of CommonRequest describes it.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class Track extends PlayableModel {
    private final String trackTitle;
    private final String coverUrlMiddle;
    private final String playUrl64M4a;

    public Track(long dataId, String trackTitle, String coverUrlMiddle, String playUrl64M4a) {
        super(dataId);
        this.trackTitle = trackTitle;
        this.coverUrlMiddle = coverUrlMiddle;
        this.playUrl64M4a = playUrl64M4a;
    }

    public String getPlayUrl64M4a() {
        return playUrl64M4a;
    }

    @Override
    public String toString() {
        return "Track{dataId=" + getDataId() + ", trackTitle=" + trackTitle
                + ", coverUrlMiddle=" + coverUrlMiddle + ", playUrl64M4a=" + playUrl64M4a + "}";
    }
}
