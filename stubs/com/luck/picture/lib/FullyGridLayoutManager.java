// Stand-in for PictureSelector's FullyGridLayoutManager, which the served pictureselector lacks:
// a GridLayoutManager for grids nested in a scrolling parent. RecyclerView's auto-measure already
// gives a wrap_content grid the height of all its rows, which is what the original class added.
package com.luck.picture.lib;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
