/*
 * Screen that loads one picture, lets the user restyle it with filters and brightness, contrast,
 * radius and depth sliders, and rotate, crop, doodle on or tile it, then hands it on for printing.
 * Two bitmaps hold the state: sourceBitmap384Px is the base every reprocessing starts from, and
 * bitmapAfterProcess384Px is what is shown and what gets output. Slider values live in static
 * ImageUtil fields that the reprocessing paths can read. Cropping and doodling run in other
 * activities and come back through onActivityResult, which decodes the returned file into a new
 * source and reprocesses it. The finished bitmap leaves either through GlobalInfo for insertion
 * into a note, or through EditingScrip and a saved file for the preview screen.
 */
package shop.memobird.printer.ui.print.imge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.StringUtils;
import com.mob.MobSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.FilterIconListAdapter;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.ImageObject;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.databinding.ActivityPrintImageBinding;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.ui.print.imge.filter.EdgeFilter;
import shop.memobird.printer.ui.print.imge.filter.FilterInfo;
import shop.memobird.printer.ui.print.imge.filter.ImageEnhanceFilter;
import shop.memobird.printer.ui.print.imge.filter.NegativeFilter;
import shop.memobird.printer.ui.print.imge.filter.NeonFilter;
import shop.memobird.printer.ui.print.imge.filter.ReliefFilter;
import shop.memobird.printer.ui.print.imge.filter.SketchFilter;
import shop.memobird.printer.ui.print.imge.filter.ThresholdFilter;
import shop.memobird.printer.ui.print.imge.filter.WordEnhanceFilter;
import shop.memobird.printer.ui.print.imge.imageStudio.BitmapConvertor;
import shop.memobird.printer.ui.print.imge.imageStudio.GetImagePath;
import shop.memobird.printer.ui.print.task.ProcessImageAsyncTask;
import shop.memobird.printer.ui.print.task.ResizeImageAsyncTask;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.PixelUtil;
import shop.memobird.printer.utils.TimeUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.dialog.CropPromptDialog;
import shop.memobird.printer.widget.dialog.LoadingDialog;
import shop.memobird.printer.widget.view.HorizontalListView;
import shop.memobird.printer.widget.view.ToolButton;

/**
 * The intent must carry an image path under IMAGE_URI; without it nothing loads and only a failure
 * toast is shown.
 */
public class PrintImageActivity extends BaseActivity<ActivityPrintImageBinding> {

    private static final String IMAGE_URI = "imageUri";
    private static final String IS_INSERT_IMAGE = "isInsertImage";
    /**
     * Request code callers use when they start this screen through startAction; the crop and
     * doodle screens this activity opens use 2 and 8 instead.
     */
    public static final int RQ_DEALWITH_IMAGE = 4;
    /**
     * Upper bound for bigpicNum. The plus button is disabled once the count reaches it, so the
     * count stays within 1 to 5.
     */
    private static final int BIG_PIC_MAX_COUNT = 5;
    private String oriUri = "";
    /**
     * Base bitmap for every reprocessing pass; it is replaced by loading, rotation, crop or doodle
     * results, and by the tiled bitmap in preview().
     */
    private Bitmap sourceBitmap384Px; // 用来过滤处理和裁剪
    /**
     * Latest filtered result; it is what the image view shows, what gets rotated, and what insert
     * and preview send on.
     */
    private Bitmap bitmapAfterProcess384Px;
    /**
     * Starts as the parsed path extra, and is replaced by the copy made in crop() or in the crop
     * prompt when that copy succeeds.
     */
    private Uri sourceImageUri;//  原图地址
    /**
     * Selected filter entry. An entry with a null filter means no effect, and isEnhance picks
     * which slider panel is shown.
     */
    private FilterInfo currentFilterInfo = null;
    private final List<FilterInfo> filterArray = new ArrayList<FilterInfo>();
    private HorizontalListView listViewFilter;
    private FilterIconListAdapter filterAdapter;

    /**
     * Number of tiles for big-picture printing. A value of 1 means the image goes out untiled.
     */
    private int bigpicNum = 1;
    private boolean isInsertToNoteMode;
    /**
     * Output file path of the last crop. It is only assigned on the Android N and later branch of
     * cropImageUri, and it is read back when the crop result arrives.
     */
    String cropImagePath = "";

