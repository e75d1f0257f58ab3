/*
 * Runs the device connection flow under Robolectric with StandInButton's Adapter and Gatt shadows,
 * a saved user "7", and the test instance registered on the default EventBus so each
 * ConnectEvent's success flag is recorded. Helpers open the connection screen, tap scan and
 * advance the main looper through the scan, walk AndPermission's two PermissionActivity launches,
 * build BleDevice values and lay out the device list to read its rows. The path goes from the scan
 * to CHDeviceListActivity, then on connect to CHMainActivity with the device kept by
 * CHApplication. Tests check started activities, the latest toast, the events, ButtonHelper state
 * changes, StandInButton's counters and the device a newly created CHApplication loads.
 */
package com.wellerio.wosleep.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.renledex.buttonsdk.bluetooth.ButtonHelper;
import com.renledex.buttonsdk.domain.BleDevice;
import com.wellerio.wosleep.ButtonSetup;
import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.Waits;
import com.wellerio.wosleep.event.ConnectEvent;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.ui.activity.CHConnectDeviceActivity;
import com.wellerio.wosleep.ui.activity.CHConnectGuideActivity;
import com.wellerio.wosleep.ui.activity.CHDeviceListActivity;
import com.wellerio.wosleep.ui.activity.CHMainActivity;
import com.wellerio.wosleep.ui.frgment.CHConnectGuideOneFragment;
import com.wellerio.wosleep.ui.frgment.CHConnectGuideThreeFragment;
import com.wellerio.wosleep.ui.frgment.CHConnectGuideTwoFragment;
import com.yanzhenjie.permission.PermissionActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.device.StandInButton;

