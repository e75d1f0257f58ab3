package com.wellerio.wosleep.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片 Uri 工具.
 */
public class BitmapTool {

    /**
     * The media store's content Uri of the picture a file Uri names, so that the resolver can
     * query it; the Uri itself when the media store does not hold that file.
     */
    public static Uri getFileUri(Uri uri, Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{uri.getPath()}, null);
        if (cursor == null) {
            return uri;
        }
        try {
            return cursor.moveToFirst()
                    ? ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))
                    : uri;
        } finally {
            cursor.close();
        }
    }
}
