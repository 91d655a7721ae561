/*
 * Presents a two-page picker of text-box styles: ten style drawables are split eight and two
 * across two GridViews inside a ViewPager, with a row of dots marking the current page. Tapping a
 * cell sends code 2 and the absolute style index to NotebookActivity.getInfoByTextboxTool, and the
 * complete icon sends code 1 with 0. The static tables images, arrTextSize and paddingArr are
 * parallel by index, so entry i of each describes the same style. Other code reads them through
 * the static getters and arrTextSize.
 */
package shop.memobird.printer.ui.print.notebook;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.NoteTextboxAdapter;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.gugucircle.PictureUtils;

public class NoteTextboxToolFragment extends BaseFragment {

    /**
     * The order of this list is the style index used everywhere. The 0..8 and 8..10 page splits
     * and the +8 offset below assume exactly ten entries.
     */
    private static final List<Integer> images = new ArrayList<>();//构建一个空表

    static {
        images.add(R.drawable.textbox_normal);
        images.add(R.drawable.textbox_vertical_rotate);
        images.add(R.drawable.textbox_vertical);
        images.add(R.drawable.textbox_01_01);
        images.add(R.drawable.textbox_01_02);
        images.add(R.drawable.textbox_01_03);
        images.add(R.drawable.textbox_01_04);
        images.add(R.drawable.textbox_01_05);
        images.add(R.drawable.textbox_01_06);
        images.add(R.drawable.textbox_01_07);
    }

    /**
     * Text size per style, indexed like images. For example, style 7 (textbox_01_05) uses 17.
     */
    public static int[] arrTextSize = new int[]{25, 25, 25, 25, 22, 25, 21, 17, 25, 22};

    /**
     * Four padding values per style, indexed like images. The first three styles use no padding.
     */
    private static final List<Integer[]> paddingArr = new ArrayList<>();//构建一个空表

    static {
        paddingArr.add(new Integer[]{0, 0, 0, 0});
        paddingArr.add(new Integer[]{0, 0, 0, 0});
        paddingArr.add(new Integer[]{0, 0, 0, 0});
        paddingArr.add(new Integer[]{0, 0, 0, 40});
        paddingArr.add(new Integer[]{20, 0, 20, 35});
        paddingArr.add(new Integer[]{0, 0, 0, 40});
        paddingArr.add(new Integer[]{30, 0, 30, 20});
        paddingArr.add(new Integer[]{50, 0, 60, 15});
        paddingArr.add(new Integer[]{0, 0, 10, 35});
        paddingArr.add(new Integer[]{40, 0, 40, 0});
    }

    LinearLayout llDot;
    ImageView ivComplete;

    ViewPager viewPager;
    /**
     * Both page views come from the same view_gridview layout, so each holds its own GridView with
     * id gv.
     */
    View viewPage1, viewPage2;
    GridView gvPage1, gvPage2;
    NoteTextboxAdapter gvAdapter1, gvAdapter2;
    List<View> viewList;
    List<ImageView> ivDotList;

    String TAG = NoteTextboxToolFragment.class.getSimpleName();

    @Override
    public String getFragmentName() {
        return TAG;
    }

    public NoteTextboxToolFragment() {
    }

    public NoteTextboxToolFragment(BaseApplication application, Activity activity, Context context) {
        super(application, activity, context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.PrintLog(TAG, "____onCreate");
    }

    //---- onCreateView ----

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onCreateView");
        mView = inflater.inflate(R.layout.fragment_note_textbox_tool, container, false);
        // Must run before findViewById, because the GridViews are looked up inside viewPage1 and
        // viewPage2, and initData later fills ivDotList.
        initView(inflater);
        findViewById();
        setListener();
        initData();
        return mView;
    }

    private void initView(LayoutInflater inflater) {
        // Inflated without a parent; the pager adapter attaches them to the ViewPager on demand.
        viewPage1 = inflater.inflate(R.layout.view_gridview, null);       //页1
        viewPage2 = inflater.inflate(R.layout.view_gridview, null);       //页2
        ivDotList = new ArrayList<>();
        viewList = new ArrayList<>();
        viewList.add(viewPage1);
        viewList.add(viewPage2);
    }

