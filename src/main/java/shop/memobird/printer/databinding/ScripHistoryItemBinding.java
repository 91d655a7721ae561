/*
 * Binds the scrip_history_item layout: a LinearLayout root with three MyTextViews, two ImageViews,
 * two nested layouts and two plain View fields. inflate builds the tree and calls bind. bind
 * resolves nine children by ID in order and reuses the root itself for the scripHistoryItem field.
 * It either returns a binding holding every view or throws a NullPointerException naming the first
 * ID it could not find. All fields are final and are set only in the private constructor.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;

/**
 * A view binding class for the layout {@code scrip_history_item.xml}.
 */
public final class ScripHistoryItemBinding implements ViewBinding {
    /**
     * Root view; the same object is also held in scripHistoryItem, so both fields point at one
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MyTextView deviceName;

    @NonNull
    public final ImageView ivThumbnail;

    @NonNull
    public final LinearLayout llHead;

    @NonNull
    public final RelativeLayout rlHistoryItem;

    @NonNull
    public final LinearLayout scripHistoryItem;

    @NonNull
    public final ImageView timeLineDot;

    /**
     * Declared as plain View, so only View methods apply to it without a cast.
     */
    @NonNull
    public final View timeLineLeft;

    @NonNull
    public final View timeLineRight;

    @NonNull
    public final MyTextView tvDatetime;

    @NonNull
    public final MyTextView tvName;

    /**
     * Private: instances come only from bind, which has already null-checked every looked-up
     * argument.
     */
    private ScripHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull MyTextView deviceName,
            @NonNull ImageView ivThumbnail, @NonNull LinearLayout llHead,
            @NonNull RelativeLayout rlHistoryItem, @NonNull LinearLayout scripHistoryItem,
            @NonNull ImageView timeLineDot, @NonNull View timeLineLeft,
            @NonNull View timeLineRight, @NonNull MyTextView tvDatetime,
            @NonNull MyTextView tvName) {
        this.rootView = rootView;
        this.deviceName = deviceName;
        this.ivThumbnail = ivThumbnail;
        this.llHead = llHead;
        this.rlHistoryItem = rlHistoryItem;
        this.scripHistoryItem = scripHistoryItem;
        this.timeLineDot = timeLineDot;
        this.timeLineLeft = timeLineLeft;
        this.timeLineRight = timeLineRight;
        this.tvDatetime = tvDatetime;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attachment; the root then has no layout params
     * from a container.
     */
    @NonNull
    public static ScripHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScripHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets LayoutInflater build layout params for
        // the parent's type without adding the view. The addView below then attaches it only on
        // request and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.scrip_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScripHistoryItemBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: any failed lookup breaks out to the error path below with id already set
        // to the ID just searched. For example, if device_name, iv_thumbnail and ll_head are found
        // but rl_history_item is not, id holds R.id.rl_history_item and the message names it.
        missingId: {
            id = R.id.device_name;
            MyTextView deviceName = rootView.findViewById(id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.iv_thumbnail;
            ImageView ivThumbnail = rootView.findViewById(id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.ll_head;
            LinearLayout llHead = rootView.findViewById(id);
            if (llHead == null) {
                break missingId;
            }

            id = R.id.rl_history_item;
            RelativeLayout rlHistoryItem = rootView.findViewById(id);
            if (rlHistoryItem == null) {
                break missingId;
            }

            // No lookup here: the root itself fills this field, so this step can never break out
            // of the block. The cast throws ClassCastException when the root is not a
            // LinearLayout.
            LinearLayout scripHistoryItem = (LinearLayout) rootView;

            id = R.id.time_line_dot;
            ImageView timeLineDot = rootView.findViewById(id);
            if (timeLineDot == null) {
                break missingId;
            }

            id = R.id.time_line_left;
            View timeLineLeft = rootView.findViewById(id);
            if (timeLineLeft == null) {
                break missingId;
            }

            id = R.id.time_line_right;
            View timeLineRight = rootView.findViewById(id);
            if (timeLineRight == null) {
                break missingId;
            }

            id = R.id.tv_datetime;
            MyTextView tvDatetime = rootView.findViewById(id);
            if (tvDatetime == null) {
                break missingId;
            }

            id = R.id.tv_name;
            MyTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // rootView and scripHistoryItem go into two parameters as the same object.
            return new ScripHistoryItemBinding((LinearLayout) rootView, deviceName, ivThumbnail,
                    llHead, rlHistoryItem, scripHistoryItem, timeLineDot, timeLineLeft,
                    timeLineRight, tvDatetime, tvName);
        }
        // Reached only through a break; getResourceName maps id to a package:id/entry string for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
