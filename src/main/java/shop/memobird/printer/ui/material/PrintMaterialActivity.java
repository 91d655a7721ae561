/*
 * Screen that lets the user choose images from one material record and print them as one combined
 * picture. It is started with a record id and a list of image items; the upper grid shows every
 * item and the lower grid is built on the selection list that the upper adapter exposes. After
 * each selection change the lower adapter is only refreshed, the print button is enabled while it
 * has items, and isSelectAll is recomputed. Printing downloads the chosen images one after another
 * with Glide, scales each to a fixed width, combines them on a background thread, and converts the
 * result to gray. It then runs PrintProcessAsyncTask and, when an image id comes back, stores the
 * image in EditingScrip, saves it to a file and opens PreviewActivity.
 */
package shop.memobird.printer.ui.material;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.FullyGridLayoutManager;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.MaterialPrintSelectAdapter;
import shop.memobird.printer.adpter.PrintSelectAdapter;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.ImageObject;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.databinding.ActivityPrintMaterialBinding;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.ui.print.task.PrintProcessAsyncTask;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.dialog.LoadingDialog;

/**
 * 打印素材
 */
public class PrintMaterialActivity extends BaseActivity<ActivityPrintMaterialBinding> {

    /**
     * Intent extra keys written by startAction and read back in initData.
     */
    private static final String MATERIAL_RECORD_ID = "materialRecordId";
    private static final String KEY_IMAGE_ITEM = "key_image_item";
    /**
     * Record id passed on to PreviewActivity; it is 0 when the intent lacks the extra.
     */
    private int materialRecordId;
    private MaterialPrintSelectAdapter materialPrintSelectAdapter;
    private PrintSelectAdapter printSelectAdapter;
    /**
     * True when every item is selected; selectAll flips it, and clicks in either grid recompute it
     * by comparing list sizes.
     */
    private boolean isSelectAll;
    /**
     * Scaled bitmaps collected in download order; print creates a new list for each run so earlier
     * images are not combined again.
     */
    private List<Bitmap> printBbitmaps;
    /**
     * Index of the next item to download; it advances only after an image is ready, which keeps
     * the downloads sequential.
     */
    private int printImgIndex;

    /**
     * Invoked once, after the last selected image has been downloaded and scaled.
     */
    public interface DownloadSuccessCallBack {
        void callBack();
    }


    /**
     * The item list travels as a parcelable array extra, so ImgItem must be Parcelable.
     */
    public static void startAction(Context context, int materialRecordId,
                                   ArrayList<MaterialListBean.ImgItem> imgItemList) {
        Intent intent = new Intent(context, PrintMaterialActivity.class);
        intent.putExtra(MATERIAL_RECORD_ID, materialRecordId);
        intent.putParcelableArrayListExtra(KEY_IMAGE_ITEM, imgItemList);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityPrintMaterialBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        materialRecordId = getIntent().getIntExtra(MATERIAL_RECORD_ID, 0);
        ArrayList<MaterialListBean.ImgItem> imgItemArrayList =
                getIntent().getParcelableArrayListExtra(KEY_IMAGE_ITEM);
        // With a null or empty list the method returns before either grid or adapter is created.
        if (imgItemArrayList == null || imgItemArrayList.size() <= 0) {
            return;
        }
        initMaterialReycleView(imgItemArrayList);
        // Order matters: the lower grid is built from the list returned by the upper adapter, so
        // that adapter must exist first.
        initPrintRecycleView(materialPrintSelectAdapter.getPrintImgItemList());
    }

    @Override
    protected void initOnClick() {
        binding.titleBar.setRightTextClick(v -> selectAll());
        binding.printTv.setOnClickListener(v -> print());
    }

    /**
     * 全选
     */
    private void selectAll() {
        // The print button is enabled only while the lower list is non-empty, so clearing
        // everything disables it.
        if (!isSelectAll) {
            materialPrintSelectAdapter.addAll();
        } else {
            materialPrintSelectAdapter.clearAll();
        }
        isSelectAll = !isSelectAll;
        printSelectAdapter.notifyDataSetChanged();
        binding.printTv.setEnabled(printSelectAdapter.getData().size() > 0);
    }

