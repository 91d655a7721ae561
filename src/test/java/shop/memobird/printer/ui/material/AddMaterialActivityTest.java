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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import shop.memobird.printer.FakeServer;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.utils.SharedPreferenceUtils;

/**
 * J42: posting a material, up to the upload: the images go to Azure storage, which can't be had
 * here, so the post itself (upload, then AddMaterial) is not sent in these tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMaterialActivityTest {

    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        GuGuUser user = new GuGuUser();
        user.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(user);
        SharedPreferenceUtils.setMaterialInfo("42", "");
        server = FakeServer.start().on("GetMatLableList",
                "{\"code\":1,\"materiallableList\":[{\"lableId\":0,\"lableName\":\"All\"},{\"lableId\":3,\"lableName\":\"Cats\"}]}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static AddMaterialActivity open() {
        Activity materials = Robolectric.buildActivity(Activity.class).setup().get();
        AddMaterialActivity.startAction(materials);
        return Robolectric.buildActivity(AddMaterialActivity.class, shadowOf(materials).getNextStartedActivity()).setup().get();
    }

    private static View row(Activity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        FakeServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return view.findViewHolderForAdapterPosition(position) != null;
        });
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static PopupWindow leave(AddMaterialActivity screen) {
        screen.findViewById(R.id.iv_back).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theChosenTagAndTheTextAreKeptAsADraftWhenLeaving() {
        AddMaterialActivity screen = open();
        assertFalse(screen.findViewById(R.id.tv_right_option).isEnabled());

        // The tag screen lists the tags without the first ("all"); picking one brings it back.
        screen.findViewById(R.id.tagText).performClick();
        ShadowActivity.IntentForResult tagRequest = shadowOf(screen).getNextStartedActivityForResult();
        AddTagActivity tags = Robolectric.buildActivity(AddTagActivity.class, tagRequest.intent).setup().get();
        row(tags, R.id.img_recycle, 0).performClick();
        assertTrue(tags.isFinishing());
        shadowOf(screen).receiveResult(tagRequest.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertEquals("#Cats", ((TextView) screen.findViewById(R.id.tagText)).getText().toString());

        ((EditText) screen.findViewById(R.id.contentEdt)).setText("hello world");
        leave(screen).getContentView().findViewById(R.id.dialog_btn_2).performClick();
        assertTrue(screen.isFinishing());

        AddMaterialActivity again = open();
        assertEquals("hello world", ((EditText) again.findViewById(R.id.contentEdt)).getText().toString());
        assertEquals("#Cats", ((TextView) again.findViewById(R.id.tagText)).getText().toString());
    }

    @Test
    public void pickedImagesEnablePostingAndNotSavingDropsTheDraft() {
        AddMaterialActivity screen = open();
        row(screen, R.id.img_recycle, 0).findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        LocalMedia image = new LocalMedia();
        image.setPath("/sdcard/a.jpg");
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(image))));
        assertTrue(screen.findViewById(R.id.tv_right_option).isEnabled());

        leave(screen).getContentView().findViewById(R.id.dialog_btn_1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("", SharedPreferenceUtils.getMaterialInfo("42"));
    }
}
