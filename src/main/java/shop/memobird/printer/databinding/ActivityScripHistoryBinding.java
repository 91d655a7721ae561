/*
 * Exposes the four views of the activity_scrip_history layout as public final fields. The binding
 * is created either by inflating that layout or by attaching to a view that is already inflated.
 * Every factory method ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * same layout id, so the concrete subclass registered for that layout finds the views and fills
 * these fields through the constructor.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.TitleBarView;

public abstract class ActivityScripHistoryBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutScripHistory;
    @NonNull
    public final RecyclerView rcvScripHistory;
    @NonNull
    public final TitleBarView titleBar;
    @NonNull
    public final MyTextView tvHintNull;

    /**
     * Stores views the subclass has already located. The binding component, root and local field
     * count go straight to ViewDataBinding, which uses that count to track observed fields.
     */
    protected ActivityScripHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout layoutScripHistory, RecyclerView rcvScripHistory, TitleBarView titleBar,
            MyTextView tvHintNull) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutScripHistory = layoutScripHistory;
        this.rcvScripHistory = rcvScripHistory;
        this.titleBar = titleBar;
        this.tvHintNull = tvHintNull;
    }

    @NonNull
    public static ActivityScripHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil.getDefaultComponent(), so this behaves like the four-argument
        // form called with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityScripHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // LayoutInflater takes its layout parameters from root and adds the new view to it only
        // when attachToRoot is true.
        return ViewDataBinding.<ActivityScripHistoryBinding>inflateInternal(inflater, R.layout.activity_scrip_history, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityScripHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityScripHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and false, the view is inflated without parent layout parameters and
        // left unattached.
        return ViewDataBinding.<ActivityScripHistoryBinding>inflateInternal(inflater, R.layout.activity_scrip_history, null, false, component);
    }

    public static ActivityScripHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityScripHistoryBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id tells the base class which binding to build for the view, and the result
        // is cast back to this type.
        return (ActivityScripHistoryBinding)bind(component, view, R.layout.activity_scrip_history);
    }
}
