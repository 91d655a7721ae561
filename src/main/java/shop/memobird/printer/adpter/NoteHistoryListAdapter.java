/*
 * Lists saved notebook drafts as a vertical timeline. Each row shows the save time, a countdown
 * number, a thumbnail read from the draft folder, and a coloured dot joined to its neighbours by
 * line segments. Rows whose draft is marked selected get a highlight background, and taps report
 * the bound position to an optional OnItemClickLitener. The draft list is held by reference from
 * the caller, so its select flags and size drive what each bind shows.
 */
package shop.memobird.printer.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Date;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.gugucircle.PictureUtils;
import shop.memobird.printer.ui.print.notebook.entity.NotebookDraft;

public class NoteHistoryListAdapter extends RecyclerView.Adapter<NoteHistoryListAdapter.CommonViewHolder>

{
    private final Context mContext;
    List<NotebookDraft> draftList;

    public NoteHistoryListAdapter(Context context, List<NotebookDraft> list) {
        this.mContext = context;
        this.draftList = list;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scrip_history_item, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, final int position) {
        // The last save time is stored as a string of epoch milliseconds; a non-numeric value
        // throws NumberFormatException during binding.
        Date date = new Date(Long.parseLong(draftList.get(position).getLastSaveTime()));
        String time = CommonAPI.getStringByDateSingle(date);
        holder.dateTime.setText(time);
        // Numbers count down from the list size: with 5 drafts, position 0 shows 5 and position 4
        // shows 1.
        int num = draftList.size() - position;
        holder.name.setText(num + "");
        // The device label is hidden for every row.
        holder.deviceName.setVisibility(View.GONE);

        // Thumbnails are read from rootPath/memobird_imag/draft/thumb/ using the draft's image
        // path as the file name. The file is decoded on the UI thread on every bind.
        File file = new File(GlobalInfo.rootPath + "/memobird_imag/draft/" + "thumb" + "/" + draftList.get(position).getImagePath());
        Bitmap bitmap = PictureUtils.setPicByFile(file);
        if (bitmap != null) {
            holder.thumbnail.setImageBitmap(bitmap);
        } else {
            // A missing or undecodable thumbnail shows the damage placeholder.
            holder.thumbnail.setImageResource(R.drawable.damage);
        }
        setScripNodeView(holder.timeLineLeft, holder.timeLineRight, holder.ivTimeLineDot, position);
        // The background is set in both branches so a recycled row never keeps a previous draft's
        // highlight.
        if (draftList.get(position).isSelect()) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.history_listview_select_bg));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickLitener) {
                    // Uses the position captured at bind time; it is not re-read when the tap
                    // happens.
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });
    }

    /**
     * The first row hides its left segment, the last hides its right, and a single draft hides
     * both. The dot is set for every row, including position 0 and a single draft.
     */
    public void setScripNodeView(View timeLineLeft, View timeLineRight, ImageView ivTimeLineDot, int position) {

        // Dot images cycle every five rows: position 7 gives 7 % 5 = 2 and uses point_03.
        ivTimeLineDot.setImageResource(getTimeDotByPosition(position % 5));
        if (draftList.size() > 1) {
            if (position == 0) {
                timeLineLeft.setVisibility(View.GONE);
                timeLineRight.setVisibility(View.VISIBLE);
            } else if (position == draftList.size() - 1) {
                timeLineLeft.setVisibility(View.VISIBLE);
                timeLineRight.setVisibility(View.GONE);
                ivTimeLineDot.setImageResource(getTimeDotByPosition(position % 5));
            } else {
                timeLineLeft.setVisibility(View.VISIBLE);
                timeLineRight.setVisibility(View.VISIBLE);
                ivTimeLineDot.setImageResource(getTimeDotByPosition(position % 5));
            }
        } else {
            timeLineLeft.setVisibility(View.GONE);
            timeLineRight.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return draftList == null ? 0 : draftList.size();
    }

    /**
     * Item click callback
     */
    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * May be null; taps are then ignored.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * return position dot
     */
    public int getTimeDotByPosition(int pos) {
        // Starts at point_01 so any value outside 0..4 still yields a valid drawable. A caller
        // passing position % 5 with a non-negative position always hits a case.
        int result = R.drawable.point_01;
        switch (pos) {
            case 0:
                result = R.drawable.point_01;
                break;
            case 1:
                result = R.drawable.point_02;
                break;
            case 2:
                result = R.drawable.point_03;
                break;
            case 3:
                result = R.drawable.point_04;
                break;
            case 4:
                result = R.drawable.point_05;
                break;
        }
        return result;
    }


    /**
     * Looks up every row view once at creation, so binding needs no findViewById calls.
     */
    public class CommonViewHolder extends RecyclerView.ViewHolder {
        LinearLayout scrip_history_item;
        TextView dateTime;
        TextView name;
        RelativeLayout rl_history_item;
        TextView deviceName;
        ImageView thumbnail;
        LinearLayout timeLinePoint;
        View timeLineLeft;
        View timeLineRight;
        ImageView ivTimeLineDot;

        public CommonViewHolder(View view) {
            super(view);
            scrip_history_item = (LinearLayout) view.findViewById(R.id.scrip_history_item);
            dateTime = (TextView) view.findViewById(R.id.tv_datetime);
            name = (TextView) view.findViewById(R.id.tv_name);
            rl_history_item = (RelativeLayout) view.findViewById(R.id.rl_history_item);
            deviceName = (TextView) view.findViewById(R.id.device_name);
            thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
            timeLinePoint = (LinearLayout) view.findViewById(R.id.ll_head);
            timeLineLeft = view.findViewById(R.id.time_line_left);
            timeLineRight = view.findViewById(R.id.time_line_right);
            ivTimeLineDot = (ImageView) view.findViewById(R.id.time_line_dot);
        }
    }
}
