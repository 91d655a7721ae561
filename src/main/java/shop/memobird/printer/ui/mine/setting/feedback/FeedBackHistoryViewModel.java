/*
 * Loads pages of the user's feedback history and deletes single entries through the request
 * channel inherited from BaseViewModel. Each method turns a request bean into JSON, with a
 * datatype name that selects the server action, and sends it through request(). A successful
 * parsed reply is pushed into a LiveData for the screen to observe, and an unsuccessful one shows
 * the server's result text as a toast. Unparsed replies and transport errors produce no callback.
 */
package shop.memobird.printer.ui.mine.setting.feedback;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;

import shop.memobird.printer.bean.feedback.DeleteFeedBackRequest;
import shop.memobird.printer.bean.feedback.DeleteFeedBackResponse;
import shop.memobird.printer.bean.feedback.FeedBackListRequest;
import shop.memobird.printer.bean.feedback.FeedBackListResponse;
import shop.memobird.printer.ui.base.BaseViewModel;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.LanguageUtil;
import shop.memobird.printer.utils.ToastUtils;

public class FeedBackHistoryViewModel extends BaseViewModel {


    /**
     * Datatype that routes a list query; its results arrive in feedBackListLiveData.
     */
    private static final String GET_FEEDBACK_LIST = "GetFeedback";
    public MutableLiveData<FeedBackListResponse> feedBackListLiveData = new MutableLiveData<>();
    /**
     * Datatype for deletion; deleteBackLiveData only ever receives true from it.
     */
    private static final String DELETE_USER_FEEDBACK = "DeleteUserFeedback";
    public MutableLiveData<Boolean> deleteBackLiveData = new MutableLiveData<>();

    /**
     * 构造
     *
     * @param application app
     */
    public FeedBackHistoryViewModel(Application application){
        super(application);
    }

    /**
     * 获取反馈记录列表
     */
    public void getFeedBackList(int pager, boolean showProgressDialog) {

        // pager is sent unchanged as the page number, with a fixed page size of 10, so callers
        // step through pages themselves; showProgressDialog is passed straight to request().
        FeedBackListRequest request = new FeedBackListRequest();
        request.setDatatype(GET_FEEDBACK_LIST);
        request.setPage(pager);
        request.setPageSize(10);
        // Every list query carries the system language, read through the activity.
        request.setLanguageType(LanguageUtil.getSysLanguage(activity));

        String parameterJson = JSON.toJSONString(request);
        LogUtils.d("parameterJson：", parameterJson);
        request(activity, parameterJson, showProgressDialog, new RequestCallBack() {
            @Override
            public void success(String message) {
                Log.e("getFeedBackList", message);

                FeedBackListResponse response = FastJsonUtils.getBean(message, FeedBackListResponse.class);
                if (response != null) {
                    // Only successful responses reach observers; a failed one leaves the previous
                    // LiveData value in place and shows the result text instead.
                    if (response.isSuccess()){
                        feedBackListLiveData.setValue(response);
                    }else {
                        ToastUtils.showBottom(getApplication(), response.getResult());
                    }

                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    /**
     * 删除反馈记录
     */
    public void deleteUserFeedback(int feedbackId){
        // Deletion always shows the progress dialog (third argument true), whereas list loading
        // lets the caller choose.
        DeleteFeedBackRequest request = new DeleteFeedBackRequest();
        request.setDatatype(DELETE_USER_FEEDBACK);
        request. setFeedbackId(feedbackId);
        String parameterJson = JSON.toJSONString(request);
        LogUtils.e("parameterJson：", parameterJson);
        request(activity, parameterJson, true, new RequestCallBack() {
            @Override
            public void success(String message) {
                DeleteFeedBackResponse response = FastJsonUtils.getBean(message, DeleteFeedBackResponse.class);
                LogUtils.e("parameterJson：", JSON.toJSONString(response));
                if (response == null) {
                    return;
                }
                if (response.isSuccess()){
                    // Observers get only true, not the response, so they must remember which
                    // feedbackId they asked to delete.
                    deleteBackLiveData.setValue(true);
                }else {
                    ToastUtils.showBottom(getApplication(), response.getResult());
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

}
