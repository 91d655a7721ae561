/*
 * Finds every view with an id in one pass and hands them to ActivityMyBinding. mapBindings walks
 * the view tree and fills a 23-slot array: the root goes in slot 0, and each id listed in
 * sViewsWithIds goes in its mapped slot. The private constructor then casts each slot to its field
 * type. The layout declares no variables or expressions, so a single catch-all dirty bit stands
 * for everything: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package shop.memobird.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import shop.memobird.printer.R;

public class ActivityMyBindingImpl extends ActivityMyBinding {

    /**
     * Null because the layout has no included layouts whose bindings must be created with this
     * one.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the indices run from 1 to 22 with no gaps.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg_user_pic, 1);
        sViewsWithIds.put(R.id.ll_me_edit, 2);
        sViewsWithIds.put(R.id.iv_user_pic, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.ll_gugu_num_copy, 5);
        sViewsWithIds.put(R.id.tv_gugu_num, 6);
        sViewsWithIds.put(R.id.img_gugu_num_copy, 7);
        sViewsWithIds.put(R.id.loginTv, 8);
        sViewsWithIds.put(R.id.arrowIv, 9);
        sViewsWithIds.put(R.id.loginLayout, 10);
        sViewsWithIds.put(R.id.myFriendsView, 11);
        sViewsWithIds.put(R.id.myMaterialView, 12);
        sViewsWithIds.put(R.id.myMsgView, 13);
        sViewsWithIds.put(R.id.shareView, 14);
        sViewsWithIds.put(R.id.myDeviceView, 15);
        sViewsWithIds.put(R.id.historyView, 16);
        sViewsWithIds.put(R.id.alnguageView, 17);
        sViewsWithIds.put(R.id.setttingView, 18);
        sViewsWithIds.put(R.id.touristLayout, 19);
        sViewsWithIds.put(R.id.tourist_lalnguageView, 20);
        sViewsWithIds.put(R.id.clear_cacheView, 21);
        sViewsWithIds.put(R.id.tourist_myDeviceView, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root) {
        // 23 is the root plus the 22 mapped ids, so the array length has to exceed the largest
        // mapped index, 22.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityMyBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // alnguageView is slot 17, so bindings[17] comes first, and tvUserName, slot 4, comes
        // last.
        super(_bindingComponent, _root, 0
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[21]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (shop.memobird.printer.widget.rclayout.RCImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[15]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[11]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[12]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[13]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[18]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[14]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (shop.memobird.printer.widget.view.ItemInfoView) bindings[22]
            , (shop.memobird.printer.widget.view.MyTextView) bindings[6]
            , (shop.memobird.printer.widget.view.MyTextView) bindings[4]
            );
        // The root has no entry in sViewsWithIds, so mapBindings puts it in slot 0. It is kept in
        // this class rather than passed to the superclass.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then ties this binding to _root, so a later bind
        // on the same view finds it.
        this.rootLayout.setTag(null);
        setRootTag(_root);
        // Marks everything dirty, so the first pending-binding pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written under this object's lock because a rebind can be
        // requested from a different thread than the one running executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means a rebind is still owed. With only flag 0 in use, this is true from
            // invalidateAll until executeBindings runs.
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
        // The constructor registers zero local fields, so nothing is observed and no field change
        // ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so clearing the flags under the lock is all that
        // marks the bindings as current.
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
