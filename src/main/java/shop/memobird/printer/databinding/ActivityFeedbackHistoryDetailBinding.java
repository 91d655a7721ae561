/*
 * Holds typed references to the views of the activity_feedback_history_detail layout and creates
 * them through the data binding library. The overloads without a component fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those hand the
 * layout id to ViewDataBinding.inflateInternal, or to the base bind for an already inflated view.
 * The library then returns the binding registered for that layout id. The protected constructor
 * stores each view once in a final field.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ninegridview.NineGridTestLayout;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.TitleBarView;

public abstract class ActivityFeedbackHistoryDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final TextView createTimeTv;
    @NonNull
    public final NineGridTestLayout nineGridLayout;
    @NonNull
    public final RecyclerView recycleView;
    @NonNull
    public final TitleBarView titleBar;
    @NonNull
    public final TextView typeTv;

    /**
     * _localFieldCount is how many observable fields the base class tracks for change
     * notifications; the other view arguments are stored as given.
     */
    protected ActivityFeedbackHistoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView contentTv, TextView createTimeTv, NineGridTestLayout nineGridLayout,
            RecyclerView recycleView, TitleBarView titleBar, TextView typeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentTv = contentTv;
        this.createTimeTv = createTimeTv;
        this.nineGridLayout = nineGridLayout;
        this.recycleView = recycleView;
        this.titleBar = titleBar;
        this.typeTv = typeTv;
    }

    @NonNull
    public static ActivityFeedbackHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, a non-null root still lets the inflater build layout params
        // for the returned view without adding it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFeedbackHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFeedbackHistoryDetailBinding>inflateInternal(inflater, R.layout.activity_feedback_history_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFeedbackHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFeedbackHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as passing a null root and false, so the returned root view has no parent and no
        // layout params from a container.
        return ViewDataBinding.<ActivityFeedbackHistoryDetailBinding>inflateInternal(inflater, R.layout.activity_feedback_history_detail, null, false, component);
    }

    public static ActivityFeedbackHistoryDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFeedbackHistoryDetailBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only if the view was inflated from this layout, because the library looks
        // up the binding by the layout id given here.
        return (ActivityFeedbackHistoryDetailBinding)bind(component, view, R.layout.activity_feedback_history_detail);
    }
}
