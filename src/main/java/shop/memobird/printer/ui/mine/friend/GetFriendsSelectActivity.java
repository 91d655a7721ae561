/*
 * Lets the user pick a print recipient, either themselves or one friend, and returns that choice
 * to the calling activity as a "userId" extra with RESULT_OK. onCreate binds the views, which also
 * copies and sorts the friend list into the adapter, and then wires the listeners. Two lists are
 * shared: sortfriendList holds every friend in sorted order, and searchFriendList holds whatever
 * the list view currently shows, either that same list or a filtered subset. The search box, the
 * letter side bar and item clicks all read searchFriendList, so it must stay in step with the
 * adapter's data.
 */
package shop.memobird.printer.ui.mine.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.SearchFriendListAdapter;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.widget.view.CircleImageView;
import shop.memobird.printer.widget.view.LetterSideBar;
import shop.memobird.printer.widget.view.PrefixedEditText;

public class GetFriendsSelectActivity extends BaseActivity {
    private static final String TAG = "GetFriendsSelectActivity";

    private Activity mActivity;
    private PrefixedEditText editText;

    /**
     * Full friend list in sorted order; every search filters from it, and it is shown again when
     * the search box is emptied.
     */
    private ArrayList<Friend> sortfriendList = new ArrayList<>();

    private ListView lvFrends;
    private LinearLayout llMyDevice;

    private ImageView ivBack, ivCancel;

    private TextView tvBack, tvRight, tvLetter;
    private TextView tvContent;
    private CircleImageView ivUserHead;

    private SearchFriendListAdapter frendAdapter;

