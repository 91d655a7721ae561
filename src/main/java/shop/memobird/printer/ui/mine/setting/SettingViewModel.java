/*
 * Asks the server for app badge counts and publishes, as LiveData, whether feedback has unread
 * replies. getFeedbackRed sends a request whose datatype is "GetAppBadge" and parses the reply.
 * isRed becomes true when the first badge's reply count is above zero. A null parse result or an
 * empty badge list leaves isRed unchanged. An unsuccessful reply shows its result text, and
 * transport errors are ignored.
 */
package shop.memobird.printer.ui.mine.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;

import java.util.List;

import shop.memobird.printer.bean.base.BaseRequest;
import shop.memobird.printer.bean.feedback.FeedBackRedResponse;
import shop.memobird.printer.ui.base.BaseViewModel;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.ToastUtils;

public class SettingViewModel extends BaseViewModel {

    private static final String DATA_TYPE = "GetAppBadge";

    /**
     * Starts with no value, so observers receive nothing until the first successful fetch.
     */
    public MutableLiveData<Boolean> isRed = new MutableLiveData<>();

    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    public void getFeedbackRed(){
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setDatatype(DATA_TYPE);
        String requestJson = JSON.toJSONString(baseRequest);
        request(activity, requestJson, true, new RequestCallBack() {
            @Override
            public void success(String content) {
                final FeedBackRedResponse response = FastJsonUtils.getBean(content, FeedBackRedResponse.class);
                if (response == null){
                    return;
                }
                if (response.isSuccess()){
                    List<FeedBackRedResponse.Badge> byList = response.getBadge();
                    if (byList != null && byList.size() > 0){
                        // setValue must run on the main thread, so this relies on the success
                        // callback arriving there; only the first badge entry is read.
                        isRed.setValue(byList.get(0).getFeedBackReplyiCount() > 0);
                    }
                }else {
                    ToastUtils.showCenter(activity,response.getResult());
                }
            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }

}
