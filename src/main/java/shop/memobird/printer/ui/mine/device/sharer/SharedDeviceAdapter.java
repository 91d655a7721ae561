/*
 * Renders each person a device is shared with as one row showing the user name, a tick icon and an
 * avatar. The row's data binding is attached once, when the view holder is created, so that
 * convert can fetch it with getBinding and fill the row in.
 */
package shop.memobird.printer.ui.mine.device.sharer;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.share.DeviceShareListBean;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.databinding.ItemSharedAcceptedBinding;
import shop.memobird.printer.utils.glide.GlideUtil;

public class SharedDeviceAdapter extends BaseQuickAdapter<DeviceShareListBean.Item, BaseViewHolder> {

    public SharedDeviceAdapter(List<DeviceShareListBean.Item> data) {
        super(R.layout.item_shared_accepted, data);
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceShareListBean.Item item) {
        ItemSharedAcceptedBinding binding = (ItemSharedAcceptedBinding) helper.getBinding();

        if (null != item && null != helper) {
            //设置已授权状态
            binding.tvSharedListUsername.setText(item.getUserName());
            binding.ivSharedListAccepted.setImageResource(R.drawable.ico_tick);

            //设置用户头像
            if (!item.getPic().isEmpty()) {
                StringBuffer url = new StringBuffer();
                url.append("http://");
                url.append(GlobalInfo.getInstance().getServerIp());
                url.append("/userImg/");
                url.append(item.getPic());

                LogUtils.ChanLog("SharedDeviceAdapter", url.toString());
                // The same default head drawable is passed for both drawable arguments, so that
                // image stands in until the avatar loads.
                GlideUtil.loadHeader(helper.itemView.getContext(), url.toString(), R.drawable.icon_default_head, R.drawable.icon_default_head, binding.ivSharedListAvatar);
            } else {
                binding.ivSharedListAvatar.setImageResource(R.drawable.owner_default_avatar);
            }
        }
    }
}
