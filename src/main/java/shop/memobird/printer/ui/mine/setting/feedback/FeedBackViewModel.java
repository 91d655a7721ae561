/*
 * Backs the feedback form: fetches the feedback types, checks whether replies are waiting, and
 * submits a new entry with optional images. Submission is a chain that needs setFeedBackRequest
 * and setLocalMediaList first, then uploadFiles. uploadFiles stores one image in an Azure blob
 * container. uploadSuccess either calls uploadFiles again for the next image or, after the last
 * one, calls postFeedBack with all image URLs joined by commas. imageIndex and feedbackImgs hold
 * the chain's state and are reset when postFeedBack sends, while an upload failure ends the chain
 * with a toast.
 */
package shop.memobird.printer.ui.mine.setting.feedback;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.OperationContext;
import com.microsoft.azure.storage.blob.BlobContainerPublicAccessType;
import com.microsoft.azure.storage.blob.BlobRequestOptions;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import java.io.IOException;
import java.util.List;

import shop.memobird.printer.bean.base.BaseRequest;
import shop.memobird.printer.bean.base.BaseResponse;
import shop.memobird.printer.bean.feedback.FeedBackRedResponse;
import shop.memobird.printer.bean.feedback.FeedBackRequest;
import shop.memobird.printer.bean.feedback.FeedBackTagRequest;
import shop.memobird.printer.bean.feedback.FeedBackTagResponse;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.base.BaseViewModel;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.FileUtils;
import shop.memobird.printer.utils.LanguageUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.dialog.LoadingDialog;

public class FeedBackViewModel extends BaseViewModel {


    private static final String FEEDBACK_TYP = "GetFeedbackType";
    public MutableLiveData<List<FeedBackTagResponse.FeedBackType>> feedBackTypeLiveData = new MutableLiveData<>();
    private static final String POST_FEEDBACK = "AddUserFeedback";
    public MutableLiveData<Boolean> postFeedBackLiveData = new MutableLiveData<>();
    /**
     * True when the first badge entry's reply count is above zero; it is set only when the badge
     * list is non-empty.
     */
    public MutableLiveData<Boolean> isRed = new MutableLiveData<>();
    private static final String FEEDBACK_RED = "GetAppBadge";


    /**
     * Must be set through setFeedBackRequest before postFeedBack runs, because postFeedBack writes
     * datatype, platform and images onto this same object.
     */
    private FeedBackRequest feedBackRequest;


    /**
     * 构造
     *
     * @param application app
     */
    public FeedBackViewModel(Application application) {
        super(application);
    }

    /**
     * Sent as the platform field on every submission.
     */
    private static final String PLATFORM = "android";

