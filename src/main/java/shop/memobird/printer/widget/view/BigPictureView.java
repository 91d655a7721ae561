/*
 * Stacks a list of bitmaps vertically as full-width images, each placed below a 10-pixel spacer
 * view.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class BigPictureView extends LinearLayout {
    /**
     * Holds the list from the last setData call and is read only while building the child views.
     */
    private List<Bitmap> mBitmapList;

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public BigPictureView(Context context) {
        super(context);
        init();
    }

    public BigPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Adds to the existing children without removing them, so calling it twice shows both lists; a
     * null list is stored but adds nothing.
     */
    public void setData(Context context, List<Bitmap> bitmapList) {
        this.mBitmapList = bitmapList;
        if (bitmapList == null) {
            return;
        }

        for (int i = 0; i < mBitmapList.size(); i++) {
            View view = new View(context);
            // The height of 10 is in raw pixels, because LayoutParams sizes are pixel values
            // rather than dp.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
            this.addView(view);

            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setImageBitmap(mBitmapList.get(i));

            this.addView(imageView);
        }
        requestLayout();
    }
}
