/*
 * Builds the word-card editor before each test as the gallery opens it, with template_class_first
 * 7 and the words apple and pomme typed in. preview() presses send and waits until a screen is
 * started or a dialog shows. One test supplies a red album picture and follows the card through
 * the recipient picker to the preview's template JSON; the other sends without a picture and takes
 * the hint dialog's first button.
 */
package shop.memobird.printer.ui.print.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.TemplateData;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.mine.device.DeviceSettingActivityTest;
import shop.memobird.printer.ui.mine.friend.GetFriendsSelectActivity;
import shop.memobird.printer.ui.print.PreviewActivity;

/** A word card with a picture from the album and its words goes to the chosen recipient's preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordsActivityTest {

    private WordsActivity words;

    @Before
    public void setUp() {
        GuGuUser me = new GuGuUser();
        me.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(me);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WordsActivity.class)
                .putExtra("fromActivity", TemplateListActivity.class.getSimpleName())
                .putExtra("template_edit_class", 0).putExtra("template_class_first", 7);
        // Made visible so the views are laid out, which the row check on the add sign needs.
        words = Robolectric.buildActivity(WordsActivity.class, intent).setup().visible().get();
        ((EditText) words.findViewById(R.id.edit_words_source)).setText("apple");
        ((EditText) words.findViewById(R.id.edit_words_translate)).setText("pomme");
    }

    private Intent preview() throws InterruptedException {
        Thread.sleep(1100); // taps closer than a second apart are ignored
        words.findViewById(R.id.tv_right).performClick();
        Intent[] next = new Intent[1];
        // peek leaves the intent queued, so reach and getNextStartedActivity can still take it
        // later; the array lets the lambda keep what it peeked.
        AppStart.until(() -> (next[0] = shadowOf(words).peekNextStartedActivity()) != null
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // Null means the wait ended on a dialog, not on a started screen.
        return next[0];
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theCardWithAnAlbumPictureGoesToTheRecipientsPreview() throws Exception {
        // A solid red 60×40 PNG in the cache dir is the picture the album returns.
        File picture = new File(words.getCacheDir(), "pic.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The add sign stands beside its label.
        DeviceSettingActivityTest.inRow(words.findViewById(R.id.tv_selecte_pic), words.findViewById(R.id.iv_add_pic), false);
        words.findViewById(R.id.iv_add_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two).performClick(); // album
        // The album option starts an ACTION_PICK intent, which the test answers itself with
        // RESULT_OK and the file's Uri.
        Intent album = shadowOf(words).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(words).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The started intent is left queued for reach to take.
        preview();
        Activity recipients = StartTest.reach(words, GetFriendsSelectActivity.class);
        recipients.findViewById(R.id.rv_my_device).performClick();
        Intent next = StartTest.reach(AppStart.follow(recipients), PreviewActivity.class).getIntent();
        TemplateData card = (TemplateData) BaseData.jsonStrToObject(next.getStringExtra(CommandData.TEMPLATE_JSON), TemplateData.class);
        // The card's data list: index 0 must be set, then come the source word and its
        // translation.
        assertNotNull(card.getDataList().get(0));
        assertEquals("apple", card.getDataList().get(1));
        assertEquals("pomme", card.getDataList().get(2));
    }

    @Test
    public void withoutAPictureTheDefaultOneIsOfferedFirst() throws Exception {
        // Without a picture nothing is started; the hint dialog shows instead.
        assertNull(preview());
        Dialog hint = ShadowDialog.getLatestDialog();
        // Its first button goes on to the recipient picker.
        hint.findViewById(R.id.dialog_btn_1).performClick();
        assertEquals(GetFriendsSelectActivity.class.getName(), shadowOf(words).getNextStartedActivity().getComponent().getClassName());
    }
}
