/*
 * Hosts the friend search page and, once a result is picked, the verify page, both inside
 * layout_content. The search page is added once at start, and jumpToFragmentVerifyFriend then
 * opens the verify page for a chosen user id. The inherited currentFragment marker decides whether
 * Back closes the verify page or the whole activity. It is set here, by returnFragment and by the
 * search page's onResume, and onKeyDown reads it.
 */
package shop.memobird.printer.ui.mine.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;

/**
 * Class:添加好友
 */

public class AddFriendActivity extends BaseActivity {
    /**
     * Opens the activity with no extras, since the search page needs none.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        context.startActivity(intent);
    }

    private static final String TAG = "AddFriendActivity";
    private FragmentAddFriend fragmentAddFriend;
    /**
     * Created on the first jump and kept for later jumps, so it stays null until a search result
     * is clicked.
     */
    private FragmentVerifyFriend fragmentVerifyFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The add-friend page is not restored: initFragment adds it anew, as on a first start.
        super.onCreate(null);
        setContentView(R.layout.activity_common);
        CommonAPI.setSysStateBarColor(this, getResources().getColor(R.color.bg_me_page2));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        findViewById();
        setListener();
        initFragment();
    }


    @Override
    protected void init() {
    }


    @Override
    protected void findViewById() {
    }


    private void initFragment() {
        // The activity is passed as both the Activity and the Context argument.
        fragmentAddFriend = new FragmentAddFriend(mApplication, this, this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_content, fragmentAddFriend);
        // The search page is marked current before the commit, so Back already finds it before
        // that page's own onResume runs.
        currentFragment = fragmentAddFriend;
        transaction.commit();
    }


    @Override
    protected void reLayout() {
    }


    @Override
    protected void setListener() {
    }


    /**
     * 跳转到验证好友页面
     */
    public void jumpToFragmentVerifyFriend(int userId) {
        // The verify fragment is created once and reused on later calls; its userId argument is
        // updated on every call.
        if (fragmentVerifyFriend != null) {
            fragmentVerifyFriend.getArguments().putInt("userId", userId);
            startFragmentByFragment(fragmentVerifyFriend);
        } else {
            fragmentVerifyFriend = new FragmentVerifyFriend(mApplication, this, this);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            fragmentVerifyFriend.setArguments(bundle);
            startFragmentByFragment(fragmentVerifyFriend);
        }
    }


    /**
     * 返回搜索好友页面
     */
    public void returnFragment() {
        // Only resets the marker; the caller pops the back stack itself before calling this.
        currentFragment = fragmentAddFriend;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {       // 捕获手机按键按下事件
        // Back is always consumed here. On the verify page it pops that page and marks the search
        // page current. On the search page, or when there are no fragments at all, it finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //是否触发按键为back键
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments.size() > 0) {
                if (fragmentVerifyFriend != null
                        && currentFragment.getFragmentName().equals(fragmentVerifyFriend.getFragmentName())) {
                    getSupportFragmentManager().popBackStack();
                    returnFragment();
                } else if (currentFragment.getFragmentName().equals(fragmentAddFriend.getFragmentName())) {
                    finish();
                }
            } else {
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
