/*
 * Backs the WiFi device sharing screen: it sends share-list, share-link and cancel-share requests
 * and publishes the parsed results through LiveData fields that the UI observes. Each request
 * method builds a request bean with a datatype name and the inherited userId, serializes it to
 * JSON and logs it. It then passes the JSON to the inherited request helper along with the
 * inherited activity, and the callback parses the reply with FastJsonUtils. setSmartGuid must run
 * before refreshAddDeviceShare, because that method reads the guid back from smartGuidLive. The
 * error callbacks do nothing, so a failed call leaves every LiveData unchanged.
 */
package shop.memobird.printer.ui.mine.device.sharer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.base.BaseResponse;
import shop.memobird.printer.bean.share.AddDeviceShareRequest;
import shop.memobird.printer.bean.share.AddDeviceShareResponse;
import shop.memobird.printer.bean.share.DeviceShareListBean;
import shop.memobird.printer.bean.share.DeviceSharesListResponse;
import shop.memobird.printer.bean.share.GetDeviceSharesListRequest;
import shop.memobird.printer.bean.share.SharePublicRequest;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.http.NetWorkUtil;
import shop.memobird.printer.ui.base.BaseViewModel;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.ToastUtils;

public class WiFiDeviceSettingViewModel extends BaseViewModel {

    //    fragment dialog 跳转判断
    public MutableLiveData<Boolean> fragmentJumpLive = new MutableLiveData<>();

    //    smartGuid
    public MutableLiveData<String> smartGuidLive = new MutableLiveData<>();

    //    获取到的授权列表数据
    public MutableLiveData<List<DeviceShareListBean.Item>> deviceShareListLive = new MutableLiveData<>();

    //    获取到的授权数数据
    public MutableLiveData<Integer> totalItemLive = new MutableLiveData<>();

    //    获取到的授权数据Link
    public MutableLiveData<String> shareLinkLive = new MutableLiveData<>();

    //    授权取消
    public MutableLiveData<Boolean> shareCancelLive = new MutableLiveData<>();
    //    授权取消的item pos
    public MutableLiveData<Integer> cancelItemLive = new MutableLiveData<>();


    /**
     * Each value is sent as the datatype of one request method below and selects the server
     * operation.
     */
    private static final String GET_DEVICE_SHARES = "GetDeviceShares";
    private static final String ADD_DEVICE_SHARE = "AddDeviceShare";
    private static final String CANCEL_DEVICE_SHARE = "CancelDeviceShare";

    public WiFiDeviceSettingViewModel(Application application) {
        super(application);
    }

    /**
     * 设置smartGuid
     * @param smartGuid
     */
    public void setSmartGuid(String smartGuid) {
        // setValue must be called on the main thread. refreshAddDeviceShare reads this value back
        // later.
        this.smartGuidLive.setValue(smartGuid);
    }


    /**
     * 获取activity
     * @return
     */
    public Activity getActivity(){
        // Returns the inherited activity field as it is, including null.
        if (activity != null){
            return activity;
        }
        return null;
    }

