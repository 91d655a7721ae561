/*
 * Builds a four-row swipe list in which each row wraps a standard one-line item with a one-item
 * swipe menu. The list is laid out at 480 x 800 so that its rows exist, and the third row's menu
 * is tapped after the row is scrolled open. The builder gives each row its own menu view and
 * listener, and all of them append to one shared list of position and index pairs. The test
 * expects exactly one report, of adapter position 2 and menu index 0, and the row scrolled back to
 * 0.
 */
package shop.memobird.printer.widget.swipe;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.widget.view.SwipeItemLayout;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuViewTest {

    @Test
    public void aMenuTapReportsTheRowsAdapterPositionAndClosesTheRow() {
        Context context = ApplicationProvider.getApplicationContext();
        // Each click adds a pair of adapter position and menu item index.
        List<int[]> clicks = new ArrayList<>();
        // Called once per created row, so each row gets its own menu and listener.
        SwipeMenuBuilder builder = () -> {
            SwipeMenu menu = new SwipeMenu(context);
            SwipeMenuItem delete = new SwipeMenuItem(context);
            // A solid red icon gives the single item something to draw.
            delete.setIcon(new ColorDrawable(0xFFFF0000));
            menu.addMenuItem(delete);
            SwipeMenuView menuView = new SwipeMenuView(menu);
            menuView.setOnMenuItemClickListener((position, m, index) -> clicks.add(new int[]{position, index}));
            return menuView;
        };
        SwapRecyclerView list = new SwapRecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // wrap joins the standard one-line list item and the menu into the swipe row that
                // the test later casts to SwipeItemLayout.
                return new RecyclerView.ViewHolder(SwapWrapperUtils.wrap(parent, android.R.layout.simple_list_item_1,
                        builder.create(), new LinearInterpolator(), new LinearInterpolator())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // All four rows are laid out from the top with no scrolling, so child index 2 is
                // adapter position 2.
                return 4;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Layout creates and places the row views; without it, getChildAt would have no rows to
        // return.
        list.layout(0, 0, 480, 800);

        SwipeItemLayout row = (SwipeItemLayout) list.getChildAt(2);
        // Scrolling the row 70 px sideways opens its menu as a swipe would.
        row.scrollTo(70, 0);
        // The row's second child is the menu view.
        ViewGroup menuView = (ViewGroup) row.getChildAt(1);
        menuView.getChildAt(0).performClick();

        assertEquals(1, clicks.size());
        assertEquals(2, clicks.get(0)[0]);
        assertEquals(0, clicks.get(0)[1]);
        // The tap closes the row, scrolling it back to 0.
        assertEquals(0, row.getScrollX());
    }
}
