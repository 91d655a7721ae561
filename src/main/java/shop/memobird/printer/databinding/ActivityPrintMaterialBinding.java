/*
 * Builds a typed holder for the views of the activity_print_material layout. Both inflate
 * overloads funnel into bind, which looks up six child views by id under the given root and passes
 * them, with the root, to the private constructor. Callers then read each child from a public
 * final field and the root from getRoot, without doing their own lookups. An object is only
 * produced when every id is found; otherwise bind throws, so no field is ever left null.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.TitleBarView;

public final class ActivityPrintMaterialBinding implements ViewBinding {
    /**
     * The top of the tree, typed as LinearLayout because bind casts the passed root to that class;
     * getRoot returns this same instance.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View lineV;

    @NonNull
    public final RecyclerView printRecycleView;

    @NonNull
    public final TextView printTv;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final TextView selectImageLabel;

    @NonNull
    public final TitleBarView titleBar;

    /**
     * Private, so every instance comes from bind, which only calls it after all six lookups
     * returned non-null views.
     */
    private ActivityPrintMaterialBinding(@NonNull LinearLayout rootView, @NonNull View lineV,
                                         @NonNull RecyclerView printRecycleView, @NonNull TextView printTv, @NonNull RecyclerView recycleView,
                                         @NonNull TextView selectImageLabel, @NonNull TitleBarView titleBar) {
        this.rootView = rootView;
        this.lineV = lineV;
        this.printRecycleView = printRecycleView;
        this.printTv = printTv;
        this.recycleView = recycleView;
        this.selectImageLabel = selectImageLabel;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrintMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root gets no parent layout params and stays detached
        // until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrintMaterialBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; parent is passed only so the root can take
        // layout params from it. Attaching happens by hand just below, so when attachToParent is
        // true parent must not be null.
        View root = inflater.inflate(R.layout.activity_print_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrintMaterialBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // Lookups run in this fixed order and stop at the first miss, so with both printTv and
            // titleBar absent the error names only printTv.
            id = R.id.lineV;
            View lineV = rootView.findViewById(id);
            if (lineV == null) {
                break missingId;
            }

            id = R.id.printRecycleView;
            RecyclerView printRecycleView = rootView.findViewById(id);
            if (printRecycleView == null) {
                break missingId;
            }

            id = R.id.printTv;
            TextView printTv = rootView.findViewById(id);
            if (printTv == null) {
                break missingId;
            }

            id = R.id.recycleView;
            RecyclerView recycleView = rootView.findViewById(id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.selectImageLabel;
            TextView selectImageLabel = rootView.findViewById(id);
            if (selectImageLabel == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a LinearLayout, even when
            // all six children were found.
            return new ActivityPrintMaterialBinding((LinearLayout) rootView, lineV, printRecycleView,
                    printTv, recycleView, selectImageLabel, titleBar);
        }
        // getResourceName returns the full package:type/entry form, so the message ends in
        // something like ...:id/lineV.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
