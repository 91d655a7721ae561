/*
 * Marks a single feedback entry as read on the server and reports back through isReadLiveData.
 * setFeedbackRead sends the entry id with the SetFeedbackRead datatype and parses the reply. It
 * posts to isReadLiveData only when the reply succeeds and its badge flag is false, so every
 * posted value is false.
 */
package shop.memobird.printer.ui.mine.setting.feedback;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;

import shop.memobird.printer.bean.feedback.SetFeedBackRedRequest;
import shop.memobird.printer.bean.feedback.SetFeedBackRedResponse;
import shop.memobird.printer.ui.base.BaseViewModel;
import shop.memobird.printer.utils.FastJsonUtils;

public class FeedBackViewDetailModel extends BaseViewModel {

    private static final String SET_FEEDBACK_READ = "SetFeedbackRead";
    /**
     * Receives only false; the detail screen treats any emission as confirmation that the read
     * state was saved.
     */
    public MutableLiveData<Boolean> isReadLiveData = new MutableLiveData<>();



    public FeedBackViewDetailModel(Application application) {
        super(application);
    }

    /**
     * 设置feedback 已读
     */
    public void setFeedbackRead(int feedbackId) {
        SetFeedBackRedRequest request = new SetFeedBackRedRequest();
        request.setDatatype(SET_FEEDBACK_READ);
        request.setFeedbackId(feedbackId);
        String parameterJson = JSON.toJSONString(request);
        LogUtils.e("parameterJson：", parameterJson);
        request(activity, parameterJson, true, new RequestCallBack() {
            @Override
            public void success(String message) {
                SetFeedBackRedResponse response = FastJsonUtils.getBean(message, SetFeedBackRedResponse.class);
                LogUtils.e("message：", message);
                // Unparsed replies and failed responses are dropped without posting, so the detail
                // screen sets no result for them.
                if (response == null) return;
                if (response.isSuccess()){
                    boolean badge = response.isBadge();
                    if (!badge){
                        isReadLiveData.setValue(badge);
                    }
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }


}
