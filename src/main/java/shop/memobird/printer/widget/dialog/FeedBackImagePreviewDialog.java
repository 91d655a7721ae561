/*
 * Shows a list of image URLs as swipeable pages in a centred popup. The constructor only stores
 * the activity, start index and URL list. showDialog builds the popup, creates one zoomable
 * PhotoView per URL through setImageViews, hands them to an ImagePreviewAdapter and opens the
 * pager at the start index. Tapping any image closes the popup.
 */
package shop.memobird.printer.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.ImagePreviewAdapter;
import shop.memobird.printer.utils.glide.GlideUtil;
import shop.memobird.printer.widget.HackyViewPager;

/**
 * 图片预览
 */

public class FeedBackImagePreviewDialog implements ViewPager.OnPageChangeListener {


    private Activity activity;
    private List<ImageView> viewList; // 所有展示的图片
    private LinearLayout indicatorContainer; // 指示器的容器
    private HackyViewPager imageBrowseViewPager;
    /**
     * Index of the page shown first; the pager clamps values outside the list range.
     */
    private int position;
    /**
     * URLs to preview, iterated in order so that page i shows entry i.
     */
    private List<String> imageList;

    public FeedBackImagePreviewDialog(Activity context, int position, List<String> imageList) {
        activity = context;
        this.position = position;
        this.imageList = imageList;
    }

    /**
     * Each call makes a new popup and new views and overwrites the view fields, so only the latest
     * call's views are kept.
     */
    public void showDialog() {
        PreviewImagePopupWindow previewImageDialog = new PreviewImagePopupWindow(activity);

        indicatorContainer = previewImageDialog.findViewById(R.id.indicator_container);


        imageBrowseViewPager = previewImageDialog.findViewById(R.id.imageBrowseViewPager);
        imageBrowseViewPager.addOnPageChangeListener(this);
        viewList = setImageViews(previewImageDialog);
        ImagePreviewAdapter adapter = new ImagePreviewAdapter(activity, viewList);
        imageBrowseViewPager.setAdapter(adapter);
        // Set after the adapter is attached, since the pager has no pages to select before that.
        imageBrowseViewPager.setCurrentItem(position);
        imageBrowseViewPager.addOnPageChangeListener(this);

        previewImageDialog.setPopupGravity(Gravity.CENTER);
        previewImageDialog.showPopupWindow();
    }

    public static class PreviewImagePopupWindow extends BasePopupWindow {
        public PreviewImagePopupWindow(Activity context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {

            return createPopupById(R.layout.dialog_feedback_image_preview);
        }
    }


    /**
     * 数据设置
     *
     * @return
     */
    private List<ImageView> setImageViews(PreviewImagePopupWindow previewImageDialog) {
        // Builds one page view per URL; an empty list yields no pages.
        List<ImageView> views = new ArrayList<>();
        // 遍历集合创建图片类
        for (String item : imageList) {
            PhotoView photoView = new PhotoView(activity);
            photoView.setEnabled(true);
            // FIT_CENTER shows the whole image at first, and zoom is limited to between 0.8 and 2
            // times.
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setMaximumScale(2);   //设置最大放大倍数
            photoView.setMinimumScale(0.8f);    //设置最小缩小倍数
            // Loaded with no placeholder, so a page stays blank until its image arrives.
            GlideUtil.loadImage(activity, item, photoView);
            // Each page, when tapped, dismisses the popup it was built for.
            photoView.setOnClickListener(view -> previewImageDialog.dismiss());
            views.add(photoView);
        }
        return views;
    }

    /**
     * 底部指示器设置
     */
    private void setIndicator() {
        for (int i = 0; i < imageList.size(); i++) {
            View view = new View(activity);
            view.setBackgroundResource(R.drawable.indicator);
            if (i == position) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.leftMargin = 20;
            indicatorContainer.addView(view, params);
        }
    }

    /**
     * 底部指示器展示
     *
     * @param position 对应图片位置
     */
    private void showCurrentIndicator(int position) {
        int size = indicatorContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = indicatorContainer.getChildAt(i);
            if (i == position) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