    private void initMaterialReycleView(List<MaterialListBean.ImgItem> imgItemArrayList) {
        materialPrintSelectAdapter = new MaterialPrintSelectAdapter(R.layout.item_print_material, imgItemArrayList);
        GridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);
        binding.recycleView.setLayoutManager(gridLayoutManager);
        binding.recycleView.addItemDecoration(new GridSpacingItemDecoration(3,
                ScreenUtils.dip2px(this, 4), false));
        binding.recycleView.setAdapter(materialPrintSelectAdapter);
        binding.recycleView.setItemAnimator(null);
        materialPrintSelectAdapter.setOnItemClickListener(((adapter, view, position) -> {
            MaterialListBean.ImgItem temp = materialPrintSelectAdapter.getItem(position);
            materialPrintSelectAdapter.onItemClick(temp);
            printSelectAdapter.notifyDataSetChanged();
            binding.printTv.setEnabled(printSelectAdapter.getData().size() > 0);
            // For example, selecting the third of three items makes both sizes 3, so isSelectAll
            // becomes true and the next title click clears all.
            isSelectAll = printSelectAdapter.getData().size() == materialPrintSelectAdapter.getData().size();
        }));
    }

    private void initPrintRecycleView(List<MaterialListBean.ImgItem> imgItemArrayList) {
        printSelectAdapter = new PrintSelectAdapter(R.layout.item_print_material, imgItemArrayList);
        GridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);
        binding.printRecycleView.setLayoutManager(gridLayoutManager);
        binding.printRecycleView.addItemDecoration(new GridSpacingItemDecoration(3,
                ScreenUtils.dip2px(this, 4), false));
        binding.printRecycleView.setAdapter(printSelectAdapter);
        binding.printRecycleView.setItemAnimator(null);
        //删除
        printSelectAdapter.addChildClickViewIds(R.id.icSelectIv);
        printSelectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MaterialListBean.ImgItem temp = printSelectAdapter.getItem(position);
            // Removal goes through the upper adapter, and both grids are then refreshed so they
            // show the same selection.
            materialPrintSelectAdapter.removeItem(temp);
            materialPrintSelectAdapter.notifyDataSetChanged();
            printSelectAdapter.notifyDataSetChanged();
            binding.printTv.setEnabled(printSelectAdapter.getData().size() > 0);
            isSelectAll = printSelectAdapter.getData().size() == materialPrintSelectAdapter.getData().size();
        });
    }


    private void print() {
        List<MaterialListBean.ImgItem> data = printSelectAdapter.getData();
        // Nothing happens when no image is selected.
        if (data.size() > 0) {
            printBbitmaps = new ArrayList<>();
            LoadingDialog.showDialog(activity);
            printImgIndex = 0;
            // Combining runs on a new thread; dismissing the dialog and opening the preview go
            // back to the UI thread because they touch views.
            downloadBitmap(data, () -> new Thread(() -> {
                Bitmap bitmap = ImageUtil.combineImage(printBbitmaps);
                runOnUiThread(() -> {
                    LoadingDialog.dismissDialog();
                    skipToPreview(bitmap, data.size());
                });
            }).start());
        }
    }

    private void downloadBitmap(List<MaterialListBean.ImgItem> data,
                                DownloadSuccessCallBack downloadSuccessCallBack) {

        // Each successful load increments the index and calls this method again, so with two items
        // it loads index 0, then 1, and at index 2 runs the callback.
        if (printImgIndex < data.size()) {
            MaterialListBean.ImgItem imgItem = printSelectAdapter.getData().get(printImgIndex);
            // A null item ends the chain here, so the callback is not reached.
            if (imgItem == null) {
                return;
            }
            Glide.with(context).asBitmap().load(imgItem.getMaterialImg())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            float width = 576f;
                            // Height keeps the aspect ratio: a 1152 by 800 image gives a ratio of
                            // 0.5 and a height of 400, scaled to 576 by 400.
                            float ratio = width / resource.getWidth();
                            int height = (int) (ratio * resource.getHeight());

                            Bitmap mItemBitmap = ImageUtils.compressByScale(resource, 576, height);
                            printBbitmaps.add(mItemBitmap);
                            printImgIndex++;
                            downloadBitmap(data, downloadSuccessCallBack);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load ends the chain: the dialog is closed, a toast is
                            // shown, the callback is never run, and the images loaded so far are
                            // not used.
                            LoadingDialog.dismissDialog();
                            ToastUtils.showCenter(activity, R.string.image_do_fail);
                        }
                    });
        } else {
            downloadSuccessCallBack.callBack();
        }
    }

    @Override
    protected void initView() {

    }

    public void skipToPreview(final Bitmap bmp, int size) {
        // The same gray bitmap is used for processing, for the ImageObject and for the saved file.
        Bitmap bitmap = ImageUtils.toGray(bmp);
        Dialog loadingDialog = CustomDailogFactory.showLoadingDialog(activity);
        PrintProcessAsyncTask task = new PrintProcessAsyncTask(bitmap,
                null, loadingDialog);
        task.execute();
        task.setOnTaskReturnListener(imageId -> {
            // A null image id means processing failed, and only a toast is shown.
            if (imageId != null) {
                ImageObject imageObject = new ImageObject(bitmap, imageId);
                // The editing content is a tag referencing the image id, and the image is
                // registered under that same id so the two stay linked.
                String tempImageTag = "<scripImage imageID=" + imageObject.getImageId() + ">";
                EditingScrip.getInstance(MobSDK.getContext()).setEditContent(tempImageTag);
                EditingScrip.getInstance(MobSDK.getContext()).addImage(imageObject);
                EditingScrip.getInstance(activity).setToUser(GlobalInfo.getInstance(activity).getCurrentUser());
                // The file name includes the current time in milliseconds, so each save gets a
                // distinct name.
                String photoAddress = ImageUtil.savePicture(activity, bitmap, "memobird_imag/temp",
                        "template" + System.currentTimeMillis());
                // The preview receives the record id, the saved file path and the number of images
                // that were combined.
                PreviewActivity.startAction(activity, materialRecordId,
                        photoAddress, 1, size);
            } else {
                ToastUtils.showCenter(activity, R.string.image_do_fail);
            }
        });
    }
}
