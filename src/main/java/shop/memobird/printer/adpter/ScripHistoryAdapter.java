/*
 * Lists print history scrips in a RecyclerView drawn as a timeline. Each row shows a formatted
 * date, a name and device name, a thumbnail loaded from a fixed folder on local storage, a
 * timeline node and a grey background when the scrip is selected. The node's connecting lines
 * depend on the row's index and the list size, and its dot cycles through five drawables. Row taps
 * go to the OnItemClickLitener with the bound position.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Scrip;
import shop.memobird.printer.common.CommonAPI;

public class ScripHistoryAdapter extends RecyclerView.Adapter<ScripHistoryAdapter.CommonViewHolder> {
	/**
	 * With the empty constructor the context and list stay null; getItemCount then reports 0, so
	 * no row is ever created or bound.
	 */
	private Context mContext;
	private ArrayList<Scrip> mScripList;
	public interface OnItemClickLitener
	{
		void onItemClick(int position);
	}

	private OnItemClickLitener mOnItemClickLitener;
	public ScripHistoryAdapter()
	{
		
	}
	public ScripHistoryAdapter(Context context, ArrayList<Scrip> List) {
		this.mContext = context;
		this.mScripList = List;
	}

	@Override
	public ScripHistoryAdapter.CommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Inflation uses the stored context rather than the parent's, so the adapter must be built
		// with a context.
		ScripHistoryAdapter.CommonViewHolder viewHolder = new ScripHistoryAdapter.CommonViewHolder(LayoutInflater.from(mContext)
				.inflate(R.layout.scrip_history_item, viewGroup, false));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final CommonViewHolder recyclerViewHolder,
			final int position) {
		// 默认设置时间
		String formatDate = CommonAPI.getStringByDateSingle(mScripList.get(position)
				.getDateTime());
		recyclerViewHolder.dateTime.setText(formatDate);

		// getDeviceName returns an array whose index 0 fills the name view and index 1 the device
		// name view; it is called again for each read.
		recyclerViewHolder.name.setText(mScripList.get(position)
				.getDeviceName(mContext)[0]);
		// A null or empty device name shows the del string in brackets. "".equals(null) is false,
		// so the null test is still reached, and the non-short-circuit | evaluates both sides.
		if (("".equals(mScripList.get(position).getDeviceName(mContext)[1]) | (mScripList
				.get(position).getDeviceName(mContext)[1] == null))) {
			recyclerViewHolder.deviceName.setText("["
					+ mContext.getString(R.string.del) + "]");
		} else {
			recyclerViewHolder.deviceName.setText(mScripList.get(position)
					.getDeviceName(mContext)[1]);
		}

		// The thumbnail is decoded as RGB_565, which uses 2 bytes per pixel instead of ARGB_8888's
		// 4 and drops alpha.
		Picasso.with(mContext)
				.load("file:/storage/emulated/0/memobird_imag/"
						+ mScripList.get(position).getThumbnailName())
				.config(Bitmap.Config.RGB_565)
				.placeholder(R.drawable.icon_loading) // 加载时的图片
				.error(R.drawable.damage) // 加载失败时的图片
				.into(recyclerViewHolder.thumbnail);
		setScripNodeView(recyclerViewHolder.timeLineLeft,
				recyclerViewHolder.timeLineRight, recyclerViewHolder.ivTimeLineDot,
				position);
		// 置灰
		if (mScripList.get(position).getSelectedState() == 1) {
			recyclerViewHolder.itemView.setBackgroundColor(mContext
					.getResources().getColor(
							R.color.history_listview_select_bg));
		} else {
			recyclerViewHolder.itemView.setBackgroundColor(mContext
					.getResources().getColor(R.color.white));
		}
		// 点击时如果设置了回调，则回调
		recyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mOnItemClickLitener != null) {
					// The callback gets the position captured at bind time, not a freshly
					// looked-up adapter position.
					mOnItemClickLitener.onItemClick(position);
				}
			}
		});
	}

	/**
	 * 设置时间线节点
	 */
	public void setScripNodeView(View timeLineLeft, View timeLineRight,
								 ImageView iv, int position) {
		// With one item, both lines are hidden. Otherwise the first item shows only the right
		// line, the last only the left, and middle items both. The dot cycles through five images,
		// so position 7 gets 7 % 5 = 2, which is point_03. A single-item list leaves
		// the dot image unchanged.
		if (mScripList.size() > 1) {
			if (position == 0) {
				timeLineLeft.setVisibility(View.GONE);
				timeLineRight.setVisibility(View.VISIBLE);
				iv.setImageResource(getTimeDotByPosition(0));
			} else if (position == mScripList.size() - 1) {
				timeLineLeft.setVisibility(View.VISIBLE);
				timeLineRight.setVisibility(View.GONE);
				iv.setImageResource(getTimeDotByPosition(position % 5));
			} else {
				timeLineLeft.setVisibility(View.VISIBLE);
				timeLineRight.setVisibility(View.VISIBLE);
				iv.setImageResource(getTimeDotByPosition(position % 5));
			}
		} else {
			timeLineLeft.setVisibility(View.GONE);
			timeLineRight.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		
		// Guards the empty-constructor case, where the list is null.
		if (mScripList == null) {
			return 0;
		}
		return mScripList.size();
	}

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
		
		public CommonViewHolder(View itemView) {
			super(itemView);
			scrip_history_item = (LinearLayout) itemView
					.findViewById(R.id.scrip_history_item);
			dateTime = (TextView) itemView.findViewById(R.id.tv_datetime);
			name = (TextView) itemView.findViewById(R.id.tv_name);
			rl_history_item = (RelativeLayout) itemView
					.findViewById(R.id.rl_history_item);
			deviceName = (TextView) itemView.findViewById(R.id.device_name);
			thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
			
			timeLinePoint = (LinearLayout) itemView.findViewById(R.id.ll_head);
			timeLineLeft = itemView.findViewById(R.id.time_line_left);
			timeLineRight = itemView.findViewById(R.id.time_line_right);
			ivTimeLineDot = (ImageView) itemView.findViewById(R.id.time_line_dot);
		}
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

	/**
	 * 根据当前位置获取时间点
	 */
	public int getTimeDotByPosition(int pos) {
		// Any pos outside 0 to 4 falls back to point_01, e.g. 5 or -1; callers pass index % 5,
		// which stays in range for non-negative positions.
		int point_bg = R.drawable.point_01;

		switch (pos) {
		case 0:
			point_bg = R.drawable.point_01;
			break;
		case 1:
			point_bg = R.drawable.point_02;
			break;
		case 2:
			point_bg = R.drawable.point_03;
			break;
		case 3:
			point_bg = R.drawable.point_04;
			break;
		case 4:
			point_bg = R.drawable.point_05;
			break;
		}

		return point_bg;
	}
	
}
