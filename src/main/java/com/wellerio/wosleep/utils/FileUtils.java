package com.wellerio.wosleep.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具: the app's picture folder and avatar thumbnails.
 */
public class FileUtils {
    /** The longest side of a thumbnail, in pixels. */
    private static final int THUMB_SIZE = 480;

    /**
     * The app's own picture folder (external files when there are, else internal), made if needed.
     */
    public static String getBasePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File base = new File(dir, "images");
        base.mkdirs();
        return base.getAbsolutePath();
    }

    /**
     * Writes a JPEG thumbnail of a picture into the base folder and answers its path; null when
     * the picture can't be read or written.
     */
    public static String createThumbImagePath(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File thumb = new File(getBasePath(context), "thumb_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return thumb.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
