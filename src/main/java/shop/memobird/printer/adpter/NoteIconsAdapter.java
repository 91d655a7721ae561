/*
 * Grid adapter for a list of Icon entries that loads each icon's drawable resource with Glide into
 * a reused item view.
 */
package shop.memobird.printer.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Icon;

public class NoteIconsAdapter extends BaseAdapter {
    List<Icon> iconList;
    private final Context mContext;

    /**
     * Leaves the list null, which counts as empty until setIconList supplies one.
     */
    public NoteIconsAdapter(Context context) {
        this.mContext = context;
    }
    public NoteIconsAdapter(Context context, List<Icon> list) {
        this.mContext = context;
        this.iconList = list;
    }

    @Override
    public int getCount() {

        return iconList != null ? iconList.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the Icon.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A view is inflated only when none is recycled. The holder is kept in the view's tag, so
        // reuse skips the lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gv_note_textbox, null);
            holder = new Holder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_note_textbox);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Loads the drawable resource id and keeps both the source and the transformed results in
        // Glide's disk cache.
        Glide.with(mContext).load(iconList.get(position).getDrawableId()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getIv());
        return convertView;
    }
    private class Holder {
        ImageView iv;
        public ImageView getIv() {
            return iv;
        }
    }
    /**
     * Stores the list without notifying; call notifyDataSetChanged afterwards.
     */
    public void setIconList(List<Icon> iconList) {
        this.iconList = iconList;
    }
}
