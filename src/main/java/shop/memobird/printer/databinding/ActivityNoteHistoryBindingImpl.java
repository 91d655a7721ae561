/*
 * Binds the activity_note_history layout for ActivityNoteHistoryBinding. mapBindings fills a
 * four-slot array: the root goes in slot 0, and titleBar, tv_hint_null and rcv_note_history go in
 * slots 1 to 3. The private constructor casts the slots in the superclass argument order. The
 * layout has no variables, so one dirty bit stands for everything: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reports it.
 */
package shop.memobird.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import shop.memobird.printer.R;

public class ActivityNoteHistoryBindingImpl extends ActivityNoteHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.tv_hint_null, 2);
        sViewsWithIds.put(R.id.rcv_note_history, 3);
    }

    public ActivityNoteHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root) {
        // 4 is the root plus the three mapped ids.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNoteHistoryBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Slot 0, the root, is passed as myLayout, so the root view is also exposed as a public
        // field.
        super(_bindingComponent, _root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (shop.memobird.printer.widget.view.TitleBarView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's plain tag before setRootTag links this binding to _root.
        this.myLayout.setTag(null);
        setRootTag(_root);
        // Starts dirty, so the first pending-binding pass runs executeBindings and clears the
        // flag.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are registered, so no change is ever observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): any
    flag mapping end*/
}
