/*
 * Shows a preview of the scrip held by the EditingScrip singleton and sends it to a printer one
 * copy at a time. onCreate reads the image path, material record id and options from the Intent,
 * has EditingScrip build the scrip, and after layout reLayout turns each SubContent into a view
 * inside llScripContent. Pressing print runs printAction, which chooses local Wi-Fi,
 * Bluetooth-checked or normal printing; printScrip then decodes and resizes the image on a worker
 * thread, rebuilds the scrip and hands it to EditingScrip.printScrip. The OnCodeListener reports
 * each send result, and nextPrint repeats printScrip until currCopiesNumber copies are out, then
 * reports the print count to the server. The copy counters, target device and save-history flag
 * are fields shared by all of these steps.
 */
package shop.memobird.printer.ui.print;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.base.BaseDesResponse;
import shop.memobird.printer.bean.base.BaseResponse;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.IconManage;
import shop.memobird.printer.bean.data.ImageObject;
import shop.memobird.printer.bean.data.SubContent;
import shop.memobird.printer.bean.matrerial.AddPrintCountRequest;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.GlobalKey;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.gugucircle.PictureUtils;
import shop.memobird.printer.listener.OnButtonListener;
import shop.memobird.printer.listener.OnCodeListener;
import shop.memobird.printer.net.http.IBaseService;
import shop.memobird.printer.net.http.NetWorkUtil;
import shop.memobird.printer.net.http.RetrofitClient;
import shop.memobird.printer.net.http.RxUtils;
import shop.memobird.printer.net.webservice.MsgDES;
import shop.memobird.printer.printservice.ble.BleDeviceUtil;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.device.AddDeviceActivity;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.device.SelectPrintDeviceActivity;
import shop.memobird.printer.ui.mine.friend.FragmentAddFriend;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.print.task.PrintProcessAsyncTask;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.LogUtil;
import shop.memobird.printer.utils.StringUtil;
import shop.memobird.printer.utils.TimeUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.utils.eventbus.BaseEvent;
import shop.memobird.printer.widget.dialog.LoadingDialog;
import shop.memobird.printer.widget.view.ButtonNumber;
import shop.memobird.printer.widget.view.MyTextView;

public class PreviewActivity extends BaseActivity {


    /**
     * Intent extra key for the material record id. The default of 0 makes addPrintCount return
     * without contacting the server.
     */
    public static final String MATERIAL_RECORD_ID = "materialRecordId";
    /**
     * Intent extra key for the per-copy print count. It defaults to 1 and is multiplied by
     * currCopiesNumber in addPrintCount.
     */
    private static final String PRING_COUNT = "printCount";
    /**
     * 使用ImageView存放的目的就是方便图片资源的释放回收，防止oom
     */
    public ArrayList<ImageView> ImageViwList = new ArrayList<>();
    protected static final String TAG = PreviewActivity.class.getSimpleName();
    private ImageView ivBack;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvPrint;
    private LinearLayout llScripContent;
    private LinearLayout llScrip;
    private TextView tvDeviceName;
    ButtonNumber btAdd;
    ButtonNumber btReduce;
    TextView tvCopiesNumber;
    LinearLayout llCopiesNumber;
    private LinearLayout llDeviceShow;
    private RelativeLayout layout_root;
    /**
     * Holds the decoded image after printScrip resizes it to the device width (384 or 576). The
     * task listener wraps this same bitmap in an ImageObject.
     */
    Bitmap sourceBitmap384Px;
    private File thumbnailFile = null;
    /**
     * Number of copies the user asked for. setCopiesNumber keeps it between 1 and 10.
     */
    int currCopiesNumber = 1;
    /**
     * Copies already sent in the current run. nextPrint increments it, and stopNextPrint resets it
     * to 0 after the last copy or on any failure.
     */
    int currPrintNumber = 0;
    /**
     * Set to true by printAction for logged-in users. It is cleared after the first thumbnail is
     * saved, so later copies of the same run do not store the scrip again. Share scrips (type 5)
     * clear it before the save check.
     */
    boolean enableSaveHistory = false;
    private String from;
    private String hint;
    private String shareAuType;
    // 是否是模板
    public boolean isTemplate;
    // 如果是模板，这里是未渲染的模板
    public String templateJson;

