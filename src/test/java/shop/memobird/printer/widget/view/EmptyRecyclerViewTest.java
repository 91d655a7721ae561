/*
 * Checks under Robolectric that EmptyRecyclerView shows its empty view and hides itself while its
 * adapter reports no items, and swaps the two back as items appear or are removed.
 */
package shop.memobird.printer.widget.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmptyRecyclerViewTest {

    /**
     * Smallest adapter the list can use: rows are bare Views and binding does nothing, so only
     * getItemCount, the size of items, matters.
     */
    private static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void showsTheEmptyViewOnlyWhileTheListIsEmpty() {
        Context context = ApplicationProvider.getApplicationContext();
        EmptyRecyclerView list = new EmptyRecyclerView(context);
        View empty = new View(context);
        Adapter adapter = new Adapter();
        // The empty view is attached before the adapter, and setting an adapter with zero items
        // must already show it and hide the list.
        list.setEmptyView(empty);
        list.setAdapter(adapter);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        adapter.items.add("printer");
        // The added item is announced through notifyDataSetChanged, the full-refresh path.
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        adapter.items.clear();
        // Removal is announced through notifyItemRemoved instead, so the per-item notification
        // must also bring the empty view back.
        adapter.notifyItemRemoved(0);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
