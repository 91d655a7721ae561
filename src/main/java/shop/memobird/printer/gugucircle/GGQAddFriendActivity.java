/*
 * Shows the add-friend verification page by placing a new FragmentVerifyFriend into layout_content
 * and handing it the page tag and user id read from the starting intent under the same keys.
 */
package shop.memobird.printer.gugucircle;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.ui.mine.friend.FragmentVerifyFriend;

/**
 * 圈子加好友
 */
public class GGQAddFriendActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page is not restored: initContent adds it anew, as on a first start.
        super.onCreate(null);
        setContentView(R.layout.activity_common);
        initContent();
    }

    /**
     * These overrides are empty, so any setup they would do is left to initContent.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void reLayout() {

    }

    private void initContent() {
        String whichPage = getIntent().getStringExtra("activity_add_friend");
        // Without a userId extra the fragment receives -1.
        int friendId = getIntent().getIntExtra("userId", -1);
        //管理fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentVerifyFriend fragment = new FragmentVerifyFriend();
        Bundle bundle = new Bundle();
        bundle.putString("activity_add_friend", whichPage);
        bundle.putInt("userId", friendId);
        fragment.setArguments(bundle);
        //开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.layout_content, fragment);
        // commit only schedules the add, so the fragment is attached after onCreate returns, when
        // the main thread runs the transaction.
        transaction.commit();
    }
}
