/*
 * open() turns a started intent into a live activity by loading the class its component names, and
 * save() renders an activity's decor view into a numbered PNG. start() alternates the two, moving
 * the paused main looper's clock forward between screens so that timers and page changes run
 * without real waiting. Every save() call shares mCount, so the file numbers follow the order in
 * which screens are captured.
 */
package com.wellerio.wosleep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import standin.device.StandInButton;
import standin.server.StandInServer;

/**
 * The start: runs the app under Robolectric, its host, as a new user meets it. It starts the
 * stand-in server and button, launches the manifest's launcher intent, lets the splash timer run,
 * walks the guide and skips to the main screen, saving a PNG of each screen to target/screens/.
 * Run it with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = {StandInButton.Adapter.class, StandInButton.Gatt.class})
public class AppStart {
    private final File mScreens = new File("target/screens");
    // The counter is incremented before formatting, so the first screen saved is 01-splash.png.
    private int mCount;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        StandInButton.reset();
        Context app = RuntimeEnvironment.getApplication();
        // Bluetooth is switched on before launch so that the screens start with an enabled
        // adapter.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        mScreens.mkdirs();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher);
        save(splash, "splash");
        // Moving looper time forward 3.1 s makes the splash's delayed work run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));

        // Robolectric records started intents instead of launching them, so each next screen is
        // built here from the recorded intent.
        Activity guide = open(shadowOf(splash).getNextStartedActivity());
        ViewPager pager = guide.findViewById(R.id.vp_guide_view_pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Passing false skips the scroll animation, and idle() then lets the page settle
            // before it is drawn. The loop ends on the last page, where the skip view sits.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            save(guide, "guide-" + (page + 1));
        }
        guide.findViewById(R.id.tv_guide_skip).performClick();

        Activity main = open(shadowOf(guide).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(main, "main");
        System.out.println("screens saved to " + mScreens.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; otherwise getComponent() is null and this
        // line throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Measuring with EXACTLY at the window's own size and then laying out gives a drawable
        // frame even if no layout pass has run yet. That size comes from the w360dp-h640dp
        // qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The two-digit prefix keeps the files sorted in capture order for up to 99 screens.
        File file = new File(mScreens, String.format("%02d-%s.png", ++mCount, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getName() + " (" + activity.getClass().getSimpleName() + ")");
    }
}