    /**
     * Starts this screen for a result with request code RQ_DEALWITH_IMAGE. The isInsertToNote flag
     * decides whether the title-bar action inserts into a note or opens the preview.
     */
    public static void startAction(Activity activity, String path, boolean isInsertToNote) {
        Intent intent = new Intent(activity, PrintImageActivity.class);
        intent.putExtra(IS_INSERT_IMAGE, isInsertToNote);
        intent.putExtra(IMAGE_URI, path);
        activity.startActivityForResult(intent, RQ_DEALWITH_IMAGE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityPrintImageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Sets up the five tool buttons. The last boolean passed to init differs between buttons,
        // and btEffects and btBigPic later toggle rather than simply select.
        listViewFilter = findViewById(R.id.hListviewFilter);  //各种图片效果
        binding.btEffects.init(R.drawable.ico_effects2, R.string.effect, false);  //图像效果设置：图像无， 文字增强， 图像增强。
        binding.ivCrop.init(R.drawable.ico_tailor2, R.string.cut, true); //  裁剪
        binding.ivGraffiti.init(R.drawable.ico_scrawl_unchecked2, R.string.scrawl, true); // 涂鸦
        binding.btContrast.init(R.drawable.ico_imagerotato2, R.string.rotate, true); // 图像旋转
        binding.btBigPic.init(R.drawable.ic_big_pic, R.string.big_pic, false); // 打印大图
        // The tile count starts at 1, so the minus button begins disabled.
        binding.txtBigPictureNum.setText(String.valueOf(bigpicNum));
        binding.imgReduceBigPicNum.setEnabled(false);

        // Builds the filter list before the sliders are reset. Both depend on views bound above,
        // and loading the bitmap waits until initData.
        intImageFilter();
        initImageFilterSeekBar(); //设置亮度，对比度，半径，最大深度
    }

    @Override
    protected void initOnClick() {
        // 标题栏，返回
        binding.titleBar.ivBack.setOnClickListener(view -> finish());

        // 标题栏右侧
        binding.titleBar.tvRightOption.setOnClickListener(view -> {
            // In insert mode the right title-bar action returns the bitmap to the caller;
            // otherwise it builds a preview script.
            if (isInsertToNoteMode) {
            // 插入打印内容
                insertImageToNote();
            } else {
            // 预览
                preview();
            }
        });

        // 点击，重置图片（图片去过色）
        binding.imgReset.setOnClickListener(view -> {
            // Resetting first restores the slider statics, then reloads the source from
            // sourceImageUri, then reselects filter 0 and hides every panel. The current
            // sourceImageUri may already be the copy made by crop().
            UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC16);
            initImageFilterSeekBar();
            loadBitmap(null);    // 重新读取一遍图片，去掉所有处理效果
            initTab(null);  // 全部子功能标签的显示与隐藏状态初始化
        });

        // 图像旋转功能
        binding.btContrast.setOnClickListener(view -> {
            // Each tool handler calls initTab with its own button first, so the other buttons are
            // cleared before this tool changes its own state.
            initTab(binding.btContrast);
            UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC15);
            rotato();
        });

