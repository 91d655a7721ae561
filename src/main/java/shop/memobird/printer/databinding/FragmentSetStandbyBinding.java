/*
 * Binds the fragment_set_standby layout, a LinearLayout root with two CheckBox children, to typed
 * fields. inflate builds the layout and passes its root to bind. bind looks up both checkboxes by
 * id and throws a NullPointerException naming the first one it cannot find.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class FragmentSetStandbyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox standbyBluetoothCheckbox1;

    @NonNull
    public final CheckBox standbyWifiCheckbox2;

    /**
     * Only reached from bind, after both lookups have returned non-null views.
     */
    private FragmentSetStandbyBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox standbyBluetoothCheckbox1, @NonNull CheckBox standbyWifiCheckbox2) {
        this.rootView = rootView;
        this.standbyBluetoothCheckbox1 = standbyBluetoothCheckbox1;
        this.standbyWifiCheckbox2 = standbyWifiCheckbox2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSetStandbyBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSetStandbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here; when attachToParent is true the view is added to
        // parent afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_set_standby, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSetStandbyBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // A null lookup breaks out of this block to the throw below, so the constructor runs only
        // when both checkboxes exist.
        missingId: {
            id = R.id.standby_bluetooth_checkbox1;
            CheckBox standbyBluetoothCheckbox1 = (CheckBox) rootView.findViewById(id);
            if (standbyBluetoothCheckbox1 == null) {
                break missingId;
            }

            id = R.id.standby_wifi_checkbox2;
            CheckBox standbyWifiCheckbox2 = (CheckBox) rootView.findViewById(id);
            if (standbyWifiCheckbox2 == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so bind throws ClassCastException for a tree
            // rooted in another view class.
            return new FragmentSetStandbyBinding((LinearLayout) rootView, standbyBluetoothCheckbox1,
                    standbyWifiCheckbox2);
        }
        // id still holds the identifier that failed, for example R.id.standby_wifi_checkbox2 when
        // only the bluetooth checkbox is present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