    /**
     * 获取首页feedback 红点
     */
    public void getFeedbackRed() {
        // The badge query carries only its datatype and no other fields.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setDatatype(FEEDBACK_RED);
        String parameterJson = JSON.toJSONString(baseRequest);
        request(activity, parameterJson, true, new RequestCallBack() {
            @Override
            public void success(String message) {
                FeedBackRedResponse feedBackRedResponse = FastJsonUtils.getBean(message, FeedBackRedResponse.class);
                if (feedBackRedResponse == null) {
                    return;
                }

                if (feedBackRedResponse.isSuccess()) {

                    List<FeedBackRedResponse.Badge> badges = feedBackRedResponse.getBadge();
                    if (badges != null && badges.size() > 0) {
                        // Only the first badge entry counts: a reply count of 2 gives true, 0
                        // gives false.
                        isRed.setValue(badges.get(0).getFeedBackReplyiCount() > 0);
                    }

                } else {
                    ToastUtils.showCenter(activity, feedBackRedResponse.getResult());
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    /**
     * 获取反馈类型列表
     */
    public void getFeedBackTagList() {
        FeedBackTagRequest feedBackTagRequest = new FeedBackTagRequest();
        feedBackTagRequest.setDatatype(FEEDBACK_TYP);
        feedBackTagRequest.setLanguageType(LanguageUtil.getSysLanguage(activity));

        String parameterJson = JSON.toJSONString(feedBackTagRequest);
        LogUtils.d("parameterJson：", parameterJson);
        request(activity, parameterJson, true, new RequestCallBack() {
            @Override
            public void success(String message) {

                FeedBackTagResponse feedBackTagResponse = FastJsonUtils.getBean(message, FeedBackTagResponse.class);
                if (feedBackTagResponse == null) {
                    return;
                }

                if (feedBackTagResponse.isSuccess()) {
                    // Observers receive the type list exactly as the reply carries it.
                    feedBackTypeLiveData.setValue(feedBackTagResponse.getFeedbackType());
                } else {
                    ToastUtils.showBottom(getApplication(), feedBackTagResponse.getResult());
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    /**
     * 提交feedback
     */
    public void postFeedBack() {

        // These three fields are written onto the caller's request on every call; all other fields
        // come from the caller.
        feedBackRequest.setDatatype(POST_FEEDBACK);
        feedBackRequest.setPlatform(PLATFORM);
        // feedbackImgs holds the comma-joined URLs built by uploadSuccess; when no image was
        // uploaded it is empty.
        feedBackRequest.setFeedbackImg(feedbackImgs.toString());
        // The chain state is cleared before sending because the image string has already been
        // copied into the request, so the next upload chain starts from the first image.
        imageIndex = 0;
        feedbackImgs = new StringBuilder();
        String parameterJson = JSON.toJSONString(feedBackRequest);

        LogUtils.e("parameterJson：", parameterJson);
        request(activity, parameterJson, true, new RequestCallBack() {
            @Override
            public void success(String message) {
                BaseResponse response = FastJsonUtils.getBean(message, BaseResponse.class);
                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    imageIndex = 0;
                    //清空 feedbackImgs
                    feedbackImgs = new StringBuilder();
                    postFeedBackLiveData.setValue(true);
                }else {
                    ToastUtils.showBottom(getApplication(), response.getResult());
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    public void setFeedBackRequest(FeedBackRequest feedBackRequest) {
        this.feedBackRequest = feedBackRequest;
    }

    /**
     * The images the user picked; uploadFiles reads it by imageIndex, so it must be set and
     * non-empty before the chain starts.
     */
    private List<LocalMedia> localMediaList;
    /**
     * Position of the image currently uploading; only uploadSuccess advances it.
     */
    private int imageIndex = 0;
    /**
     * Collects the full image URLs, separated by commas, across the whole upload chain.
     */
    private StringBuilder feedbackImgs = new StringBuilder();

    public void setLocalMediaList(List<LocalMedia> localMediaList) {
        this.localMediaList = localMediaList;
    }

    public void uploadFiles() {

        // Clamps a stale index to the last image, so get() stays in range: index 3 with 3 images
        // becomes 2.
        if (imageIndex >= localMediaList.size()) {
            imageIndex = localMediaList.size() - 1;
        }
        LocalMedia localMedia = localMediaList.get(imageIndex);
        Uri uri = Uri.parse(localMedia.getPath());
        // The picked media path is parsed as a Uri and resolved to a file system path before
        // upload.
        String path = CommonAPI.getRealFilePath(activity, uri);


        // If the resolved path is not an existing file, the method returns without uploading,
        // posting or showing anything.
        if (FileUtils.isFileExist(path)) {
            try {

                // The blob endpoint is built from the URL scheme prefix plus the current server
                // address, so uploads go to whichever server is configured; the account is parsed
                // again on each call.
                CloudStorageAccount cloudStorageAccount = CloudStorageAccount.parse("DefaultEndpointsProtocol=https;AccountName=exampleaccount;AccountKey=YOUR+ACCOUNT+KEY;BlobEndpoint=" + GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/exampleaccount");
                CloudBlobClient serviceClient = cloudStorageAccount.createCloudBlobClient();

                CloudBlobContainer container = serviceClient.getContainerReference("oversea-subscription");

                shop.memobird.printer.common.LogUtils.iFromhml("Creating container: " + container.getName());
                // Creates the container with public container-level access when it is missing,
                // which lets the stored image URLs be read anonymously.
                container.createIfNotExists(BlobContainerPublicAccessType.CONTAINER, new BlobRequestOptions(), new OperationContext());

                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showBottom(getApplication(), "上传失败");
                    return;
                }

                // The name joins a "feedback_" prefix, the current millisecond time and the file's
                // last path segment, so repeated picks of the same file get different blob names.
                // For example, /storage/a/IMG_1.jpg at time 123 gives feedback_123IMG_1.jpg.
                String fileName = "feedback_" + System.currentTimeMillis();
                //这个地方要保证图片名字的唯一性
                String[] paths = path.split("/");
                String fileNmae = paths[paths.length - 1];
                fileName += fileNmae;

                LogUtils.e("Path: " + path + " fileNmae: " + fileName);


                //这个地方要保证图片名字的唯一性
                final CloudBlockBlob blob = container.getBlockBlobReference(fileName);//根据文件名创建一个图片文件
                //上传文件
                shop.memobird.printer.common.LogUtils.iFromhml("Uploading the file for " + path + " , imageKey = " + path);
                try {
                    final String finalFileName = fileName;
                    // uploadFromFile returns only after the whole file is stored, so the chain
                    // moves on only after each upload has finished.
                    blob.uploadFromFile(path);

                    // Continues the chain: uploadSuccess either starts the next image or submits
                    // the form.
                    uploadSuccess(finalFileName);

                } catch (IOException e) {
                    e.printStackTrace();
                    // An IO failure during the upload ends the chain here.
                    uploadFailed();
                }


            } catch (Exception e) {
                e.printStackTrace();
                // Any other storage error, such as parsing the account or creating the container,
                // ends the chain the same way.
                uploadFailed();
            }
        }

    }

    /**
     * Ends the upload chain: hides the loading popup and tells the user, on the main thread
     * because uploads run on their own thread.
     */
    private void uploadFailed() {
        activity.runOnUiThread(() -> {
            LoadingDialog.dismissDialog();
            ToastUtils.showBottom(getApplication(), "上传失败");
        });
    }

    /**
     * 文件上传成功 Feedback imgs 拼接
     */
    private void uploadSuccess(String imageName) {
        LogUtils.e("uploadSuccess", GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/oversea-subscription/" + imageName);
        // The URL is scheme prefix, server address, container path and blob name, matching the
        // container and name used in uploadFiles.
        feedbackImgs.append(GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/oversea-subscription/").append(imageName);
        // Example with 3 images: at index 0 and 1 a comma is added and the next upload starts. At
        // index 2 the test 2 >= 2 holds, so postFeedBack sends "u/a,u/b,u/c" with no trailing
        // comma.
        if (imageIndex >= localMediaList.size() - 1) {
            postFeedBack();
        } else {
            imageIndex++;
            // A comma is added after the URL just appended, and only when another image follows.
            feedbackImgs.append(",");
            uploadFiles();
        }

    }
}