    /**
     * Target printer. It is set from the first entry of the device list in init, from the tourist
     * device, or from the SelectPrintDeviceActivity result. printAction copies it into
     * EditingScrip.
     */
    private Device printDevice;
    private String path;
    private int materialRecordId;
    /**
     * Scrip type read from the Intent. A value of 5 makes printScrip wrap the image tag in share
     * text, and the value is stored with the saved scrip.
     */
    private int scripType;
    private int printCount = 1;
    /**
     * Builds the launch Intent. The path is passed as a string and parsed as a Uri only when
     * printing starts.
     */
    public static void startAction(Context context, int materialRecordId, String path, int intentScripType, int printCount) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(MATERIAL_RECORD_ID, materialRecordId);
        intent.putExtra(PRING_COUNT, printCount);
        intent.putExtra("image_path", path);
        intent.putExtra(CommandData.intentScripType, intentScripType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        findViewById();
        setListener();
        // init runs before the extras are read. It uses only global state (GlobalInfo,
        // EditingScrip, the device managers), so it does not depend on the fields set below.
        init();
        materialRecordId = getIntent().getIntExtra(MATERIAL_RECORD_ID, 0);
        printCount = getIntent().getIntExtra(PRING_COUNT, 1);
        path = getIntent().getStringExtra("image_path");
        from = getIntent().getStringExtra("from");

        hint = getIntent().getStringExtra("hint");
        shareAuType =  getIntent().getStringExtra("shareAuType");

        scripType = getIntent().getIntExtra(CommandData.intentScripType, 0);
        templateJson = getIntent().getStringExtra(CommandData.TEMPLATE_JSON);
        isTemplate = getIntent().getBooleanExtra(CommandData.IS_TEMPLATE, false);
        // Priority and the important flag are reset before makeScrip, so the command data built
        // next carries these values.
        EditingScrip.getInstance(getContext()).getCommandData().setPriority(0);//设置打印优先级
        EditingScrip.getInstance(PreviewActivity.this).setImportant(false, getApplicationContext());//设置喵喵提醒
        EditingScrip.getInstance(getContext()).makeScrip(PreviewActivity.this);
        // onCodeListener was already created by setListener on the earlier line, so a non-null
        // listener is registered here.
        EditingScrip.getInstance(getContext()).setOnCodeListener(onCodeListener);
        // Posting defers the work until llScripContent has been laid out. The add methods size
        // their views from llScripContent.getWidth(), which is 0 before layout. removeAllViews
        // drops any views already present before reLayout rebuilds them.
        llScripContent.post(new Runnable() {
            @Override
            public void run() {
                llScripContent.removeAllViews();
                reLayout();
            }
        });
        LogUtils.iFromhml(" path " + path);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each ImageView created by the add methods was recorded in ImageViwList, so its image can
        // be released here along with the drawables under the root view.
        for (ImageView imv : ImageViwList) {
            releaseImageView(imv);
        }
        // 释放最外层容器的控件drawable
        unbindDrawables(layout_root);
        System.gc();
    }


    @Override
    protected void findViewById() {
        llScripContent = (LinearLayout) findViewById(R.id.ll_scrip_content);
        llScrip = (LinearLayout) findViewById(R.id.ll_scrip_no_titlebar);
        llDeviceShow = (LinearLayout) findViewById(R.id.preview_device_ll);
        layout_root = (RelativeLayout) findViewById(R.id.root_view);
        // 设置标题栏距离上空的距离
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 顶部边距
        p.topMargin = CommonAPI.statusBarHeight(context);
        layout_root.setLayoutParams(p);
        tvBack = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPrint = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        btAdd = (ButtonNumber) findViewById(R.id.iv_copies_add);
        btReduce = (ButtonNumber) findViewById(R.id.iv_copies_reduce);
        tvCopiesNumber = (TextView) findViewById(R.id.tv_copies_number);
        llCopiesNumber = (LinearLayout) findViewById(R.id.ll_copies_tool);

        // The title bar shows the preview title and a print action. The left text is hidden in
        // favour of the back icon.
        tvTitle.setText(R.string.preview);
        tvPrint.setText(R.string.print);
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvDeviceName = (TextView) findViewById(R.id.preview_current_device_tv);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is set, one automatic print runs on return to this screen. init runs first
        // so a newly bound device is picked up, and the flag is cleared before printAction so a
        // later resume does not print again.
        if (!GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().isVisitor()) {
            if (GlobalInfo.previewFirstBoundDev) {
                init();//会用到的变量初始化放到初始化中
                GlobalInfo.previewFirstBoundDev = false;
                printAction();
            }
        } else {
            // Visitors need both the flag and a tourist device before the automatic print starts.
            if (GlobalInfo.touristPrintFlag && GlobalInfo.getInstance(getApplicationContext()).getTouristPrintDevice() != null) {
                init();//会用到的变量初始化放到初始化中
                GlobalInfo.touristPrintFlag = false;
                printAction();
            }
        }
    }

