/*
 * Binds a list of FilterInfo entries into rows, each with an icon, a title and a background that
 * marks selection, for an AdapterView. Row views are recycled through a holder stored as the
 * view's tag. The row count and every bound value come from the list given to the constructor.
 * Callers change selection by setting the entries' isSelected flags and asking the view to redraw.
 */
package shop.memobird.printer.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.ui.print.imge.filter.FilterInfo;

public class FilterIconListAdapter extends ArrayAdapter<FilterInfo> {

    private List<FilterInfo> filterArray;

    private final Context mContext;


    public FilterIconListAdapter(Context context, List<FilterInfo> listArray) {
        super(context, 0, listArray);
        this.mContext = context;
        // The empty ArrayList is replaced on the next line by the caller's list, so the adapter
        // reads that same list object, which also goes to ArrayAdapter's super constructor.
        this.filterArray = new ArrayList<>();
        this.filterArray = listArray;

    }

    @Override
    public int getCount() {
        return (this.filterArray.size());
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
 CommonAPI.PrintLog("position ="+position);
        FilterIconListAdapter.ViewHolder holder;
        if (convertView == null) {
            // The holder is stored as the view's tag so that a recycled view skips the
            // findViewById lookups on later calls.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.filterlist_icon_item, null);
            holder = new FilterIconListAdapter.ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.rlIconItem = (RelativeLayout) convertView.findViewById(R.id.rl_icon_item);

            convertView.setTag(holder);

        } else {
            holder = (FilterIconListAdapter.ViewHolder) convertView.getTag();
        }

        holder.ivIcon.setImageResource(this.filterArray.get(position).filterID);
        holder.tvTitle.setText(this.filterArray.get(position).title);

        // The selected entry gets the bg_editview drawable and any other entry a white fill. Both
        // branches are needed because a recycled row keeps whatever background it was given last.
        if (this.filterArray.get(position).isSelected){
            holder.rlIconItem.setBackgroundResource(R.drawable.bg_editview);
        }else{
            holder.rlIconItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    class ViewHolder {

        ImageView ivIcon;

        TextView tvTitle;
        RelativeLayout rlIconItem;
    }

}
