/*
 * Tests the post-material screen against a local AppServer: drafts that are kept or dropped on
 * leaving, and a full post. setUp starts the server, registers a user, makes that user current and
 * empties the user's stored draft, so each test starts without one; tearDown closes the server.
 * open() starts the screen the way another screen would, through startAction. The helpers row,
 * pick and leave wait for list rows, feed back a gallery result and bring up the leave dialog.
 */
package shop.memobird.printer.ui.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.utils.SharedPreferenceUtils;

/** Posting a material: the draft, and the post (the pictures go to the storage, then AddMaterial). */
@RunWith(RobolectricTestRunner.class)
public class AddMaterialActivityTest {

    private AppServer server;
    private GuGuUser user;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // The register reply is parsed into GuGuUser, so userId matches the id the server gave the
        // account.
        user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        GlobalInfo.getInstance().setCurrentUser(user);
        // The draft is stored per user id, and an empty value here stops a draft saved by an
        // earlier test from showing up.
        SharedPreferenceUtils.setMaterialInfo(String.valueOf(user.userId), "");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static AddMaterialActivity open() {
        Activity materials = Robolectric.buildActivity(Activity.class).setup().get();
        AddMaterialActivity.startAction(materials);
        // startAction is called on a throwaway activity to capture the exact intent it builds, and
        // that intent then launches the screen.
        return Robolectric.buildActivity(AddMaterialActivity.class, shadowOf(materials).getNextStartedActivity()).setup().get();
    }

    private static View row(Activity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        // Each pass advances the main looper by 20 ms until the adapter has laid out a holder for
        // the position, so the row is returned only once it exists.
        AppStart.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return view.findViewHolderForAdapterPosition(position) != null;
        });
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The gallery returns the picture. */
    private static void pick(AddMaterialActivity screen, String path) {
        // The gallery drops an opening within 0.8 s of the last; a test before this one may have made one.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        row(screen, R.id.img_recycle, 0).findViewById(R.id.fiv).performClick();
        // The click on row 0 must have started an activity for a result; that request is taken
        // here so it can be answered.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        LocalMedia image = new LocalMedia();
        image.setPath(path);
        // The result is sent back with the request's own intent so the screen matches it to its
        // request; putIntentResult packs the single chosen image the way the picture library
        // returns it.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(image))));
    }

    private static PopupWindow leave(AddMaterialActivity screen) {
        screen.findViewById(R.id.iv_back).performClick();
        // The back tap opens a popup instead of finishing, and the latest popup is the leave
        // dialog whose buttons the tests press.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theChosenTagAndTheTextAreKeptAsADraftWhenLeaving() throws Exception {
        AddMaterialActivity screen = open();
        // Posting starts disabled while there is no image.
        assertFalse(screen.findViewById(R.id.tv_right_option).isEnabled());

        // The tag screen lists the tags without the first ("all"); picking one brings it back.
        screen.findViewById(R.id.tagText).performClick();
        // Follows the tag click to the tag screen; the first row there is the first real tag.
        Activity tags = StartTest.reach(screen, AddTagActivity.class);
        row(tags, R.id.img_recycle, 0).performClick();
        assertTrue(tags.isFinishing());
        // Follows the finished tag screen back, so its result reaches the post screen before the
        // tag text is read.
        AppStart.follow(tags);
        assertEquals("#Animals", ((TextView) screen.findViewById(R.id.tagText)).getText().toString());

        ((EditText) screen.findViewById(R.id.contentEdt)).setText("hello world");
        // dialog_btn_2 saves: the screen finishes, and the next open must bring back both the text
        // and the tag.
        leave(screen).getContentView().findViewById(R.id.dialog_btn_2).performClick();
        assertTrue(screen.isFinishing());

        AddMaterialActivity again = open();
        assertEquals("hello world", ((EditText) again.findViewById(R.id.contentEdt)).getText().toString());
        assertEquals("#Animals", ((TextView) again.findViewById(R.id.tagText)).getText().toString());
    }

    @Test
    public void pickedImagesEnablePostingAndNotSavingDropsTheDraft() {
        AddMaterialActivity screen = open();
        pick(screen, "/sdcard/a.jpg");
        assertTrue(screen.findViewById(R.id.tv_right_option).isEnabled());

        // dialog_btn_1 leaves without saving, so this user's stored draft must be the empty
        // string.
        leave(screen).getContentView().findViewById(R.id.dialog_btn_1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("", SharedPreferenceUtils.getMaterialInfo(String.valueOf(user.userId)));
    }

    @Test
    public void aPostStoresThePictureAndSendsTheMaterialWithItsAddress() throws Exception {
        // The file's content is plain text, because only its bytes are compared after the trip
        // through storage.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cat.jpg");
        Files.write(picture.toPath(), "a picture".getBytes(StandardCharsets.UTF_8));
        AddMaterialActivity screen = open();
        pick(screen, picture.getPath());
        ((EditText) screen.findViewById(R.id.contentEdt)).setText("hello world");
        screen.findViewById(R.id.tv_right_option).performClick();

        // Waits until the server has received AddMaterial and reads the arguments it was sent.
        JSONObject post = AppStart.await(server, "AddMaterial").args();
        assertEquals(user.userId, post.getInt("userId"));
        assertEquals("hello world", post.getString("materialContent"));
        // materialImg holds a JSON array inside a string; the address in its first entry is opened
        // and must give back the same bytes written above.
        String address = new JSONArray(post.getString("materialImg")).getJSONObject(0).getString("materialImg");
        try (InputStream stored = new URL(address).openStream()) {
            assertEquals("a picture", new String(stored.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The screen finishes only after the post, which may come after the call is seen, so the
        // test polls for it.
        AppStart.until(screen::isFinishing);
    }
}