    @Override
    protected void setListener() {
        tvPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps inside the fast-click window are ignored, so a double tap cannot
                // start two print runs.
                if (TimeUtil.isFastClick())
                    return;
                printAction();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Add and reduce only change the counter and record an event. setCopiesNumber clamps the
        // value and refreshes the label and icons.
        btAdd.setOnButtonListener(new OnButtonListener() {
            @Override
            public void onClickListener() {
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_PRINT2);
                currCopiesNumber++;
                setCopiesNumber();
            }
        });

        btReduce.setOnButtonListener(new OnButtonListener() {
            @Override
            public void onClickListener() {
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_PRINT3);
                currCopiesNumber--;
                setCopiesNumber();
            }
        });


        // Receives EditingScrip's send result. 0 moves on to the next copy; -1 ends the run with a
        // toast. Any other code is ignored and leaves the counter as it is.
        onCodeListener = new OnCodeListener() {

            @Override
            public void onCodeListener(int code) {
                if (code == 0) {
                    nextPrint();
                } else if (code == -1) {
                    stopNextPrint();
                    ToastUtils.showCenter(PreviewActivity.this, R.string.send_fail);
                }
            }

        };
        // Opens device selection with request code 34, which onActivityResult matches. It passes
        // the current device guid (when one is set) and the target user id.
        llDeviceShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_PRINT1);
                Intent intent = new Intent(PreviewActivity.this, SelectPrintDeviceActivity.class);
                if (printDevice != null)
                    intent.putExtra("deviceGuid", printDevice.getGuid());
                intent.putExtra("userId", EditingScrip.getInstance(context).getToUser().getUserId());
                startActivityForResult(intent, 34);
            }
        });
    }

    /**
     * Clamps currCopiesNumber to 1..10, so pressing add at 10 gives 11, which becomes 10 again. At
     * 1 only the reduce icon changes, and at 10 only the add icon. Any other value restores both
     * selectors, so stepping from 1 to 2 brings back the normal reduce icon.
     */
    private void setCopiesNumber() {

        if (currCopiesNumber > 10) {
            currCopiesNumber = 10;
        }
        if (currCopiesNumber < 1) {
            currCopiesNumber = 1;
        }
        tvCopiesNumber.setText("" + currCopiesNumber);

        if (currCopiesNumber == 1) {
            btReduce.setImageResource(R.drawable.icon_copies_reduce_check);
        } else if (currCopiesNumber == 10) {
            btAdd.setImageResource(R.drawable.icon_copies_add_check);
        } else {
            btReduce.setImageResource(R.drawable.button_copies_reduce_selector);
            btAdd.setImageResource(R.drawable.button_copies_add_selector);
        }

    }


    OnCodeListener onCodeListener;

    /**
     * 多份打印时逐份打印，全部发送完成后提示并增加素材打印量
     */
    private void nextPrint() {
        // Pre-increment counts the copy just confirmed. With 3 copies, successes move the counter
        // to 1 and 2 and each starts another printScrip; at 3 the test fails, so the run ends, a
        // success toast shows and the count is reported. The first copy is started by printAction
        // with the counter at 0.
        if (++currPrintNumber < currCopiesNumber) {
            printScrip();
        } else {
            stopNextPrint();
            ToastUtils.showCenter(PreviewActivity.this, R.string.send_success);
            // 打印成功之后的业务逻辑
            addPrintCount(materialRecordId);
        }
    }


    /**
     * Resetting to 0 makes the next printAction start a fresh run.
     */
    private void stopNextPrint() {
        currPrintNumber = 0;
    }


    private void printScrip() {
        // The dialog is shown on the calling UI thread. File lookup and bitmap decoding run on a
        // new worker thread.
        LoadingDialog.showDialog(this);
        new Thread(() -> {

            // path is parsed as a Uri and resolved to a File before decoding.
            File mFile = CommonAPI.getFileByUri(PreviewActivity.this, Uri.parse(path));
            LogUtils.iFromhml("file " + mFile.getAbsolutePath() + "  exit " + mFile.exists());
            sourceBitmap384Px = ImageUtil.getBitmap(mFile.getAbsolutePath());

            // 默认384px，576px的打印机按576px宽度处理
            Device mDevice = EditingScrip.getInstance(PreviewActivity.this).getToDevice();
            // The width defaults to 384 and becomes 576 when the target device type reports it. A
            // 1080-wide image printed to a 384 device is scaled to width 384; an image already at
            // the target width is kept as it is.
            size = 384;
            if (mDevice != null) {
                size = Device.is576PXDevice(mDevice.getType()) ? 576 : 384;
            }
            if (sourceBitmap384Px.getWidth() != size) {
                sourceBitmap384Px = ImageUtil.resizeImageByWidth(sourceBitmap384Px, size);
            }

            // The task receives the resized bitmap and returns an imageID through the listener. A
            // null imageID means processing failed.
            PrintProcessAsyncTask mPrintProcessAsyncTask = new PrintProcessAsyncTask(sourceBitmap384Px, null, null);
            mPrintProcessAsyncTask.setOnTaskReturnListener(imageID -> {
                if (imageID != null) {
                    ImageObject io;
                    // For templates, the ImageObject also carries templateJson, which is later
                    // saved as the scrip content instead of the edit draft.
                    if (isTemplate) {//判断是否是模板
                        io = new ImageObject(sourceBitmap384Px, imageID, true, templateJson, path);
                    } else {
                        io = new ImageObject(sourceBitmap384Px, imageID, path);
                    }

                    // The image tag built from the imageID becomes the scrip's edit content and
                    // links the text to the ImageObject added below.
                    String quay = "<scripImage imageID=" + io.getImageId() + ">";
                    if (scripType == 5) {
                        // 由分享过来的话，这里要拼接分享信息
                        EditingScrip.getInstance(getContext()).setEditContent(StringUtil.getShareMemobirdRemark(getApplicationContext(), shareAuType, quay, hint, mDevice, true));
                        enableSaveHistory = false;// 禁止保存纸条
                    } else {
                        EditingScrip.getInstance(getContext()).setEditContent(quay);
                    }


                    // Registering the image lets makeScrip resolve the imageID referenced in the
                    // edit content.
                    EditingScrip.getInstance(getContext()).addImage(io);

                    // Empty or over-4000-character content aborts only this copy: the counter
                    // resets and the dialog is dismissed on the UI thread.
                    if ("".equals(EditingScrip.getInstance(getContext()).getEditContent())) {
                        ToastUtils.showCenter(PreviewActivity.this, getString(R.string.text_content_cant_null));
                        stopNextPrint();
                        runOnUiThread(LoadingDialog::dismissDialog);
                        return;
                    }
                    if (EditingScrip.getInstance(getContext()).getEditContent().length() > 4000) {
                        ToastUtils.showCenter(PreviewActivity.this, getString(R.string.words_over_limit));
                        stopNextPrint();
                        runOnUiThread(LoadingDialog::dismissDialog);
                        return;
                    }
                    // Rebuilds the command data from the new edit content, so both the saved
                    // record and the print use it.
                    EditingScrip.getInstance(getContext()).makeScrip(PreviewActivity.this);

                    // 找到最外层的Activity
                    Activity activity;
                    // Walks the parent chain to the top-level Activity, which is the context
                    // passed to saveBitmap for the thumbnail.
                    for (activity = PreviewActivity.this; activity.getParent() != null; activity = activity.getParent()) {
                    }
                    // The saved thumbnail is a bitmap of the llScrip view (rendered with a 1920
                    // limit and the blue background colour), compressed to 280 px wide. Its height
                    // is stored with the record.
                    if (enableSaveHistory) {
                        String imgName = null;
                        thumbnailFile = null;
                        int height;
                        // 生成要保存的图片(其实就是截图)
                        Bitmap bitmap = ImageUtil.convertViewToBitmap(llScrip, 1920, this.getResources().getColor(R.color.main_color_blue));
                        if (bitmap != null) {
                            // 将缩略图压缩到280宽度
                            Bitmap bitmap2 = ImageUtil.compressBitmapWithWidth(bitmap, 280);
                            CommonAPI.PrintLog("压缩后 getHeight" + bitmap2.getHeight() + "  bitmapIn.getWidth()=" + bitmap2.getWidth());
                            imgName = ImageUtil.getImageName();
                            height = bitmap2.getHeight();
                            // A null image name leaves thumbnailFile null, so the scrip is not
                            // written to the database.
                            if (imgName != null) {
                                thumbnailFile = PictureUtils.saveBitmap(imgName, bitmap2, activity);
                            }
                            // The compressed bitmap is recycled once written; only its height is
                            // kept for the database record.
                            bitmap2.recycle();

                        } else {
                            CommonAPI.PrintLog(TAG + "纸条生成缩略图失败！");
                            height = 0;
                        }
                        // 缩略图保存成功才保存纸条
                        if (null != thumbnailFile) {
                            // 将纸条保存到数据库
                            enableSaveHistory = false;//重置标志，防止多次保存纸条

                            // The database receives the template content for templates and the
                            // edit draft otherwise. The draft is cleared after the save.
                            String content = isTemplate ? io.getTemplateContent() : EditingScrip.getInstance(PreviewActivity.this).getEditDraft();
                            LogUtils.iFromhml("content---" + content);
                            // 把纸条类型设置到命令属性中
                            EditingScrip.getInstance(getContext()).getCommandData().setScripType(scripType);
                            long id = DBManager.getInstance(getApplication()).saveScrip(height, imgName, content
                                    , EditingScrip.getInstance(getContext()).getCommandData());
                            EditingScrip.getInstance(PreviewActivity.this).setEditDraft("");
                            LogUtil.d(TAG + "保存纸条到数据库的结果=" + id);

                        }
                    }
                    // Sending happens back on the UI thread. Its outcome arrives later through the
                    // OnCodeListener registered in onCreate, which drives nextPrint.
                    runOnUiThread(() -> {
                        LoadingDialog.dismissDialog();
                        EditingScrip.getInstance(getContext()).printScrip(PreviewActivity.this, PreviewActivity.this, null);

                    });

                } else {
                    // A failed image conversion ends the run: toast, counter reset and dialog
                    // dismissed on the UI thread.
                    ToastUtils.showCenter(PreviewActivity.this, getString(R.string.image_do_fail));
                    stopNextPrint();
                    runOnUiThread(LoadingDialog::dismissDialog);
                }
            });
            // Started once its listener is set: this thread isn't the main one, so the result could come first.
            mPrintProcessAsyncTask.execute();

        }).start();


    }

    /**
     * Target print width, written by printScrip's worker thread.
     */
    int size;

    @Override
    protected void reLayout() {
        // Maps each SubContent print type to a view: 1 is text, 3 is a QR placeholder, 4 is an
        // icon except id 47, and 5 is an image, or an icon when the id is 59. Other types add
        // nothing.
        List<SubContent> textList = EditingScrip.getInstance(getApplication()).getCommandData().content.textList;
        for (SubContent mSubContent : textList) {
            int subContentType = mSubContent.getPrintType();
            switch (subContentType) {
                case 1:
                    addTextSubContent(mSubContent);
                    break;
                case 3:
                    addQrSubContent(mSubContent);
                    break;
                case 4:
                    if (mSubContent.getIconID() != 47) {
                        addIconSubContent(mSubContent);
                    }
                    break;
                case 5:
                    LogUtils.iFromhml("  type Image ");
                    if (mSubContent.getIconID() == 59) {
                        addIconSubContent(mSubContent);
                    } else {
                        addImageSubContent(mSubContent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void addTextSubContent(SubContent mSubContent) {
        TextView mTextView = new MyTextView(this);
        // Only one trailing newline is stripped, so "abc\n" shows as "abc" but "abc\n\n" keeps one
        // newline.
        String basetextAfterDecode = mSubContent.getBasetextAfterDecode();
        LogUtils.iFromhml(" text " + basetextAfterDecode);

        if (basetextAfterDecode.endsWith("\n")) {
            basetextAfterDecode = basetextAfterDecode.substring(0,basetextAfterDecode.length()-1);
        }

        mTextView.setText(basetextAfterDecode);
        mTextView.setSingleLine(false);
        mTextView.setWidth(llScripContent.getWidth());
        // Text size follows the container width with integer division: a 1000 px wide container
        // gives size 20 in setTextSize's default sp unit.
        mTextView.setTextSize(llScripContent.getWidth() / 50);
        mTextView.setTextColor(getResources().getColor(R.color.black));
        // Signature text is shown bold, centred and trimmed, replacing the text set above.
        if (mSubContent.isSignature()) {
            mTextView.getPaint().setFakeBoldText(true);//加粗
            mTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            mTextView.setText(basetextAfterDecode.trim());
        }
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        textParams.setMargins(0, 20, 0, 0);
        mTextView.setLayoutParams(textParams);
        llScripContent.addView(mTextView);
    }

    private void addIconSubContent(SubContent mSubContent) {
        // Looks the icon up in EditingScrip first, then falls back to IconManage's line drawables
        // when the result is -1. A result that is still not positive adds no view.
        int iconResource = EditingScrip.getInstance(getContext()).getDrawableIdByIconId(mSubContent.getIconID());
        if (iconResource == -1) {
            iconResource = IconManage.getInstance().getLineDrawableIdById(mSubContent.getIconID());
        }
        if (iconResource > 0) {
            ImageView subIcon = new ImageView(this);
            Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), iconResource);
            // The icon bitmap is scaled to the container width before display.
            tempBitmap = ImageUtil.zoomImage(tempBitmap, llScripContent.getWidth());
            subIcon.setImageBitmap(tempBitmap);
            // Icon id 57 gets a fixed 100 px height; all other icons wrap their content.
            if (mSubContent.getIconID() == 57) {
                //分隔符处理
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100, 1);
                textParams.setMargins(0, 20, 0, 0);
                subIcon.setLayoutParams(textParams);
            } else {
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                textParams.setMargins(0, 20, 0, 0);
                subIcon.setLayoutParams(textParams);
            }
            // Tracked so onDestroy can release its bitmap.
            ImageViwList.add(subIcon);
            llScripContent.addView(subIcon);
        }
    }

    private void addImageSubContent(SubContent mSubContent) {
        LogUtils.iFromhml("addImageSubContent " + mSubContent.getImageID());
        ImageView subImage = new ImageView(this);
        ImageObject mImageObject = EditingScrip.getInstance(getContext()).getImageObject(mSubContent.getImageID());
        LogUtils.iFromhml(" mImageObject " + mImageObject);
        // An unknown image id or a missing bitmap silently adds no view.
        if (mImageObject == null) return;
        Bitmap mBitmap = mImageObject.getImageBitmap();
        LogUtils.iFromhml(" mBitmap " + mBitmap);
        if (mBitmap == null) return;
        CommonAPI.PrintLog("llScripContent.getWidth()=" + llScripContent.getWidth());
        CommonAPI.PrintLog("preview mBitmap.getHeight()=" + mBitmap.getHeight() + "mBitmap.getWidth()=" + mBitmap.getWidth());
        subImage.setAdjustViewBounds(true);
        subImage.setScaleType(ImageView.ScaleType.FIT_XY);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Width is the container minus 20 dp, and height keeps the aspect ratio. For a 1000 px
        // container at density 3, the width is 940; a 384x768 bitmap then gets a height of
        // 940*768/384 = 1880.
        int newWidth = llScripContent.getWidth() - CommonAPI.dip2px(getContext(), 20);
        LogUtils.iFromhml(" >>>>>>  mBitmap >>>>> " + mBitmap.getWidth());
        int newHeight = newWidth * mBitmap.getHeight() / mBitmap.getWidth();
        subImage.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
        subImage.setBackgroundColor(getResources().getColor(R.color.white));
        subImage.setImageBitmap(mBitmap);
        ImageViwList.add(subImage);
        llScripContent.addView(subImage);
    }

    private void addQrSubContent(SubContent mSubContent) {
        ImageView subImage = new ImageView(this);
        // QR entries are shown as a fixed placeholder drawable, not rendered from their content.
        subImage.setImageResource(R.drawable.qr_image);
        llScripContent.addView(subImage);
        ImageViwList.add(subImage);
    }

    @Override
    protected void init() {
        // Refreshes the copy controls and device row. A logged-in user printing to themselves sees
        // the copy counter and their own devices; printing to a friend hides the counter and lists
        // the friend's devices. Visitors see the counter and only the tourist device.
        setCopiesNumber();

        if (!GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().isVisitor()) {
            if (EditingScrip.getInstance(getApplicationContext()).getToUser() != null) {
                ArrayList<Device> deviceList;
                if (GlobalInfo.getInstance(PreviewActivity.this).getCurrentUser().getUserId() == EditingScrip.getInstance(context).getToUser().getUserId()) {
                    llCopiesNumber.setVisibility(View.VISIBLE);
                    DevicesManage.getInstance().loadDevicesFromShare(getApplicationContext());
                    deviceList = DevicesManage.getInstance().getDeviceList();
                } else {
                    llCopiesNumber.setVisibility(View.GONE);
                    deviceList = FriendsManage.getInstance().getDeviceListByUserId(EditingScrip.getInstance(context).getToUser().getUserId());
                }
                // An empty or null list hides the device row; printDevice is left as it was.
                // Otherwise the first device is selected.
                if (deviceList == null || deviceList.size() <= 0) {
                    llDeviceShow.setVisibility(View.GONE);
                } else {
                    printDevice = deviceList.get(0);
                    llDeviceShow.setVisibility(View.VISIBLE);
                    tvDeviceName.setText(printDevice.getNameForShow());
                }

            } else {
                llCopiesNumber.setVisibility(View.GONE);
                llDeviceShow.setVisibility(View.GONE);

            }
        } else {
            llCopiesNumber.setVisibility(View.VISIBLE);
            if (GlobalInfo.getInstance(getApplicationContext()).getTouristPrintDevice() != null) {
                printDevice = GlobalInfo.getInstance(getApplicationContext()).getTouristPrintDevice();
                llDeviceShow.setVisibility(View.VISIBLE);
                tvDeviceName.setText(GlobalInfo.getInstance(getApplicationContext()).getTouristPrintDevice().getNameForShow());
            } else {
                llDeviceShow.setVisibility(View.GONE);
            }
        }
    }

    private void printAction() {

        // Logged-in users need a network connection and enable history saving. If the current
        // Wi-Fi SSID contains the printer prefix checked below, local printing is allowed only to
        // oneself and only when mobile data is not the active network.
        boolean isTorist = GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().isVisitor();
        if (!isTorist) {
            if (!FragmentAddFriend.isNetworkAvailable(context)) {
                ToastUtils.showCenter(PreviewActivity.this, R.string.error_network_exception);
                return;
            }
            enableSaveHistory = true;//只有是我才能操作这个  其他操作是保存不了的

            // 判断是否正连接到打印机的Wi-Fi
            boolean canUseLocalPrint = false;
            final String currentConnectSSID = WifiAdmin.getInstance(context).getCurrentConnectSSID();
            if (currentConnectSSID.contains("memobird2-")) {
                if (!(EditingScrip.getInstance(context).getToUser().getUserId() == GuGuUser.getCurrentUser(context).userId)) {
                    ToastUtils.showCenter(PreviewActivity.this,
                            getString(R.string.direct_connected_support_local_print));
                    return;
                }
                if (NetWorkUtil.isMobile(context)) {
                    ToastUtils.showCenter(PreviewActivity.this,
                            getString(R.string.please_close_mobile_data_network));
                    return;
                }
                // 网络不是蜂窝的情况下
                canUseLocalPrint = true;
            }

            // Local printing calls printScrip directly without setting a target device. Otherwise
            // printDevice becomes EditingScrip's target and, when it is one's own device, is saved
            // as the general device.
            if (canUseLocalPrint) {// 可以局域网打印
                // 局域网打印
                printScrip();
            } else if (null != printDevice) {
                EditingScrip.getInstance(getApplicationContext()).setToDevice(printDevice);
                if(GuGuUser.getCurrentUser(context).getUserId() == EditingScrip.getInstance(context).getToUser().getUserId()) {
                    DevicesManage.getInstance().savaGenaralDevice(printDevice.getGuid(), getApplicationContext());
                }
                // For one's own Bluetooth (BLE) device, BleDeviceUtil checks the device first, and
                // printing starts only when it reports isCanPrint. handSuccess is not used here.
                if(GuGuUser.getCurrentUser(context).getUserId() == EditingScrip.getInstance(context).getToUser().getUserId()
                        && CommonAPI.isBleDevice(EditingScrip.getInstance(PreviewActivity.this).getToDevice().getType())) {
                    BleDeviceUtil.checkBleDeviceAndPrint(EditingScrip.getInstance(PreviewActivity.this).getToDevice(), PreviewActivity.this, new BleDeviceUtil.ReturnCanPrintFlag() {
                        @Override
                        public void printFlag(boolean isCanPrint, Activity activity) {
                            if(isCanPrint) {
                                printScrip();
                            }
                        }

                        @Override
                        public void handSuccess(boolean isSuccess, Activity activity,byte[] keyData){

                        }
                    });

                }else {
                    printScrip();
                }
            } else {
                // With no device, printing to a friend stops with a toast, while printing to
                // oneself opens AddDeviceActivity.
                if (GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().getUserId() != EditingScrip.getInstance(getApplicationContext()).getToUser().getUserId()) {
                    ToastUtils.showCenter(PreviewActivity.this, getString(R.string.friend_no_device));
                    // 不是自己的话，接下的流程就不需要了
                    return;
                }
                // 如果当前没有被打印机，则跳转到添加页面
                startActivity(AddDeviceActivity.class, null);
            }

        } else {
            // Visitor prints are never saved to history.
            enableSaveHistory = false;//只有是我才能操作这个  其他操作是保存不了的


            // 游客
            if (GlobalInfo.getInstance(getApplicationContext()).getTouristPrintDevice() != null) {
                // Visitors print to the tourist device, with the same BLE check as logged-in
                // users.
                EditingScrip.getInstance(getApplicationContext()).setToDevice(GlobalInfo.getInstance(getApplicationContext()).getTouristPrintDevice());
                if(GuGuUser.getCurrentUser(context).getUserId() == EditingScrip.getInstance(context).getToUser().getUserId()
                        && CommonAPI.isBleDevice(EditingScrip.getInstance(PreviewActivity.this).getToDevice().getType())) {
                    BleDeviceUtil.checkBleDeviceAndPrint(EditingScrip.getInstance(PreviewActivity.this).getToDevice(), PreviewActivity.this, new BleDeviceUtil.ReturnCanPrintFlag() {
                        @Override
                        public void printFlag(boolean isCanPrint, Activity activity) {
                            if(isCanPrint) {
                                printScrip();
                            }
                        }

                        @Override
                        public void handSuccess(boolean handAlready, Activity activity, byte[] result) {

                        }
                    });
                } else {
                    printScrip();
                }
            } else {
                // A visitor with no tourist device is sent to add one.
                startActivity(AddDeviceActivity.class);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the device picker opened with request code 34. The returned device JSON is
        // parsed, and a null result leaves the current device unchanged. Choosing a device only
        // updates the display; it does not print.
        if (requestCode == 34) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                LogUtils.iFromhml("device--" + data.getStringExtra(GlobalKey.KEY_SELECT_DEVICE));
                Device device = Device.jsonStrToDevice(data.getStringExtra(GlobalKey.KEY_SELECT_DEVICE));
                if (device != null) {
                    printDevice = device;
                    llDeviceShow.setVisibility(View.VISIBLE);
                    tvDeviceName.setText(printDevice.getNameForShow());
                }
            }
        }
    }

    /**
     * 打印成功后，增加素材打印量
     */
    public void addPrintCount(int materialRecordId) {
        // Reports prints for a material record; id 0 means none. The count sent is copies times
        // printCount, so 3 copies with printCount 2 report 6. The request is serialized with
        // fastjson and encrypted with MsgDES before sending.
        if (materialRecordId == 0)
            return;
        AddPrintCountRequest material = new AddPrintCountRequest();
        material.setDatatype("addprint");//添加打印
        material.setMaterialRecordId(materialRecordId);
        material.setPrintCount(currCopiesNumber * printCount);
        material.setPrintType(1);
        String paramsJson = JSON.toJSONString(material);
        LogUtil.e("addPrintCount：", paramsJson);

        // The network is checked only after the request is built. When offline, a toast is shown
        // and the loading dialog is never opened.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCenter(this, StringUtils.getString(R.string.error_network_exception));
            return;
        }
        LoadingDialog.showDialog(this);
        // The encrypted JSON goes through the Retrofit service, with RxUtils' scheduler
        // transformer applied before subscribing.
        RetrofitClient.getInstance()
                .create(IBaseService.class)
                .request(MsgDES.toEncryptAsDoNet(paramsJson))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Observer<BaseDesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseDesResponse value) {
                        // The response data is decrypted using the server's sysDate, then parsed
                        // into a BaseResponse.
                        String json = MsgDES.DecryptDoNet(value.getData(), value.getSysDate());
                        LogUtil.e("addPrintCount：", json);
                        BaseResponse response = FastJsonUtils.getBean(json, BaseResponse.class);
                        if (response != null) {
                            // Any parsed response posts an EventBus event with code 2 and the copy
                            // count; the response fields are not checked.
                            EventBus.getDefault().post(new BaseEvent<>(2, currCopiesNumber));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is dismissed on both error and completion; a failed
                        // report gives no message.
                        LoadingDialog.dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.dismissDialog();
                    }
                });
    }

}