    @Override
    protected void refreshUI() {

    }

    @Override
    protected void initData() {

        // The pager shows page 0 first, which matches the dot order added below.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(onPageChangeListener);

        // Page one shows styles 0 to 7 and page two shows styles 8 and 9, as subList views of the
        // shared static list.
        gvAdapter1 = new NoteTextboxAdapter(mContext, images.subList(0, 8));
        gvAdapter2 = new NoteTextboxAdapter(mContext, images.subList(8, 10));

        gvPage1.setAdapter(gvAdapter1);
        gvPage2.setAdapter(gvAdapter2);

        // Dots are added in page order, so the first, selected dot stands for the initial page 0.
        addDot(true);
        addDot(false);

        gvPage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((NotebookActivity) mActivity).getInfoByTextboxTool(2, position);
            }
        });

        gvPage2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((NotebookActivity) mActivity).getInfoByTextboxTool(2, position + 8);
            }
        });

    }

    @Override
    protected void findViewById() {
        ivComplete = (ImageView) findViewById(R.id.iv_complete);

        viewPager = (ViewPager) findViewById(R.id.note_textbox_viewpager);

        gvPage1 = (GridView) viewPage1.findViewById(R.id.gv);
        gvPage2 = (GridView) viewPage2.findViewById(R.id.gv);

        llDot = (LinearLayout) findViewById(R.id.ll_dot);

        // Four columns give page one two full rows of four and page two a single row of two.
        gvPage1.setNumColumns(4);
        gvPage2.setNumColumns(4);

        // A fully transparent selector hides the default press and selection highlight on grid
        // cells.
        gvPage1.setSelector(new ColorDrawable(0));
        gvPage2.setSelector(new ColorDrawable(0));
    }

    /**
     * Builds one 5dp square indicator with 2.5dp side margins. It is appended to both ivDotList
     * and llDot, so the dot at list index n stands for pager page n.
     */
    private void addDot(boolean isSelect) {
        ImageView iv = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PictureUtils.dpToPx(mContext, 5.0f), PictureUtils.dpToPx(mContext, 5.0f));
        params.setMargins(PictureUtils.dpToPx(mContext, 2.5f), 0, PictureUtils.dpToPx(mContext, 2.5f), 0);
        iv.setLayoutParams(params);
        if (isSelect) {
            iv.setImageResource(R.drawable.dot_solid_black);
        } else {
            iv.setImageResource(R.drawable.dot_solid_gray);

        }
        ivDotList.add(iv);
        llDot.addView(iv);
    }

    @Override
    protected void setListener() {
        ivComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NotebookActivity) mActivity).getInfoByTextboxTool(1, 0);
            }
        });


    }

    /**
     * Serves the two pre-inflated page views: instantiateItem attaches the view and returns that
     * view as its key, and isViewFromObject compares by identity.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in viewList, so instantiateItem can attach the same
            // instance again later.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

    };

    //viewpage当前选择的index
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Resets every dot to gray and then marks the selected one black. The bounds check
            // guards against a page index with no matching dot.
            for (ImageView iv : ivDotList) {
                iv.setImageResource(R.drawable.dot_solid_gray);
            }
            if (arg0 < ivDotList.size()) {
                ivDotList.get(arg0).setImageResource(R.drawable.dot_solid_black);
            }
        }
    };

    //---- onActivityCreated ★ ----

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    //---- onHiddenChanged ----

    @Override
    public void onHiddenChanged(boolean hidden) {
        CommonAPI.PrintLog(TAG, " onHiddenChanged" + hidden);
        super.onHiddenChanged(hidden);
    }

    //---- onResume ★ ----

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    //---- onPause ★ ----

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    //---- onDestroy ----

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");
        super.onDestroy();
    }

    /**
     * 工具
     */
    public static List<Integer> getImages() {
        // Returns the static list itself rather than a copy, so any change a caller makes alters
        // the picker's style table.
        return images;
    }

    public static List<Integer[]> getPaddingArr() {
        return paddingArr;
    }
}
