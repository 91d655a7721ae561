/*
 * Shows one thumbnail per CustomTemplate. Each image URL is built from GlobalInfo's server address
 * at bind time, and Glide loads it, showing the loading drawable until it arrives and the damage
 * drawable if it fails. Row views are recycled, with their ImageView stored as the tag.
 */
package shop.memobird.printer.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.print.template.CustomTemplate;

/**
 * List of template thumbnails, each loaded by its image key from the same storage as
 * TemplateListAdapter.
 */
public class CustomTemplateAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    private final List<CustomTemplate> datas;

    public CustomTemplateAdapter(Context context, List<CustomTemplate> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView ivIcon;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_template_list, parent, false);
            ivIcon = (ImageView) convertView.findViewById(R.id.iv_template_list);
            convertView.setTag(ivIcon);
        } else {
            ivIcon = (ImageView) convertView.getTag();
        }
        // Joins urlHead, the current server IP, "/oversea/" and the template's image key. The URL
        // is rebuilt on every bind, so a new server address applies to rows drawn afterwards.
        String imgPath = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/oversea/" + datas.get(position).getImagKey();
        // Glide ties the request to the ImageView, so on a recycled row this load replaces the
        // earlier one.
        Glide.with(mContext).load(imgPath).placeholder(R.drawable.loading).error(R.drawable.damage).into(ivIcon);
        return convertView;
    }
}
