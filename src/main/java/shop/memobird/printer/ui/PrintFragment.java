/*
 * Hosts the print home screen, where each tile's click listener logs an analytics event and then
 * opens the matching scanner, device, editor or draft screen. Visitor and network checks gate some
 * of these paths. Picked or captured images come back through onActivityResult as a path, which is
 * turned into a file URI for the image editor. Text recognition needs the OCR token requested in
 * onCreateView: once hasGotToken is set, the camera writes to RecognizeService's save file,
 * onActivityResult sends that same file for recognition, and the joined words open the notebook as
 * OCR text.
 */
package shop.memobird.printer.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.databinding.FragmentPrintBinding;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.qr.NewQrScanActivity;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.base.BaseFragment;
import shop.memobird.printer.ui.mine.device.AddDeviceActivity;
import shop.memobird.printer.ui.print.banner.BannerActivity;
import shop.memobird.printer.ui.print.imge.PrintImageActivity;
import shop.memobird.printer.ui.print.notebook.NoteDraftActivity;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;
import shop.memobird.printer.ui.print.template.TemplateListActivity;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.LogUtil;
import shop.memobird.printer.utils.PermissionUtil;
import shop.memobird.printer.utils.PictureSelectStyle;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.utils.glide.GlideEngine;
import shop.memobird.printer.utils.ocr.RecognizeResult;
import shop.memobird.printer.utils.ocr.RecognizeService;
import shop.memobird.printer.widget.dialog.ImageSelectDialog;
import shop.memobird.printer.widget.dialog.LoadingDialog;

public class PrintFragment extends BaseFragment<FragmentPrintBinding> {
    /**
     * Serves both as the log tag and as the page name given to the analytics page start and end
     * calls, so both calls report the same page.
     */
    public static String TAG = "PrintFragment";
    /**
     * Request code for the OCR camera; it must differ from PictureConfig.CHOOSE_REQUEST and
     * PictureConfig.REQUEST_CAMERA because onActivityResult switches on all three.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    /**
     * Set only by the OCR init success callback; until it is true, printOcr ignores taps from
     * signed-in users.
     */
    private boolean hasGotToken;

    /**
     * Plain factory; nothing is put in the fragment's arguments.
     */
    public static PrintFragment getInstance() {
        PrintFragment fragment = new PrintFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The token request starts before the view is built, and it runs again on every view
        // creation, including when the view is destroyed and recreated.
        initAccessTokenLicenseFile();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initOnClick() {
        binding.titleBar.ivScan.setOnClickListener(v -> scan());
        binding.titleBar.ivHomeAdd.setOnClickListener(v -> add());
        binding.rlNewScrip.setOnClickListener(v -> newNote());
        binding.rlPrintImage.setOnClickListener(v -> printImage());
        binding.rlPrintOcr.setOnClickListener(v -> printOcr());
        binding.rlPrintText.setOnClickListener(v -> printText());
        binding.rlPrintBanner.setOnClickListener(v -> printBanner());
        binding.rlTodolist.setOnClickListener(v -> groceryStore());
        binding.rlDraftBox.setOnClickListener(v -> noteDraft());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewModelObservable() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        // Returning null gives the base class no pull-to-refresh layout for this screen.
        return null;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_print;
    }

    private void scan() {
        //统计点击打印机扫描事件
        UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_SCAN);
        // Camera permission is requested on each tap. Only on grant does the scanner open, with
        // scan_function set to "scan"; on denial a toast reports the missing camera permission.
        PermissionUtil.requestPermission(activity, granted -> {
            if (granted) {
                Intent intent = new Intent(activity, NewQrScanActivity.class);
                intent.putExtra("scan_function", "scan");
                startActivity(intent);
                // Zero animation resources turn off the transition into the scanner.
                getActivity().overridePendingTransition(0, 0);
            } else {
                ToastUtils.showBottom(activity, getString(R.string.no_permission_camera));
            }
        }, Manifest.permission.CAMERA);
    }


    private void add() {
        //绑定打印机
        Intent intent = new Intent(activity, AddDeviceActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    //给自己发纸条
    private void newNote() {
        UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_GRAPHIC1);
        // Besides the Umeng count, the same tap is reported under the event id ScripToMyself1.
        CommonAPI.reportEvenByMTA(getContext(), "ScripToMyself1", "My", "给自己发纸条");
        InsertNotebookType type = new InsertNotebookType();
        type.setType(InsertNotebookType.INSERT_NOTE_BOOK);
        // Reads the user id from GlobalInfo rather than mUser, as printText and noteDraft do; the
        // notebook opens in note-insert mode.
        NotebookActivity.startAction(getActivity(), GlobalInfo.getInstance(getContext()).getCurrentUser().getUserId(), type);
    }

    private void printImage() {
        UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_IMAGE1);
        showImageSelectDialog();
    }

    private void printOcr() {
        // Visitors only get a toast. For signed-in users the camera opens only once hasGotToken is
        // true; before that the tap does nothing.
        if (!GlobalInfo.getInstance(getActivity()).getCurrentUser().isVisitor()) {
            if (hasGotToken) {
                UmengUtil.statisticalEventCount(getActivity(), UmengUtil.OCR);
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // The camera writes its photo to the path from RecognizeService.getSaveFile, and
                // RecognizeSuccess later reads from the same call, so both must resolve to the
                // same file.
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        RecognizeService.getSaveFile(getActivity()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
                // Started from the fragment, so the result arrives in this fragment's
                // onActivityResult under REQUEST_CODE_GENERAL_BASIC.
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
            }
        } else {
            ToastUtils.showBottom(activity, getString(R.string.tourist_alert));
        }
    }

    private void printText() {
        UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_TEXT1);
        InsertNotebookType type = new InsertNotebookType();
        type.setType(InsertNotebookType.INSERT_TEXT);
        NotebookActivity.startAction(getActivity(), mUser.getUserId(), type);
    }

