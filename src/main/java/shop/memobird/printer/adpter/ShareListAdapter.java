/*
 * Lists devices for sharing; each row shows the device name with its connection state and a share
 * button. The button calls straight back into the hosting ShareDeviceActivity, so the adapter's
 * context must be that activity. BLE devices count as connected only for the currently connected
 * BLE device; other devices show their own online-state text.
 */
package shop.memobird.printer.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.printservice.ble.BleUtil;
import shop.memobird.printer.widget.view.StrokeTextView;
import shop.memobird.printer.wxapi.ShareDeviceActivity;

public class ShareListAdapter extends BaseAdapter {

    /**
     * The caller's list is kept without copying; getCount and getView read it by position.
     */
    private final ArrayList<Device> deviceList;
    private final Context mContext;

    public ShareListAdapter(Context context, ArrayList<Device> deviceList) {
        mContext = context;
        this.deviceList = deviceList;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row returns null here and 0 from getItemId; rows are read from deviceList by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }




    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null)//如果没有可利用的convertView
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_device, null);
            viewHolder = new ViewHolder();
            viewHolder.tvDeviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            viewHolder.butShare = (StrokeTextView) convertView.findViewById(R.id.btn_share);
            viewHolder.line = convertView.findViewById(R.id.view_line);
            // The share button's drawables and text are the same for every row, so they are set
            // only at inflation.
            viewHolder.butShare.setSelectDraw(true, R.drawable.btn_bg_min_check, R.drawable.btn_bg_min_uncheck);
            viewHolder.butShare.resetText(mContext.getString(R.string.share_but));
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.butShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShareDeviceActivity)mContext).setSelectedDevice(deviceList.get(position));
                ((ShareDeviceActivity)mContext).createAutoManageDialog();
            }
        });

        if (CommonAPI.isBleDevice(deviceList.get(position).getType())) {
            // state 3: a BLE device is connected
            if (BleUtil.getInstance().getState() == 3 && BleUtil.getInstance().getConnectDevice().getAddress().replace(":", "").equals(deviceList.get(position).getBluetooth())) {
                viewHolder.tvDeviceName.setText(deviceList.get(position).getNameForShow() + "(" + mContext.getString(R.string.connected) + ")");
            } else {
                viewHolder.tvDeviceName.setText(deviceList.get(position).getNameForShow() + "(" + mContext.getString(R.string.not_connected) + ")");

            }
        } else {
            viewHolder.tvDeviceName.setText(deviceList.get(position).getNameForShow() + "(" + deviceList.get(position).getOnlineState(mContext) + ")");
        }
        // Only the last row hides its divider. Both branches set visibility because rows are
        // recycled.
        if (position == deviceList.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the row's view references, stored in the view's tag at inflation.
     */
    class ViewHolder {
        TextView tvDeviceName;
        StrokeTextView butShare;
        View line;
    }

}
