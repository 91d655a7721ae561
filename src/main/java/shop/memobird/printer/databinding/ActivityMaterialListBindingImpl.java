/*
 * Concrete binding for the material list layout. Its static table maps view ids to slots in an
 * array that ViewDataBinding.mapBindings fills from the inflated tree, and the constructor hands
 * those slots, cast to their view types, to the parent's fields. setVariable stores nothing and
 * onFieldChange reports no change. The rebinding machinery therefore reduces to one dirty-flag
 * long that invalidateAll sets, hasPendingBindings reads and executeBindings clears, each under
 * the instance lock.
 */
package shop.memobird.printer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import shop.memobird.printer.R;

public class ActivityMaterialListBindingImpl extends ActivityMaterialListBinding  {

    /**
     * No layout includes are registered here; the two included empty views are bound afterwards
     * from their slots with ViewEmptyBinding.bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The key is a view id and the value is its index in the bindings array. Indices 3 to 19
        // are assigned here, while 0, 1 and 2 hold the root, notLoginLayout and emptyLayout, which
        // the constructor reads without any id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loginEempty, 3);
        sViewsWithIds.put(R.id.empty_content_layout, 4);
        sViewsWithIds.put(R.id.loginTv, 5);
        sViewsWithIds.put(R.id.materialInfoLayout, 6);
        sViewsWithIds.put(R.id.toplayout, 7);
        sViewsWithIds.put(R.id.materialLayout, 8);
        sViewsWithIds.put(R.id.materialTv, 9);
        sViewsWithIds.put(R.id.materialIv, 10);
        sViewsWithIds.put(R.id.collectLayout, 11);
        sViewsWithIds.put(R.id.collectTv, 12);
        sViewsWithIds.put(R.id.collctIv, 13);
        sViewsWithIds.put(R.id.addMaterialIv, 14);
        sViewsWithIds.put(R.id.typeTabLayout, 15);
        sViewsWithIds.put(R.id.smartRefreshLayout, 16);
        sViewsWithIds.put(R.id.loadDataLayout, 17);
        sViewsWithIds.put(R.id.materialRecycleView, 18);
        sViewsWithIds.put(R.id.collectionRecycleView, 19);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityMaterialListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 sizes the bindings array and must exceed the highest slot index, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityMaterialListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order; addMaterialIv, for
        // example, comes first from slot 14. An included slot that is null yields a null
        // ViewEmptyBinding instead of a call to bind.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , bindings[4] != null ? ViewEmptyBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[17]
            , bindings[3] != null ? ViewEmptyBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.androidkun.xtablayout.XTabLayout) bindings[15]
            );
        // Resets the tags of the three positionally mapped views to null after they have been
        // captured in their slots.
        this.emptyLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notLoginLayout.setTag(null);
        // Records this binding on the root so the library can later return it for that view
        // instead of building another.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which schedules one executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 replaces the initial all-ones value; any non-zero value
                // counts as pending.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every variableId without keeping the value, so setting a variable
        // never changes what this binding shows.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; no view properties are assigned, so
        // hasPendingBindings is false afterwards until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
