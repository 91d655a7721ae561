/*
 * Runs the friend search page. A number typed into etSearch is searched either on Enter or from
 * the search icon. searchFriend normalises the number, turns away the user's own number and
 * offline or direct-connect states, then runs SearchFriendAsyncTask behind a loading dialog. A
 * usable result refills friendList and is shown through AddFriendListAdapter, whose row click
 * hands the friend's user id to AddFriendActivity.jumpToFragmentVerifyFriend. Each time the page
 * resumes it marks itself as the activity's current page, which the activity's Back handling
 * relies on.
 */
package shop.memobird.printer.ui.mine.friend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.AddFriendListAdapter;
import shop.memobird.printer.bean.data.Contact;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.friend.task.SearchFriendAsyncTask;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.PrefixedEditText;

/**
 * 搜索好友界面
 */
public class FragmentAddFriend extends BaseFragment {


    /**
     * Serves as the page name that AddFriendActivity compares on Back, and as the analytics page
     * name.
     */
    private final String TAG = FragmentAddFriend.class.getSimpleName();
    private TextView tvTitle;
    private TextView tvPreview;

    private ImageView ivBack;
    private ImageView ivSearch;
    private TextView tvBack;
    PrefixedEditText etSearch;
    private TextView tvSearchResult;
    Contact mContact;
    ListView lvFriend;
    private AddFriendListAdapter mFriendListAdapter;

    /**
     * Refilled in place on each accepted search rather than replaced. The row click reads the
     * clicked friend from it by position, so it must match what the list shows.
     */
    public ArrayList<Friend> friendList = new ArrayList<>();
    private final int RQ_READ_PHONE_STATE = 0;

    public FragmentAddFriend() {

    }

    public FragmentAddFriend(BaseApplication mApplication, Activity mActivity, Context mContext) {
        super(mApplication, mActivity, mContext);
    }