        //  特效功能
        binding.btEffects.setOnClickListener(view -> {
            initTab(binding.btEffects);
            UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC10);
            effects();
        });

        //  涂鸦功能
        binding.ivGraffiti.setOnClickListener(view -> {
            initTab(binding.ivGraffiti);
            UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC12);
            graffiti();
        });

        //  裁剪功能
        binding.ivCrop.setOnClickListener(view -> {
            initTab(binding.ivCrop);
            UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC11);
            crop();
        });

        //  打印大图功能按钮
        binding.btBigPic.setOnClickListener(view -> {
            initTab(binding.btBigPic);
            bigPicture();
        });


        //  打印大图
        //  增加数字
        binding.imgAddBigPicNum.setOnClickListener(view -> {
            // Example: at 4 tiles one press gives 5, which disables plus and keeps minus enabled.
            // The piece view is redrawn with the new count.
            bigpicNum++;
            binding.imgAddBigPicNum.setEnabled(bigpicNum < BIG_PIC_MAX_COUNT);
            binding.imgReduceBigPicNum.setEnabled(true);
            binding.txtBigPictureNum.setText(String.valueOf(bigpicNum));
            binding.iamgePieceView.setParts(bigpicNum);

        });
        //  减少数字
        binding.imgReduceBigPicNum.setOnClickListener(view -> {  //  打印大图
            // Example: at 2 tiles one press gives 1, which disables minus. Plus is re-enabled
            // because the count is now below the maximum.
            bigpicNum--;
            binding.imgReduceBigPicNum.setEnabled(bigpicNum > 1);
            binding.txtBigPictureNum.setText(String.valueOf(bigpicNum));
            binding.imgAddBigPicNum.setEnabled(true);
            binding.iamgePieceView.setParts(bigpicNum);
        });

    }


    /**
     * 初始化 亮度，对比度，半径，最大depth
     * 设置参数
     */
    private void initImageFilterSeekBar() {
        // The defaults are 127 of 255 for brightness and contrast, and 2 for radius and depth.
        // Setting progress 0 for radius and depth matches the slider listeners, which add 2 to
        // progress.
        ImageUtil.brightness = 127;
        ImageUtil.contrast = 127;
        ImageUtil.radius = 2;
        ImageUtil.maxCG = 2;

        binding.lightSeekbar.setProgress(ImageUtil.brightness);
        binding.contrastSeekbar.setProgress(ImageUtil.contrast);
        binding.radiusSeekbar.setProgress(0);
        binding.cgSeekbar.setProgress(0);
        // Listeners are attached after the progress values are set, so the first call fires none
        // of them. On a later reset the existing listeners see these values and write back the
        // same statics, since 127 stays 127 and 0 + 2 gives 2.
        setSeekbarListener();
    }


    /**
     * 初始化各种图像过滤效果
     * 过滤效果列表：图像无，文字增强，图像增强，
     * 素描，边沿检测，霓虹处理，阈值，浮雕，反相
     */
    private void intImageFilter() {
        // 初始化 一组 各种filter
        filterArray.add(new FilterInfo(R.drawable.filter_null, null, getString(R.string.image_default), false));
        // Index order matters. Item 0 has no filter and is what every reset falls back to, and
        // only items 1 and 2 are marked isEnhance.
        filterArray.add(new FilterInfo(R.drawable.filter_word, new WordEnhanceFilter(), getString(R.string.word_enhance), true));
        filterArray.add(new FilterInfo(R.drawable.filter_img, new ImageEnhanceFilter(), getString(R.string.Image_enhance), true));
        filterArray.add(new FilterInfo(R.drawable.filter_sketch, new SketchFilter(), getString(R.string.image_sketch), false));
        filterArray.add(new FilterInfo(R.drawable.filter_edge, new EdgeFilter(), getString(R.string.image_edge), false));
        filterArray.add(new FilterInfo(R.drawable.filter_neon, new NeonFilter(), getString(R.string.image_neon), false));
        filterArray.add(new FilterInfo(R.drawable.filter_threshold, new ThresholdFilter(), getString(R.string.image_threshold), false));
        filterArray.add(new FilterInfo(R.drawable.filter_relief, new ReliefFilter(), getString(R.string.image_relief), false));
        filterArray.add(new FilterInfo(R.drawable.filter_negative, new NegativeFilter(), getString(R.string.image_negative), false));
        // 初始化列表Adapter
        filterAdapter = new FilterIconListAdapter(this, filterArray);
        listViewFilter.setAdapter(filterAdapter);
        // 进入时 初始选择第 0 个列表Item
        listViewFilter.setSelection(0);
        // Item 0 is marked selected and made current, so the first reprocessing runs with no
        // effect applied.
        currentFilterInfo = filterArray.get(0);
        filterArray.get(0).isSelected = true;

        // 设置 当一个Item被点击时的操作
        listViewFilter.setOnItemClickListener((view, view1, i, l) -> {
            // Reports the tapped filter's title to analytics under the effect key. The check only
            // tests that the list is not empty.
            if (filterArray.size() > 0) {
                // 统计事件
                Map<String, String> map = new HashMap<String, String>();
                map.put(getString(R.string.effect), filterArray.get(i).getTitle());
                UmengUtil.statisticalEventWithMap(getApplicationContext(),
                        UmengUtil.EVENT_GRAPHIC10, map);
            }
            // Exactly one entry stays flagged selected: all flags are cleared, then the tapped one
            // is set and the adapter redraws.
            clearSelectedFlag();  //把所有选择项的标志变为 False
            filterArray.get(i).isSelected = true;
            filterAdapter.notifyDataSetChanged();

            currentFilterInfo = filterArray.get(i);
            // Enhance filters show the enhance panel and hide the filter panel, and all other
            // filters do the reverse. Reprocessing then runs with the new filter.
            if (currentFilterInfo.isEnhance) {
                binding.llImgFilter.setVisibility(View.GONE);
                binding.llImgEnhance.setVisibility(View.VISIBLE);
            } else {
                binding.llImgFilter.setVisibility(View.VISIBLE);
                binding.llImgEnhance.setVisibility(View.GONE);
            }

            reloadImage();   //  选择了另外一个filter， 图片重新处理
        });

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        oriUri = intent.getStringExtra(IMAGE_URI); // 图片文件路径
        // An empty or missing path leaves sourceImageUri null, and loadBitmap then only shows a
        // load-failure toast.
        if (!TextUtils.isEmpty(oriUri)) {
            sourceImageUri = Uri.parse(oriUri);
        }
        isInsertToNoteMode = intent.getBooleanExtra(IS_INSERT_IMAGE, false);

        // 标题栏 和 过去还是预览变成插入
        if (isInsertToNoteMode) {  // Insert to Script Edit Page
            binding.titleBar.tvRightOption2.setVisibility(View.GONE);
            binding.titleBar.tvRightOption3.setVisibility(View.GONE);
            binding.titleBar.tvTitle.setVisibility(View.VISIBLE);
            binding.titleBar.tvTitle.setText(StringUtils.getString(R.string.image_processing));
            binding.titleBar.tvRightOption.setText(StringUtils.getString(R.string.insert));
        } else {  // 预览模式
            binding.titleBar.tvRightOption2.setVisibility(View.GONE);
            binding.titleBar.tvRightOption3.setVisibility(View.GONE);
            binding.titleBar.tvTitle.setVisibility(View.VISIBLE);
            binding.titleBar.tvTitle.setText(StringUtils.getString(R.string.image_processing));
            binding.titleBar.tvRightOption.setText(StringUtils.getString(R.string.preview));
        }
        String rightText = binding.titleBar.tvRightOption.getText().toString();
        String titleText = binding.titleBar.tvTitle.getText().toString();
        // A long title together with a long action label would crowd the bar. Example: when the
        // title has more than 10 characters and the label more than 8, the title drops to 16sp at
        // 180dp wide and the label to 10sp; otherwise they are 18sp and 14sp.
        if (!TextUtils.isEmpty(rightText) && !TextUtils.isEmpty(titleText)) {
            if (titleText.length() > 10 && rightText.length() > 8) {
                binding.titleBar.tvTitle.setTextSize(16);
                binding.titleBar.tvRightOption.setTextSize(10);
                ViewGroup.LayoutParams layoutParams = binding.titleBar.tvTitle.getLayoutParams();
                layoutParams.width = PixelUtil.dp2px(180);
                binding.titleBar.tvTitle.setLayoutParams(layoutParams);
            } else {
                binding.titleBar.tvTitle.setTextSize(18);
                binding.titleBar.tvRightOption.setTextSize(14);
            }
        }
        // 加载图片
        loadBitmap(intent);
    }

    /**
     * Passing null, as the reset button does, reloads the image without showing the crop prompt.
     */
    private void loadBitmap(Intent intent) {
        if (sourceImageUri != null) {
            CommonAPI.PrintLog("ImageFilterActivity imageUri=" + sourceImageUri.toString());
            Dialog dialog = CustomDailogFactory.showLoadingDialog(this);
            ResizeImageAsyncTask task = new ResizeImageAsyncTask(this, sourceImageUri, false, dialog);
            task.execute();
            // A null result means resizing failed, and the screen closes after a toast. On success
            // the new bitmap becomes the base and processing starts from it.
            task.setOnTaskReturnListener(bitmap -> {
                if (bitmap != null) {
                    sourceBitmap384Px = bitmap;  //  data-->bitmap
                    processImage();   // 根据当前的参数配置， 重新获得处理过的bitmap

                    // Shows the freshly loaded bitmap directly; the callback of processImage sets
                    // the processed one.
                    binding.imgfilter.setImageBitmap(bitmap);  // 设置显示bitmap
                    if (intent != null) {  // 如果原来的Activity里，设置了默认是裁图的提示框，显示
                        if (intent.getBooleanExtra("default_cut", false)) {
                            showCropPromptDialog();
                        }
                    }
                } else {  // Resize Image Fail！
                    ToastUtils.showCenter(context, getString(R.string.image_too_big));
                    finish();
                }
            });
        } else {
            ToastUtils.showCenter(context, getString(R.string.image_load_fail));
        }
    }

    /**
     * 根据当前的参数配置， 重新获得处理过的bitmap
     */
    public void processImage() {

        // Runs the current base through ProcessImageAsyncTask with no filter argument. Unlike
        // reloadImage, the old processed bitmap is replaced without being recycled.
        Dialog dialog = CustomDailogFactory.showLoadingDialog(activity);
        ProcessImageAsyncTask task = new ProcessImageAsyncTask(activity, sourceBitmap384Px, null, false, dialog);
        task.execute();
        task.setOnTaskReturnListener(bitmap -> {
            if (bitmap != null) {
                binding.imgfilter.setImageBitmap(bitmap);
                bitmapAfterProcess384Px = bitmap;
            } else {
                ToastUtils.showCenter(context, getString(R.string.image_do_fail));
            }
        });

    }

    /**
     * 将一组filter的选中状态标志，设置成false
     */
    private void clearSelectedFlag() {
        for (FilterInfo filterInfo : filterArray) {
            filterInfo.isSelected = false;
        }
    }


    /**
     * 重新处理图片并显示
     */
    private void reloadImage() {
        Dialog dialog = CustomDailogFactory.showLoadingDialog(activity);
        ProcessImageAsyncTask task;
        // Enhance filters receive the untouched base bitmap. Every other filter, including the
        // no-effect item 0, receives the result of ImageUtil.getBmpByLightAndContrast, so the
        // brightness and contrast sliders only change output for non-enhance filters.
        task = new ProcessImageAsyncTask(activity, currentFilterInfo.isEnhance ? sourceBitmap384Px : ImageUtil.getBmpByLightAndContrast(sourceBitmap384Px), currentFilterInfo.filter, false, dialog);

        task.execute();
        task.setOnTaskReturnListener(bitmap -> {
            if (bitmap != null) {
                // The previous processed bitmap is recycled before the new one replaces it, so
                // anything still holding that object must not draw it afterwards. It is kept when
                // none exists yet or when it is also the source.
                if (bitmapAfterProcess384Px != null && bitmapAfterProcess384Px != sourceBitmap384Px) {
                    bitmapAfterProcess384Px.recycle();
                }
                // The field is cleared and a collection requested before the new bitmap is
                // assigned, so the recycled object is no longer referenced from here.
                bitmapAfterProcess384Px = null;
                System.gc();
                bitmapAfterProcess384Px = bitmap;
                binding.imgfilter.setImageBitmap(bitmapAfterProcess384Px);
            } else {
                ToastUtils.showCenter(context, getString(R.string.image_do_fail));
            }
        });
    }


    /**
     * 点击‘插入’
     * 图片加入到打印草稿
     */
    private void insertImageToNote() {
        // Does nothing until a processed bitmap exists. The result intent is empty because the
        // bitmap itself is passed through GlobalInfo.setBitmapTemp.
        if (bitmapAfterProcess384Px != null) {
            // Rotation can make the width exceed 576 pixels, so the bitmap is shrunk first. Tiling
            // in combimeBitmap then works on the shrunk bitmap.
            resizeImageAfterRotate();
            GlobalInfo.getInstance(context).setBitmapTemp(combimeBitmap());
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * 点击‘预览’
     * 图片加入到打印草稿 ，加入 ‘脚本’，带入到预览页面
     */
    private void preview() {
        // Ignores repeated taps that TimeUtil counts as too fast, so only one preview job starts.
        if (TimeUtil.isFastClick()) {
            return;
        }
        UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC17);

        binding.btEffects.setUnselect(); //  特效按钮切换为非选中状态

        LoadingDialog.showDialog(activity);
        // Tiling, encoding and saving run off the main thread. Every view change goes back through
        // runOnUiThread.
        new Thread(() -> {
            // The tiled result replaces the base bitmap, so any later filter change starts from
            // the tiled image.
            sourceBitmap384Px = combimeBitmap();  //打印图片 块拼接

            String base64imageStr = CommonAPI.base64EncodeBuffer(new BitmapConvertor().getBitmapArray(sourceBitmap384Px));
            // An empty encoding aborts before anything is added to the script or saved, and the
            // loading dialog is closed.
            if (TextUtils.isEmpty(base64imageStr)) {
                runOnUiThread(() -> {
                    LoadingDialog.dismissDialog();
                    ToastUtils.showCenter(activity, R.string.image_do_fail);
                });
                return;
            }
            ImageObject imageObject = new ImageObject(sourceBitmap384Px, base64imageStr);
            // The tag that goes into the script content refers to the image by the id of the
            // ImageObject just created.
            String imageTag = "<scripImage imageID=" + imageObject.getImageId() + ">";

            EditingScrip.getInstance(MobSDK.getContext()).addImage(imageObject);
            EditingScrip.getInstance(activity).setEditContent(imageTag);
            EditingScrip.getInstance(activity).setToUser(GlobalInfo.getInstance(activity).getCurrentUser());
            // Writes the bitmap to a file named template plus the current time in milliseconds,
            // and that path is what PreviewActivity receives.
            String newImagePath = ImageUtil.savePicture(activity, sourceBitmap384Px, "memobird_imag/temp", "template" + System.currentTimeMillis());

            runOnUiThread(() -> {
                LoadingDialog.dismissDialog();
                //预览
                PreviewActivity.startAction(activity, 0, newImagePath, 1, 0);
            });
        }).start();

    }

    private void resizeImageAfterRotate() {

        // 576 pixels is the width limit applied here and in doImage. Narrower bitmaps are kept
        // unchanged.
        if (bitmapAfterProcess384Px.getWidth() > 576) {
            bitmapAfterProcess384Px = ImageUtil.compressBitmapWithDefaultWidth(bitmapAfterProcess384Px);
        }
    }


    /**
     * 把所有的子功能按钮，切换到非选中状态
     *
     * @param v 点击按钮
     */
    private void initTab(ToolButton v) {
        // The null branch is the full reset: all panels hidden, all buttons cleared, the tile
        // count back to 1 and filter 0 reselected. The image itself is not reprocessed here.
        if (v == null) {  // 重置特效，旋转，裁剪，涂鸦（注释），复位取消，
            listViewFilter.setVisibility(View.GONE);
            binding.llImgFilter.setVisibility(View.GONE);
            binding.llImgEnhance.setVisibility(View.GONE);
            binding.bigPictureLayout.setVisibility(View.GONE);
            binding.btEffects.setUnselect();
            binding.ivCrop.setUnselect();
            binding.ivGraffiti.setUnselect();
            binding.btContrast.setUnselect();
            binding.btBigPic.setUnselect();
            binding.iamgePieceView.setVisibility(View.GONE);
            bigpicNum = 1;
            binding.imgReduceBigPicNum.setEnabled(false);
            binding.txtBigPictureNum.setText(String.valueOf(bigpicNum));
            binding.imgAddBigPicNum.setEnabled(true);
            binding.iamgePieceView.setParts(bigpicNum);

            for (FilterInfo filterInfo : filterArray) {
                filterInfo.isSelected = false;   //   去掉选中状态
            }
            filterArray.get(0).isSelected = true;  //   选中列表第一项
            currentFilterInfo = filterArray.get(0);
            filterAdapter.notifyDataSetChanged();
        } else {
            // For effects, the filter list and its panels are left alone and btEffects keeps its
            // state, so effects() can toggle it.
            if (v.getId() == R.id.bt_effects) { // 仅关闭4个tab的按钮状态
                binding.bigPictureLayout.setVisibility(View.GONE);
                binding.ivCrop.setUnselect();
                binding.ivGraffiti.setUnselect();
                binding.btContrast.setUnselect();
                binding.btBigPic.setUnselect();
            } else if (v.getId() == R.id.bt_big_pic) { // 简要点: 1.隐藏滑片列表  2. 显示块选择芯片
                listViewFilter.setVisibility(View.GONE);
                binding.llImgFilter.setVisibility(View.GONE);
                binding.llImgEnhance.setVisibility(View.GONE);
                binding.bigPictureLayout.setVisibility(View.GONE);
                binding.btEffects.setUnselect();
                binding.ivCrop.setUnselect();
                binding.ivGraffiti.setUnselect();
                binding.btContrast.setUnselect();

                binding.iamgePieceView.setVisibility(View.VISIBLE);
            } else {  //  点击当前功能，隐藏其余的
                listViewFilter.setVisibility(View.GONE);
                binding.llImgFilter.setVisibility(View.GONE);
                binding.llImgEnhance.setVisibility(View.GONE);
                binding.bigPictureLayout.setVisibility(View.GONE);
                binding.btEffects.setUnselect();
                binding.ivCrop.setUnselect();
                binding.ivGraffiti.setUnselect();
                binding.btContrast.setUnselect();
                binding.btBigPic.setUnselect();
            }
        }
    }


    /**
     * 特效功能
     */
    private void effects() {
        // Relies on initTab having left btEffects untouched. Each tap flips between showing the
        // list with the panel for the current filter, and hiding everything.
        binding.btEffects.toggle();  //切换状态
        if (binding.btEffects.isSelect()) {
            listViewFilter.setVisibility(View.VISIBLE);
            binding.lineDoImg.setVisibility(View.VISIBLE);
            if (currentFilterInfo.isEnhance) {
                binding.llImgFilter.setVisibility(View.GONE);
                binding.llImgEnhance.setVisibility(View.VISIBLE);
            } else {
                binding.llImgFilter.setVisibility(View.VISIBLE);
                binding.llImgEnhance.setVisibility(View.GONE);
            }
        } else {
            listViewFilter.setVisibility(View.GONE);
            binding.llImgFilter.setVisibility(View.GONE);
            binding.llImgEnhance.setVisibility(View.GONE);
            binding.lineDoImg.setVisibility(View.GONE);
        }
    }


    /**
     * 旋转90度
     */
    private void rotato() {
        // Both bitmaps turn 90 degrees together, so a later reprocessing from the base keeps the
        // rotation. Four taps bring the image back to its starting orientation.
        binding.btContrast.setSelect();
        bitmapAfterProcess384Px = ImageUtil.adjustPhotoRotation(bitmapAfterProcess384Px, 90);
        sourceBitmap384Px = ImageUtil.adjustPhotoRotation(sourceBitmap384Px, 90);
        binding.imgfilter.setImageBitmap(bitmapAfterProcess384Px);
    }


    private void crop() {
        binding.ivCrop.setSelect();
        // Crops a copy of the picture. When the copy succeeds, sourceImageUri points to it from
        // then on, and every later crop and reset uses the copy.
        Uri uriAfterCopy = ImageUtil.copyImageByUri(sourceImageUri, activity);
        if (uriAfterCopy != null) {
            CommonAPI.PrintLog("image uriAfterCopy = " + uriAfterCopy.getPath());
            sourceImageUri = uriAfterCopy;
        }
        cropImageUri(sourceImageUri); // 裁剪  现有图片地址
    }


    //打开涂鸦界面
    private void graffiti() {
        binding.ivGraffiti.setSelect();
        // The doodle screen gets the current processed bitmap through GlobalInfo instead of the
        // intent. Request code 8 is matched in onActivityResult.
        GlobalInfo.getInstance(getApplicationContext()).setBitmapTemp(bitmapAfterProcess384Px);
        Intent intent = new Intent(getApplicationContext(), DrawingActivity.class);
        intent.putExtra("fromActivity", PrintImageActivity.class.getSimpleName());
        startActivityForResult(intent, 8);
    }

    private void bigPicture() {
        binding.btBigPic.toggle();
        // The tile-count layout follows the toggled state of the button.
        binding.bigPictureLayout.setVisibility(binding.btBigPic.isSelect() ? View.VISIBLE : View.GONE);
    }

    // 分块拼接
    private Bitmap combimeBitmap() {
        // With 1 tile the processed bitmap is returned as is. Otherwise it is split into bigpicNum
        // pieces, recombined, and scaled to the default width.
        if (bigpicNum == 1) {
            return bitmapAfterProcess384Px;
        } else {
            return ImageUtil.compressBitmapWithDefaultWidth(ImageUtil.combineImage(ImageUtil.split(bitmapAfterProcess384Px, bigpicNum)));
        }
    }

    // 裁图
    private void cropImageUri(Uri uri) {
        // Asks the system crop action for a JPEG written to a file instead of returned in the
        // result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 图片格式
        intent.putExtra("noFaceDetection", true);
        // android 7.0需要临时添加读取 Url 的权限
        if (CommonAPI.isAndroidVersionMinN()) {
            // From Android N on, the source is shared as a provider URI, and the output goes to
            // the fixed file crop_temp, which is overwritten by each crop.
            intent.setDataAndType(ImageUtil.getUriForFile(this, new File(GetImagePath.getPath(this, uri))), "image/*");
            //使用FileProvider代替Uri的过程即可得到兼容
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            File file = new File(GlobalInfo.rootPath + "/memobird_imag", "crop_temp");
            cropImagePath = file.getAbsolutePath();
            Uri imageUri = ImageUtil.getUriForFile(this, file);
            // The output URI is only an extra and not the intent data, so write and read access is
            // granted to every activity that can handle the crop.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo info : resInfoList) {
                String packageName = info.activityInfo.packageName;
                grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            intent.setDataAndType(uri, "image/*");
            // Before N the crop is written back over the input URI, which is why the result
            // handler reloads sourceImageUri on that path.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, 2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from both the crop and the doodle screen stop here, and the
        // current image stays as it was.
        if (resultCode != RESULT_OK) {  //  result code 不正常时返回
            CommonAPI.PrintLog("onActivityResult", "返回的resultCode出错");
            return;
        }
        switch (requestCode) {
            case 2:  // 裁图返回
                Uri uri;
                // Where the crop went depends on the same version check as in cropImageUri: the
                // crop_temp path on N and later, and the source URI before.
                if (CommonAPI.isAndroidVersionMinN()) {
                    uri = Uri.fromFile(new File(cropImagePath));
                } else {
                    uri = sourceImageUri;
                }
                if (uri != null) {
                    doImage(uri);
                    // 重新设置编辑状态
                    clearSelectedFlag();
                    filterArray.get(0).isSelected = true;
                    filterAdapter.notifyDataSetChanged();
                    currentFilterInfo = filterArray.get(0);
                    binding.ivCrop.setSelect(false);
                }
                break;
            case 8: // 涂鸦返回
                // The doodle screen marks success with a result extra of 1 and gives the saved
                // file path in bitmapPath.
                int result = data.getIntExtra("result", -1);
                if (result == 1) {  //  result code 正常
                    doImage(Uri.parse(data.getStringExtra("bitmapPath")));
                    binding.ivGraffiti.setSelect(false);
                }
                break;
        }
    }

    private void doImage(Uri data) {
        getContentResolver();
        InputStream inputStream = null;
        try {
            CommonAPI.PrintLog("originalUri=" + data.toString());
            BitmapFactory.Options opts = new BitmapFactory.Options();
            Bitmap bitmap = null;
            try {
                File file = CommonAPI.getFileByUri(this, data);
                int[] imgWH = ImageUtil.getImageWH(file);
                int widthSrc = imgWH[0];
                int heigthSrc = imgWH[1];
                // A width or height of -1 means the size could not be read, and the current image
                // is left unchanged.
                if (widthSrc == -1 || heigthSrc == -1) {
                    return;
                }
                // 产生1步的Bitmap
                if (widthSrc < 700) {
                    opts.inSampleSize = 1;
                } else {
                    opts.inSampleSize = widthSrc / 700;
                    CommonAPI.PrintLog("mBitmap options.inSampleSize =" + opts.inSampleSize);
                }
                if ((heigthSrc / opts.inSampleSize) < 576) {
                    opts.inSampleSize = heigthSrc / 576;
                }
                inputStream = new FileInputStream(file.getAbsolutePath());
                bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
                CommonAPI.PrintLog("'4-sample' method bitmap ... " + bitmap.getWidth() + " " + bitmap.getHeight());
            } catch (Exception e) {
                e.printStackTrace();
                CommonAPI.PrintLog("createBitmapByScale Exception.", 3);
            } catch (OutOfMemoryError e) {
                CommonAPI.PrintLog("createBitmapByScale OutOfMemoryError.", 3);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (bitmap != null) {
                // Wider results are scaled to the default width, with 576 pixels as the threshold,
                // before becoming the base, and processing then starts from that base.
                if (bitmap.getWidth() > 576) {
                    sourceBitmap384Px = ImageUtil.compressBitmapWithDefaultWidth(bitmap);
                } else {
                    sourceBitmap384Px = bitmap;
                }
                processImage();
            }
        } catch (Exception e) {
            CommonAPI.PrintLog("getImg", e.toString());
            e.printStackTrace();
        }
    }


    /**
     * 设置 各功能滑片 控制区域
     * 亮度滑片
     * 对比度处理
     * 半径
     * 最大深度
     */
    private void setSeekbarListener() {
        // 亮度 滑片
        binding.lightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reprocessing runs only when the finger lifts and a base bitmap exists; dragging
                // only updates the statics and the label.
                if (sourceBitmap384Px != null) {
                    binding.tvRatio.setVisibility(View.GONE);
                    reloadImage();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                binding.tvRatio.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ImageUtil.brightness = progress;
                // Shows the value as a percentage of 255 using integer division. Example: progress
                // 127 gives 12700 / 255 = 49%.
                binding.tvRatio.setText(ImageUtil.brightness * 100 / 255 + "%");
            }
        });
        // 对比度 滑片
        binding.contrastSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (sourceBitmap384Px != null) {
                    binding.tvRatio.setVisibility(View.GONE);
                    reloadImage();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                binding.tvRatio.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ImageUtil.contrast = progress;
                binding.tvRatio.setText(ImageUtil.contrast * 100 / 255 + "%");
            }
        });

        // 半径 滑片
        binding.radiusSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (sourceBitmap384Px != null) {
                    binding.tvRatio.setVisibility(View.GONE);
                    reloadImage();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                binding.tvRatio.setVisibility(View.VISIBLE);
                binding.tvRatio.setText(String.valueOf(ImageUtil.radius));
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The stored radius is the slider progress plus 2. Example: progress 0 gives 2,
                // and progress 3 gives 5.
                ImageUtil.radius = progress + 2;
                binding.tvRatio.setText(String.valueOf(ImageUtil.radius));
            }
        });
        // 最大深度 滑片
        binding.cgSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (sourceBitmap384Px != null) {
                    binding.tvRatio.setVisibility(View.GONE);
                    reloadImage();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                binding.tvRatio.setVisibility(View.VISIBLE);
                binding.tvRatio.setText(String.valueOf(ImageUtil.maxCG));
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Like the radius, the stored depth is the slider progress plus 2, so the lowest
                // value is 2.
                ImageUtil.maxCG = progress + 2;
                binding.tvRatio.setText(String.valueOf(ImageUtil.maxCG));
            }
        });
    }

    /*
     * 裁剪提示对话框
     * */
    private void showCropPromptDialog() {
        CropPromptDialog.showDialog(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the prompt does what crop() does, copy first and crop the copy,
                // without selecting the crop button, and it clears the effects button.
                Uri uriAfterCopy = ImageUtil.copyImageByUri(sourceImageUri, context);
                if (uriAfterCopy != null) {
                    CommonAPI.PrintLog("image uriAfterCopy = " + uriAfterCopy.getPath());
                    sourceImageUri = uriAfterCopy;
                }

                cropImageUri(sourceImageUri);
                binding.btEffects.setUnselect();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the saveDraftFlag on the shared GlobalInfo instance when this screen is destroyed.
        GlobalInfo.getInstance(this).saveDraftFlag = true;
        recycleImage();
    }

    /**
     * 释放内存
     */
    private void recycleImage() {
        // Only requests a garbage collection; no bitmap is recycled here.
        System.gc();
    }

}
