/*
 * Uploads the chosen images one at a time to Azure blob storage, then posts the material record to
 * the server. uploadFileToAzure handles the image at imageIndex. On success, uploadSuccess appends
 * the image's public URL and size to materialImageBeanList, then either recurses to the next image
 * or, after the last one, calls postMaterialInfo. Any failure resets imageIndex and the collected
 * list. The activity must set the media list, content and label type before starting, and it
 * observes successLiveData to learn that the post went through.
 */
package shop.memobird.printer.ui.material;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.OperationContext;
import com.microsoft.azure.storage.blob.BlobContainerPublicAccessType;
import com.microsoft.azure.storage.blob.BlobRequestOptions;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.base.BaseResponse;
import shop.memobird.printer.bean.matrerial.MaterialImageBean;
import shop.memobird.printer.bean.matrerial.PostMaterialRequest;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.base.BaseViewModel;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.FileUtils;
import shop.memobird.printer.utils.LanguageUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.dialog.LoadingDialog;

public class AddMaterialViewModel extends BaseViewModel {

    /**
     * Set to true only when the server accepts the post.
     */
    public MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();
    private List<MaterialImageBean> materialImageBeanList = new ArrayList<>();
    private static final String DATA_TYPE = "AddMaterial";
    //图片下标
    private int imageIndex = 0;
    private List<LocalMedia> localMediaList;
    /**
     * Used as the label type when the activity sets none.
     */
    private int materialIableType = 23;
    private String materialContent;

    public AddMaterialViewModel(Application application) {
        super(application);
    }

    public void postMaterialInfo() {
        PostMaterialRequest postMaterialRequest = new PostMaterialRequest();
        postMaterialRequest.setLanguageType(LanguageUtil.getSysLanguage(activity));
        // The collected image beans travel as one JSON string inside the request.
        postMaterialRequest.setMaterialImg(JSON.toJSONString(materialImageBeanList));
        postMaterialRequest.setUserId(GlobalInfo.getInstance().getCurrentUser().getUserId());
        postMaterialRequest.setDatatype(DATA_TYPE);
        postMaterialRequest.setMaterialContent(getMaterialContent());
        postMaterialRequest.setMaterialIableType(getMaterialIableType());
        String s = JSON.toJSONString(postMaterialRequest);
        LogUtils.e("postMaterialInfo", s);
        // The second argument is the serialized request body, and both success and error dismiss
        // the loading dialog shown by the activity.
        request(activity, s, false, new RequestCallBack() {
            @Override
            public void success(String result) {
                BaseResponse response = FastJsonUtils.getBean(result, BaseResponse.class);
                // On failure the server's result text is shown as the toast.
                if (response.isSuccess()) {
                    ToastUtils.showCenter(getApplication(), StringUtils.getString(R.string.send_material_success));
                    successLiveData.setValue(true);
                } else {
                    ToastUtils.showCenter(getApplication(), response.getResult());
                }
                LoadingDialog.dismissDialog();
            }

            @Override
            public void error(String errorMsg) {
                LoadingDialog.dismissDialog();
            }
        });
    }


    public void uploadFileToAzure() {
        String realPath;
        // Expects a non-empty list with imageIndex in range; an empty list would throw here.
        LocalMedia localMedia = localMediaList.get(imageIndex);
        Uri uri = Uri.parse(localMedia.getPath());
        // Picker paths may be URIs, so they are resolved to a file path before the existence
        // check.
        realPath = CommonAPI.getRealFilePath(activity, uri);
        if (FileUtils.isFileExist(realPath)) {
            try {
                // Retrieve storage account from connection-string.
                String storageConnectionString = "DefaultEndpointsProtocol=https;" +
                        "AccountName=YOUR_ACCOUNT_NAME;" +
                        "AccountKey=YOUR+ACCOUNT+KEY;" +
                        "BlobEndpoint=" + GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/YOUR_ACCOUNT_NAME";

                // Create the blob client.
                CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
                CloudBlobClient blobClient = storageAccount.createCloudBlobClient();

                // Get a reference to a container.
                CloudBlobContainer container = blobClient.getContainerReference("oversea-subscription");


                // Create the container if it does not exist.
                shop.memobird.printer.common.LogUtils.iFromhml("Creating container: " + container.getName());
                // Creates the container when it is missing, with public read access to the
                // container and its blobs.
                container.createIfNotExists(BlobContainerPublicAccessType.CONTAINER, new BlobRequestOptions(),
                        new OperationContext());

                if (TextUtils.isEmpty(realPath)) {
                    uploadFail();
                    return;
                }

                // The blob name is the file name, the last path segment: for a path ending in
                // /DCIM/a.jpg the key is a.jpg.
                String[] split = realPath.split("/");
                String imageKey = split[split.length - 1];

                LogUtils.e("Path: " + realPath + " fileNmae: " + imageKey);
                CloudBlockBlob blob2 = container.getBlockBlobReference(imageKey);
                shop.memobird.printer.common.LogUtils.iFromhml("Uploading the file for " + realPath + " , imageKey = " + realPath);
                try {
                    // This is a blocking upload. It runs on the thread started by the activity,
                    // and the recursion for later images stays on that thread.
                    blob2.uploadFromFile(realPath);
                    uploadSuccess(localMedia, imageKey);
                } catch (IOException e) {
                    e.printStackTrace();
                    uploadFail();
                }
            } catch (Exception e) {
                // Output the stack trace.
                e.printStackTrace();
                uploadFail();
            }
        } else {
            uploadFail();
        }
    }

    /**
     * Runs on the upload thread, so the toast and the dialog go to the UI thread. The next post
     * starts again from the first image.
     */
    private void uploadFail() {
        imageIndex = 0;
        // Dropping the collected beans means a later attempt starts with an empty list rather than
        // appending to the failed one.
        materialImageBeanList.clear();
        activity.runOnUiThread(() -> {
            ToastUtils.showBottom(getApplication(), "上传失败");
            LoadingDialog.dismissDialog();
        });
    }


    private void uploadSuccess(LocalMedia localMedia, String imageKey) {
        LogUtils.e("suploadSuccess", GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/oversea-subscription/" + imageKey);
        MaterialImageBean materialImageBean = new MaterialImageBean();
        materialImageBean.setWidth(localMedia.getWidth());
        materialImageBean.setHeight(localMedia.getHeight());
        // The public URL of the uploaded image is the server address, then the container name,
        // then the blob key.
        materialImageBean.setMaterialImg(GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/oversea-subscription/" + imageKey);
        materialImageBeanList.add(materialImageBean);

        // Example with three images: indexes 0 and 1 fail this check, so the index advances and
        // the method recurses. At index 2 the check 2 >= 2 is true, and the post is sent with
        // three beans.
        if (imageIndex >= localMediaList.size() - 1) {
            postMaterialInfo();
        } else {
            imageIndex = imageIndex + 1;
            uploadFileToAzure();
        }
    }


    public String getMaterialContent() {
        return materialContent;
    }

    public void setMaterialContent(String materialContent) {
        this.materialContent = materialContent;
    }

    public int getMaterialIableType() {
        return materialIableType;
    }

    public void setMaterialIableType(int materialIableType) {
        this.materialIableType = materialIableType;
    }


    public void setLocalMediaList(List<LocalMedia> localMediaList) {
        this.localMediaList = localMediaList;
    }
}
