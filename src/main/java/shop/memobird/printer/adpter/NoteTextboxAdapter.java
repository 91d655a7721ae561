/*
 * Each cell loads a drawable resource id through Glide into an ImageView, which the recycled row
 * keeps as its tag. The list is held by reference; a null list gives an empty grid.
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

/**
 * Grid of text-box style previews, one drawable id per cell.
 */
public class NoteTextboxAdapter extends BaseAdapter {
    private final List<Integer> imageList;
    private final Context mContext;

    public NoteTextboxAdapter(Context context, List<Integer> list) {
        this.mContext = context;
        this.imageList = list;
    }

    @Override
    public int getCount() {
        return imageList != null ? imageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv;
        if (convertView == null) {
            // A null parent means the XML layout parameters of the cell's root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gv_note_textbox, null);
            iv = (ImageView) convertView.findViewById(R.id.iv_note_textbox);
            convertView.setTag(iv);
        } else {
            iv = (ImageView) convertView.getTag();
        }
        // The Integer goes to Glide as a resource id. DiskCacheStrategy.ALL lets Glide keep both
        // the source and the transformed result on disk.
        Glide.with(mContext).load(imageList.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
        return convertView;
    }
}
