package shop.memobird.printer.firebase;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import shop.memobird.printer.FakeServer;

/**
 * J69: a refreshed push token is logged. Needs firebase-iid's manifest entry (ComponentDiscoveryService
 * with the iid Registrar), without which FirebaseInstanceId.getInstance() is null.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    @Test
    public void aRefreshedTokenIsLogged() {
        Application app = ApplicationProvider.getApplicationContext();
        // The app's Firebase project settings, as the build's google-services config would give them.
        FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:123:android:abc")
                .setGcmSenderId("123").setProjectId("test").setApiKey("key").build());
        // The token Firebase holds for this app (no Play services here to fetch one).
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit().putString("|T|123|*", "tok-1").commit();

        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);

        FakeServer.until(() -> ShadowLog.getLogsForTag("firebase--").stream().anyMatch(l -> l.msg.equals("firebase token--tok-1")));
    }
}
