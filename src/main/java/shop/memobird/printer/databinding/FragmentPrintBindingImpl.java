/*
 * Concrete binding for fragment_print. It stores no variables and evaluates no expressions, so its
 * rebind machinery only clears a dirty flag. Construction maps the view tree into a nine-slot
 * array, with the root LinearLayout in slot 0 and the views listed in sViewsWithIds in slots 1 to
 * 8. The private constructor then hands those slots to FragmentPrintBinding's fields.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object's lock.
 */
package shop.memobird.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shop.memobird.printer.R;

public class FragmentPrintBindingImpl extends FragmentPrintBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array: mapBindings puts the view with
        // R.id.rl_draft_box into bindings[8], which the constructor passes as the first
        // RelativeLayout argument, rlDraftBox.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.rl_new_scrip, 2);
        sViewsWithIds.put(R.id.rl_print_image, 3);
        sViewsWithIds.put(R.id.rl_print_text, 4);
        sViewsWithIds.put(R.id.rl_print_ocr, 5);
        sViewsWithIds.put(R.id.rl_print_banner, 6);
        sViewsWithIds.put(R.id.rl_todolist, 7);
        sViewsWithIds.put(R.id.rl_draft_box, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPrintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root at slot 0 plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPrintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order: slot 8 becomes
        // rlDraftBox, slot 2 rlNewScrip, and so on. The title bar slot is wrapped with
        // CommonHeadHomeBinding.bind when present and left null when absent.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (bindings[1] != null) ? CommonHeadHomeBinding.bind((android.view.View) bindings[1]) : null
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root, after which setRootTag records this binding on the root view
        // so the library can find it from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so the first frame runs executeBindings
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit is enough because no variable or observable field is tracked.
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
        // Returns true for any variable id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change is never reported as needing a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; with no expressions to evaluate, a rebind changes no views.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings;
     * the field initializer runs before the constructor body, whose invalidateAll then narrows it
     * to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
