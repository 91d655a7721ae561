/*
 * Shows to-do templates as rows, each with a thumbnail and a title taken from the CustomTemplate
 * list. The image is loaded by Glide from a URL built from GlobalInfo's URL head, the server IP
 * and the template's image key. The title comes from a string resource id. Taps are passed by
 * position to an optional OnItemClickLitener.
 */
package shop.memobird.printer.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.print.template.CustomTemplate;

public class ToDoListRcvAdapter extends RecyclerView.Adapter<ToDoListRcvAdapter.CommonViewHolder> {

    private Context mContext;

    /**
     * Rows are bound from strList alone; bmpList is read only by the null check in getItemCount.
     */
    private List<Bitmap> bmpList;
    private List<CustomTemplate> strList;
    private OnItemClickLitener mOnItemClickLitener;

    public ToDoListRcvAdapter() {
    }
    public ToDoListRcvAdapter(Context context,List<Bitmap> bmpList,List<CustomTemplate> strList) {
        mContext = context;
        this.bmpList = bmpList;
        this.strList = strList;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_todolist_rcv, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, final int position) {
        String imgPath = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/oversea/" + strList.get(position).getImagKey();
        Glide.with(mContext).asBitmap().load(imgPath).into(holder.ivIcon);
        // getName supplies a string resource id, so it is turned into text through the context's
        // resources.
        holder.tvTitle.setText(mContext.getResources().getString(strList.get(position).getName()));
        // The listener reports the position bound here, and taps are ignored while no listener is
        // set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickLitener){
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return null==bmpList?0:strList.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener OnItemClickLitener){
        this.mOnItemClickLitener = OnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    public class CommonViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTitle;
        public CommonViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_todolist_rcv_item);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_todolist_rcv_item);
        }
    }
}
