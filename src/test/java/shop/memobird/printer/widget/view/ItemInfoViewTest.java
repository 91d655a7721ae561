/*
 * Builds an ItemInfoView from a hand-made attribute set and checks that the title, value, icon and
 * arrow attributes each reach their own child view.
 */
package shop.memobird.printer.widget.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.memobird.printer.R;

@RunWith(RobolectricTestRunner.class)
public class ItemInfoViewTest {

    // ItemInfoView reads the itemInfo attributes by index: each must land on its own view.
    @Test
    public void attributesReachTheirViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTitle, "Settings")
                .addAttribute(R.attr.itemValue, "v1.0")
                .addAttribute(R.attr.showIcon, "false")
                .addAttribute(R.attr.showArrow, "false")
                .build();

        ItemInfoView item = new ItemInfoView(activity, attrs);

        assertEquals("Settings", ((TextView) item.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("v1.0", ((TextView) item.findViewById(R.id.valueTv)).getText().toString());
        // showIcon false removes the icon from layout (GONE), while showArrow false only hides the
        // arrow (INVISIBLE) and keeps its space.
        assertEquals(View.GONE, item.findViewById(R.id.iconIv).getVisibility());
        assertEquals(View.INVISIBLE, item.findViewById(R.id.arrowIv).getVisibility());
        // No attribute for the bottom line was given, so this checks that it stays visible by
        // default.
        assertEquals(View.VISIBLE, item.findViewById(R.id.bottom_line).getVisibility());
    }
}
