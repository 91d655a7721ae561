package shop.memobird.printer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import shop.memobird.printer.printservice.ble.BleUtil;
import wifiprinter.WifiPrinter;

/**
 * The app's start, as its host does it, here under Robolectric: launches the manifest's launcher
 * activity in the app's own BaseApplication, grants what the app asks for as a user would, follows the
 * activities and runs the services that it starts, in the order that it starts them, pauses and stops the activity that
 * a new one covers, destroys the activities that finish (handing each one's result to the activity that started it for
 * one) and brings back the one uncovered, prints which screen shows and saves a screenshot
 * of it as target/start.png. Run it with: mvn -B test -Dtest=AppStart
 * The phone has its storage mounted, Bluetooth and location on, the BLE printer's stand-in
 * (BlePrinter) in range, with an older firmware with -Dprinter.oldFirmware=true, and is on an
 * ordinary Wi-Fi, or with
 * -Dprinter.hotspot=true on the Wi-Fi printer's own hotspot; the Wi-Fi printer's set-up hotspot is in
 * range of its Wi-Fi scans.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Starts the app and returns the screen that shows once it stops starting others. */
    public static Activity start(Intent launch) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        phone(app);
        // Android creates the manifest's content providers as the app starts; Robolectric leaves that to us.
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        if (launch == null) {
            launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        return follow(show(launch));
    }

    /** The phone's storage, Bluetooth, location and Wi-Fi, and the printers in range. */
    static void phone(Application app) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // BleUtil keeps the adapter that it was created with (in tests, maybe an earlier test's).
        shadowOf(BleUtil.getInstance().getBluetoothAdapter()).setEnabled(true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        BlePrinter.inRange(Boolean.getBoolean("printer.oldFirmware"));

        String ssid = Boolean.getBoolean("printer.hotspot") ? WifiPrinter.PRINT_HOTSPOT : "Home";
        WifiManager wifi = app.getSystemService(WifiManager.class);
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"" + ssid + "\"";
        wifi.addNetwork(saved);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(ssid);
        shadowOf(joined).setFrequency(2412);
        shadowOf(wifi).setConnectionInfo(joined);
        List<ScanResult> inRange = new ArrayList<>();
        for (String name : new String[]{ssid, WifiPrinter.SETUP_HOTSPOT}) {
            ScanResult network = new ScanResult();
            network.SSID = name;
            network.capabilities = "[ESS]";
            network.frequency = 2412;
            inRange.add(network);
        }
        shadowOf(wifi).setScanResults(inRange);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Opens the activities that the shown one starts, one after another, and returns the last. */
    public static Activity follow(Activity shown) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        idle();
        ends();
        for (List<Intent> step; !(step = started(app)).isEmpty(); ) {
            for (Intent next : step) {
                shown = show(next);
                ends();
            }
        }
        services(app);
        return shown;
    }

    /** The screens started since the last look, in the order that they were started, so the last ends on top (Robolectric gives the newest first). */
    static List<Intent> started(Application app) {
        List<Intent> step = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            step.add(0, next);
        }
        return step;
    }

    /** The screens shown and not yet destroyed. */
    static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** The screen that started each intent for a result. */
    static final Map<Intent, Activity> callers = new HashMap<>();

    /** The screens that a newer one covers: paused and stopped, as on a phone. */
    static final Set<Activity> covered = new HashSet<>();

    /**
     * Destroys each screen that has finished, as Android does: it pauses, the screen that it uncovers (unless another
     * screen is on its way) restarts and starts, the screen that started it for one gets its result, the uncovered one
     * resumes, and the finished one stops and is destroyed.
     */
    static void ends() {
        Application app = ApplicationProvider.getApplicationContext();
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            Activity ended = screen.get();
            if (ended.isFinishing()) {
                screens.remove(screen);
                if (!covered.remove(ended)) screen.pause();
                ActivityController<? extends Activity> top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
                boolean back = top != null && shadowOf(app).peekNextStartedActivity() == null && covered.remove(top.get());
                if (back) top.restart().start();
                Activity caller = callers.remove(screen.getIntent());
                if (caller != null && !caller.isFinishing()) {
                    shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(ended).getResultCode(), shadowOf(ended).getResultIntent());
                }
                if (back) top.resume();
                idle();
                screen.close();
            }
        }
    }

    /** Robolectric's instrumentation, which also notes the screen that starts an activity for a result (robolectric.properties). */
    @Implements(Instrumentation.class)
    public static class Starts extends ShadowInstrumentation {
        @Implementation
        @Override
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options) {
            if (requestCode >= 0 && target != null) callers.put(intent, target);
            return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
        }

        /** The form that a fragment's start takes. */
        @Implementation
        @Override
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target, Intent intent, int requestCode, Bundle options) {
            if (requestCode >= 0) callers.put(intent, (Activity) who);
            return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
        }
    }

    /** The services that the app runs, by class name. */
    static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();

    /** The app's service starts (true) and stops (false), in the order that it made them. */
    static final List<Map.Entry<Intent, Boolean>> made = Collections.synchronizedList(new ArrayList<>());

    /** Robolectric's context, which keeps starts and stops in two lists, noting their order (robolectric.properties). */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Services extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            made.add(new AbstractMap.SimpleEntry<>(service, true));
            return super.startService(service);
        }

        @Implementation
        @Override
        protected boolean stopService(Intent name) {
            made.add(new AbstractMap.SimpleEntry<>(name, false));
            return super.stopService(name);
        }
    }

    /** Creates and starts each service that the app started, and destroys each that it stopped, in order, as Android does. */
    static void services(Application app) throws Exception {
        while (!made.isEmpty()) {
            Map.Entry<Intent, Boolean> next = made.remove(0);
            String name = next.getKey().getComponent().getClassName();
            if (!next.getValue()) {
                ServiceController<? extends Service> stopped = running.remove(name);
                if (stopped != null) stopped.destroy();
                continue;
            }
            if (!running.containsKey(name)) {
                running.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next.getKey()).create());
            }
            running.get(name).withIntent(next.getKey()).startCommand(0, 1);
        }
    }

    /** The services of a test end with it: Robolectric runs this as the next test sets up (META-INF/services). */
    public static class Ends implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            // onDestroy alone: the controller's destroy would also run the main looper, and so the earlier test's late results in a torn-down app.
            running.values().forEach(service -> service.get().onDestroy());
            running.clear();
            made.clear();
            screens.clear();
            covered.clear();
            callers.clear();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Re-creates the screen as the system does for a restored process; returns how many fragments then stand in the container. */
    public static long reCreate(ActivityController<? extends FragmentActivity> screen, int container) {
        screen.recreate();
        idle();
        return screen.get().getSupportFragmentManager().getFragments().stream().filter(shown -> shown.getId() == container).count();
    }

    /** Waits until a call of the method reaches the server, running the main looper meanwhile; returns it. */
    public static AppServer.Call await(AppServer server, String method) {
        until(() -> server.last(method) != null);
        return server.last(method);
    }

    /** Runs the main looper until the app's background tasks (AsyncTask's pool) have all answered. */
    public static void settle() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        until(() -> {
            // AsyncTask's serial queue holds the task that it hands to the pool until the last has run; a pool's new thread counts as active only once it starts.
            synchronized (AsyncTask.SERIAL_EXECUTOR) {
                if (ReflectionHelpers.getField(AsyncTask.SERIAL_EXECUTOR, "mActive") != null) return false;
            }
            return tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The screen on top until now pauses, and stops once the new one shows, as on a phone.
        ActivityController<? extends Activity> top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        boolean cover = top != null && covered.add(top.get());
        if (cover) top.pause();
        // The screen shown gets the window focus, as on a phone.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        if (cover) top.stop();
        screens.add(screen);
        idle();
        return screen.get();
    }

    /** A finger's stroke across the view, once the view has drawn (shown), as on a phone. */
    public static void stroke(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        // The app server's and the Wi-Fi printer's stand-ins (stubs/) run on their addresses while the app does.
        try (AppServer server = AppServer.start(); WifiPrinter printer = WifiPrinter.start()) {
            Activity shown = start(null);
            File png = new File("target/start.png").getAbsoluteFile();
            screenshot(shown, png);
            System.out.println("Screen shown: " + shown.getClass().getName() + " (screenshot: " + png + ")");
        }
    }
}
