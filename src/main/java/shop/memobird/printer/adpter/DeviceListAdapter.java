/*
 * ListView adapter for the user's devices. Each row shows a device's display name with a status in
 * parentheses. For BLE-type devices the status is connected or not connected, taken from BleUtil's
 * current connection. For any other type it is the device's ownership state.
 */
package shop.memobird.printer.adpter;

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

public class DeviceListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held by reference, not copied; the adapter has no setter, so updates come from changing this
     * same list and notifying.
     */
    List<Device> deviceList;

    public DeviceListAdapter(Context c, List<Device> deviceList) {
        mContext = c;
        this.deviceList = deviceList;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Rows are addressed by position only: no item is returned and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.device_item_layout, null);
            holder = new ViewHolder();
            holder.tvDeviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.ivEnter = (ImageView) convertView.findViewById(R.id.iv_enter);
            holder.line = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == deviceList.size() - 1) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        if(CommonAPI.isBleDevice(deviceList.get(position).getType())){
            // 状态3表示蓝牙已连接
            if (BleUtil.getInstance().getState() == 3 && BleUtil.getInstance().getConnectDevice().getAddress().replace(":","").equals(deviceList.get(position).getBluetooth())) {
                holder.tvDeviceName.setText(deviceList.get(position).getNameForShow() + "(" + mContext.getString(R.string.connected) + ")");
            } else {
                holder.tvDeviceName.setText(deviceList.get(position).getNameForShow() + "(" + mContext.getString(R.string.not_connected) + ")");
            }
        }else{
            holder.tvDeviceName.setText(deviceList.get(position).getNameForShow()+"("+deviceList.get(position).getOwnerShipState(mContext)+")");
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvDeviceName;
        ImageView ivEnter;
        View line;
    }
}