    private LetterSideBar mLetterIndexBar;
    /**
     * Rows currently displayed; item positions and letter jumps index into this list.
     */
    private ArrayList<Friend> searchFriendList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_frends);
        CommonAPI.setSysStateBarColor(this, getResources().getColor(R.color.bg_me_page2));
        mActivity = this;
        findViewById();
        setListener();
        GuGuUser mUser = GlobalInfo.getInstance(this).getCurrentUser();
        CommonAPI.PrintLog("mUser.getPic()" + (mUser != null ? mUser.getPic() : null));
        // The avatar is loaded only for a non-null URL longer than one character, so otherwise the
        // layout's own image stays; Glide skips its memory cache and shows the default head while
        // loading.
        if (mUser != null && mUser.getPic() != null && mUser.getPic().length() > 1) {
            CommonAPI.PrintLog("mUser.getPic()=" + mUser.getPic());
            Glide.with(mActivity).load(mUser.getPic()).skipMemoryCache(true).dontAnimate()
                    .placeholder(R.drawable.icon_default_head).into(ivUserHead);
        }
    }

    private void initContent() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void reLayout() {

    }

    @Override
    protected void findViewById() {

        llMyDevice = findViewById(R.id.rv_my_device);
        ivUserHead = findViewById(R.id.iv_user_pic);

        ivBack = findViewById(R.id.iv_back);
        tvBack = findViewById(R.id.tv_left);
        tvContent = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        tvLetter = findViewById(R.id.tv_letter);
        lvFrends = findViewById(R.id.lv_frends);
        editText = findViewById(R.id.et_search);
        ivCancel = findViewById(R.id.iv_cancel);
        mLetterIndexBar = findViewById(R.id.letter_list_bar);

        ivBack.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.GONE);
        tvContent.setText(getResources().getText(R.string.choose_friends));
        tvRight.setVisibility(View.GONE);
        ivCancel.setVisibility(View.GONE);

        // ArrayList.clone makes a shallow copy, so the sort below reorders only this copy and not
        // the manager's list, while the Friend objects themselves are shared.
        sortfriendList = (ArrayList<Friend>) FriendsManage.getInstance().getFriendList().clone();
        // The letter index bar is hidden only when there are no friends at all; it stays visible
        // even when a search later empties the shown list.
        if (sortfriendList.size() == 0) {
            mLetterIndexBar.setVisibility(View.GONE);
        }
        // 排序
        ComparatorUser comparator = new ComparatorUser();
        Collections.sort(sortfriendList, comparator);
        // Both fields point at the same list until a search assigns a new filtered one.
        searchFriendList = sortfriendList;


        if (null != searchFriendList) {
            // The adapter receives the same list object that searchFriendList holds; later
            // searches hand it a new list through setFriendList.
            frendAdapter = new SearchFriendListAdapter(this, this, searchFriendList);
            lvFrends.setAdapter(frendAdapter);
        }

    }

    @Override
    protected void setListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only when some view has focus, because the window token
                // is taken from that view.
                if (getCurrentFocus() != null)
                    ((InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which restores the full list.
                editText.setText(null);
                ivCancel.setVisibility(View.GONE);
            }
        });

        llMyDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Choosing the device row returns the signed-in user's own id.
                intent.putExtra("userId", GlobalInfo.getInstance(getContext()).getCurrentUser().getUserId());
                setResult(Activity.RESULT_OK, intent);
                LogUtils.iFromhml("选择打印给：自己");
                finish();
            }
        });

        lvFrends.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // position indexes searchFriendList, the list the adapter is showing, so a row
                // tapped in filtered results maps to the right friend.
                intent.putExtra("userId", searchFriendList.get(position).getUserId());
                LogUtils.iFromhml("选择某好友");
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                CommonAPI.PrintLog(TAG, " editText content is change");
                // Any non-empty text, even spaces, replaces the shown list with a filtered one and
                // reveals the clear button; empty text shows the full sorted list again and hides
                // the button.
                if (!"".equals(editText.getText().toString())) {
                    searchFriendList = filterByKeycode(editText.getText().toString());
                    frendAdapter.setFriendList(searchFriendList);
                    frendAdapter.notifyDataSetChanged();
                    ivCancel.setVisibility(View.VISIBLE);
                } else {
                    searchFriendList = sortfriendList;
                    frendAdapter.setFriendList(searchFriendList);
                    frendAdapter.notifyDataSetChanged();
                    ivCancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        mLetterIndexBar.setOnLetterChangedListener(new LetterSideBar.OnLetterChangedListener() {

            @Override
            public void onTouchAction(int action) {
                // The floating letter preview is shown while the finger is down or moving and
                // hidden on lift; other actions leave it unchanged.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        tvLetter.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        tvLetter.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onLetterChanged(String letter) {
                // Only the first character of the letter string decides which branch runs.
                char firstLetter = letter.toCharArray()[0];
                if (firstLetter >= 'A' && firstLetter <= 'Z') {
                    tvLetter.setText(letter);
                    // Scrolls to the first shown friend whose name's pinyin starts with the chosen
                    // letter; e.g. with names whose pinyin is "li..." at row 0 and "wang..." at
                    // row 1, touching W selects row 1. If nothing matches, the list stays where it
                    // is.
                    for (int i = 0; i < searchFriendList.size(); i++) {
                        String py = PinyinUtils.getPingYin(searchFriendList.get(i).getUserName());
                        if (py.length() > 0 && letter.equals(py.substring(0, 1).toUpperCase())) {
                            lvFrends.setSelection(i);
                            break;
                        }
                    }
                } else if (firstLetter == '#') {
                    tvLetter.setText(letter);
                    lvFrends.setSelection(0);
                }
            }
        });
    }

    private ArrayList<Friend> filterByKeycode(String strKeycode) {
        ArrayList<Friend> searchList = new ArrayList<>();
        // Matching is a case-sensitive substring test of the trimmed query against the user name
        // or, when present, the remark. A query of only spaces trims to empty, and indexOf("")
        // returns 0, so every friend matches. Iterating sortfriendList keeps the results in sorted
        // order.
        String keyword = strKeycode.trim();
        for (Friend friend : sortfriendList) {
            if (friend.getUserName().indexOf(keyword) != -1
                    || (friend.getRemark() != null && friend.getRemark().indexOf(keyword) != -1)) {
                searchList.add(friend);
            }
        }
        return searchList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the screen without setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonAPI.PrintLog(TAG, " onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
