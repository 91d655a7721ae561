/*
 * Builds the two share-binding requests for the confirm screen and publishes their results as
 * LiveData. Each request serializes a SharePublicRequest with an operation name, the inherited
 * userId and the share id to JSON. It sends this through the base class's request and parses the
 * reply with FastJsonUtils. getDeviceSharesInfo runs first: on success it fills deviceSharesInfo
 * and inviterUserNameLive, and it posts every parsed code to goBindState. deviceSharesBand posts
 * its parsed code to bindState. An unparseable reply or a transport error posts nothing, so the
 * screen stays on its current panel.
 */
package shop.memobird.printer.ui.mine.device.receiver;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;

import shop.memobird.printer.bean.base.BaseResponse;
import shop.memobird.printer.bean.share.GetDeviceShareInfoResponse;
import shop.memobird.printer.bean.share.SharePublicRequest;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.ui.base.BaseViewModel;
import shop.memobird.printer.utils.FastJsonUtils;

public class ShareBindingAlertViewModel extends BaseViewModel {

    /**
     * Datatype values that select the server operation carried in the JSON body.
     */
    private static final String GET_DEVICE_SHARE_INFO = "GetDeviceShareInfo";
    private static final String DEVICE_SHARES_BAND = "DeviceSharesBand";

    //live data
    public MutableLiveData<GetDeviceShareInfoResponse> deviceSharesInfo = new MutableLiveData<>();
    public MutableLiveData<String> inviterUserNameLive = new MutableLiveData<>();
    /**
     * Written by the activity after it parses the scan and read back when confirming.
     */
    public MutableLiveData<String> shareIdLive = new MutableLiveData<>();
    /**
     * Result code of the bind request; the activity maps 1 to success and negatives to failure
     * messages.
     */
    public MutableLiveData<Integer> bindState = new MutableLiveData<>();
    /**
     * Result code of the info request; the activity maps 1 to the confirm panel.
     */
    public MutableLiveData<Integer> goBindState = new MutableLiveData<>();

    public ShareBindingAlertViewModel(Application application) {
        super(application);
    }

    /**
     * 获取设备分享信息请求
     *
     * @param shareId
     * @param isShowLoading
     */
    protected void getDeviceSharesInfo(String shareId, boolean isShowLoading) {
        SharePublicRequest sharePublicRequest = new SharePublicRequest();
        sharePublicRequest.setDatatype(GET_DEVICE_SHARE_INFO);
        // userId is inherited from BaseViewModel; the request carries whichever value it holds
        // when called.
        sharePublicRequest.setUserId(userId);
        sharePublicRequest.setShareId(shareId);
        String json = JSON.toJSONString(sharePublicRequest);
        LogUtils.ChanLog(GET_DEVICE_SHARE_INFO, json);
        request(activity, json, isShowLoading, new RequestCallBack() {
            @Override
            public void success(String result) {
                com.blankj.utilcode.util.LogUtils.e(GET_DEVICE_SHARE_INFO + "： result", result);
                GetDeviceShareInfoResponse response = FastJsonUtils.getBean(result, GetDeviceShareInfoResponse.class);
                // A reply that fails to parse ends here without posting, so no observer fires.
                if (response == null) {
                    return;
                }
                if(response.isSuccess()) {
                    deviceSharesInfo.setValue(response);
                    inviterUserNameLive.setValue(response.getUserName());
                }
                // Posted whether or not the response is a success, so failure codes still reach
                // the activity and show the failure panel.
                goBindState.setValue(response.getCode());
            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }

    /**
     * 分享设备绑定请求
     *
     * @param shareId
     * @param isShowLoading
     */
    protected void deviceSharesBand(String shareId, boolean isShowLoading) {
        SharePublicRequest bindRequest = new SharePublicRequest();
        bindRequest.setDatatype(DEVICE_SHARES_BAND);
        bindRequest.setUserId(userId);
        bindRequest.setShareId(shareId);
        String json = JSON.toJSONString(bindRequest);
        LogUtils.ChanLog("deviceSharesBand", json);
        request(activity, json, isShowLoading, new RequestCallBack() {
            @Override
            public void success(String result) {
                com.blankj.utilcode.util.LogUtils.e("deviceSharesBand： result", result);
                // Only the code is read, so the plain BaseResponse type is enough.
                BaseResponse response = FastJsonUtils.getBean(result, BaseResponse.class);
                if (response == null) {
                    return;
                }
                LogUtils.ChanLog("deviceSharesBand", String.valueOf(response.getCode()));
                // Posted for every parsed reply, success or failure, so the activity decides the
                // outcome from the code alone.
                bindState.setValue(response.getCode());
            }

            @Override
            public void error(String errorMsg) {

            }
        });

    }
}