    /**
     * Returns the simple class name, so every instance of this page reports the same name.
     */
    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.PrintLog(TAG, "____onCreate");
    }



    /**
     * Sets up the title bar for this page: the title text is set, the right-hand and left texts
     * are hidden and the back icon is shown. The list and the result text start hidden until a
     * search runs.
     */
    @Override
    protected void findViewById() {
        tvBack = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPreview = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etSearch = (PrefixedEditText) findViewById(R.id.et_search);
        tvSearchResult = (TextView) findViewById(R.id.tv_search_result);
        tvTitle.setText(getString(R.string.friend_add));
        tvPreview.setVisibility(View.GONE);

        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);

        ivSearch = (ImageView) findViewById(R.id.iv_search);
        lvFriend = (ListView) findViewById(R.id.listview_friend);
        lvFriend.setVisibility(View.GONE);
        tvSearchResult.setText(getString(R.string.find_friend_fail));
        tvSearchResult.setVisibility(View.GONE);
    }


    @Override
    protected void setListener() {

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search only on an Enter key-down event; editor actions that arrive without a KeyEvent
                // are ignored. Returning false leaves the field's default handling in place.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event != null) {
                        CommonAPI.PrintLog(" event.getKeyCode()=" + event.getKeyCode());
                    }
                    CommonAPI.PrintLog("actionId=" + actionId);
                    searchFriend();
                }
                return false;
            }
        });

        // Unlike the Enter path, the icon first checks for any connected network and for non-blank
        // input. Blank input shows the hint_no_null message and hides the list instead of
        // searching.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable(mContext)) {
                    if (!"".equals(etSearch.getText().toString().trim())) {
                        searchFriend();
                    } else {
                        tvSearchResult.setText(getString(R.string.hint_no_null));
                        tvSearchResult.setVisibility(View.VISIBLE);
                        lvFriend.setVisibility(View.GONE);
                    }
                } else {
                    // When offline, the icon only shows a short toast and leaves the field and
                    // list as they are.
                    showShortToast(getString(R.string.error_network_exception));
                }

            }
        });

        // Hides the soft keyboard through this icon's window token, then finishes the whole
        // activity rather than going back a page.
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                getActivity().finish();
            }
        });
    }


    /**
     * Trims the input, strips spaces and dashes, and writes the result back into the field with
     * the cursor at its end, so " 12 34-56 " becomes "123456". The task later reads that same
     * field, so it searches the normalised value.
     */
    private void searchFriend() {
        String friendGgNumber = etSearch.getText().toString().trim()
                .replace(" ", "").replace("-", "");
        etSearch.setText(friendGgNumber);
        etSearch.setSelection(etSearch.getText().toString().length());
        // A match with the current user's ggNumber or userCode shows cant_add_me, hides the list
        // and stops before any network work.
        if (friendGgNumber.equals(GlobalInfo.getInstance(getActivity()).getCurrentUser().getGgNumber()) ||
                friendGgNumber.equals(GlobalInfo.getInstance(getActivity()).getCurrentUser().getUserCode())) {
            tvSearchResult.setText(R.string.cant_add_me);
            tvSearchResult.setVisibility(View.VISIBLE);
            lvFriend.setVisibility(View.GONE);
            return;
        }

        String userCode = GlobalInfo.getInstance(getActivity()).getCurrentUser().getUserCode();
        if (friendGgNumber.compareTo(GlobalInfo.getInstance(getActivity()).getCurrentUser().getGgNumber()) == 0
                || friendGgNumber.compareTo(userCode) == 0) {
            tvSearchResult.setText(getString(R.string.had_added_before));
            tvSearchResult.setVisibility(View.VISIBLE);
            lvFriend.setVisibility(View.GONE);
        } else {
            // In direct-connect mode a long toast asks the user to switch to network printing, and
            // no search runs.
            if (WifiAdmin.getInstance(mContext).isDerectConnecMode()) {
                Toast.makeText(mContext, getString(R.string.switch_to_network_print), Toast.LENGTH_LONG).show();
                return;
            }
            // A second network check, this time through WifiAdmin, also covers the Enter path,
            // which does not pass through the icon's check.
            if (!WifiAdmin.IsNetworkAvailable(mContext)) {
                Toast.makeText(mContext, getString(R.string.error_network_exception), Toast.LENGTH_LONG).show();
                return;
            }

            // The loading dialog is handed to the task together with the current user's id and the
            // search text.
            Dialog dialog = CustomDailogFactory.showLoadingDialog(mContext);
            SearchFriendAsyncTask searchFriendAsyncTask = new SearchFriendAsyncTask(getActivity(), GlobalInfo.getInstance(mApplication).getCurrentUser().getUserId(),
                    etSearch.getText().toString().trim(), dialog);
            searchFriendAsyncTask.execute();
            searchFriendAsyncTask.setOnTaskReturnListener(new SearchFriendAsyncTask.OnTaskReturnListener() {
                @Override
                public void returnResult(ArrayList<Friend> result) {
                    // A result counts only when it is non-null and non-empty and its first entry
                    // is not the current user's ggNumber. Anything else shows find_friend_fail and
                    // hides the list.
                    if (result != null && result.size() > 0 &&
                            !GlobalInfo.getInstance(mApplication).getCurrentUser().getGgNumber().equals(result.get(0).getGgNumber())) {
                        // Clearing before addAll replaces the previous search's rows instead of
                        // appending to them.
                        friendList.clear();
                        friendList.addAll(result);
                        lvFriend.setVisibility(View.VISIBLE);
                        tvSearchResult.setVisibility(View.GONE);
                        initSearchAdapter();
                    } else {
                        tvSearchResult.setText(getString(R.string.find_friend_fail));
                        tvSearchResult.setVisibility(View.VISIBLE);
                        lvFriend.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshUI() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onCreateView");
        mView = inflater.inflate(R.layout.fragment_add_friend, container, false);
        findViewById();
        setListener();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.iFromhml(TAG + " onHiddenChanged" + hidden);
        super.onHiddenChanged(hidden);
    }

    /**
     * Marking itself current on every resume lets AddFriendActivity's Back finish the activity
     * whenever this page is the current one.
     */
    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        ((AddFriendActivity) getActivity()).currentFragment = this;
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so each page start has a matching
        // end.
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");

        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");
        super.onDestroy();
    }


    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. A null
     * ConnectivityManager, a null array or no connected entry gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 搜索好友适配器
     */
    private void initSearchAdapter() {
        // The adapter is built once, and later searches only hand it the refilled list. It is set
        // on the list each time, as the page's view is built again when the page comes back. A
        // click passes the chosen friend's user id to the verify page.
        if (mFriendListAdapter == null) {
            mFriendListAdapter = new AddFriendListAdapter(getActivity(), getActivity(), friendList, new AddFriendListAdapter.ClickListener() {
                @Override
                public void click(int position) {
                    ((AddFriendActivity) getActivity()).jumpToFragmentVerifyFriend(friendList.get(position).getUserId());
                }
            });
        } else {
            mFriendListAdapter.setDataSource(friendList);
        }
        lvFriend.setAdapter(mFriendListAdapter);
    }


}
