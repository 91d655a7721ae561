/*
 * RecyclerView adapter that lets the user pick one printer from a device list or go and bind a new
 * one. Rows whose guid is non-empty are selectable devices with a checkbox. Rows whose guid is
 * empty show a bind entry that opens AddDeviceActivity. The selection lives in each Device's
 * checked flag, in the same list object the caller passed in, so the caller sees the changes made
 * by clicks. Both callbacks are registered together through setClickListener.
 */
package shop.memobird.printer.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.ui.mine.device.AddDeviceActivity;
import shop.memobird.printer.utils.StringUtil;

public class SelectPrintDeviceAdapter extends RecyclerView.Adapter<SelectPrintDeviceAdapter.SelectPrintDeviceViewHolder> {

    private final List<Device> deviceList;
    private final Context mContext;
    private ClickListener clickListener;
    private BindListener bindListener;

    public SelectPrintDeviceAdapter(Context context, List<Device> deviceList) {
        mContext = context;
        this.deviceList = deviceList;
    }

    @Override
    public SelectPrintDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_print_device, parent, false);
        return new SelectPrintDeviceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectPrintDeviceViewHolder holder, final int position) {
        if (deviceList != null && deviceList.size() > 0) {
            // A non-empty guid marks a bound device; its row always hides the divider and shows
            // the device's display name.
            if (!StringUtil.isNullOrEmpty(deviceList.get(position).getGuid())) {//已绑定设备
                holder.selectDeviceRl.setVisibility(View.VISIBLE);
                holder.bindDeviceRl.setVisibility(View.GONE);
                holder.dividerLine.setVisibility(View.GONE);
                holder.deviceNameView.setText(deviceList.get(position).getNameForShow());
                // The checkbox background only mirrors the device's checked flag; it keeps no
                // selection state of its own.
                if (deviceList.get(position).isChecked()) {
                    holder.checkBox.setBackgroundResource(R.drawable.check_box_on);
                } else {
                    holder.checkBox.setBackgroundResource(R.drawable.check_box_off);
                }

                holder.selectDeviceRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Enforces a single selection by clearing every device and then checking
                        // the clicked one. notifyDataSetChanged rebinds all rows, so the old check
                        // mark disappears, and then the listener receives the position. Example:
                        // with A checked and B unchecked, clicking B leaves A off and B on, and
                        // calls select(1).
                        if (deviceList.size() > 0) {
                            for (Device device : deviceList) {
                                device.setChecked(false);
                            }
                            deviceList.get(position).setChecked(true);
                            notifyDataSetChanged();
                            if (clickListener != null)
                                clickListener.select(position);
                        }
                    }
                });

            } else {//未绑定设备
                holder.bindDeviceRl.setVisibility(View.VISIBLE);
                holder.selectDeviceRl.setVisibility(View.GONE);
                // The divider on the bind row appears only when there are other rows; a list
                // containing just the bind entry hides it.
                if (deviceList.size() == 1) {
                    holder.dividerLine.setVisibility(View.GONE);
                } else {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                }

                holder.bindDeviceRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bind() is called with no null check, so setClickListener must have been
                        // given a non-null BindListener before a bind row is clicked.
                        Intent intent = new Intent(mContext, AddDeviceActivity.class);
                        mContext.startActivity(intent);
                        bindListener.bind();
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Reads deviceList directly, so the constructor must receive a non-null list.
        return deviceList.size();
    }

    /**
     * Looks up each row's views once, when the holder is created.
     */
    public class SelectPrintDeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceNameView;
        public ImageView checkBox, dividerLine;
        public RelativeLayout selectDeviceRl, bindDeviceRl;

        public SelectPrintDeviceViewHolder(View itemView) {
            super(itemView);
            deviceNameView = itemView.findViewById(R.id.item_select_print_device_name);
            checkBox = itemView.findViewById(R.id.item_select_print_device_iv);
            selectDeviceRl = itemView.findViewById(R.id.item_select_print_device_rl);
            bindDeviceRl = itemView.findViewById(R.id.item_select_print_device_rl2);
            dividerLine = itemView.findViewById(R.id.item_select_print_device_line);
        }

    }

    public void setClickListener(ClickListener listener, BindListener bindListener) {
        this.clickListener = listener;
        this.bindListener = bindListener;
    }

    public interface ClickListener {

        void select(int position);
    }

    public interface BindListener {

        void bind();
    }
}
