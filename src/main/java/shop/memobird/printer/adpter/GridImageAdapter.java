/*
 * Keeps the picked images in list and puts a single add cell at index list.size() while the list
 * holds fewer than selectMax images. Both the item count and the view type come from list.size()
 * and selectMax. A tap on the add cell goes to the add listener. A tap on a delete button removes
 * the image from the shared list, sends the matching RecyclerView notifications, then calls the
 * delete listener. setSelectMax and setList notify nothing, so the grid shows their effect only on
 * its next refresh.
 */
package shop.memobird.printer.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.databinding.GvFilterImageBinding;

/**
 * Grid of the picked images, each with a delete button, followed by an add cell while fewer than
 * selectMax images are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * With the default of 9, nine images give 9 cells and no add cell, and eight images give 9
     * cells including the add cell.
     */
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnDeletePicClickListener mOnDeletePicClickListener;

    /**
     * Called when the add cell is tapped.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Called after an image was removed from the list.
     */
    public interface OnDeletePicClickListener {
        void onDeletePicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Holds the caller's list by reference, so a delete here removes the image from it too.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnDeletePicClickListener(OnDeletePicClickListener onDeletePicClickListener) {
        this.mOnDeletePicClickListener = onDeletePicClickListener;
    }

    @Override
    public int getItemCount() {
        // For example, with selectMax 9, three images give 4 items: positions 0 to 2 are pictures
        // and 3 is the add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position right after the last image is the add cell. In a full grid no position
        // equals list.size().
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(GvFilterImageBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        GvFilterImageBinding binding = viewHolder.binding;
        // Hidden for both cell types, because a holder can be reused for either.
        binding.tvDuration.setVisibility(View.GONE);
        if (getItemViewType(position) == TYPE_ADD) {
            binding.fiv.setImageResource(R.drawable.ico_add_entry);
            binding.fiv.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE keeps the button's space while hiding it on the add cell.
            binding.ivDel.setVisibility(View.INVISIBLE);
        } else {
            // Clears a click listener left on this recycled holder by an earlier add-cell binding.
            binding.fiv.setOnClickListener(null);
            binding.ivDel.setVisibility(View.VISIBLE);
            binding.ivDel.setImageResource(R.drawable.picture_icon_delete);
            binding.ivDel.setOnClickListener(v -> {
                // The position is read at tap time, since earlier deletes move the cells.
                int index = viewHolder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    // Checked before the removal. For example, with selectMax 9 and nine images
                    // there is no add cell; after one delete there are 8 pictures plus an add
                    // cell, so an insert at the new end is announced too.
                    boolean wasFull = list.size() >= selectMax;
                    list.remove(index);
                    notifyItemRemoved(index);
                    // A full grid had no add cell; it comes back now.
                    if (wasFull) {
                        notifyItemInserted(list.size());
                    }
                    // Rebinds every cell from the removed index to the end, so shifted pictures
                    // and the add cell show their new positions.
                    notifyItemRangeChanged(index, getItemCount() - index);
                    if (mOnDeletePicClickListener != null) {
                        mOnDeletePicClickListener.onDeletePicClick();
                    }
                }
            });
            // Loads the picked file's path, center-cropped to fill the cell.
            Glide.with(mContext)
                    .load(list.get(position).getPath())
                    .centerCrop()
                    .into(binding.fiv);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final GvFilterImageBinding binding;

        public ViewHolder(GvFilterImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
