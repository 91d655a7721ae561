/*
 * Fetches the material tag list from the server and publishes it to observers. getMaterialTagList
 * builds a request with the fixed data type and the system language, serializes it with fastjson,
 * and sends it through the inherited request helper with loading shown. On success it posts the
 * tag list to mutableLiveData; otherwise it shows the server's result text as a bottom toast.
 */
package shop.memobird.printer.ui.material;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;

import java.util.List;

import shop.memobird.printer.bean.MaterialListTagBean;
import shop.memobird.printer.bean.matrerial.GetMaterialTagRequest;
import shop.memobird.printer.bean.matrerial.MaterialListTagResponse;
import shop.memobird.printer.ui.base.BaseViewModel;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.LanguageUtil;
import shop.memobird.printer.utils.ToastUtils;

public class AddTagViewModel extends BaseViewModel {
    private static final String DATA_TYPE = "GetMatLableList";

    public AddTagViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Receives the tag list only from a successful response, so a failed response leaves its
     * previous value untouched.
     */
    public MutableLiveData<List<MaterialListTagBean>> mutableLiveData = new MutableLiveData<>();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 获取标签列表
     */
    public void getMaterialTagList() {
        GetMaterialTagRequest getMaterialTagRequest = new GetMaterialTagRequest();
        getMaterialTagRequest.setDatatype(DATA_TYPE);
        getMaterialTagRequest.setLanguageType(LanguageUtil.getSysLanguage(getApplication()));
        String json = JSON.toJSONString(getMaterialTagRequest);
        request(activity, json, true, new RequestCallBack() {
            @Override
            public void success(String response) {
                MaterialListTagResponse bean = FastJsonUtils.getBean(response, MaterialListTagResponse.class);
                if (bean.isSuccess()) {
                    mutableLiveData.setValue(bean.getMateriallableList());
                } else {
                    ToastUtils.showBottom(getApplication(),bean.getResult());
                }
            }

            // Network errors are ignored here, so neither the LiveData nor a toast reacts to them.
            @Override
            public void error(String error) {
            }
        });
    }
}
