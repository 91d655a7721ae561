/*
 * Builds one row per Device, with a state text picked per device. Devices whose type
 * CommonAPI.isBleDevice accepts are checked against the device BleUtil is connected to, and the
 * others take their state text from the Device itself. Every row shows the single user name given
 * to the constructor. Row views are cached in a ViewHolder stored as the tag, and the divider is
 * hidden under the last row.
 */
package shop.memobird.printer.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.printservice.ble.BleUtil;

/**
 * Rows of the "choose a device" dialog: the device name with its connection (BLE) or online state,
 * the owner's name, and a check mark on the device that is chosen (Device.isChecked).
 */
public class DialogDeviceListAdapter extends BaseAdapter {

    private final Context mContext;
    private final Activity mActivity;
    private final List<Device> deviceList;
    /**
     * One name for all rows, fixed at construction.
     */
    private final String userName;

    public DialogDeviceListAdapter(Context context, Activity activity, List<Device> deviceList, String userName) {
        this.mContext = context;
        this.mActivity = activity;
        this.deviceList = deviceList;
        this.userName = userName;
    }

    @Override
    public int getCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with the activity and a null parent, so the XML layout parameters of the
            // row's root are not applied.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_device_item_layout, null);
            holder = new ViewHolder();
            holder.tvDeviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.ivChecked = (ImageView) convertView.findViewById(R.id.iv_checked_image);
            holder.line = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Device device = deviceList.get(position);
        String state;
        // Only BLE-type devices consult BleUtil's live connection; for the others the Device
        // decides the text.
        if (CommonAPI.isBleDevice(device.getType())) {
            // State 3 with this device's address (colons removed) means it is the connected one.
            boolean connected = BleUtil.getInstance().getState() == 3
                    && BleUtil.getInstance().getConnectDevice().getAddress().replace(":", "").equals(device.getBluetooth());
            // Both state strings are read from mContext's resources.
            state = mContext.getString(connected ? R.string.connected : R.string.not_connected);
        } else {
            state = device.getOnlineState(mContext);
        }
        holder.tvDeviceName.setText(device.getNameForShow() + "(" + state + ")");
        holder.tvUserName.setText(userName);
        holder.ivChecked.setImageResource(device.isChecked() ? R.drawable.check_box_on : R.drawable.check_box_off);
        // Only the final row hides its divider. For example, with 3 devices, position 2 gets GONE
        // and positions 0 and 1 stay VISIBLE.
        holder.line.setVisibility(position == deviceList.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Holds the four views found once per inflated row.
     */
    class ViewHolder {
        TextView tvDeviceName;
        TextView tvUserName;
        ImageView ivChecked;
        View line;
    }
}
