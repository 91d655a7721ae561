/*
 * Feeds a RecyclerView of template thumbnails, one per CustomTemplate. Each image is loaded with
 * Glide from a URL built from GlobalInfo's URL head, the server IP and the template's image key.
 * When isShowHalf is set, each loaded bitmap is cropped to its top half before it is shown. Item
 * taps are passed on as adapter positions to an optional OnItemClickLitener that is set after
 * construction.
 */
package shop.memobird.printer.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.print.template.CustomTemplate;

public class TemplateListAdapter extends RecyclerView.Adapter<TemplateListAdapter.CommonViewHolder> {

    private Context mContext;
    private List<CustomTemplate> datas = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Set once in the constructor; it picks either the full image or the top-half crop for every
     * row.
     */
    private boolean isShowHalf = false;

    public TemplateListAdapter() {
    }
    /**
     * The context is needed for inflation in onCreateViewHolder and by Glide in onBindViewHolder;
     * the list is kept by reference, not copied.
     */
    public TemplateListAdapter(Context context,List<CustomTemplate> datas,boolean isShowHalf) {
        mContext = context;
        this.datas = datas;
        this.isShowHalf = isShowHalf;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_template_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, final int position) {
        String imgPath = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/oversea/" + datas.get(position).getImagKey();
        if(isShowHalf){
            // 只显示图片的上半部分
            Glide.with(mContext).asBitmap().load(imgPath).placeholder(R.drawable.loading).error(R.drawable.damage).into(new BitmapImageViewTarget(holder.ivIcon) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Keeps the full width and the integer half of the height, starting from the
                    // top-left corner; for example, a 400x601 bitmap becomes 400x300, and a null
                    // resource clears the view.
                    view.setImageBitmap(resource == null ? null : Bitmap.createBitmap(resource,0,0,resource.getWidth(),resource.getHeight()/2));
                }
            });
        }else{
            Glide.with(mContext).load(imgPath).placeholder(R.drawable.loading).error(R.drawable.damage).into(holder.ivIcon);
        }
        // The listener reports the position bound here, and the null check means taps are ignored
        // until a listener is set.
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
        // A null list counts as empty.
        return null==datas?0:datas.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener OnItemClickLitener){
        this.mOnItemClickLitener = OnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    public class CommonViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        public CommonViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_template_list);
        }
    }
}
