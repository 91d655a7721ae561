package shop.memobird.printer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import shop.memobird.printer.utils.ToastUtils;

/**
 * Base of the older fragments that inflate their own view into mView and look up views by id.
 * The hosting screen passes the application, activity and context in; a fragment made with the
 * no-argument constructor takes the activity and context it is attached to.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mContext == null) {
            mContext = context;
        }
        if (mActivity == null) {
            mActivity = getActivity();
        }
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
