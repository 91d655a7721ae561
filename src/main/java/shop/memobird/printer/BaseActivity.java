package shop.memobird.printer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import shop.memobird.printer.utils.ToastUtils;

/**
 * Base of the older screens that look up their views by id. Each subclass calls its own hooks
 * (findViewById, setListener, init, reLayout) from onCreate in the order it needs; this class only
 * registers the activity with the application (and removes it on destroy), and offers the
 * fragment switching and toasts the screens share.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected BaseApplication mApplication;
    protected Activity context;
    /**
     * The fragment shown in R.id.layout_content, for screens that switch fragments there.
     */
    public BaseFragment currentFragment;

    protected abstract void init();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void reLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (BaseApplication) getApplication();
        mApplication.addActivity(this);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mApplication.removeActivity(this);
    }

    public Context getContext() {
        return this;
    }

    /**
     * Shows the fragment in R.id.layout_content in place of the current one. With addToBackStack
     * the back stack returns to the previous fragment on popBackStack.
     */
    public void replaceFragment(BaseFragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        currentFragment = fragment;
        transaction.commit();
    }

    public void startFragmentByFragment(BaseFragment fragment) {
        replaceFragment(fragment, fragment.getFragmentName(), true);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showShortToast(String text) {
        ToastUtils.showCenter(this, text);
    }

    public void showShortToast(int resId) {
        ToastUtils.showCenter(this, resId);
    }

    public void showLongToast(String text) {
        ToastUtils.showCenter(this, text);
    }

    public void showLongToast(int resId) {
        ToastUtils.showCenter(this, resId);
    }

    /**
     * Recycles the bitmap an image view shows and detaches it from the view.
     */
    protected void releaseImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Drops the drawable callbacks of a view tree so the drawables no longer hold the views, then
     * empties its groups.
     */
    protected void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }
}