/**
 * From the main menu's equipment entry, the permission, the scan, the device list, connecting
 * to the stand-in button, the screen's answers without Bluetooth or button, and the connect guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInButton.Adapter.class, StandInButton.Gatt.class})
public class ConnectDeviceTest {
    // Both location permissions in the order the scan requests them; askPermission compares the
    // requested list in this order.
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    // One entry per ConnectEvent received, its success flag, in the order posted; each test starts
    // with an empty list.
    private final List<Boolean> mEvents = new ArrayList<>();
    // Tests move this device out of range with inRange, drop its link with dropLink and read how
    // many clients it has open with openClients.
    private StandInButton mButton;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mButton = ButtonSetup.ready();
        mApp = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setUid("7");
        CHApplication.getInstance().saveUser(user);
        // Registered so onConnect hears ConnectEvent; unregistering in tearDown keeps an earlier
        // test's instance from recording events on the shared default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onConnect(ConnectEvent event) {
        mEvents.add(event.isConnectSuccess());
    }

    // The shadow of the adapter the app gets from BluetoothManager, used to switch Bluetooth off
    // and on.
    private ShadowBluetoothAdapter adapter() {
        return shadowOf(((BluetoothManager) mApp.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter());
    }

    /** The screen as the main menu's equipment entry starts it. */
    private CHConnectDeviceActivity connectScreen() {
        return Robolectric.buildActivity(CHConnectDeviceActivity.class,
                new Intent(mApp, CHConnectDeviceActivity.class)).setup().get();
    }

    /** Taps the scan image and lets the 6 s scan run; answers the next screen started. */
    private Intent scan(CHConnectDeviceActivity screen) {
        // The scan image starts the scan; advancing the looper clock by 6 s runs its delayed
        // steps, and the result is null when the screen started nothing.
        screen.findViewById(R.id.iv_connectionDevice_connection).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return shadowOf(screen).getNextStartedActivity();
    }

    private TextView row(CHDeviceListActivity list, int position) {
        // Rows only exist after the RecyclerView is measured and laid out with a nonzero size;
        // until then findViewHolderForAdapterPosition returns null.
        RecyclerView rows = list.findViewById(R.id.rc_deviceList_recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 400);
        return (TextView) rows.findViewHolderForAdapterPosition(position).itemView;
    }

    // Fills the fields directly, for lists passed to the device list through its "devices" extra.
    private BleDevice device(String name, String address) {
        BleDevice device = new BleDevice();
        device.deviceName = name;
        device.address = address;
        return device;
    }

    /**
     * Taps the scan image; AndPermission opens its own screen once to see whether a rationale is
     * due (none the first time), then again to ask, and that one hears the answer.
     */
    private PermissionActivity askPermission(CHConnectDeviceActivity screen) {
        // With checkActivities on, a start for an activity the app cannot resolve throws instead
        // of being recorded.
        shadowOf(mApp).checkActivities(true);
        screen.findViewById(R.id.iv_connectionDevice_connection).performClick();
        PermissionActivity permission = null;
        // Exactly two PermissionActivity launches: the first is checked against the manifest, and
        // the second is built with checking off because it goes on to start the system dialog.
        for (int i = 0; i < 2; i++) {
            Intent ask = shadowOf(screen).getNextStartedActivity();
            assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
            // the system's own permission dialog is no activity of this app
            shadowOf(mApp).checkActivities(i == 0);
            permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        }
        // The second PermissionActivity is the one that asked, and it must ask for both location
        // permissions.
        assertEquals(Arrays.asList(LOCATION),
                Arrays.asList(shadowOf(permission).getLastRequestedPermission().requestedPermissions));
        // Takes the system dialog's start off the queue so the caller's next
        // getNextStartedActivity sees what the scan starts.
        shadowOf(screen).getNextStartedActivity(); // the system's dialog
        return permission;
    }

    @Test
    public void scanFindsTheButtonAndListsItSelected() {
        CHConnectDeviceActivity screen = connectScreen();
        PermissionActivity permission = askPermission(screen);
        // The permissions are granted in the shadow application before the result arrives, so the
        // scan that follows finds them held.
        shadowOf(mApp).grantPermissions(LOCATION);
        permission.onRequestPermissionsResult(0, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED});
        // A granted answer closes PermissionActivity, and 6 s of looper time later the screen
        // opens the device list.
        assertTrue(permission.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CHDeviceListActivity.class.getName(), next.getComponent().getClassName());

        CHDeviceListActivity list = Robolectric.buildActivity(CHDeviceListActivity.class, next).setup().get();
        TextView row = row(list, 0);
        // With one device found, its row shows its name, is selected from the start, and the
        // connect button is enabled.
        assertEquals("SB-0123456789", row.getText().toString());
        assertTrue(row.isSelected());
        assertTrue(list.findViewById(R.id.btn_deviceList_btn).isEnabled());
    }

    @Test
    public void connectStoresTheDevicePostsTheEventAndReturnsToMain() throws Exception {
        shadowOf(mApp).grantPermissions(LOCATION);
        final List<Integer> states = new ArrayList<>();
        // Collects every BLE state ButtonHelper reports, in order.
        ButtonHelper.getInstance(mApp).addBleStateChangedListener(states::add);
        final CHDeviceListActivity list = Robolectric.buildActivity(CHDeviceListActivity.class,
                scan(connectScreen())).setup().get();

        list.findViewById(R.id.btn_deviceList_btn).performClick();
        // Connecting runs asynchronously, so the test polls until a start is queued; peek leaves
        // it in place for the get that follows.
        Waits.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(CHMainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        // Exactly one event, a success, and the state sequence CONNECTING then CONNECTED.
        assertEquals(Arrays.asList(true), mEvents);
        assertEquals(Arrays.asList(ButtonHelper.STATE_CONNECTING, ButtonHelper.STATE_CONNECTED), states);
        assertEquals(StandInButton.ADDRESS, CHApplication.getInstance().getBleDevice().address);

        // the button is switched off and on, and connected again: the first link's client is closed
        mButton.dropLink();
        list.findViewById(R.id.btn_deviceList_btn).performClick();
        Waits.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(Arrays.asList(ButtonHelper.STATE_CONNECTING, ButtonHelper.STATE_CONNECTED,
                ButtonHelper.STATE_DISCONNECTED, ButtonHelper.STATE_CONNECTING, ButtonHelper.STATE_CONNECTED), states);
        assertEquals(1, mButton.openClients);

        // A second CHApplication attached to the same base context through the protected
        // attachBaseContext, then created, must load the device the first one kept, name and
        // address.
        CHApplication restarted = new CHApplication();
        ReflectionHelpers.callInstanceMethod(restarted, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, mApp.getBaseContext()));
        restarted.onCreate();
        assertEquals("SB-0123456789", restarted.getBleDevice().deviceName);
        assertEquals(StandInButton.ADDRESS, restarted.getBleDevice().address);
    }

    @Test
    public void withoutBluetoothOrButtonTheScreenSaysSo() {
        shadowOf(mApp).grantPermissions(LOCATION);
        // With Bluetooth off, scanning asks the system to enable it instead of starting the device
        // list.
        adapter().setEnabled(false);
        CHConnectDeviceActivity screen = connectScreen();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, scan(screen).getAction());

        adapter().setEnabled(true);
        // With the device out of range the scan starts no screen and shows the toast for no device
        // found.
        mButton.inRange = false;
        assertNull(scan(screen));
        assertEquals("没有扫描到设备", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPermissionSaysSoAndDoesNotScan() {
        CHConnectDeviceActivity screen = connectScreen();
        // Both permissions denied: a toast, and even after the full scan time no screen is
        // started.
        askPermission(screen).onRequestPermissionsResult(0, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("获取权限申请失败,请去设置里面设置", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theTappedRowIsTheOneConnectedAndRescansAddNoTwin() throws Exception {
        // Two devices handed straight to the list; the second carries StandInButton.ADDRESS, the
        // one a scan finds.
        ArrayList<BleDevice> found = new ArrayList<>(Arrays.asList(
                device("SB-9999999999", "C0:FF:EE:00:00:09"), device("SB-0123456789", StandInButton.ADDRESS)));
        final CHDeviceListActivity list = Robolectric.buildActivity(CHDeviceListActivity.class,
                new Intent(mApp, CHDeviceListActivity.class).putExtra("devices", found)).setup().get();
        // Nine seconds of looper time let any scan the list runs finish; the count must stay 2, so
        // the device already listed under that address is not added again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        RecyclerView rows = list.findViewById(R.id.rc_deviceList_recycler);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(row(list, 0).isSelected());

        // Selection is single: tapping the second row selects it and clears the first.
        row(list, 1).performClick();
        assertFalse(row(list, 0).isSelected());
        assertTrue(row(list, 1).isSelected());
        list.findViewById(R.id.btn_deviceList_btn).performClick();
        Waits.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        // The kept device is the tapped row's, not the first row that started selected.
        assertEquals(StandInButton.ADDRESS, CHApplication.getInstance().getBleDevice().address);
    }

    @Test
    public void aButtonOutOfReachFailsToConnectAndNothingIsKept() {
        shadowOf(mApp).grantPermissions(LOCATION);
        CHDeviceListActivity list = Robolectric.buildActivity(CHDeviceListActivity.class,
                scan(connectScreen())).setup().get();
        // Out of range only after listing, so the scan succeeded but the connection fails; 12 s of
        // looper time let the attempt give up, and no screen, device or event follows.
        mButton.inRange = false;
        list.findViewById(R.id.btn_deviceList_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertNull(CHApplication.getInstance().getBleDevice());
        assertTrue(mEvents.isEmpty());
    }

    @Test
    public void guideShowsItsThreePagesInTurnAndTheLastClosesIt() {
        CHConnectDeviceActivity screen = connectScreen();
        // The how-to-connect text opens CHConnectGuideActivity.
        screen.findViewById(R.id.tv_connectionDevice_how_connect).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CHConnectGuideActivity.class.getName(), next.getComponent().getClassName());

        CHConnectGuideActivity guide = Robolectric.buildActivity(CHConnectGuideActivity.class, next).setup().get();
        Class<?>[] pages = {CHConnectGuideOneFragment.class, CHConnectGuideTwoFragment.class,
                CHConnectGuideThreeFragment.class};
        int[] texts = {R.string.str_connect_guide_1, R.string.str_connect_guide_2, R.string.str_connect_guide_3};
        // Each pass idles so the pending fragment change is committed, checks the page class and
        // text in fl_connect_guide, checks the guide is still open, then taps the page's button;
        // after the third tap the guide is finishing.
        for (int i = 0; i < pages.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = guide.getSupportFragmentManager().findFragmentById(R.id.fl_connect_guide);
            assertEquals(pages[i], page.getClass());
            assertEquals(guide.getString(texts[i]),
                    ((TextView) page.getView().findViewById(R.id.tv_connectGuide_content)).getText().toString());
            assertFalse(guide.isFinishing());
            ((Button) page.getView().findViewById(R.id.btn_connectGuide_btn)).performClick();
        }
        assertTrue(guide.isFinishing());
    }
}
