/*
 * Shows a paged grid of note icons, split into categories picked with eight selector buttons, and
 * passes the tapped icon to the hosting NotebookActivity. onCreateView inflates four grid pages
 * and then runs findViewById, setListener and initData in that order; initData loads the IM list
 * into four adapters of eight icons each. A category click swaps iconList, and updateView rebuilds
 * the pages, re-slices the adapters and sets the dot and page counts for that category. The dot
 * row follows the current page through onPageChangeListener, and every tap reaches the activity
 * through getInfoByIconTool.
 */
package shop.memobird.printer.ui.print.notebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import shop.memobird.printer.adpter.NoteIconsAdapter;
import shop.memobird.printer.bean.data.Icon;
import shop.memobird.printer.bean.data.IconManage;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.gugucircle.PictureUtils;
import shop.memobird.printer.widget.view.SelectorButton;

public class GetIconFragment extends BaseFragment {
    private final String TAG = GetIconFragment.class.getSimpleName();
    private String fromActivity = "";

    public GetIconFragment() {
    }

    /**
     * Passes the application, activity and context to BaseFragment and keeps fromActivity; lint is
     * silenced because the framework recreates fragments only through the no-argument constructor,
     * which leaves fromActivity as the empty string.
     */
    @SuppressLint("ValidFragment")
    public GetIconFragment(String fromActivity, BaseApplication context,
                           Activity activity, Context context2) {
        super(context, activity, context2);
        this.fromActivity = fromActivity;
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.PrintLog(TAG, "____onCreate");
    }

