/*
 * RecyclerView adapter for the font picker, where each row shows a font icon, a wait-to-download
 * marker and a round download progress bar. A full bind draws the icon from the selection state.
 * It uses bundled drawables for the entry named default_font and a remote icon loaded by Glide for
 * any other font. A partial bind, driven by a List<Integer> payload, updates download progress or
 * swaps between the checked and unchecked icon without rebinding the row. Every holder created is
 * also collected into a list that getHolders exposes.
 */
package shop.memobird.printer.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.FontData;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.widget.view.RoundProgressBar;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.CommonViewHolder> {

    private Context mContext;
    private  Activity mActivity;
    /**
     * Backs every row. The three-argument constructor replaces it by reference with the caller's
     * list.
     */
    private List<FontData> fontArray=new ArrayList<>();
    /**
     * Only appended to in onCreateViewHolder, so it grows with the number of holders RecyclerView
     * creates, not with the item count.
     */
    private List<CommonViewHolder> holders=new ArrayList<>();

    public FontListAdapter() {
    }

    private FontListAdapter.OnItemClickLitener mOnItemClickLitener;

    public FontListAdapter(Context mContext,Activity mActivity, List<FontData> getPrintTemplateArray) {
        this.mContext =mContext;
        this.mActivity=mActivity;
        this.fontArray=getPrintTemplateArray;

    }
    @Override
    public FontListAdapter.CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder;
        // 创建view对象
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_font_list, parent, false);
        holder = new CommonViewHolder(view);
        holders.add(holder);
        return holder;
    }
    /**
     * Scratch buffer for the payload bind; it is cleared and refilled on each call, so its
     * contents hold only for the current call.
     */
    private final List<Integer> integers =new ArrayList<>();

    @Override
    public void onBindViewHolder( final CommonViewHolder holder, final int position) {

         //进入默认显示
        holder.progressBar.setProgressShow(false);
        holder.progressBar.setVisibility(View.GONE);

            // For default_font the icon is a bundled checked or unchecked drawable. Any other font
            // loads getIconUrlCheck when selected and getIconUrl otherwise.
            if ("default_font".equals(fontArray.get(position).getFont().getNameEn())) {
                //根据选中情况显示默认字体图标
                if (fontArray.get(position).isSelected()) {
                    holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_aa_01_checked));
                } else {
                    holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_aa_01_unchecked));
                }
            } else {

                String url;
                if (fontArray.get(position).isSelected()) {
                    url=fontArray.get(position).getFont().getIconUrlCheck();
                }else {
                    url=fontArray.get(position).getFont().getIconUrl();
                }
                Glide.with(mActivity).load(url)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(holder.ivIcon);
            }

            //显示待下载情况
            if (!fontArray.get(position).isDownload() && !fontArray.get(position).isSelected()) {
                holder.ivWaitDown.setVisibility(View.VISIBLE);
            } else {
                holder.ivWaitDown.setVisibility(View.GONE);
            }



        // Handlers are attached only if a listener was set before this row was bound.
        // holder.getPosition() is read at click time, so the listener gets the holder's current
        // position, not the one captured at bind time.
        if (mOnItemClickLitener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, holder.getPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(v, holder.getPosition());
                    //返回false 表示未消耗事件 事件继续传递
                    return false;
                }
            });

        }
    }

    /**
     * 局部刷新 状态 进度值 不需要连续性
     * @param holder
     * @param position
     * @param payloads
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(CommonViewHolder holder,int position, List<Object> payloads){
        // An empty payload list means a full rebind. Otherwise only the first payload is used,
        // read as a List<Integer> whose element 0 is a state code and whose element 1 is the
        // progress for codes 0 and 2. For example, [0, 10] hides the wait marker and shows
        // progress 10 of 100, and [2, 45] shows progress 45. Code 3 shows the checked icon, code 4
        // shows the unchecked icon, and both hide the progress bar. Any other code changes
        // nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder,position);
        }else {
            integers.clear();
            integers.addAll((List<Integer>) payloads.get(0));
            if (integers.size() > 0) {
                Integer integer = this.integers.get(0);
                LogUtils.iFromhml("局部刷新position:"+position+"--刷新状态:"+integer);

                if (integer == 0) {
                    Integer integer1 = integers.get(1);
                    //开始下载
                    holder.ivWaitDown.setVisibility(View.GONE);
                    holder.progressBar.setProgress(integer1);
                    holder.progressBar.setMax(100);
                    holder.progressBar.setProgressShow(true);
                    holder.progressBar.setVisibility(View.VISIBLE);


                }else
                if (integer == 2) {
                    Integer integer1 = integers.get(1);
                    //正在下载
                    holder.progressBar.setProgress(integer1);
                    holder.progressBar.setProgressShow(true);
                    holder.progressBar.setVisibility(View.VISIBLE);

                }else

                if (integer == 3) {
                    //显示选中

                    if ("default_font".equals(fontArray.get(position).getFont().getNameEn())) {
                        holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_aa_01_checked));

                    } else {
                        Glide.with(mActivity).load(fontArray.get(position).getFont().getIconUrlCheck())
                                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate().into(holder.ivIcon);

                    }
                    //隐藏进度
                    holder.progressBar.setVisibility(View.GONE);
                }else
                if (integer == 4) {
                    //显示未选中
                    if ("default_font".equals(fontArray.get(position).getFont().getNameEn())) {
                        holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_aa_01_unchecked));


                    } else {
                        // This load sets no diskCacheStrategy, so Glide's default disk caching
                        // applies to unchecked icons.
                        Glide.with(mActivity).load(fontArray.get(position).getFont().getIconUrl())
                                .skipMemoryCache(false)
                                .dontAnimate().into(holder.ivIcon);
                    }

                    //隐藏进度
                    holder.progressBar.setVisibility(View.GONE);
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        if (fontArray == null) {
            return 0;
        }
        return fontArray.size();
    }

    public void setOnItemClickLitener(FontListAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    public  class CommonViewHolder extends RecyclerView.ViewHolder {
        private final RoundProgressBar progressBar;
        private final ImageView ivWaitDown;
        private final ImageView ivIcon;

        public CommonViewHolder(View itemView) {
            super(itemView);
            progressBar = (RoundProgressBar) itemView.findViewById(R.id.rProgress);
             ivWaitDown = (ImageView) itemView.findViewById(R.id.iv_font_down);
             ivIcon = (ImageView) itemView.findViewById(R.id.iv_font_icon);

        }
    }

    /**
     * Returns the live list, not a copy. setHolders replaces it, and holders created later are
     * appended to the replacement.
     */
    public List<FontListAdapter.CommonViewHolder> getHolders() {
        return holders;
    }

    public void setHolders(List<FontListAdapter.CommonViewHolder> holders) {
        this.holders = holders;
    }
}