    /**
     * 获取授权列表
     * @param page
     * @param isShowLoading
     */
    protected void getDeviceSharedList(int page, String smartGuid,boolean isShowLoading) {
        // Pages hold 10 items each. The caller passes the page number and guid directly instead of
        // reading smartGuidLive.
        GetDeviceSharesListRequest request = new GetDeviceSharesListRequest();
        request.setDatatype(GET_DEVICE_SHARES);
        request.setUserId(userId);
        request.setPage(page);
        request.setPageSize(10);
        request.setSmartGuid(smartGuid);
        String requestJson = JSON.toJSONString(request);
        LogUtils.ChanLog("getDeviceSharedList", requestJson);

        request(activity, requestJson, isShowLoading, new RequestCallBack() {
            @Override
            public void success(String json) {
                LogUtils.ChanLog("getDeviceSharedList： result", json);

                DeviceSharesListResponse deviceSharesListResponse = FastJsonUtils.getBean(json, DeviceSharesListResponse.class);
                // Fallback count published when there is nothing to show.
                Integer totalItem = 0;
                if (deviceSharesListResponse == null) {
                    totalItemLive.setValue(totalItem);
                    return;
                }

                if (deviceSharesListResponse.isSuccess()) {
                    // A null or zero total takes the else branch, so an empty result never
                    // overwrites deviceShareListLive.
                    if (deviceSharesListResponse.getDeviceShareList().getTotalItems() != null && deviceSharesListResponse.getDeviceShareList().getTotalItems() != 0) {
                        LogUtils.ChanLog("totalItem", deviceSharesListResponse.getDeviceShareList().getTotalItems().toString());
                        // The list is set before the total, so an observer triggered by
                        // totalItemLive already finds the new items in deviceShareListLive.
                        deviceShareListLive.setValue(deviceSharesListResponse.getDeviceShareList().getItems());
                        totalItemLive.setValue(deviceSharesListResponse.getDeviceShareList().getTotalItems());
                    } else {
                        totalItemLive.setValue(totalItem);
                    }
                } else {
                    // On a server-side failure neither LiveData is touched. Only the server's
                    // result message is shown.
                    ToastUtils.showCenter(activity, deviceSharesListResponse.getResult());
                }
            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }

    /**
     * 获取分享链接
     * @param context
     */
    protected void refreshAddDeviceShare(Context context) {
        // Checks connectivity first, so an offline device gets a toast instead of a request. The
        // toast text comes from the inherited activity, so that field must be set.
        if (NetWorkUtil.isNetworkConnected(context)) {
            // Uses the guid stored by setSmartGuid. If that was never called, a null guid is
            // serialized.
            addDeviceShare(smartGuidLive.getValue(), true);
        } else {
            ToastUtils.showCenter(activity, activity.getString(R.string.error_network_exception));
        }
    }

    /**
     * 获取分享网络请求
     * @param smartGuid
     * @param isShowLoading
     */
    protected void addDeviceShare(String smartGuid, boolean isShowLoading) {

        AddDeviceShareRequest request = new AddDeviceShareRequest();
        request.setDatatype(ADD_DEVICE_SHARE);
        request.setUserId(userId);
        request.setSmartGuid(smartGuid);
        // shareTo is always 1 for links requested here.
        request.setShareTo(1);

        String requestJson = JSON.toJSONString(request);
        LogUtils.ChanLog("addDeviceShare", requestJson);

        request(activity, requestJson, isShowLoading, new RequestCallBack() {
            @Override
            public void success(String json) {
                LogUtils.ChanLog("addDeviceShare： result", json);

                AddDeviceShareResponse bean = FastJsonUtils.getBean(json, AddDeviceShareResponse.class);
                // An unparsable reply is dropped without any feedback.
                if (bean == null) return;
                // Codes -1 to -4 all show the same generic failure text, and code 1 publishes the
                // link. Any other code is ignored: for example, code 0 shows nothing and leaves
                // shareLinkLive unchanged.
                switch (bean.getCode()) {
                    case -1:
                    case -2:
                    case -3:
                    case -4:
                        ToastUtils.showCenter(activity, activity.getString(R.string.get_share_link_failed));
                        break;
                    case 1:
                        shareLinkLive.setValue(bean.getShareLink());
                        break;
                }
            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }

    /**
     * 取消授权
     * @param shareId
     * @param isShowLoading
     */
    protected void cancelDeviceShare(String shareId, boolean isShowLoading) {
        SharePublicRequest request = new SharePublicRequest();
        request.setDatatype(CANCEL_DEVICE_SHARE);
        request.setUserId(userId);
        request.setShareId(shareId);
        String requestJson = JSON.toJSONString(request);
        LogUtils.ChanLog("cancelDeviceShare", requestJson);

        request(activity, requestJson, isShowLoading, new RequestCallBack() {
            @Override
            public void success(String json) {
                LogUtils.ChanLog("cancelDeviceShare： result", json);

                // Only the code and result message are read, so the reply is parsed as a plain
                // BaseResponse.
                BaseResponse bean = FastJsonUtils.getBean(json, BaseResponse.class);
                if (bean == null) return;
                switch (bean.getCode()) {
                    case 1:
                        // Observers see true and then, through the fall-through, false. A success
                        // therefore arrives as a one-off signal, and the value left behind is
                        // false.
                        shareCancelLive.setValue(true);
                        // falls through: the state is reset and the server message shown
                    case -1:
                    // Codes -1 and -2 publish false and show the server's message. Any other code
                    // changes nothing and shows nothing.
                    case -2:
                        shareCancelLive.setValue(false);
                        ToastUtils.showCenter(activity, bean.getResult());
                        break;
                }
            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }
}
