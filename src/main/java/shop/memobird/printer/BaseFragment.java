package shop.memobird.printer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import shop.memobird.printer.utils.ToastUtils;

/**
 * Base of the older fragments that inflate their own view into mView and look up views by id.
 * The hosting screen passes the application, activity and context in; the no-argument
 * constructor leaves them null for fragments that only use getActivity().
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected BaseApplication mApplication;
    protected Activity mActivity;
    protected Context mContext;
    /**
     * The root view the subclass inflates in onCreateView.
     */
    protected View mView;

    public BaseFragment() {
        super();
    }

    public BaseFragment(BaseApplication application, Activity activity, Context context) {
        super();
        this.mApplication = application;
        this.mActivity = activity;
        this.mContext = context;
    }

    /**
     * The name the hosting screen compares to tell its fragments apart.
     */
    public abstract String getFragmentName();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void initData();

    protected abstract void refreshUI();

    protected View findViewById(int id) {
        return mView.findViewById(id);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void showShortToast(String text) {
        ToastUtils.showCenter(getActivity(), text);
    }

    public void showShortToast(int resId) {
        ToastUtils.showCenter(getActivity(), resId);
    }

    public void showLongToast(String text) {
        ToastUtils.showCenter(getActivity(), text);
    }

    public void showLongToast(int resId) {
        ToastUtils.showCenter(getActivity(), resId);
    }
}
