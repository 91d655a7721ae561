/*
 * Shows a full-screen pager over a list of material images, with actions for the page in view:
 * print, save to gallery, rotate, insert into the notebook, and collect or uncollect. showDialog
 * builds the popup with one zoomable view per item and wires the clicks. onPageSelected keeps
 * mPosition, the page counter and the collect row in step with the pager. mBitmap caches the
 * current page's decoded bitmap so the actions can reuse it, and it is cleared on each page
 * change. collectionMaterial sends collect toggles to the server, and updateCollectData writes the
 * reply into the list item; on dismiss the last collectId goes to the RequestCallBack.
 */
package shop.memobird.printer.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.permissions.Permission;
import com.mob.MobSDK;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.ImagePreviewAdapter;
import shop.memobird.printer.bean.base.BaseDesResponse;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.ImageObject;
import shop.memobird.printer.bean.matrerial.CollectionMaterialRequest;
import shop.memobird.printer.bean.matrerial.CollectionMaterialResponse;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.net.http.IBaseService;
import shop.memobird.printer.net.http.RetrofitClient;
import shop.memobird.printer.net.http.RxUtils;
import shop.memobird.printer.net.webservice.MsgDES;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;
import shop.memobird.printer.ui.print.task.PrintProcessAsyncTask;
import shop.memobird.printer.ui.print.task.ProcessImageAsyncTask;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.FormatUtils;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.LogUtil;
import shop.memobird.printer.utils.PermissionUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.utils.glide.GlideUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.HackyViewPager;

public class MaterialImagePreviewDialog implements ViewPager.OnPageChangeListener {

    private HackyViewPager imageBrowseViewPager;
    private TextView currentPositionTv;
    private TextView collectTv;
    private ImageView collectIv;
    /**
     * Holds one view per imageList entry in the same order, so an index into viewList is also an
     * index into imageList.
     */
    private List<ImageView> viewList;
    /**
     * Kept by reference, not copied; updateCollectData changes items in place (collect count and
     * collectId), so the list passed in by the caller sees those changes.
     */
    private final List<MaterialListBean.ImgItem> imageList;
    /**
     * Index of the page in view; every action button reads its item at this index when clicked.
     */
    private int mPosition;
    private final Activity activity;
    private boolean isShowCollection = true;
    /**
     * Forwarded unchanged to the notebook insert and to the print preview.
     */
    private final int materialRecordId; //素材座位图标id
    /**
     * Datatype value that collectionMaterial puts into its request JSON.
     */
    private static final String COLLECTION_MATERIAL = "AddMaCollect";
    /**
     * Bitmap of the current page. The first action that needs it fills it. After rotato it holds
     * the rotated image, so later saves, prints and inserts use the rotated version.
     */
    private Bitmap mBitmap;

    public RequestCallBack requestCallBack;
    /**
     * Last collectId returned by the server; it stays -1 if no collect reply succeeded while the
     * dialog was open, and this value is delivered on dismiss.
     */
    private int collectId = -1;

    /**
     * Called from the dismiss listener with the last collectId, so callers can refresh their own
     * list state.
     */
    public interface RequestCallBack {
        void success(int collectId);
    }

    public void setOnRequestCallBack(RequestCallBack requestCallBack) {
        this.requestCallBack = requestCallBack;
    }


    /**
     * position must be a valid index into a non-empty imageList; isCollection decides whether the
     * collect row is shown at all.
     */
    public MaterialImagePreviewDialog(Activity activity, int materialRecordId, int position, boolean isCollection, List<MaterialListBean.ImgItem> imageList) {
        this.activity = activity;
        this.mPosition = position;
        this.materialRecordId = materialRecordId;
        this.imageList = imageList;
        this.isShowCollection = isCollection;

    }

