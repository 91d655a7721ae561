/*
 * Inflates the share-binding alert screen and binds the views its data-binding base class exposes
 * as fields. The static table gives each view id a slot in an array; mapBindings fills those slots
 * from the view tree; the private constructor casts each slot and hands it to the base class. The
 * layout declares no variables and no observable fields. Rebinding is therefore reduced to
 * dirty-flag bookkeeping: invalidateAll sets a flag and requests a rebind, and executeBindings
 * only clears it again.
 */
package shop.memobird.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import shop.memobird.printer.R;

public class ActivityShareBindingAlertBindingImpl extends ActivityShareBindingAlertBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array; index 0 is left for the root, so the
     * 27 ids take 1 through 27.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_binding_alert, 1);
        sViewsWithIds.put(R.id.title_share_binding_alert, 2);
        sViewsWithIds.put(R.id.tv_bound_alert, 3);
        sViewsWithIds.put(R.id.tv_receive_co_use_invitation, 4);
        sViewsWithIds.put(R.id.tv_received_datetime, 5);
        sViewsWithIds.put(R.id.iv_shared_binding_alert, 6);
        sViewsWithIds.put(R.id.guideline5, 7);
        sViewsWithIds.put(R.id.tv_tips_who_invite, 8);
        sViewsWithIds.put(R.id.tv_tips_click_use_together, 9);
        sViewsWithIds.put(R.id.tv_alert_go_binding, 10);
        sViewsWithIds.put(R.id.layout_tv_note_qr_code_period, 11);
        sViewsWithIds.put(R.id.tv_note_qr_code_period, 12);
        sViewsWithIds.put(R.id.layout_binding_success, 13);
        sViewsWithIds.put(R.id.title_shared_success, 14);
        sViewsWithIds.put(R.id.iv_shared_success, 15);
        sViewsWithIds.put(R.id.tv_congratulation_bound_success, 16);
        sViewsWithIds.put(R.id.guideline4, 17);
        sViewsWithIds.put(R.id.tv_tips_control_others_device, 18);
        sViewsWithIds.put(R.id.rgi_bound_user_avatar, 19);
        sViewsWithIds.put(R.id.tv_bound_device_username, 20);
        sViewsWithIds.put(R.id.btn_use_shared_device, 21);
        sViewsWithIds.put(R.id.layout_binding_failed, 22);
        sViewsWithIds.put(R.id.title_shared_failed, 23);
        sViewsWithIds.put(R.id.iv_ico_shared_failed, 24);
        sViewsWithIds.put(R.id.tv_tips_shared_failed, 25);
        sViewsWithIds.put(R.id.guideline3, 26);
        sViewsWithIds.put(R.id.btn_failed_continue_shared, 27);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the tree under root and returns an array of 28 slots: the root plus the 27
     * ids in sViewsWithIds.
     */
    public ActivityShareBindingAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityShareBindingAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order: the first view passed
        // is slot 27 (btn_failed_continue_shared), the second slot 21 (btn_use_shared_device), and
        // each index must match its entry in sViewsWithIds. The 0 is the count of observable
        // fields the base class tracks.
        super(bindingComponent, root, 0
            , (shop.memobird.printer.widget.view.StrokeTextView) bindings[27]
            , (shop.memobird.printer.widget.view.StrokeTextView) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[19]
            , (shop.memobird.printer.widget.view.TitleBarView) bindings[2]
            , (shop.memobird.printer.widget.view.TitleBarView) bindings[23]
            , (shop.memobird.printer.widget.view.TitleBarView) bindings[14]
            , (shop.memobird.printer.widget.view.StrokeTextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it, so the binding can
        // later be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, which runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because the layout has no variables whose changes would need
                // bits of their own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings write them
        // under.
        synchronized(this) {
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
        // Nothing is observed, since 0 fields were registered with the base class, so no change
        // ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only resets the flags; after it,
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
