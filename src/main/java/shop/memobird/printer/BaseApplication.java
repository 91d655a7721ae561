package shop.memobird.printer;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import com.squareup.picasso.Picasso;

import shop.memobird.printer.utils.UmengUtil;

/**
 * The application: keeps the open activities (the base activities add and remove themselves) so
 * that onTerminate can close them all, and offers itself as a static context.
 */
public class BaseApplication extends Application {

    public static BaseApplication mContext;
    /**
     * 1 while a forced update is pending; the update services set it back to 0.
     */
    public static int ClientFlag = 0;

    private final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        UmengUtil.preInit(this);
        // Picasso resizes its own pool on network changes (4 threads on Wi-Fi, above its maximum
        // of 3), which Java refuses; a pool of the app's own is left as it is. A process sets the
        // singleton once.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).executor(Executors.newFixedThreadPool(3)).build());
        } catch (IllegalStateException setAlready) {
        }
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every open activity. The process itself keeps running, so a screen started right
     * after this call (e.g. the login screen) opens normally.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
