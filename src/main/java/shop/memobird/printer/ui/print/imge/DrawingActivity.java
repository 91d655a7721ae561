/*
 * An Android screen for drawing freehand over a picture or over a blank white canvas, and for
 * returning or printing the result. onCreate wires the views and listeners, then picks the
 * background: the shared temporary bitmap from GlobalInfo when the caller is PrintImageActivity,
 * otherwise plain white. The pen, eraser, stroke-size, undo and print buttons all route through
 * MenuClickListener into the DrawingView. The chosen stroke size (1 to 5) is kept in this
 * activity's private preferences under "paintSize" and applied on each start. Leaving by back
 * stores the drawing in GlobalInfo with result -1, while the right title button saves a file and
 * returns its path with result 1.
 */
package shop.memobird.printer.ui.print.imge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.ImageObject;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.print.task.ConvertImageAsyncTask;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.DrawingView;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;
import shop.memobird.printer.widget.view.ToolButton;

/**
 * The DrawingView's historyBackList size serves throughout as the test for whether anything has
 * been drawn: zero means nothing to print, save or confirm before leaving.
 */
public class DrawingActivity extends BaseActivity {
    private ConstraintLayout drawingViewLayout;
    private ToolButton ebtnErase;
    private ToolButton ebtnPen;
    private ImageView btnPrint;
    private ToolButton ebtnSize;
    private ToolButton ebtnRevocation;
    /**
     * A new window is built on each size-picker opening, so this holds only the latest one, which
     * PopMenuListener dismisses.
     */
    private PopupWindow popupWindow;
    private ImageView btnSize1;
    private ImageView btnSize2;
    private ImageView btnSize3;
    private ImageView btnSize4;
    private ImageView btnSize5;
    /**
     * Both are set up in onCreate; the editor is only used from the size popup, which can only
     * open after onCreate returns.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor paintSizeEditer;
    /**
     * Inflated once on first use and reused by every later popup.
     */
    private ViewGroup popLayoutChoosePenSize = null;
    private final Context mContext = this;
    private LinearLayout drawingLineLayout;
    private DrawingView mDrawingView;
    private ImageView imageView;
    /**
     * The caller's simple class name, compared against PrintImageActivity to decide whether to
     * draw over the shared bitmap.
     */
    String fromActivity;
    private MyTextView tvBack;
    private MyTextView tvTitle;
    private MyTextView tvRight;
    private ImageView ivBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        CommonAPI.setSysStateBarColor(this, getResources().getColor(R.color.bg_me_page2));
        // findViewById must come first, because setListener attaches handlers to the views it
        // looks up.
        findViewById();
        setListener();
        fromActivity = getIntent().getStringExtra("fromActivity");
        if (fromActivity != null && PrintImageActivity.class.getSimpleName().compareTo(fromActivity) == 0) {
            Bitmap mBitmap = GlobalInfo.getInstance(mContext).getBitmapTemp();
            if (mBitmap != null) {
                CommonAPI.PrintLog("mBitmap getHeight=" + mBitmap.getHeight() + "getWidth=" + mBitmap.getWidth() + "");
                // Posted so the ImageView has been laid out and getWidth is non-zero; the height
                // keeps the bitmap's aspect ratio, e.g. width 1000 with a 500x800 bitmap gives
                // 1000*800/500 = 1600, multiplying before dividing to keep integer precision.
                imageView.post(() -> {
                    //和Imageview的宽度适应
                    //宽高按照比例缩放
                    int mSrcWidth = imageView.getWidth();
                    int mSrcHeight = mSrcWidth * mBitmap.getHeight() / mBitmap.getWidth();

                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = mSrcWidth;
                    layoutParams.height = mSrcHeight;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageBitmap(mBitmap);
                });
                // With a background image the right button reads "save" instead of "insert".
                tvRight.setText(getString(R.string.save));
                // Runs at once, before the posted sizing, so an oversized image closes the screen
                // early.
                isUpLimit(mBitmap);
            }
        } else {
            // Without a source image, the background ImageView is stretched to the full drawing
            // area once it has a measured size.
            drawingLineLayout.post(() -> {
                int mSrcWidth = drawingLineLayout.getWidth();
                int mSrcHeight = drawingLineLayout.getHeight();

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = mSrcWidth;
                layoutParams.height = mSrcHeight;
                imageView.setLayoutParams(layoutParams);
                mDrawingView.setBackgroundColor(getResources().getColor(R.color.white));
            });

        }
        // Re-read here after findViewById also read it; the editor is created from this instance.
        preferences = getPreferences(MODE_PRIVATE);
        paintSizeEditer = preferences.edit();
    }

    @Override
    public boolean hasWindowFocus() {

        return super.hasWindowFocus();
    }

    /**
     * 判断图片是否过大或过宽，超出则提示并关闭页面
     */
    public void isUpLimit(Bitmap mBitmap) {
        int mWidth;
        int mSrcWidth = 1080;
        int mSrcHeigth;
        mWidth = mBitmap.getWidth();

        float WidthRatio = (float) mSrcWidth / mWidth;

        float scale = WidthRatio > 1 ? WidthRatio : 1;

        double baseField = 760.5 - (double) mBitmap.getHeight() / 2;
        mSrcHeigth = (int) ((float) baseField / scale + (mBitmap.getHeight() * scale));

        if (mSrcWidth * mSrcHeigth > 8100000) {
            showShortToast(getString(R.string.image_too_big_no_graffiti));
            finish();
        }

        if (mWidth > 1080) {
            showShortToast(getString(R.string.picture_too_wide_cant_graffiti));
            finish();
        }
    }

    /**
     * Null bitmaps are ignored. The bitmap is compressed to the default width, a loading dialog is
     * handed to ConvertImageAsyncTask, and when the task reports back, the compressed bitmap (not
     * the task's ImageObject result) is sent to EditingScrip for direct printing.
     */
    private void doImage(Bitmap mBitmap) {
        if (mBitmap != null) {
            Bitmap finalMBitmap = ImageUtil.compressBitmapWithDefaultWidth(mBitmap);
            Dialog dialog = CustomDailogFactory.showLoadingDialog(this);
            ConvertImageAsyncTask task = new ConvertImageAsyncTask(this, finalMBitmap, dialog);
            task.execute();
            task.setOnTaskReturnListener(new ConvertImageAsyncTask.OnTaskReturnListener() {
                @Override
                public void returnResult(ImageObject result) {
                    EditingScrip.getInstance(getApplicationContext()).printImageDirectly(DrawingActivity.this, DrawingActivity.this, finalMBitmap, null, false, null);
                }
            });
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; it leaves at once when nothing was drawn, otherwise it
        // asks for confirmation first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawingView.historyBackList.size() < 1) {
                backInterface();
            } else {
                cancleEditHint();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns RESULT_OK with result -1 and passes the current drawing through GlobalInfo's shared
     * temporary bitmap rather than in the Intent.
     */
    public void backInterface() {
        Bitmap bitmapTemps = mDrawingView.getImage();
        GlobalInfo.getInstance(getApplicationContext()).setBitmapTemp(bitmapTemps);
        Intent intent = new Intent();
        intent.putExtra("result", -1);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the "cancel editing?" prompt from a custom layout. Only OK leaves, through
     * backInterface; the cancel button and the close icon just dismiss the dialog.
     */
    public void cancleEditHint() {

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View loadDialogView = mLayoutInflater.inflate(R.layout.dialog_warn_prompt1, null);
        MyTextView tvMessage = (MyTextView) loadDialogView.findViewById(R.id.tv_message);
        StrokeTextView dialogOKButton = (StrokeTextView) loadDialogView.findViewById(R.id.dialog_ok);
        StrokeTextView dialogCancel = (StrokeTextView) loadDialogView.findViewById(R.id.dialog_cancel);
        ImageView closeImageView = (ImageView) loadDialogView.findViewById(R.id.iv_close);
        tvMessage.setText(getString(R.string.is_cancle_edit));
        dialogCancel.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        dialogOKButton.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        dialogOKButton.resetText(getString(R.string.ok));
        dialogCancel.resetText(getString(R.string.cancel));

        final Dialog myDialog = CustomDailogFactory.createDialog(this, loadDialogView, true);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        dialogOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                backInterface();

            }
        });
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        myDialog.show();


    }

    /**
     * Handles every toolbar button. Pen and eraser act as a pair: tapping either one flips the
     * mode, so exactly one of them stays selected and the DrawingView mode follows.
     */
    class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_erase:
                    // The statistics event is recorded before the toggle, on every tap of the
                    // eraser.
                    UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC13);
                    if (ebtnErase.isSelect()) {
                        ebtnErase.setUnselect();
                        ebtnPen.setSelect();
                        mDrawingView.pen();
                    } else {
                        mDrawingView.eraser();
                        ebtnErase.setSelect();
                        ebtnPen.setUnselect();
                    }
                    break;
                case R.id.bt_pen:
                    if (ebtnPen.isSelect()) {
                        ebtnPen.setUnselect();
                        ebtnErase.setSelect();
                        mDrawingView.eraser();
                    } else {
                        mDrawingView.pen();
                        ebtnErase.setUnselect();
                        ebtnPen.setSelect();
                    }
                    break;
                case R.id.bt_print:
                    Bitmap bitmap = mDrawingView.getImage();
                    // Printing needs both a bitmap and at least one history entry; otherwise only
                    // a "nothing drawn" notice is shown.
                    if (bitmap != null && mDrawingView.historyBackList.size() >= 1) {
                        DrawingActivity.this.doImage(bitmap);
                    }else {
                        DrawingActivity.this.showShortToast(R.string.graffiti_null_notice);
                    }

                    break;
                case R.id.bt_size:
                    showPopViewChoosePenSize(v);
                    break;
                case R.id.iv_revocation:
                    UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC14);
                    // Undo is delegated entirely to the DrawingView's own history.
                    mDrawingView.undo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returning false leaves the event unconsumed, so the same buttons' click listeners still
     * fire.
     */
    class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }

    /**
     * Each size button sets pen and eraser to the same width, converted from the dp value in
     * resources, updates the toolbar icon, and stores the index 1 to 5 so the next start and popup
     * use it. commit writes synchronously.
     */
    class PopMenuListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_size1:
                    mDrawingView.setPenSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size1)));
                    mDrawingView.setEraserSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size1)));
                    ebtnSize.setImageResource(R.drawable.ico_dot_01_2);
                    paintSizeEditer.putInt("paintSize", 1);
                    paintSizeEditer.commit();
                    break;
                case R.id.bt_size2:
                    mDrawingView.setPenSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size2)));
                    mDrawingView.setEraserSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size2)));
                    ebtnSize.setImageResource(R.drawable.ico_dot_02_2);
                    paintSizeEditer.putInt("paintSize", 2);
                    paintSizeEditer.commit();
                    break;
                case R.id.bt_size3:
                    mDrawingView.setPenSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size3)));
                    mDrawingView.setEraserSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size3)));
                    ebtnSize.setImageResource(R.drawable.ico_dot_03_2);
                    paintSizeEditer.putInt("paintSize", 3);
                    paintSizeEditer.commit();
                    break;
                case R.id.bt_size4:
                    mDrawingView.setPenSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size4)));
                    mDrawingView.setEraserSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size4)));
                    ebtnSize.setImageResource(R.drawable.ico_dot_04_2);
                    paintSizeEditer.putInt("paintSize", 4);
                    paintSizeEditer.commit();
                    break;
                case R.id.bt_size5:
                    mDrawingView.setPenSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size5)));
                    mDrawingView.setEraserSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size5)));
                    ebtnSize.setImageResource(R.drawable.ico_dot_05_2);
                    paintSizeEditer.putInt("paintSize", 5);
                    paintSizeEditer.commit();
                    break;
            }
            // Dismissing also triggers the dismiss listener, which unselects the size button.
            popupWindow.dismiss();

        }
    }

    /**
     * Marks the size button selected while the picker is open. All five choices get fresh
     * listeners and a transparent background, and then only the stored size (default 3) is
     * highlighted in gray, so the highlight never carries over from an earlier opening.
     */
    public void showPopViewChoosePenSize(View view) {
        ebtnSize.setSelect();
        if (popLayoutChoosePenSize == null) {
            popLayoutChoosePenSize = (ViewGroup) View.inflate(this, R.layout.pop_item, null);
        }

        btnSize1 = (ImageView) popLayoutChoosePenSize.findViewById(R.id.bt_size1);
        btnSize2 = (ImageView) popLayoutChoosePenSize.findViewById(R.id.bt_size2);
        btnSize3 = (ImageView) popLayoutChoosePenSize.findViewById(R.id.bt_size3);
        btnSize4 = (ImageView) popLayoutChoosePenSize.findViewById(R.id.bt_size4);
        btnSize5 = (ImageView) popLayoutChoosePenSize.findViewById(R.id.bt_size5);

        btnSize1.setOnClickListener(new PopMenuListener());
        btnSize2.setOnClickListener(new PopMenuListener());
        btnSize3.setOnClickListener(new PopMenuListener());
        btnSize4.setOnClickListener(new PopMenuListener());
        btnSize5.setOnClickListener(new PopMenuListener());

        btnSize1.setBackgroundColor(Color.TRANSPARENT);
        btnSize2.setBackgroundColor(Color.TRANSPARENT);
        btnSize3.setBackgroundColor(Color.TRANSPARENT);
        btnSize4.setBackgroundColor(Color.TRANSPARENT);
        btnSize5.setBackgroundColor(Color.TRANSPARENT);


        popupWindow = new PopupWindow(popLayoutChoosePenSize,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);//焦点

        //设置popView是否响应触摸事件
        popupWindow.setTouchable(true);
        //设置popView是否获取焦点
        popupWindow.setFocusable(true);
        //设置点击外部区域是否响应
        popupWindow.setOutsideTouchable(true);
        //设置透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Measured and positioned before showing, relative to the anchor's parent, using absolute
        // screen coordinates.
        int[] xals = calcPopupXY(popLayoutChoosePenSize, view);
        //设置popupWindow显示的位置，参照对象，x轴的偏移量，y轴的偏移量
        popupWindow.showAtLocation((View) view.getParent(), Gravity.NO_GRAVITY, xals[0], xals[1]);
        // Also resets the toolbar icon to the stored size; values outside 1 to 5 highlight
        // nothing.
        switch (preferences.getInt("paintSize", 3)) {
            case 1:
                btnSize1.setBackgroundResource(R.color.shapbg_gray);
                ebtnSize.setImageResource(R.drawable.ico_dot_01_2);
                break;
            case 2:
                btnSize2.setBackgroundResource(R.color.shapbg_gray);
                ebtnSize.setImageResource(R.drawable.ico_dot_02_2);
                break;
            case 3:
                btnSize3.setBackgroundResource(R.color.shapbg_gray);
                ebtnSize.setImageResource(R.drawable.ico_dot_03_2);
                break;
            case 4:
                btnSize4.setBackgroundResource(R.color.shapbg_gray);
                ebtnSize.setImageResource(R.drawable.ico_dot_04_2);
                break;
            case 5:
                btnSize5.setBackgroundResource(R.color.shapbg_gray);
                ebtnSize.setImageResource(R.drawable.ico_dot_05_2);
                break;
            default:
                break;
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ebtnSize.setUnselect();

            }
        });

    }

    /**
     * Measures the popup with UNSPECIFIED specs to get its natural size before it is shown, then
     * centers it horizontally over the anchor and places its bottom edge on the anchor's top.
     * Example: anchor left 100 and width 200 with a popup 300 wide gives x = 100+100-150 = 50; y
     * is the anchor top minus the popup height.
     */
    private int[] calcPopupXY(View popUpView, View anchorView) {
        // 获取popView的高度和宽度
        popUpView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int mPopupWidth = popUpView.getMeasuredWidth();
        int mPopupHeight = popUpView.getMeasuredHeight();

        Rect rect = getViewAbsoluteLocation(anchorView);

        int x = rect.left + (rect.right - rect.left) / 2 - mPopupWidth / 2;
        int y = rect.top - mPopupHeight;

        return new int[]{x, y};
    }

    /**
     * Screen position plus measured size of a view; a null view yields an empty Rect with all
     * sides zero.
     */
    public static Rect getViewAbsoluteLocation(View view) {
        if (null == view) {
            return new Rect();
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        Rect rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + width;
        rect.bottom = rect.top + height;

        return rect;
    }

    //     dp to px
    public int dip2px(Context context, float dpVale) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVale * scale + 0.5F);
    }

    @Override
    protected void init() {


    }

    /**
     * Besides looking up views, this sets the title bar texts, initializes the tool buttons with
     * pen selected, and applies the stored stroke size (default 3) to the DrawingView. It repeats
     * the size mapping used by PopMenuListener.
     */
    @Override
    protected void findViewById() {

        imageView = (ImageView) findViewById(R.id.backgroundImg);

        drawingViewLayout = (ConstraintLayout) findViewById(R.id.drawingViewLayout);
        drawingLineLayout = (LinearLayout) findViewById(R.id.drawingLineLayout);
        ebtnErase = (ToolButton) findViewById(R.id.bt_erase);
        ebtnPen = (ToolButton) findViewById(R.id.bt_pen);
        btnPrint = (ImageView) findViewById(R.id.bt_print);
        ebtnSize = (ToolButton) findViewById(R.id.bt_size);
        ebtnRevocation = (ToolButton) findViewById(R.id.iv_revocation);

        //标题栏逻辑
        tvBack = (MyTextView) findViewById(R.id.tv_left);
        tvTitle = (MyTextView) findViewById(R.id.tv_title);
        tvRight = (MyTextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        tvTitle.setText(getString(R.string.graffiti));
        ivBack.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getResources().getString(R.string.insert));

        ebtnPen.init(R.drawable.ico_scrawl_unchecked2, R.string.scrawl, false);
        ebtnErase.init(R.drawable.ico_eraser2, R.string.eraser, false);
        ebtnSize.init(R.drawable.ico_dot_03_2, R.string.stroke, false);
        ebtnRevocation.init(R.drawable.ico_cancel2, R.string.revocation, true);
        ebtnPen.setSelect();

        //半径大小管理
        preferences = getPreferences(MODE_PRIVATE);
        // An unknown stored value leaves the DrawingView's own default sizes and the size icon
        // from init.
        int penSize = preferences.getInt("paintSize", 3);
        mDrawingView = (DrawingView) findViewById(R.id.drawing);
        switch (penSize) {
            case 1:
                mDrawingView.setPenSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size1)));
                mDrawingView.setEraserSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size1)));
                ebtnSize.setImageResource(R.drawable.ico_dot_01_2);
                break;
            case 2:
                mDrawingView.setPenSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size2)));
                mDrawingView.setEraserSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size2)));
                ebtnSize.setImageResource(R.drawable.ico_dot_02_2);
                break;
            case 3:
                mDrawingView.setPenSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size3)));
                mDrawingView.setEraserSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size3)));
                ebtnSize.setImageResource(R.drawable.ico_dot_03_2);
                break;
            case 4:
                mDrawingView.setPenSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size4)));
                mDrawingView.setEraserSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size4)));
                ebtnSize.setImageResource(R.drawable.ico_dot_04_2);


                break;
            case 5:
                mDrawingView.setPenSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size5)));
                mDrawingView.setEraserSize(dip2px(mContext, getResources().getInteger(R.integer.pen_size5)));
                ebtnSize.setImageResource(R.drawable.ico_dot_05_2);

                break;
            default:
                break;
        }


    }

    /**
     * Both touch and click listeners are set on print and undo; the touch ones pass events through
     * unchanged.
     */
    @Override
    protected void setListener() {
        //其他控件监听以及管理
        btnPrint.setOnTouchListener(new MyTouchListener());
        ebtnRevocation.setOnTouchListener(new MyTouchListener());
        ebtnErase.setOnClickListener(new MenuClickListener());
        ebtnPen.setOnClickListener(new MenuClickListener());
        ebtnSize.setOnClickListener(new MenuClickListener());
        ebtnRevocation.setOnClickListener(new MenuClickListener());
        btnPrint.setOnClickListener(new MenuClickListener());

        // Same rule as the hardware back key: confirm only when something has been drawn.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawingView.historyBackList.size() < 1) {
                    DrawingActivity.this.backInterface();
                } else {
                    cancleEditHint();
                }

            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the whole drawing layout, background image included, as one bitmap
                // before saving it through the DrawingView.
                Bitmap bitmap = ImageUtil.convertViewToBitmap(drawingViewLayout, drawingViewLayout.getHeight(), getResources().getColor(R.color.main_color_blue));

                String path = mDrawingView.saveImage(bitmap);
                // The file is written before this check; a path is returned only when saving gave
                // a non-empty path and at least one stroke exists.
                if (!TextUtils.isEmpty(path) && mDrawingView.historyBackList.size() >= 1) {
                    Intent intent = new Intent();
                    intent.putExtra("result", 1);
                    intent.putExtra("bitmapPath", path);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    DrawingActivity.this.showShortToast(R.string.graffiti_null_notice);
                }
            }
        });

    }

    @Override
    protected void reLayout() {

    }

}
