/*
 * Stand-in for the phone's camera app and the system's media provider, a device and a part of the
 * host that Robolectric lacks. A test begins with install(), which registers the media
 * provider: as a capture intent with a file as its output leaves the app, Android asks it to scan
 * that file, and it answers with a content URI that opens the file. takePicture is the
 * camera: it takes the capture intent that the activity started, writes a picture of its own
 * (WIDTH x HEIGHT, JPEG) to the intent's EXTRA_OUTPUT and hands RESULT_OK back.
 */
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StandInCamera {
    public static final int WIDTH = 1600;
    public static final int HEIGHT = 1200;

    /** Registers the media provider under the system's media authority. */
    public static void install() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Answers the capture intent that the activity started last, as a camera app does. */
    public static void takePicture(Activity activity) throws IOException {
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        if (capture == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction())) {
            throw new IllegalStateException("no capture intent was started");
        }
        Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(230, 140, 40));
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
    }

    /** The system's media provider: keeps the files it scanned, each opened by its content URI. */
    public static class MediaProvider extends ContentProvider {
        private final List<File> mFiles = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /** MediaStore.scanFile's call: the file's path comes as arg, its content URI goes back as EXTRA_STREAM. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (!"scan_file".equals(method)) {
                return null;
            }
            mFiles.add(new File(arg));
            Bundle answer = new Bundle();
            answer.putParcelable(Intent.EXTRA_STREAM,
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mFiles.size()));
            return answer;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            int index = (int) ContentUris.parseId(uri) - 1;
            if (index < 0 || index >= mFiles.size()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(mFiles.get(index), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
