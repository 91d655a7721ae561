// Stand-in for arjinmc's RecyclerViewLinearSpaceItemDecoration, which no registry serves: an empty
// gap of the margin between the items of a vertical list (a divider with no colour).
package com.arjinmc.recyclerviewdecoration;

import android.content.Context;
import android.graphics.Color;

public class RecyclerViewLinearSpaceItemDecoration extends RecyclerViewLinearItemDecoration {

    RecyclerViewLinearSpaceItemDecoration(int margin) {
        super(Color.TRANSPARENT, margin);
    }

    public static class Builder {
        private int margin;

        public Builder(Context context) {
        }

        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        public RecyclerViewLinearSpaceItemDecoration create() {
            return new RecyclerViewLinearSpaceItemDecoration(margin);
        }
    }
}
