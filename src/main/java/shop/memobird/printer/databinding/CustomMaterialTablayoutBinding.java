/*
 * Binds the custom_material_tablayout layout: an image and a text view are found by id under a
 * LinearLayout root. Both inflate overloads end in bind. bind checks the two ids in order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

/**
 * A view binding class for the layout <code>custom_material_tablayout.xml</code>.
 */
public final class CustomMaterialTablayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView fireIv;

    @NonNull
    public final TextView titleTxt;

    private CustomMaterialTablayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView fireIv,
            @NonNull TextView titleTxt) {
        this.rootView = rootView;
        this.fireIv = fireIv;
        this.titleTxt = titleTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomMaterialTablayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // This form passes no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomMaterialTablayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.custom_material_tablayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomMaterialTablayoutBinding bind(@NonNull View rootView) {
        int id;
        // A missing fireIv is reported before titleTxt is searched.
        missingId: {
            id = R.id.fireIv;
            ImageView fireIv = (ImageView) rootView.findViewById(id);
            if (fireIv == null) {
                break missingId;
            }

            id = R.id.titleTxt;
            TextView titleTxt = (TextView) rootView.findViewById(id);
            if (titleTxt == null) {
                break missingId;
            }

            return new CustomMaterialTablayoutBinding((LinearLayout) rootView, fireIv, titleTxt);
        }
        // The message holds the full resource name of the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
