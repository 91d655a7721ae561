/*
 * Concrete binding for the activity_user_material_list layout, with no variables and no bound
 * expressions. mapBindings fills a 13-slot array from the root, using sViewsWithIds to place views
 * that have ids into slots 2 to 12. The private constructor casts each slot to its field type and
 * passes it up to the abstract class. A dirty-flag word tracks whether a rebind is pending:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without touching any
 * view.
 */
package shop.memobird.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import shop.memobird.printer.R;

public class ActivityUserMaterialListBindingImpl extends ActivityUserMaterialListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared, so mapBindings receives null for them.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; these slot numbers are the indices
        // the private constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_content_layout, 2);
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.smartRefreshLayout, 4);
        sViewsWithIds.put(R.id.userInfoLayout, 5);
        sViewsWithIds.put(R.id.avatarIv, 6);
        sViewsWithIds.put(R.id.nameTv, 7);
        sViewsWithIds.put(R.id.nickNnameTv, 8);
        sViewsWithIds.put(R.id.guguIdTv, 9);
        sViewsWithIds.put(R.id.copyGuguIdTv, 10);
        sViewsWithIds.put(R.id.reamarkTv, 11);
        sViewsWithIds.put(R.id.recycleView, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUserMaterialListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count, covering indices 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityUserMaterialListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable objects are tracked, which matches onFieldChange
        // returning false for every call.
        super(bindingComponent, root, 0
            , (com.shehuan.niv.NiceImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (bindings[2] != null) ? shop.memobird.printer.databinding.ViewEmptyBinding.bind((View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            , (shop.memobird.printer.widget.view.TitleBarView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        // Slots 0 and 1 are not in sViewsWithIds; the tags of both views are reset to null after
        // mapping.
        this.emptyLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root tag is set before invalidateAll, which schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes to mDirtyFlags are guarded by this object's monitor, as are the read in
        // hasPendingBindings and the reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from creation, because the field starts with every bit set, and again after
            // each invalidateAll until executeBindings runs.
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
        // With no observed local fields, a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are applied to views; clearing the flag is the whole pass and makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
