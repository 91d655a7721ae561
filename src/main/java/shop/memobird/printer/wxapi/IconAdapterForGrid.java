/*
 * Adapts two parallel lists to grid cells. getCount follows iconList alone, so nameList must be at
 * least as long or getView fails. Each cell's inflated binding rides in its root view's tag so
 * recycled cells skip inflation.
 */
package shop.memobird.printer.wxapi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import shop.memobird.printer.databinding.ShareIconItemBinding;

/**
 * The share channel grid: cell i shows icon i above name i, the names in the given colour and
 * size (sp). Both lists come from the share_icons and share_name arrays in the same order.
 */
public class IconAdapterForGrid extends BaseAdapter {

    private final Context mContext;
    private final List<Integer> iconList;
    private final List<String> nameList;
    private final int textColor;
    private final int textSize;

    public IconAdapterForGrid(Context context, List<Integer> iconList, List<String> nameList, int textColor, int textSize) {
        this.mContext = context;
        this.iconList = iconList;
        this.nameList = nameList;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        // A null icon list gives an empty grid instead of failing.
        return iconList != null ? iconList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The item is the icon's drawable resource id, not the name.
        return iconList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareIconItemBinding binding;
        // A recycled view still carries the binding set as its tag when it was first inflated, so
        // every field below is rebound for the new position.
        if (convertView == null) {
            binding = ShareIconItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ShareIconItemBinding) convertView.getTag();
        }
        binding.ivIcon.setImageResource(iconList.get(position));
        binding.tvName.setText(nameList.get(position));
        binding.tvName.setTextColor(textColor);
        // TextView.setTextSize(float) reads the value in sp.
        binding.tvName.setTextSize(textSize);
        return convertView;
    }
}
