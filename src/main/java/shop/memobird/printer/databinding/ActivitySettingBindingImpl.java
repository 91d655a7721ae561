/*
 * Data binding implementation for the settings screen, which declares no variables and observes no
 * fields. A static table maps nine view ids to slots 1–9; mapBindings fills a ten-slot array, with
 * slot 0 for the root RelativeLayout, and the constructor hands the slots to the superclass in its
 * parameter order. Dirty flags start as all ones, invalidateAll sets bit 0 and requests a rebind,
 * and executeBindings only clears them because there are no expressions to evaluate. Every read
 * and write of the flags is synchronized on the instance.
 */
package shop.memobird.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shop.memobird.printer.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot in the bindings array; for example btn_logout maps to 9, so
        // bindings[9] is what the constructor casts to StrokeTextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.accountView, 2);
        sViewsWithIds.put(R.id.noteSettingView, 3);
        sViewsWithIds.put(R.id.clearCacheView, 4);
        sViewsWithIds.put(R.id.helpView, 5);
        sViewsWithIds.put(R.id.feedbackView, 6);
        sViewsWithIds.put(R.id.aboutView, 7);
        sViewsWithIds.put(R.id.contactUsView, 8);
        sViewsWithIds.put(R.id.btn_logout, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are the nine id'd views plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: aboutView in slot 7
        // goes first, accountView in slot 2 second, and the zero is the count of observed local
        // fields.
        super(bindingComponent, root, 0
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[7]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[2]
            , (shop.memobird.printer.widget.view.StrokeTextView) bindings[9]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[4]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[8]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[6]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[5]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[3]
            , (shop.memobird.printer.widget.view.TitleBarView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag leaves it free for setRootTag, which records this binding on the
        // root so a later lookup of the binding from that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so nothing is stored and every id reports true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing to react to, so a field change never triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the same lock as hasPendingBindings makes that method report false once
        // this pass has run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
