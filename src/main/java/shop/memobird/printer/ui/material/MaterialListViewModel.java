/*
 * Drives a material feed through four server calls that share one pattern: build a request bean,
 * serialize it with fastjson, send it through the inherited request helper, parse the reply with
 * FastJsonUtils, and act only when it parsed and reports success. Tags, material pages and
 * collection results are published through separate LiveData fields, while a like result goes to a
 * callback the caller supplies. A null parse or an error callback leaves every field unchanged, so
 * observers only ever see data from successful replies.
 */
package shop.memobird.printer.ui.material;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;

import java.util.List;

import shop.memobird.printer.bean.MaterialListTagBean;
import shop.memobird.printer.bean.matrerial.CollectionMaterialRequest;
import shop.memobird.printer.bean.matrerial.CollectionMaterialResponse;
import shop.memobird.printer.bean.matrerial.GetMaterialListRequest;
import shop.memobird.printer.bean.matrerial.GetMaterialTagRequest;
import shop.memobird.printer.bean.matrerial.LikeMaterialRequest;
import shop.memobird.printer.bean.matrerial.LikeMaterialResponse;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.bean.matrerial.MaterialListResponse;
import shop.memobird.printer.bean.matrerial.MaterialListTagResponse;
import shop.memobird.printer.ui.base.BaseViewModel;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.LanguageUtil;
import shop.memobird.printer.utils.LogUtil;

public class MaterialListViewModel extends BaseViewModel {

    /**
     * Each data type string selects the server operation, and each request bean here carries
     * exactly one of them.
     */
    private static final String DATA_TYPE_GET_LABLE = "GetMatLableList";
    private static final String DATA_TYPE_GET_MATERIAL_LIST = "GetMaterialList";
    private static final String COLLECTION_MATERIAL = "AddMaCollect";
    private static final String LIKE_MATERIAL = "AddLikeCount";

    public MutableLiveData<List<MaterialListTagBean>> tagMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<MaterialListBean> materialListMutableLiveData = new MutableLiveData<>();
    /**
     * Set only by getMaterialList when tourism is 4, from the response's image list rather than
     * its material list.
     */
    public MutableLiveData<MaterialListResponse.CollectionMaterial> collectionMaterialMutableLiveData = new MutableLiveData<>();
    /**
     * Holds the collect ID the server returns after collectionMaterial succeeds.
     */
    public MutableLiveData<Integer> collectionLiveData = new MutableLiveData<>();