    private void printBanner() {
        UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_BANNER1);
        BannerActivity.startAction(activity);
    }

    private void groceryStore() {
        UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_TEMPLATE1);
        // Templates need the network, so this stops in direct-connect mode or when offline;
        // internetEnable has already shown the toast. The analytics count above is taken even when
        // this returns.
        if (!internetEnable())
            return;
        TemplateListActivity.startAction(activity);
    }

    private void noteDraft() {
        if (!GlobalInfo.getInstance(getActivity()).getCurrentUser().isVisitor()) {
            // The false flag is passed to NoteDraftActivity unchanged.
            NoteDraftActivity.startAction(getActivity(), mUser.getUserId(), false);
        } else {
            ToastUtils.showBottom(activity, getString(R.string.tourist_alert));
        }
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
        //友盟
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd(TAG);

    }

    @Override
    public void onDestroyView() {
        CommonAPI.PrintLog(TAG, " onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");
        super.onDestroy();

    }

    private void showImageSelectDialog() {
        // Index 0 of the dialog takes a photo; any other index opens the gallery.
        ImageSelectDialog.showDialog(getActivity(), which -> {
            if (which == 0)
                tackPic();
            else
                selectPic();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped without any feedback.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GENERAL_BASIC: {
                    RecognizeSuccess();
                    break;
                }
                // Gallery picks and camera captures share one branch. Only the first item is used,
                // since both pickers return a single image here, and an empty list skips printing.
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA: {
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList.size() > 0) {
                        // The picker path is parsed as a URI and resolved to a filesystem path,
                        // which startPrintImageActivity wraps again as a file URI.
                        Uri uri = Uri.parse(mSelectList.get(0).getPath());
                        String realPath = CommonAPI.getRealFilePath(getActivity(), uri);
                        LogUtil.e("realPath：", realPath);
                        LogUtil.e("getRealFilePath：", CommonAPI.getRealFilePath(getActivity(), uri));
                        startPrintImageActivity(realPath);
                    }
                    break;
                }
            }
        }
    }

    private void selectPic() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .setPictureStyle(PictureSelectStyle.getDefaultStyle(activity))
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .selectionMode(
                        PictureConfig.SINGLE)// 单选
                .isGif(true)// 是否显示gif图片
                .isSingleDirectReturn(true)// 单选模式下直接返回
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    private void tackPic() {
        // 单独拍照
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .setPictureStyle(PictureSelectStyle.getDefaultStyle(activity))
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isGif(true)
                .forResult(PictureConfig.REQUEST_CAMERA);//结果回调onActivityResult code
    }

    /**
     * 打开图片编辑页
     */
    private void startPrintImageActivity(String imgUrl) {
        Uri uri = Uri.fromFile(new File(imgUrl));
        // The shared bitmap slot in GlobalInfo is emptied before the editor opens, so nothing from
        // an earlier edit stays there.
        GlobalInfo.getInstance(getContext()).setBitmapTemp(null);
        PrintImageActivity.startAction(getActivity(), uri.toString(), false);
    }

    // 用明文ak，sk初始化
    private void initAccessTokenLicenseFile() {
        // Requests an OCR access token with key and secret. On success only hasGotToken is
        // flipped; the returned token itself is not kept here.
        OCR.getInstance(activity).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                // The fragment may be detached when the error arrives, so the host activity is
                // null-checked and the toast is posted to its UI thread.
                Activity host = getActivity();
                if (host != null) {
                    host.runOnUiThread(() -> {
                        ToastUtils.showCenter(host, error.getMessage());
                    });
                }
                LogUtils.e("RecognizeService：", error.toString());
            }
        }, getActivity(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    private void RecognizeSuccess() {
        // The loading dialog shown here is dismissed first thing in the callback, whatever the
        // outcome.
        LoadingDialog.showDialog(activity);
        RecognizeService.recGeneralBasic(getActivity(), RecognizeService.getSaveFile(getActivity()).getAbsolutePath(),
                result -> {
                    LoadingDialog.dismissDialog();
                    // A null or empty response ends with a "no text recognized" toast and no
                    // notebook.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtils.showBottom(activity, "未识别到文本");
                        return;
                    }
                    // Each recognized line is appended with no separator, so lines "Hello" and
                    // "World" become "HelloWorld". A response that parses to null gives an empty
                    // string, which still opens the notebook in OCR mode.
                    RecognizeResult bean = FastJsonUtils.getBean(result, RecognizeResult.class);
                    StringBuilder builder = new StringBuilder();
                    if (bean != null && bean.getWords_result().size() > 0) {
                        for (RecognizeResult.Word word : bean.getWords_result()) {
                            builder.append(word.getWords());
                        }
                    }
                    LogUtils.e("RecognizeService：", builder.toString());

                    InsertNotebookType type = new InsertNotebookType();
                    type.setType(InsertNotebookType.INSERT_TEXT_OCR);
                    type.setText(builder.toString());
                    NotebookActivity.startAction(getActivity(), mUser.getUserId(), type);

                });

    }

    private boolean internetEnable() {
        // Direct-connect printer mode is checked first, then network availability. Each failure
        // shows its own toast and returns false, so callers only need to return.
        if (WifiAdmin.getInstance(activity).isDerectConnecMode()) {
            ToastUtils.showBottom(activity, getString(R.string.switch_to_network_print));
            return false;
        }
        if (!WifiAdmin.IsNetworkAvailable(activity)) {
            ToastUtils.showBottom(activity, getString(R.string.error_network_exception));
            return false;
        }
        return true;
    }
}
