/*
 * Shows scanned Bluetooth LE devices in a RecyclerView, one row per entry, with its name and a
 * label-prefixed MAC address. Tapping a row passes the position it was bound at to the
 * ClickListener set through setClickListener; with no listener, taps do nothing. The list is
 * stored as passed, not copied, so entries its owner adds appear once the adapter is notified.
 */
package shop.memobird.printer.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BleDeviceInfo;

public class ScanBleDeviceAdapter extends RecyclerView.Adapter<ScanBleDeviceAdapter.ScanBleDeviceViewHolder> {

    private final Context mContext;
    /**
     * getItemCount calls size() on this list, so it must not be null.
     */
    private final List<BleDeviceInfo> bleDeviceInfos;

    public interface ClickListener {
        void connect(int position);
    }

    private ClickListener clickListener;

    public ScanBleDeviceAdapter(Context context, List<BleDeviceInfo> bleDeviceInfos) {
        this.mContext = context;
        this.bleDeviceInfos = bleDeviceInfos;
    }

    public class ScanBleDeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceNameView;
        public TextView deviceMacView;

        public ScanBleDeviceViewHolder(View itemView) {
            super(itemView);
            deviceNameView = itemView.findViewById(R.id.item_scan_ble_name);
            deviceMacView = itemView.findViewById(R.id.item_scan_ble_mac);
        }
    }

    @Override
    public ScanBleDeviceViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        // Inflating against the parent with attachToRoot false applies the row's layout params and
        // lets RecyclerView attach the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scan_ble_device, parent, false);

        ScanBleDeviceViewHolder holder = new ScanBleDeviceViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ScanBleDeviceViewHolder holder,
                                  final int position) {
        // Bind does nothing for a null or empty list, and no row is bound for an empty one anyway
        // because the count is then 0.
        if (bleDeviceInfos != null && bleDeviceInfos.size() > 0) {
            // The MAC line is the mac_add string followed directly by the address.
            holder.deviceMacView.setText(mContext.getString(R.string.mac_add) + bleDeviceInfos.get(position).getMac());
            holder.deviceNameView.setText(bleDeviceInfos.get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickListener != null) {
                        // The position is fixed at bind time; if entries shift without a rebind,
                        // the callback receives the old index.
                        clickListener.connect(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return bleDeviceInfos.size();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