    public MaterialListViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void getMaterialTagList() {
        GetMaterialTagRequest getMaterialTagRequest = new GetMaterialTagRequest();
        getMaterialTagRequest.setDatatype(DATA_TYPE_GET_LABLE);
        // Unlike the tag request in AddTagViewModel, this one reads the language from the activity
        // context.
        getMaterialTagRequest.setLanguageType(LanguageUtil.getSysLanguage(activity));
        String json = JSON.toJSONString(getMaterialTagRequest);
        request(activity, json, true, new RequestCallBack() {
            @Override
            public void success(String response) {
                LogUtils.d("getMaterialTagList： result", response);
                MaterialListTagResponse bean = FastJsonUtils.getBean(response, MaterialListTagResponse.class);
                // A reply that fails to parse is dropped silently, and the tag LiveData keeps its
                // last value.
                if (bean == null) return;
                if (bean.isSuccess()) {
                    tagMutableLiveData.setValue(bean.getMateriallableList());
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    /**
     * @param page          页码
     * @param tourism       类型
     * @param lableId       标签id
     * @param isShowLoading 是否展示dialog
     */
    public void getMaterialList(int page, int tourism, int lableId, boolean isShowLoading) {
        GetMaterialListRequest getMaterialListRequest = new GetMaterialListRequest();
        getMaterialListRequest.setDatatype(DATA_TYPE_GET_MATERIAL_LIST);
        // userId is inherited from the base class, and byUserId is always sent as 0.
        getMaterialListRequest.setUserId(userId);
        getMaterialListRequest.setByUserId(0);
        getMaterialListRequest.setLanguageType(LanguageUtil.getSysLanguage(activity));
        getMaterialListRequest.setPage(page);
        // Pages are a fixed 10 items, so callers only choose the page number.
        getMaterialListRequest.setPageSize(10);
        getMaterialListRequest.setMaterialIableType(lableId);
        getMaterialListRequest.setType(tourism);
        String json = JSON.toJSONString(getMaterialListRequest);
        LogUtil.d("getMaterialList：", json);
        // isShowLoading lets refresh and load-more calls skip the loading dialog, which every
        // other call in this class always requests.
        request(activity, json, isShowLoading, new RequestCallBack() {
            @Override
            public void success(String response) {
                LogUtil.d("getMaterialList： result", response);
                MaterialListResponse bean = FastJsonUtils.getBean(response, MaterialListResponse.class);
                if (bean == null) return;
                if (bean.isSuccess()) {
                    // The same response type carries two lists, and tourism decides which one is
                    // read and which LiveData fires. A tourism of 4 never updates
                    // materialListMutableLiveData, and any other value never updates
                    // collectionMaterialMutableLiveData.
                    if (tourism == 4) {
                        //收藏材料列表
                        collectionMaterialMutableLiveData.setValue(bean.getMateriaimgList());
                    } else {
                        //材料列表
                        materialListMutableLiveData.setValue(bean.getMaterialList());
                    }
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    /**
     * 我的收藏
     *
     * @param contentId  内容ID
     * @param collectId  收藏ID
     * @param materialId 材料imgId
     */
    public void collectionMaterial(int contentId, int collectId, int materialId) {
        CollectionMaterialRequest collectionMaterialRequest = new CollectionMaterialRequest();
        collectionMaterialRequest.setDatatype(COLLECTION_MATERIAL);
        collectionMaterialRequest.setCollectId(collectId);
        collectionMaterialRequest.setContentId(contentId);
        // All three IDs go to the server unchanged, and the collect ID in the reply is what gets
        // published.
        collectionMaterialRequest.setMaterialImgId(materialId);
        String json = JSON.toJSONString(collectionMaterialRequest);
        LogUtil.d("collectionMaterial：", json);
        request(activity, json, true, new RequestCallBack() {
            @Override
            public void success(String response) {
                LogUtil.d("collectionMaterial：", response);
                CollectionMaterialResponse bean = FastJsonUtils.getBean(response, CollectionMaterialResponse.class);
                if (bean == null) return;
                if (bean.isSuccess()) {
                    collectionLiveData.setValue(bean.getCollectId());
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    /**
     * 点赞
     *
     * @param likeConentId   内容id
     * @param likeId         点赞ID(0表示未点赞)
     * @param likedCallBack
     */
    public void likeMaterial(int likeConentId, int likeId, LikedCallBack likedCallBack) {
        LikeMaterialRequest likeMaterialRequest = new LikeMaterialRequest();
        likeMaterialRequest.setDatatype(LIKE_MATERIAL);
        likeMaterialRequest.setLikeConentId(likeConentId);
        likeMaterialRequest.setLikeId(likeId);
        // The type is fixed at 2 for every like request sent from here.
        likeMaterialRequest.setType(2);
        String json = JSON.toJSONString(likeMaterialRequest);
        // These lines are logged under the collectionMaterial tag, so like traffic appears under
        // that label in logs.
        LogUtil.d("collectionMaterial：", json);
        request(activity, json, true, new RequestCallBack() {
            @Override
            public void success(String response) {
                LogUtil.d("collectionMaterial：", response);
                LikeMaterialResponse bean = FastJsonUtils.getBean(response, LikeMaterialResponse.class);
                if (bean == null) return;
                // The callback receives the like ID from the server, and with a null callback the
                // result is discarded.
                if (bean.isSuccess()) {
                    if (likedCallBack != null) {
                        likedCallBack.callBack(bean.getLikeId());
                    }
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    /**
     * Callback for likeMaterial, invoked only on a parsed, successful reply, with the like ID the
     * server returned.
     */
    public interface LikedCallBack {
        void callBack(int likeId);
    }

}
