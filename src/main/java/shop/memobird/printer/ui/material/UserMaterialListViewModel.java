/*
 * Sends the two server requests the user material screen needs, each as JSON with a datatype name,
 * through the inherited request helper. A parsed list page goes out through listMutableLiveData,
 * which the screen observes, while a like request hands its new like id back through a
 * LikedCallBack. A server-side failure shows the response's result text as a toast; an unparseable
 * reply or a transport error produces no output and no callback.
 */
package shop.memobird.printer.ui.material;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;

import shop.memobird.printer.bean.matrerial.GetMaterialListRequest;
import shop.memobird.printer.bean.matrerial.LikeMaterialRequest;
import shop.memobird.printer.bean.matrerial.LikeMaterialResponse;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.bean.matrerial.MaterialListResponse;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.base.BaseViewModel;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.LanguageUtil;
import shop.memobird.printer.utils.LogUtil;
import shop.memobird.printer.utils.ToastUtils;

public class UserMaterialListViewModel extends BaseViewModel {

    public static final String DATA_TYPE_GET_MATERIAL_LIST = "GetMaterialList";
    private static final String LIKE_MATERIAL = "AddLikeCount";

    private int type = 5;
    /**
     * setValue is used on it, so listeners receive one value per successful response, including
     * the same page twice if it is requested twice.
     */
    public MutableLiveData<MaterialListBean> listMutableLiveData = new MutableLiveData<>();

    public UserMaterialListViewModel(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * The signed-in user is sent as the requester and userId as the owner whose materials are
     * listed, ten per page for the given page number.
     */
    public void getUserMaterialList(int page, int userId, boolean showLoadingDialog) {
        GetMaterialListRequest request = new GetMaterialListRequest();
        request.setDatatype(DATA_TYPE_GET_MATERIAL_LIST);
        request.setUserId(GlobalInfo.getInstance().getCurrentUser().getUserId());
        request.setByUserId(userId);
        request.setLanguageType(LanguageUtil.getSysLanguage(activity));
        request.setPage(page);
        request.setPageSize(10);
        request.setMaterialIableType(0);
        request.setType(type);
        String requestBodyJson = JSON.toJSONString(request);
        LogUtils.e("getMaterialList：", requestBodyJson);
        request(activity, requestBodyJson, showLoadingDialog, new RequestCallBack() {
            @Override
            public void success(String result) {
                LogUtils.e("getMaterialList： result", result);
                MaterialListResponse materialListResponse = FastJsonUtils.getBean(result, MaterialListResponse.class);
                // When the reply cannot be parsed, nothing is posted, so the activity's observer
                // does not run for this request.
                if (materialListResponse == null) {
                    return;
                }
                if (materialListResponse.isSuccess()) {
                    listMutableLiveData.setValue(materialListResponse.getMaterialList());
                } else {
                    ToastUtils.showCenter(activity, materialListResponse.getResult());
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * The loading dialog is always shown; the server receives the material id and the current
     * likeId, and its returned likeId is the only value passed back.
     */
    public void likeMaterial(int materialRecordId, int likeId, LikedCallBack likedCallBack) {
        LikeMaterialRequest request = new LikeMaterialRequest();
        request.setDatatype(LIKE_MATERIAL);
        request.setLikeConentId(materialRecordId);
        request.setLikeId(likeId);
        request.setType(2);
        String jsonParam = JSON.toJSONString(request);
        LogUtil.e("collectionMaterial：", jsonParam);
        request(activity, jsonParam, true, new RequestCallBack() {
            @Override
            public void success(String result) {
                LogUtil.e("collectionMaterial：", result);
                LikeMaterialResponse likeMaterialResponse = FastJsonUtils.getBean(result, LikeMaterialResponse.class);
                if (likeMaterialResponse == null) {
                    return;
                }
                if (likeMaterialResponse.isSuccess()) {
                    // A null callback is allowed, and the request is still sent.
                    if (likedCallBack != null) {
                        likedCallBack.callBack(likeMaterialResponse.getLikeId());
                    }
                } else {
                    ToastUtils.showCenter(activity, likeMaterialResponse.getResult());
                }
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    /**
     * Receives the likeId from a successful like response; the activity treats 0 as not liked.
     */
    public interface LikedCallBack {
        void callBack(int likeId);
    }
}
