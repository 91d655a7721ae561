/*
 * Builds JSON requests for three server operations on a user's materials: fetching one page of the
 * list, deleting one material, and adding one to favourites. Each request bean is filled through
 * setters, serialized with fastjson, logged, and handed to the inherited request helper with a
 * callback. The success callback parses the reply with FastJsonUtils and stops silently when
 * parsing yields null. List pages and delete outcomes are published through the two LiveData
 * fields, while the favourite result goes back through a callback supplied by the caller.
 */
package shop.memobird.printer.ui.material;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;

import shop.memobird.printer.bean.base.BaseResponse;
import shop.memobird.printer.bean.matrerial.DeleteMaterialRequest;
import shop.memobird.printer.bean.matrerial.GetMaterialListRequest;
import shop.memobird.printer.bean.matrerial.LikeMaterialRequest;
import shop.memobird.printer.bean.matrerial.LikeMaterialResponse;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.bean.matrerial.MaterialListResponse;
import shop.memobird.printer.ui.base.BaseViewModel;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.LanguageUtil;
import shop.memobird.printer.utils.LogUtil;
import shop.memobird.printer.utils.ToastUtils;

public class MyMaterialListViewModel extends BaseViewModel {

    /**
     * Values for each request's datatype field; they select which server operation the JSON asks
     * for.
     */
    private static final String DATA_TYPE_GET_MATERIAL_LIST = "GetMaterialList";
    private static final String DELETE_MATERIAL = "DeleteMaterial";
    private static final String LIKE_MATERIAL = "AddLikeCount";

    /**
     * Receives the list from each successful page fetch, replacing the previous value rather than
     * adding to it.
     */
    public MutableLiveData<MaterialListBean> listMutableLiveData = new MutableLiveData<>();
    /**
     * Holds the server's success flag from the latest delete reply; it is left unchanged when the
     * reply cannot be parsed.
     */
    public MutableLiveData<Boolean> deleteLiveData = new MutableLiveData<>();

    /**
     * List type sent with every list request; nothing in this class changes it from 5.
     */
    private int type = 5;

    public MyMaterialListViewModel(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 获取素材列表
     */
    public void getUserMaterialList(final int page, boolean isShowLoading) {
        // Page size is fixed at 10, so the caller only picks the page number and whether a loading
        // indicator is shown; results arrive only through listMutableLiveData.
        final GetMaterialListRequest request = new GetMaterialListRequest();
        request.setDatatype(DATA_TYPE_GET_MATERIAL_LIST);
        request.setUserId(userId);
        request.setByUserId(this.userId);
        request.setLanguageType(LanguageUtil.getSysLanguage(activity));
        request.setPage(page);
        request.setPageSize(10);
        request.setMaterialIableType(0);
        request.setType(type);//所在列表
        String json = JSON.toJSONString(request);
        LogUtils.e("getMaterialList：", json);
        request(activity, json, isShowLoading, new RequestCallBack() {
            @Override
            public void success(String json) {
                Log.e("getMaterialList： result", json);
                MaterialListResponse response = FastJsonUtils.getBean(json, MaterialListResponse.class);
                // A reply that does not parse ends the callback with no LiveData update and no
                // message.
                if (response == null) {
                    return;
                }
                // The server's success flag alone decides between publishing the list and showing
                // the server's result text as a toast.
                if (response.isSuccess()) {
                    listMutableLiveData.setValue(response.getMaterialList());
                } else {
                    ToastUtils.showCenter(activity, response.getResult());
                }
            }

            @Override
            public void error(String msg) {

            }

        });

    }

    /**
     * 删除素材
     */
    public void deleteMaterial(String materialRecordId, String strMaterialImgId) {
        // A delete always shows the loading indicator, and both ids given by the caller are copied
        // unchanged into the request.
        final DeleteMaterialRequest request = new DeleteMaterialRequest();
        request.setDatatype(DELETE_MATERIAL);
        request.setUserId(userId);
        request.setMaterialRecordId(materialRecordId);
        request.setStrMaterialImgId(strMaterialImgId);
        String json = JSON.toJSONString(request);
        LogUtils.e("deleteMaterial：", json);
        request(activity, json, true, new RequestCallBack() {
            @Override
            public void success(String json) {
                LogUtils.e("deleteMaterial： result", json);
                BaseResponse response = FastJsonUtils.getBean(json, BaseResponse.class);
                if (response == null) {
                    return;
                }
                // Publishing false as well as true lets observers tell a refused delete from a
                // completed one.
                deleteLiveData.setValue(response.isSuccess());
            }

            @Override
            public void error(String msg) {

            }

        });

    }

    /**
     * 点赞收藏素材
     */
    public void likeMaterial(int likeConentId, int likeId, UserMaterialListViewModel.LikedCallBack likedCallBack) {
        // On success the like id returned by the server is passed to the callback; on failure the
        // server's result text is shown instead.
        final LikeMaterialRequest request = new LikeMaterialRequest();
        request.setDatatype(LIKE_MATERIAL);
        request.setLikeConentId(likeConentId);
        request.setLikeId(likeId);
        request.setType(2);//类型1 是点赞，2是收藏
        String json = JSON.toJSONString(request);
        LogUtil.e("collectionMaterial：", json);
        request(activity, json, true, new RequestCallBack() {
            @Override
            public void success(String json) {
                LogUtil.e("collectionMaterial：", json);
                LikeMaterialResponse response = FastJsonUtils.getBean(json, LikeMaterialResponse.class);
                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {//收藏成功
                    // With a null callback a successful favourite has no visible effect here.
                    if (likedCallBack != null) {
                        likedCallBack.callBack(response.getLikeId());
                    }
                } else {
                    ToastUtils.showCenter(activity, response.getResult());
                }
            }

            @Override
            public void error(String msg) {

            }

        });

    }

    /**
     * Receives the like id from a successful favourite request.
     */
    public interface LikedCallBack {
        void callBack(int likeId);
    }

}
