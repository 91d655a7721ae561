/*
 * Opens the label editor as the template gallery does, switches its template through the label
 * list, types a text and sends it through the recipient picker, then reads the template JSON the
 * preview screen receives. StartTest.reach and AppStart.follow step from each started screen to
 * the next, so the steps run in the order a user takes them.
 */
package shop.memobird.printer.ui.print.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.TemplateData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.mine.friend.GetFriendsSelectActivity;
import shop.memobird.printer.ui.print.PreviewActivity;

/** A label's text, in the template switched to, goes to the chosen recipient's preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LabelActivityTest {

    @Test
    public void theLabelInTheSwitchedTemplateGoesToTheRecipientsPreview() throws Exception {
        // Only a user id is set as signed in; no server is started here.
        GuGuUser me = new GuGuUser();
        me.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(me);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LabelActivity.class)
                .putExtra("fromActivity", TemplateListActivity.class.getSimpleName()).putExtra("template_edit_class", 0);
        // Made visible so the views are laid out before they are tapped.
        LabelActivity label = Robolectric.buildActivity(LabelActivity.class, intent).setup().visible().get();

        label.findViewById(R.id.tb_switch_template).performClick();
        Activity list = StartTest.reach(label, LabelListActivity.class);
        // Row 2 of the list; the preview's class second of 2 shows that the pick carried through.
        shadowOf((ListView) list.findViewById(R.id.lv_pic)).performItemClick(2);
        AppStart.follow(list);

        ((EditText) label.findViewById(R.id.et_label)).setText("SPICES");
        // The printed label is the capture of ll_label: it holds the text.
        assertTrue(((ViewGroup) label.findViewById(R.id.ll_label)).findViewById(R.id.et_label) != null);
        // The right title button starts the recipient picker; choosing my own device there leads
        // on to the preview.
        label.findViewById(R.id.tv_right).performClick();
        Activity recipients = StartTest.reach(label, GetFriendsSelectActivity.class);
        recipients.findViewById(R.id.rv_my_device).performClick();
        Intent next = StartTest.reach(AppStart.follow(recipients), PreviewActivity.class).getIntent();
        // The preview gets the template as JSON under TEMPLATE_JSON; its data list carries the
        // typed text.
        TemplateData template = (TemplateData) BaseData.jsonStrToObject(next.getStringExtra(CommandData.TEMPLATE_JSON), TemplateData.class);
        assertEquals(2, template.getClassSecond());
        assertTrue(template.getDataList().toString(), template.getDataList().contains("SPICES"));
    }
}
