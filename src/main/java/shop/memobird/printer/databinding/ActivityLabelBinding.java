/*
 * Binds the activity_label layout: an edit text, three label images, the row that holds them and a
 * template switch button. inflate produces the view tree and passes it to bind. bind resolves six
 * ids in a fixed order, building the binding only if every one is present and otherwise throwing
 * with the first missing id's name. Fields are final and set once in the private constructor, and
 * the LinearLayout root is returned by getRoot.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.ToolButton2;

/**
 * Inflated binding class for <code>activity_label</code> layout.
 */
public final class ActivityLabelBinding implements ViewBinding {
    /**
     * The root's static type is LinearLayout because bind casts it so; getRoot returns this same
     * object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etLabel;

    @NonNull
    public final ImageView ivLabelLeft;

    @NonNull
    public final ImageView ivLabelMiddle;

    @NonNull
    public final ImageView ivLabelRight;

    @NonNull
    public final LinearLayout llLabel;

    @NonNull
    public final ToolButton2 tbSwitchTemplate;

    private ActivityLabelBinding(@NonNull LinearLayout rootView, @NonNull EditText etLabel,
            @NonNull ImageView ivLabelLeft, @NonNull ImageView ivLabelMiddle,
            @NonNull ImageView ivLabelRight, @NonNull LinearLayout llLabel,
            @NonNull ToolButton2 tbSwitchTemplate) {
        this.rootView = rootView;
        this.etLabel = etLabel;
        this.ivLabelLeft = ivLabelLeft;
        this.ivLabelMiddle = ivLabelMiddle;
        this.ivLabelRight = ivLabelRight;
        this.llLabel = llLabel;
        this.tbSwitchTemplate = tbSwitchTemplate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no container: the result is detached and its root has no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent is used only for layout params and
        // attaching is decided by the flag below.
        View root = inflater.inflate(R.layout.activity_label, parent, false);
        if (attachToParent) {
            // A true flag with a null parent fails on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLabelBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error.
        int id;
        missingId: {
            // The three image lookups follow et_label, so with et_label and iv_label_middle both
            // absent the error names et_label.
            id = R.id.et_label;
            EditText etLabel = rootView.findViewById(id);
            if (etLabel == null) {
                break missingId;
            }

            id = R.id.iv_label_left;
            ImageView ivLabelLeft = rootView.findViewById(id);
            if (ivLabelLeft == null) {
                break missingId;
            }

            id = R.id.iv_label_middle;
            ImageView ivLabelMiddle = rootView.findViewById(id);
            if (ivLabelMiddle == null) {
                break missingId;
            }

            id = R.id.iv_label_right;
            ImageView ivLabelRight = rootView.findViewById(id);
            if (ivLabelRight == null) {
                break missingId;
            }

            // ll_label is looked up independently of the images; finding it does not mean the
            // images inside it were found.
            id = R.id.ll_label;
            LinearLayout llLabel = rootView.findViewById(id);
            if (llLabel == null) {
                break missingId;
            }

            id = R.id.tb_switch_template;
            ToolButton2 tbSwitchTemplate = rootView.findViewById(id);
            if (tbSwitchTemplate == null) {
                break missingId;
            }

            // All six views were non-null to get here, so every @NonNull field of the new binding
            // holds a view.
            return new ActivityLabelBinding((LinearLayout) rootView, etLabel, ivLabelLeft,
                    ivLabelMiddle, ivLabelRight, llLabel, tbSwitchTemplate);
        }
        // Converts the last assigned id, the one whose lookup returned null, to a
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