    public void showDialog() {
        PreviewImagePopupWindow previewImageDialog = new PreviewImagePopupWindow(activity);
        currentPositionTv = previewImageDialog.findViewById(R.id.currentPageTv);
        // The counter is one-based; for example, position 2 in a list of 5 shows "3/5".
        currentPositionTv.setText((mPosition + 1) + "/" + imageList.size());
        collectTv = previewImageDialog.findViewById(R.id.collectTv);
        collectIv = previewImageDialog.findViewById(R.id.collectIv);
        // Must run after collectTv and collectIv are looked up, because setCollectData writes into
        // both.
        setCollectData(mPosition);
        LinearLayout collectLayout = previewImageDialog.findViewById(R.id.collectLayout);
        collectLayout.setVisibility(isShowCollection ? View.VISIBLE : View.GONE);
        imageBrowseViewPager = previewImageDialog.findViewById(R.id.imageBrowseViewPager);
        imageBrowseViewPager.addOnPageChangeListener(this);
        // setImageViews starts an image load for every item at once, not only for the visible
        // page.
        viewList = setImageViews(previewImageDialog);
        ImagePreviewAdapter adapter = new ImagePreviewAdapter(activity, viewList);
        imageBrowseViewPager.setAdapter(adapter);
        // Opens on the requested page; the counter and the collect row were already filled for
        // that page above.
        imageBrowseViewPager.setCurrentItem(mPosition);
        imageBrowseViewPager.addOnPageChangeListener(this);
        setOnClickListener(previewImageDialog);
        previewImageDialog.setBackgroundColor(activity.getResources().getColor(R.color.black));
        previewImageDialog.setPopupGravity(Gravity.CENTER);
        previewImageDialog.showPopupWindow();
        // Hands back collectId on every dismiss, including -1 when no collect request succeeded.
        previewImageDialog.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (requestCallBack != null) {
                    requestCallBack.success(collectId);
                }
            }
        });
    }

    /**
     * Each handler reads mPosition when clicked, so it acts on the page in view, and it logs an
     * analytics event with the action's label before doing any work.
     */
    private void setOnClickListener(PreviewImagePopupWindow previewImageDialog) {
        previewImageDialog.findViewById(R.id.printTv).setOnClickListener(v -> { // 打印
            Map<String, String> map = new HashMap<>();
            map.put("material_imgDetails", StringUtils.getString(R.string.print));
            UmengUtil.statisticalEventWithMap(activity, UmengUtil.MATERIA_IMG_DETAILS, map);
            print(activity, imageList.get(mPosition).getMaterialImg());
        });
        previewImageDialog.findViewById(R.id.downlaodLayout).setOnClickListener(v -> { // 下载
            // The download runs only when storage permission is granted; a denial does nothing and
            // shows no message.
            PermissionUtil.requestPermission(activity, isGranted -> {
                if (isGranted) {
                    Map<String, String> map = new HashMap<>();
                    map.put("material_imgDetails", StringUtils.getString(R.string.download));
                    UmengUtil.statisticalEventWithMap(activity, UmengUtil.MATERIA_IMG_DETAILS, map);
                    downloadBitmap(activity, imageList.get(mPosition).getMaterialImg());
                }
            }, Permission.Group.STORAGE);
        });

        previewImageDialog.findViewById(R.id.rotatoLayout).setOnClickListener(v -> { //旋转
            Map<String, String> map = new HashMap<>();
            map.put("material_imgDetails", StringUtils.getString(R.string.rotate));
            UmengUtil.statisticalEventWithMap(activity, UmengUtil.MATERIA_IMG_DETAILS, map);
            // Passes the current page's view so the rotated bitmap replaces the image shown on
            // that page.
            rotato(viewList.get(mPosition), activity, imageList.get(mPosition).getMaterialImg());
        });

        previewImageDialog.findViewById(R.id.insertLayout).setOnClickListener(v -> { // 插入笔记本
            Map<String, String> map = new HashMap<>();
            map.put("material_imgDetails", StringUtils.getString(R.string.insert_to_note));
            UmengUtil.statisticalEventWithMap(activity, UmengUtil.MATERIA_IMG_DETAILS, map);
            insertToNote(activity, imageList.get(mPosition).getMaterialImg());
        });

        previewImageDialog.findViewById(R.id.collectLayout).setOnClickListener(v -> { // 收藏图片
            MaterialListBean.ImgItem item = imageList.get(mPosition);
            Map<String, String> map = new HashMap<>();
            map.put("material_imgDetails", StringUtils.getString(R.string.collection));
            UmengUtil.statisticalEventWithMap(activity, UmengUtil.MATERIA_IMG_DETAILS, map);
            // Sends the item's own record id, collectId and image id, not the materialRecordId
            // field of this dialog.
            collectionMaterial(item.getMaterialRecordId(), item.getCollectId(), item.getMaterialImgId());
        });
    }

    /**
     * Each PhotoView can zoom between 0.8 and 2 times; tapping any image dismisses the whole
     * popup.
     */
    private List<ImageView> setImageViews(PreviewImagePopupWindow previewImageDialog) {
        List<ImageView> mList = new ArrayList<>();
        for (MaterialListBean.ImgItem imgStr : imageList) {
            PhotoView photoView = new PhotoView(activity);
            photoView.setEnabled(true);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setMaximumScale(2f);
            photoView.setMinimumScale(0.8f);
            GlideUtil.loadImage(activity, imgStr.getMaterialImg(), photoView);
            photoView.setOnClickListener(v -> previewImageDialog.dismiss());
            mList.add(photoView);
        }
        return mList;
    }

    /*
     * 设置收藏数据
     * */
    private void setCollectData(int position) {
        // A collectId of 0 selects the uncollected icon and text; any other value counts as
        // collected. The formatted collect count is inserted into either string.
        MaterialListBean.ImgItem item = imageList.get(position);
        if (item.getCollectId() == 0) { // 未收藏
            collectIv.setImageResource(R.drawable.bg_collection_selector);
            collectTv.setText(String.format(StringUtils.getString(R.string.collection), FormatUtils.formatCount(item.getCollectCount())));

        } else { // 已收藏
            collectTv.setText(String.format(StringUtils.getString(R.string.collectioned), FormatUtils.formatCount(item.getCollectCount())));
            collectIv.setImageResource(R.drawable.bg_collected_selector);
        }
    }

    /*
     * 更新本地收藏状态
     * */
    public void updateCollectData(int collectId) {
        // Stored first so the dismiss callback reports the latest server value. The change is
        // applied to the item at mPosition, so callers must point mPosition at the page that was
        // tapped.
        this.collectId = collectId;
        // Zero means the server now reports the item as uncollected, so its count drops by one;
        // any other id adds one. For example, a count of 12 becomes 13 after a collect.
        if (collectId == 0) { // 未收藏
            collectIv.setImageResource(R.drawable.bg_collection_selector);
            imageList.get(mPosition).setCollectCount(imageList.get(mPosition).getCollectCount() - 1);
            collectTv.setText(StringUtils.getString(R.string.collection));
            ToastUtils.showCenter(activity, StringUtils.getString(R.string.cancel_collected));
            collectTv.setText(String.format(StringUtils.getString(R.string.collection), FormatUtils.formatCount(imageList.get(mPosition).getCollectCount())));
        } else { // 已收藏
            collectIv.setImageResource(R.drawable.bg_collected_selector);
            imageList.get(mPosition).setCollectCount(imageList.get(mPosition).getCollectCount() + 1);
            ToastUtils.showCenter(activity, StringUtils.getString(R.string.collected_sucess));
            collectTv.setText(String.format(StringUtils.getString(R.string.collectioned), FormatUtils.formatCount(imageList.get(mPosition).getCollectCount())));
        }
        // The new id is saved into the item, so the next tap sends it as collectId and
        // setCollectData draws the matching state.
        imageList.get(mPosition).setCollectId(collectId);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // mBitmap is cleared so the next action loads this page's image instead of reusing the
        // previous page's bitmap.
        mPosition = position;
        currentPositionTv.setText((position + 1) + "/" + imageList.size());
        mBitmap = null;
        setCollectData(mPosition);
        // Loads the selected page's bitmap and sets it onto that page's view once it is ready.
        initBitmap(activity, position, imageList.get(mPosition).getMaterialImg());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /*
     * 旋转图片
     * */
    private void rotato(ImageView iamgeView, Context context, String imageUrl) {
        // The first rotation loads the full bitmap and turns it 90 degrees. Later taps turn the
        // cached bitmap again, so two taps give 180 degrees and four taps return it to the
        // original orientation.
        if (mBitmap == null) {
            Glide.with(context).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    mBitmap = ImageUtil.adjustPhotoRotation(resource, 90);
                    iamgeView.setImageBitmap(mBitmap);
                }
            });
        } else {
            mBitmap = ImageUtil.adjustPhotoRotation(mBitmap, 90);
            iamgeView.setImageBitmap(mBitmap);
        }
    }

    /**
     * position is captured by the callback, so the bitmap lands on the right view even if the user
     * swipes before it loads.
     */
    private void initBitmap(Context context, int position, String iamgeUrl) {
        Glide.with(context).asBitmap().load(iamgeUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                viewList.get(position).setImageBitmap(resource);
            }
        });

    }

    /*
     * 保存图片到相册
     * */
    private void downloadBitmap(Context context, String iamgeUrl) {
        // Reuses mBitmap when it is set, so a rotated image is saved as rotated. An empty path
        // returned by saveImageToGalleryReturnPath counts as a failure.
        if (mBitmap == null) {
            Glide.with(context).asBitmap().load(iamgeUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    mBitmap = resource;
                    if (!TextUtils.isEmpty(ImageUtil.saveImageToGalleryReturnPath(context, resource))) {
                        ToastUtils.showBottom(context, StringUtils.getString(R.string.download_success));
                    } else {
                        ToastUtils.showBottom(context, StringUtils.getString(R.string.download_failed));
                    }
                }
            });
        } else {
            if (!TextUtils.isEmpty(ImageUtil.saveImageToGalleryReturnPath(context, mBitmap))) {
                ToastUtils.showBottom(context, StringUtils.getString(R.string.download_success));
            } else {
                ToastUtils.showBottom(context, StringUtils.getString(R.string.download_failed));
            }

        }
    }

    /*
     * 插入笔记本
     * */
    private void insertToNote(Context context, String imageUrl) {
        // Loads and caches the bitmap when none is held; if the load fails, nothing happens and no
        // message is shown.
        if (mBitmap == null) {
            GlideUtil.downloadBitmap(context, imageUrl, new GlideUtil.LoadBitmapResult() {
                @Override
                public void loadBitmapSuccess(Bitmap bitmap) {
                    mBitmap = bitmap;
                    processImage(false, mBitmap);
                }

                @Override
                public void loadBitmapFail() {

                }
            });
        } else {
            processImage(false, mBitmap);
        }
    }


    /**
     * Processes the bitmap behind a loading dialog. On a non-null result it saves the image to the
     * gallery and builds an image insert carrying the file Uri, the isPrint flag and
     * materialRecordId. It then opens the notebook for the current user. An empty save path ends
     * silently, and a null result shows the failure toast.
     */
    public void processImage(boolean isPrint, Bitmap bitmap) {
        Dialog dialog = CustomDailogFactory.showLoadingDialog(activity);
        ProcessImageAsyncTask printAsyncTask = new ProcessImageAsyncTask(activity, bitmap, null, false, dialog);
        printAsyncTask.execute();
        printAsyncTask.setOnTaskReturnListener(processBitmap -> {
            if (processBitmap != null) {
                String url = ImageUtil.saveImageToGalleryReturnPath(activity, processBitmap);
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.fromFile(new File(url));
                    InsertNotebookType type = new InsertNotebookType();
                    type.setType(InsertNotebookType.INSERT_IMAGE);
                    type.setImageUri(uri);
                    type.setPrint(isPrint);
                    //设置素材座位图标id
                    type.setMaterialRecordId(materialRecordId);
                    //插入到图片编辑页
                    NotebookActivity.startAction(activity, GlobalInfo.getInstance(activity).getCurrentUser().getUserId(), type);
                }
            } else {
                //图片处理失败
                ToastUtils.showCenter(activity, activity.getString(R.string.image_do_fail));
            }
        });
    }

    /*
     * 素材打印
     * */

    private void print(Context context, String imageUrl) {
        // Uses the same load-or-reuse pattern as insertToNote; a failed download does nothing.
        if (mBitmap == null) {
            GlideUtil.downloadBitmap(context, imageUrl, new GlideUtil.LoadBitmapResult() {
                @Override
                public void loadBitmapSuccess(Bitmap bitmap) {
                    mBitmap = bitmap;
                    setPrintData(mBitmap);
                }

                @Override
                public void loadBitmapFail() {

                }
            });
        } else {
            setPrintData(mBitmap);
        }
    }

    /*
     * 保存数据到本地
     * */
    public void setPrintData(Bitmap bmp) {
        // The image is converted to grayscale before processing; that grayscale bitmap is the one
        // registered and saved below.
        Bitmap bitmap = ImageUtils.toGray(bmp);
        Dialog dialog = CustomDailogFactory.showLoadingDialog(activity);
        PrintProcessAsyncTask task = new PrintProcessAsyncTask(bitmap, null, dialog);
        task.execute();
        task.setOnTaskReturnListener(url -> {
            // A null url from the task means processing failed; otherwise the image is registered
            // with the shared editing state before the preview opens.
            if (url != null) {
                //添加图片到EditTask
                ImageObject object = new ImageObject(bitmap, url);
                // The content tag embeds the image id; for example, id 7 gives "<scripImage
                // imageID=7>".
                String editText = "<scripImage imageID=" + object.getImageId() + ">";
                EditingScrip.getInstance(MobSDK.getContext()).setEditContent(editText);
                EditingScrip.getInstance(MobSDK.getContext()).addImage(object);
                EditingScrip.getInstance(activity).setToUser(GlobalInfo.getInstance(activity).getCurrentUser());
                // 保存图片
                String path = ImageUtil.savePicture(activity, bitmap, "memobird_imag/temp", "template" + System.currentTimeMillis());
                //去打印
                PreviewActivity.startAction(activity, materialRecordId, path, 1, 1);
            } else {
                ToastUtils.showCenter(activity, R.string.image_do_fail);
            }
        });
    }

    /*
     * 收藏/取消收藏 素材
     * */
    public void collectionMaterial(int contentId, int collectId, int materialImageId) {
        // The request carries the item's current collectId together with its content id and image
        // id.
        CollectionMaterialRequest request = new CollectionMaterialRequest();
        request.setDatatype(COLLECTION_MATERIAL);
        request.setCollectId(collectId);
        request.setContentId(contentId);
        request.setMaterialImgId(materialImageId); // 素材图片id
        // The plain JSON is logged here and is encrypted with MsgDES only when it is sent.
        String testJson = JSON.toJSONString(request);
        LogUtil.e("collectionMaterial：", testJson);

        // When offline, the method returns before the spinner is shown, so there is nothing to
        // dismiss.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCenter(activity, StringUtils.getString(R.string.error_network_exception));
            return;
        }

        // The shared loading popup is closed in onComplete or onError.
        final int position = mPosition;
        LoadingDialog.showDialog(activity);
        RetrofitClient.getInstance().create(IBaseService.class).request(MsgDES.toEncryptAsDoNet(testJson)).compose(RxUtils.schedulersTransformer()).subscribe(new Observer<BaseDesResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseDesResponse desResponse) {
                // The reply data is decrypted using the server's date value; a reply that cannot
                // be parsed into a bean is ignored.
                String decrypt = MsgDES.DecryptDoNet(desResponse.getData(), desResponse.getSysDate());
                LogUtil.d("collectionMaterial：", decrypt);
                CollectionMaterialResponse bean = FastJsonUtils.getBean(decrypt, CollectionMaterialResponse.class);
                if (bean == null)
                    return;
                if (bean.isSuccess()) {
                    // The reply is applied to the page that was tapped, then the shown page's
                    // collect state is refreshed.
                    int current = mPosition;
                    mPosition = position;
                    // updateCollectData always writes to imageList at mPosition, which is why the
                    // index is swapped in and out around this call. For example, tap on page 1 and
                    // swipe to page 3: item 1 is updated, then the row is redrawn for page 3.
                    updateCollectData(bean.getCollectId());
                    mPosition = current;
                    // Redraws the collect row for the page in view, because updateCollectData drew
                    // the tapped item's state onto the shared row.
                    setCollectData(current);
                } else {
                    // A request the server rejects shows the server's result text.
                    ToastUtils.showCenter(activity, bean.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both terminal paths dismiss the shared spinner.
                LoadingDialog.dismissDialog();
                ToastUtils.showCenter(activity, StringUtils.getString(R.string.error_network_exception));
            }

            @Override
            public void onComplete() {
                LoadingDialog.dismissDialog();
            }
        });
    }

    /**
     * Its content is the material preview layout, which must contain every id looked up in
     * showDialog and setOnClickListener.
     */
    public static class PreviewImagePopupWindow extends BasePopupWindow {
        public PreviewImagePopupWindow(Activity context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.dialog_material_image_preview);
        }
    }

}
