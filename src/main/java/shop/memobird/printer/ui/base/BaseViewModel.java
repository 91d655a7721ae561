/*
 * AndroidViewModel base that the activity and fragment bases register as a lifecycle observer,
 * with empty lifecycle hooks for subclasses to override. Its request method sends JSON parameters
 * encrypted with MsgDES through the Retrofit base service and switches threads with RxUtils. It
 * decrypts the response data using the response's sysDate and passes the result to a
 * RequestCallBack. It also shows and dismisses a loading dialog around the call.
 */
package shop.memobird.printer.ui.base;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.base.BaseDesResponse;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.http.IBaseService;
import shop.memobird.printer.net.http.RetrofitClient;
import shop.memobird.printer.net.http.RxUtils;
import shop.memobird.printer.net.webservice.MsgDES;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.dialog.LoadingDialog;

public class BaseViewModel extends AndroidViewModel implements IBaseViewModel {


    /**
     * Filled by setActivity from the activity bases after creation, so it is null inside the
     * constructor.
     */
    protected Activity activity;

    protected static final int PAGE_SIZE = 10;

    /**
     * Read once when the ViewModel is constructed, so it keeps that user's id even if the current
     * user later changes.
     */
    protected int userId = GlobalInfo.getInstance().getCurrentUser().getUserId();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {

    }


    /**
     * 网络请求（请求接口，解析数据）
     */
    protected void request(Activity activity, String jsonParams, boolean isShowLoading, final RequestCallBack requestCallBack) {
        //判断网络
        if (!NetworkUtils.isConnected()) {
            // With no network neither success nor error is called on the callback, and no dialog
            // is shown.
            ToastUtils.showCenter(activity, StringUtils.getString(R.string.error_network_exception));
            return;
        }

        if (isShowLoading) {
            LoadingDialog.showDialog(activity);
        }
        RetrofitClient.getInstance().create(IBaseService.class)
                .request(MsgDES.toEncryptAsDoNet(jsonParams))
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .subscribe(new Observer<BaseDesResponse>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseDesResponse desResponse) {
                        //解析data 加密数据
                        String data = MsgDES.DecryptDoNet(desResponse.getData(), desResponse.getSysDate());
                        // success receives the decrypted string, not the raw response.
                        requestCallBack.success(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed on error and on completion, even when
                        // isShowLoading was false.
                        LoadingDialog.dismissDialog();
                        requestCallBack.error(e.toString());

                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.dismissDialog();
                    }
                });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public interface RequestCallBack {

        void success(String data);

        void error(String message);
    }

}