    @Override
    protected void findViewById() {
        // Eight pointer images, one under each category button; setPointer shows at most one of
        // them at a time.
        ivPointer1 = (ImageView) findViewById(R.id.pointer1);
        ivPointer2 = (ImageView) findViewById(R.id.pointer2);
        ivPointer3 = (ImageView) findViewById(R.id.pointer3);
        ivPointer4 = (ImageView) findViewById(R.id.pointer4);
        ivPointer5 = (ImageView) findViewById(R.id.pointer5);
        ivPointer6 = (ImageView) findViewById(R.id.pointer6);
        ivPointer7 = (ImageView) findViewById(R.id.pointer7);
        ivPointer8 = (ImageView) findViewById(R.id.pointer8);

        viewPager = (ViewPager) findViewById(R.id.note_icon_viewpager);
        sbtnFood = (SelectorButton) findViewById(R.id.sbtn_food);
        sbtnBubble = (SelectorButton) findViewById(R.id.sbtn_bubble);
        sbtnLine = (SelectorButton) findViewById(R.id.sbtn_line);
        sbtnPostmark = (SelectorButton) findViewById(R.id.sbtn_postmark);
        sbtnDiscover = (SelectorButton) findViewById(R.id.sbtn_discover);
        sbtnIM = (SelectorButton) findViewById(R.id.sbtn_im);
        sbtnWeather = (SelectorButton) findViewById(R.id.sbtn_weather);
        sbtnShape = (SelectorButton) findViewById(R.id.sbtn_shape);
        ivComplete = (ImageView) findViewById(R.id.iv_complete);

        // Each button gets its label, a gray colour for the unselected state and a blue one for
        // the selected state; IM starts selected to match the IM list that initData loads.
        sbtnIM.init(getString(R.string.im),
                getResources().getColor(R.color.gray), getResources()
                        .getColor(R.color.main_color_blue));
        sbtnDiscover.init(getString(R.string.travel),
                getResources().getColor(R.color.gray), getResources()
                        .getColor(R.color.main_color_blue));
        sbtnBubble.init(getString(R.string.bubble), getResources().getColor(R.color.gray), getResources().getColor(R.color.main_color_blue));
        sbtnLine.init(getString(R.string.lace), getResources().getColor(R.color.gray), getResources().getColor(R.color.main_color_blue));
        sbtnPostmark.init(getString(R.string.postmark), getResources().getColor(R.color.gray), getResources().getColor(R.color.main_color_blue));
        sbtnFood.init(getString(R.string.food), getResources().getColor(R.color.gray), getResources().getColor(R.color.main_color_blue));
        sbtnWeather.init(getString(R.string.weather), getResources().getColor(R.color.gray), getResources().getColor(R.color.main_color_blue));
        sbtnShape.init(getString(R.string.shape), getResources().getColor(R.color.gray), getResources().getColor(R.color.main_color_blue));
        sbtnIM.setSelected(true);

        // Page views come from initView, which onCreateView calls before this method; without it
        // viewPage1 to viewPage4 would be null here.
        gvPage1 = (GridView) viewPage1.findViewById(R.id.gv);
        gvPage2 = (GridView) viewPage2.findViewById(R.id.gv);
        gvPage3 = (GridView) viewPage3.findViewById(R.id.gv);
        gvPage4 = (GridView) viewPage4.findViewById(R.id.gv);
        llDot = (LinearLayout) findViewById(R.id.ll_dot);

        // Four columns with eight icons per page give two full rows; the transparent selector
        // hides the grid's default press highlight.
        gvPage1.setNumColumns(4);
        gvPage2.setNumColumns(4);
        gvPage3.setNumColumns(4);
        gvPage4.setNumColumns(4);
        gvPage1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvPage2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvPage3.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvPage4.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void setListener() {
        sbtnIM.setOnClickListener(onMenuClickListener);
        sbtnFood.setOnClickListener(onMenuClickListener);
        sbtnBubble.setOnClickListener(onMenuClickListener);
        sbtnLine.setOnClickListener(onMenuClickListener);
        sbtnPostmark.setOnClickListener(onMenuClickListener);
        sbtnDiscover.setOnClickListener(onMenuClickListener);
        sbtnWeather.setOnClickListener(onMenuClickListener);
        sbtnShape.setOnClickListener(onMenuClickListener);
        // Code 1 with a null icon tells the activity the finish button was pressed.
        ivComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NotebookActivity) mActivity).getInfoByIconTool(1, null);
            }
        });

        // All four pages are added up front because the initial IM layout from initData uses four
        // pages.
        pagerAdapter = new NotePagerAdapter();
        pagerAdapter.addView(viewPage1);
        pagerAdapter.addView(viewPage2);
        pagerAdapter.addView(viewPage3);
        pagerAdapter.addView(viewPage4);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(onPageChangeListener);

        // Each page shows a slice of iconList that starts eight entries after the previous one, so
        // a grid position maps to iconList index i + 8 * (page - 1); tapping cell 2 on page 3
        // sends iconList.get(18). The field is read at click time, so the current category's list
        // is used.
        gvPage1.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((NotebookActivity) mActivity).getInfoByIconTool(2, iconList.get(i));
            }
        });

        gvPage2.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((NotebookActivity) mActivity).getInfoByIconTool(2, iconList.get(i + 8));
            }
        });
        gvPage3.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((NotebookActivity) mActivity).getInfoByIconTool(2, iconList.get(i + 16));
            }
        });
        gvPage4.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((NotebookActivity) mActivity).getInfoByIconTool(2, iconList.get(i + 24));
            }
        });
    }

    @Override
    protected void initData() {
        // Must exist before addDots, which clears and fills it.
        ivDotList = new ArrayList<>();
        // Starts on the IM category, matching the button selected in findViewById.
        iconList = IconManage.getInstance().getIconsListIm();


        // Slices of 8, 8, 8 and 5 icons need at least 29 entries in the IM list, or subList throws
        // IndexOutOfBoundsException.
        gvAdapter1 = new NoteIconsAdapter(mContext, iconList.subList(0, 8));
        gvAdapter2 = new NoteIconsAdapter(mContext, iconList.subList(8, 16));
        gvAdapter3 = new NoteIconsAdapter(mContext, iconList.subList(16, 24));
        gvAdapter4 = new NoteIconsAdapter(mContext, iconList.subList(24, 29));

        gvPage1.setAdapter(gvAdapter1);
        gvPage2.setAdapter(gvAdapter2);
        gvPage3.setAdapter(gvAdapter3);
        gvPage4.setAdapter(gvAdapter4);

        // One dot per page, the first drawn as selected.
        addDots(4);
    }

    @Override
    protected void refreshUI() {

    }

    /**
     * Rebuilds the pager for the current iconList; show picks the slice layout and is given the
     * same number that setPointer gets for the clicked category. The pager gets a new empty
     * adapter and four newly inflated pages, the grids are found again and set up with the
     * existing adapters and tap listeners, and then the switch re-slices the adapters and sets the
     * dot and page counts.
     */
    private void updateView(int show) {
        // Detaches the old pages so the new adapter starts from an empty container.
        viewPager.removeAllViews();
        pagerAdapter = new NotePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        mActivity.getLayoutInflater();
        // New page views replace the old ones, so the new adapter never adds a view that still has
        // a parent.
        initView(LayoutInflater.from(mActivity));
        gvPage1 = (GridView) viewPage1.findViewById(R.id.gv);
        gvPage2 = (GridView) viewPage2.findViewById(R.id.gv);
        gvPage3 = (GridView) viewPage3.findViewById(R.id.gv);
        gvPage4 = (GridView) viewPage4.findViewById(R.id.gv);

        gvPage1.setNumColumns(4);
        gvPage2.setNumColumns(4);
        gvPage3.setNumColumns(4);
        gvPage4.setNumColumns(4);
        gvPage1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvPage2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvPage3.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvPage4.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The same four adapter objects are reused; only their icon lists change in the switch
        // below.
        gvPage1.setAdapter(gvAdapter1);
        gvPage2.setAdapter(gvAdapter2);
        gvPage3.setAdapter(gvAdapter3);
        gvPage4.setAdapter(gvAdapter4);

        gvPage1.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((NotebookActivity) mActivity).getInfoByIconTool(2, iconList.get(i));
            }
        });

        gvPage2.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((NotebookActivity) mActivity).getInfoByIconTool(2, iconList.get(i + 8));
            }
        });
        gvPage3.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((NotebookActivity) mActivity).getInfoByIconTool(2, iconList.get(i + 16));
            }
        });
        gvPage4.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((NotebookActivity) mActivity).getInfoByIconTool(2, iconList.get(i + 24));
            }
        });

        switch (show) {
            case 0:
                gvAdapter1.setIconList(iconList.subList(0, 8));
                gvAdapter2.setIconList(iconList.subList(8, 16));
                gvAdapter3.setIconList(iconList.subList(16, 24));
                gvAdapter4.setIconList(iconList.subList(24, 29));
                // Dots are rebuilt before the pages are added, with the first dot black, because
                // the new adapter opens on page 0.
                addDots(4);
                updateAdapter(4);
                break;
            case 1:
                gvAdapter1.setIconList(iconList.subList(0, 8));
                gvAdapter2.setIconList(iconList.subList(8, 16));
                gvAdapter3.setIconList(iconList.subList(16, 24));
                gvAdapter4.setIconList(iconList.subList(24, 31));
                addDots(4);
                updateAdapter(4);
                break;
            case 2:
                gvAdapter1.setIconList(iconList.subList(0, 8));
                gvAdapter2.setIconList(iconList.subList(8, 10));
                addDots(2);
                updateAdapter(2);
                break;
            case 3:
                gvAdapter1.setIconList(iconList.subList(0, 8));
                gvAdapter2.setIconList(iconList.subList(8, 16));
                gvAdapter3.setIconList(iconList.subList(16, 17));
                addDots(3);
                updateAdapter(3);
                break;
            case 4:
                gvAdapter1.setIconList(iconList.subList(0, 8));
                gvAdapter2.setIconList(iconList.subList(8, 12));
                addDots(2);
                updateAdapter(2);
                break;
            case 5:
                gvAdapter1.setIconList(iconList.subList(0, 8));
                gvAdapter2.setIconList(iconList.subList(8, 15));
                addDots(2);
                updateAdapter(2);
                break;
            case 6:
                gvAdapter1.setIconList(iconList.subList(0, 8));
                gvAdapter2.setIconList(iconList.subList(8, 12));
                addDots(2);
                updateAdapter(2);
                break;
            case 7:
                gvAdapter1.setIconList(iconList.subList(0, 8));
                gvAdapter2.setIconList(iconList.subList(8, 11));
                addDots(2);
                updateAdapter(2);
                break;
        }

    }

    /**
     * Notifies all four grid adapters, including ones not being shown, then adds the first i page
     * views in order. A count outside 1 to 4 adds no pages and leaves the pager empty, and the
     * final notify makes the pager read the new getCount.
     */
    private void updateAdapter(int i) {
        gvAdapter1.notifyDataSetChanged();
        gvAdapter2.notifyDataSetChanged();
        gvAdapter3.notifyDataSetChanged();
        gvAdapter4.notifyDataSetChanged();
        switch (i) {
            case 1:
                pagerAdapter.addView(viewPage1);
                break;
            case 2:
                pagerAdapter.addView(viewPage1);
                pagerAdapter.addView(viewPage2);
                break;
            case 3:
                pagerAdapter.addView(viewPage1);
                pagerAdapter.addView(viewPage2);
                pagerAdapter.addView(viewPage3);
                break;
            case 4:
                pagerAdapter.addView(viewPage1);
                pagerAdapter.addView(viewPage2);
                pagerAdapter.addView(viewPage3);
                pagerAdapter.addView(viewPage4);
                break;
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * A count below 1 returns early and leaves the old dots in place. Otherwise the list and the
     * layout are cleared together so that dot index k still matches page k.
     */
    private void addDots(int count) {
        if (count < 1) {
            return;
        }
        ivDotList.clear();
        llDot.removeAllViews();
        addDot(true);
        for (int i = 0; i < count - 1; i++) {
            addDot(false);
        }
    }

    /**
     * Each dot is a 5dp square with 2.5dp margins on both sides, so dot centres are 10dp apart. It
     * goes into ivDotList for onPageSelected and into llDot for display.
     */
    private void addDot(boolean isSelect) {
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PictureUtils.dpToPx(mContext, 5),
                PictureUtils.dpToPx(mContext, 5));
        lp.setMargins(PictureUtils.dpToPx(mContext, 2.5f), 0, PictureUtils.dpToPx(mContext, 2.5f), 0);
        imageView.setLayoutParams(lp);
        if (isSelect) {
            imageView.setImageResource(R.drawable.dot_solid_black);
        } else {
            imageView.setImageResource(R.drawable.dot_solid_gray);
        }
        ivDotList.add(imageView);
        llDot.addView(imageView);
    }

    /**
     * Inflates four separate copies of the same grid layout with no parent, so each page has its
     * own gv and can later be attached to the pager's container.
     */
    private void initView(LayoutInflater inflater) {
        viewPage1 = inflater.inflate(R.layout.view_gridview, null);
        viewPage2 = inflater.inflate(R.layout.view_gridview, null);
        viewPage3 = inflater.inflate(R.layout.view_gridview, null);
        viewPage4 = inflater.inflate(R.layout.view_gridview, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The order matters: the page views must exist before findViewById looks up their grids, the
     * grids and pager before setListener, and the adapters' grids before initData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onCreateView");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_get_icon, container, false);
        initView(inflater);
        findViewById();
        setListener();
        initData();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        CommonAPI.PrintLog(TAG, " onHiddenChanged" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
        // Starts the analytics page record named by TAG; onPause ends the same page, so the two
        // calls stay paired.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");
        super.onDestroy();
    }

    /*************************************
     *************** fields ************
     **************************************/
    View viewPage1, viewPage2, viewPage3, viewPage4;
    ViewPager viewPager;
    /**
     * Holds the same ImageViews as llDot in the same order, so onPageSelected can recolour a dot
     * by page index.
     */
    List<ImageView> ivDotList;
    GridView gvPage1, gvPage2, gvPage3, gvPage4;
    LinearLayout llDot;
    SelectorButton sbtnFood, sbtnBubble, sbtnLine, sbtnPostmark, sbtnDiscover, sbtnIM, sbtnWeather, sbtnShape;
    ImageView ivComplete, ivPointer1, ivPointer2, ivPointer3, ivPointer4, ivPointer5, ivPointer6, ivPointer7, ivPointer8;

    /**
     * The current category's icons; the grid tap listeners index into it, so it must be replaced
     * before updateView re-slices it.
     */
    private List<Icon> iconList;
    NotePagerAdapter pagerAdapter;
    NoteIconsAdapter gvAdapter1, gvAdapter2, gvAdapter3, gvAdapter4;

    /**
     * Serves a fixed list of page views. instantiateItem returns the view itself as the page key,
     * so isViewFromObject is an identity check. getItemPosition keeps its default, so a changed
     * viewList would not make the pager drop pages it already built; updateView works around this
     * by installing a fresh adapter.
     */
    class NotePagerAdapter extends PagerAdapter {

        public NotePagerAdapter() {
            super();
        }

        List<View> viewList = new ArrayList<View>();

        public void addView(View v) {
            viewList.add(v);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Finds the view by position in viewList, so the list must not be changed while the
            // pager still holds those pages.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // ViewGroup.addView throws if the view already has a parent, which is why each rebuild
            // uses newly inflated pages.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    }

    /*
     * Highlights the dot of the selected page
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        // Turns every dot gray and then the selected page's dot black. The size check skips
        // recolouring when the page index has no matching dot.
        @Override
        public void onPageSelected(int i) {
            for (ImageView iv : ivDotList) {
                iv.setImageResource(R.drawable.dot_solid_gray);
            }
            if (i < ivDotList.size()) {
                ivDotList.get(i).setImageResource(R.drawable.dot_solid_black);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Clears all eight selections and then selects only the clicked button. Each case uses the
     * same number for setPointer and updateView, and it loads iconList before updateView because
     * updateView slices that list.
     */
    private final View.OnClickListener onMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CommonAPI.PrintLog("onClick =" + view.getId());
            sbtnFood.setSelected(false);
            sbtnBubble.setSelected(false);
            sbtnLine.setSelected(false);
            sbtnPostmark.setSelected(false);
            sbtnDiscover.setSelected(false);
            sbtnIM.setSelected(false);
            sbtnWeather.setSelected(false);
            sbtnShape.setSelected(false);
            switch (view.getId()) {
                case R.id.sbtn_food:
                    setPointer(1);
                    sbtnFood.setSelected(true);
                    iconList = IconManage.getInstance().getIconsListFood();
                    updateView(1);
                    break;
                case R.id.sbtn_bubble:
                    setPointer(2);
                    sbtnBubble.setSelected(true);
                    iconList = IconManage.getInstance().getIconsListBubble();
                    updateView(2);
                    break;
                case R.id.sbtn_line:
                    setPointer(3);
                    sbtnLine.setSelected(true);
                    iconList = IconManage.getInstance().getIconsListLine();
                    updateView(3);
                    break;
                case R.id.sbtn_postmark:
                    setPointer(7);
                    sbtnPostmark.setSelected(true);
                    iconList = IconManage.getInstance().getIconsListPostmark();
                    updateView(7);
                    break;
                case R.id.sbtn_weather:
                    setPointer(4);
                    sbtnWeather.setSelected(true);
                    iconList = IconManage.getInstance().getIconsListWeather();
                    updateView(4);
                    break;
                case R.id.sbtn_im:
                    setPointer(0);
                    sbtnIM.setSelected(true);
                    iconList = IconManage.getInstance().getIconsListIm();
                    updateView(0);
                    break;
                case R.id.sbtn_shape:
                    setPointer(5);
                    sbtnShape.setSelected(true);
                    iconList = IconManage.getInstance().getIconsListShape();
                    updateView(5);
                    break;
                case R.id.sbtn_discover:
                    setPointer(6);
                    sbtnDiscover.setSelected(true);
                    iconList = IconManage.getInstance().getIconsListDiscover();
                    updateView(6);
                    break;
            }
        }
    };

    /**
     * Hides all eight pointers and then shows the one for the index: 0 shows ivPointer1 up to 7
     * for ivPointer8. Any other value leaves them all hidden.
     */
    void setPointer(int i) {
        ivPointer1.setVisibility(View.GONE);
        ivPointer2.setVisibility(View.GONE);
        ivPointer3.setVisibility(View.GONE);
        ivPointer4.setVisibility(View.GONE);
        ivPointer5.setVisibility(View.GONE);
        ivPointer6.setVisibility(View.GONE);
        ivPointer7.setVisibility(View.GONE);
        ivPointer8.setVisibility(View.GONE);

        switch (i) {
            case 0:
                ivPointer1.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivPointer2.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivPointer3.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivPointer4.setVisibility(View.VISIBLE);
                break;
            case 4:
                ivPointer5.setVisibility(View.VISIBLE);
                break;
            case 5:
                ivPointer6.setVisibility(View.VISIBLE);
                break;
            case 6:
                ivPointer7.setVisibility(View.VISIBLE);
                break;
            case 7:
                ivPointer8.setVisibility(View.VISIBLE);
                break;
        }
    }
}
