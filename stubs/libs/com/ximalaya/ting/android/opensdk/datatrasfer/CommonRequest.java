/*
 * Stand-in for the Ximalaya open SDK's CommonRequest (not served; the sound service can't be had):
 * answers an album's tracks from the catalogue beside it, xm_catalogue.json (album id -> tracks
 * with id, title, cover and the sound file, here the placeholder xm_placeholder.wav, beside it too),
 * one page of `count` tracks (20 unless given) at a time, on the main thread as the SDK does.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonRequest {
    private static final String CATALOGUE = "xm_catalogue.json";

    public static void getTracks(final Map<String, String> params, final IDataCallBack<TrackList> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONArray album;
                try {
                    album = readCatalogue().optJSONArray(params.get("album_id"));
                } catch (Exception e) {
                    callback.onError(500, "catalogue unreadable: " + e);
                    return;
                }
                if (album == null) {
                    callback.onError(404, "no album " + params.get("album_id"));
                    return;
                }
                int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
                int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : 20;
                List<Track> tracks = new ArrayList<>();
                for (int i = (page - 1) * count; i >= 0 && i < album.length() && i < page * count; i++) {
                    JSONObject track = album.optJSONObject(i);
                    tracks.add(new Track(track.optLong("id"), track.optString("title"),
                            track.optString("cover"),
                            CommonRequest.class.getResource(track.optString("play_url")).toString()));
                }
                callback.onSuccess(new TrackList(tracks));
            }
        });
    }

    private static JSONObject readCatalogue() throws Exception {
        InputStream in = CommonRequest.class.getResourceAsStream(CATALOGUE);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            in.close();
        }
    }
}
