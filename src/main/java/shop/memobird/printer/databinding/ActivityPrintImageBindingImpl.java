/*
 * Concrete binding for activity_print_image that maps the inflated tree into a 25-slot array,
 * hands each slot to the parent's typed fields, and tracks pending work for the included title
 * bar. Two static tables drive the mapping, one naming the included layout and one pairing view
 * ids with slots. A bit mask guarded by this object's lock records what needs rebinding.
 * invalidateAll and title bar changes set bits, and executeBindings clears them and then runs the
 * title bar's own bindings.
 */
package shop.memobird.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shop.memobird.printer.R;

public class ActivityPrintImageBindingImpl extends ActivityPrintImageBinding  {

    /**
     * Slot 0 is the root; the layout included there is placed in slot 1 and bound as
     * titlebar_print_image.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each remaining view id a fixed slot from 2 to 24, which the private constructor reads
     * back; for example, R.id.big_picture_layout maps to slot 12, so bindings[12] becomes
     * bigPictureLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar_print_image"},
            new int[] {1},
            new int[] {R.layout.titlebar_print_image});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_content, 2);
        sViewsWithIds.put(R.id.ll_gallery, 3);
        sViewsWithIds.put(R.id.line_do_img, 4);
        sViewsWithIds.put(R.id.ll_img_filter, 5);
        sViewsWithIds.put(R.id.contrast_seekbar, 6);
        sViewsWithIds.put(R.id.light_seekbar, 7);
        sViewsWithIds.put(R.id.ll_img_enhance, 8);
        sViewsWithIds.put(R.id.radius_seekbar, 9);
        sViewsWithIds.put(R.id.cg_seekbar, 10);
        sViewsWithIds.put(R.id.hListviewFilter, 11);
        sViewsWithIds.put(R.id.big_picture_layout, 12);
        sViewsWithIds.put(R.id.img_reduce_big_pic_num, 13);
        sViewsWithIds.put(R.id.txt_big_picture_num, 14);
        sViewsWithIds.put(R.id.img_add_big_pic_num, 15);
        sViewsWithIds.put(R.id.bt_effects, 16);
        sViewsWithIds.put(R.id.iv_crop, 17);
        sViewsWithIds.put(R.id.iv_graffiti, 18);
        sViewsWithIds.put(R.id.bt_contrast, 19);
        sViewsWithIds.put(R.id.bt_big_pic, 20);
        sViewsWithIds.put(R.id.imgfilter, 21);
        sViewsWithIds.put(R.id.iamge_piece_view, 22);
        sViewsWithIds.put(R.id.tv_ratio, 23);
        sViewsWithIds.put(R.id.img_reset, 24);
    }
    /**
     * The root LinearLayout taken from slot 0; no public field of the parent refers to it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the tree from root and fills a 25-entry array using the two tables above;
     * the private constructor then reads that array.
     */
    public ActivityPrintImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityPrintImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the title bar binding, which onFieldChange
        // handles as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[12]
            , (shop.memobird.printer.widget.view.ToolButton) bindings[20]
            , (shop.memobird.printer.widget.view.ToolButton) bindings[19]
            , (shop.memobird.printer.widget.view.ToolButton) bindings[16]
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.SeekBar) bindings[6]
            , (shop.memobird.printer.widget.view.HorizontalListView) bindings[11]
            , (shop.memobird.printer.widget.view.ImageSpliterView) bindings[22]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[21]
            , (shop.memobird.printer.widget.view.ToolButton) bindings[17]
            , (shop.memobird.printer.widget.view.ToolButton) bindings[18]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.SeekBar) bindings[7]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.SeekBar) bindings[9]
            , (shop.memobird.printer.databinding.TitlebarPrintImageBinding) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once its slot has been read; setRootTag below then stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        // Links the included title bar binding to this one as its container.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass before construction
        // finishes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets flag 1 only; bit 0 is set separately when the title bar reports a change, and the
        // title bar is invalidated too so that its views refresh in the same pass.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock is held only while reading the mask; the title bar check runs outside it, so
        // pending work in the included binding alone still reports true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId without storing the value and reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on so that the included title bar observes the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title bar; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((shop.memobird.printer.databinding.TitlebarPrintImageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(shop.memobird.printer.databinding.TitlebarPrintImageBinding TitleBar, int fieldId) {
        // Only field id 0 from the title bar sets bit 0 and returns true, which lets the library
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the mask first, under the lock, so changes that arrive while bindings run are
            // recorded for the next pass.
            mDirtyFlags = 0;
        }
        // The only work done here is running the included title bar's pending bindings.
        executeBindingsOn(titleBar);
    }
    /**
     * Starts with every bit set, so the binding counts as pending from the start; the
     * constructor's invalidateAll then narrows the mask to flag 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
