/*
 * Gives a ViewPager the image views built beforehand. instantiateItem adds a page's view to the
 * container and returns that same view as the page key, which isViewFromObject matches by
 * identity, and destroyItem removes it again.
 */
package shop.memobird.printer.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of an image preview: page i is the i-th of the image views the dialog built.
 */
public class ImagePreviewAdapter extends PagerAdapter {

    private final List<ImageView> viewList;

    public ImagePreviewAdapter(Context context, List<ImageView> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList != null ? viewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = viewList.get(position);
        // A view can have only one parent, so destroyItem must remove it before the same page is
        // instantiated again.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
