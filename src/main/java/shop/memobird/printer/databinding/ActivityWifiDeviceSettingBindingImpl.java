/*
 * Wires a data-binding layout to its views. The static table gives each view id a slot, the public
 * constructor has mapBindings fill a 17-slot array from the view tree, and the private constructor
 * passes the typed views to the superclass. Pending work is tracked in one dirty-flag word guarded
 * by this object's lock: invalidateAll sets it and requests a rebind, hasPendingBindings reads it,
 * and executeBindings clears it. No view is ever changed, because the class holds no variables and
 * observes no fields.
 */
package shop.memobird.printer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import shop.memobird.printer.R;

public class ActivityWifiDeviceSettingBindingImpl extends ActivityWifiDeviceSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root view, so the ids fill slots 1 to 16; for example,
        // bindings[4] receives the view whose id is rv_shared_device.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_be_sharer_list, 1);
        sViewsWithIds.put(R.id.title_shared_device_list, 2);
        sViewsWithIds.put(R.id.linearLayout2, 3);
        sViewsWithIds.put(R.id.rv_shared_device, 4);
        sViewsWithIds.put(R.id.btn_continue_to_share2, 5);
        sViewsWithIds.put(R.id.linearLayout, 6);
        sViewsWithIds.put(R.id.iv_ico_tips_yellow, 7);
        sViewsWithIds.put(R.id.tv_tips_shared_family, 8);
        sViewsWithIds.put(R.id.layout_share_qr_code, 9);
        sViewsWithIds.put(R.id.title_share_qr_code, 10);
        sViewsWithIds.put(R.id.iv_share_qr_code, 11);
        sViewsWithIds.put(R.id.guideline2, 12);
        sViewsWithIds.put(R.id.layout_tv_tips_refresh_qr_code, 13);
        sViewsWithIds.put(R.id.tv_tips_refresh_qr_code, 14);
        sViewsWithIds.put(R.id.tv_tips_share_family, 15);
        sViewsWithIds.put(R.id.btn_share_immediately, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityWifiDeviceSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: the root plus the 16 ids in the table. sIncludes is null, so no
        // included layout is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityWifiDeviceSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's real type in the layout, or a ClassCastException is
        // thrown here. The argument order is fixed by the superclass constructor.
        super(bindingComponent, root, 0
            , (shop.memobird.printer.widget.view.StrokeTextView) bindings[5]
            , (shop.memobird.printer.widget.view.StrokeTextView) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (shop.memobird.printer.widget.view.TitleBarView) bindings[10]
            , (shop.memobird.printer.widget.view.TitleBarView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag used while mapping the root, then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Java runs the field initializer after super(...) returns and before this body, so
        // mDirtyFlags is all ones at this point. invalidateAll lowers it to the single bit 0x1 and
        // schedules the first rebind.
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
            // Any non-zero bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change from outside can mark this binding
        // dirty.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings report false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
