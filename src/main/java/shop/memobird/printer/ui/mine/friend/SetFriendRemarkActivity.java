/*
 * Edits the remark shown for a friend and saves it to the server. The friend's id arrives as the
 * "userId" extra, and init() looks the friend up in FriendsManage to prefill the field with the
 * remark, or with the user name when the remark is blank. Saving runs RenameFriendAsyncTask behind
 * a loading dialog. On a positive result the cached Friend's remark is updated and the screen
 * closes; otherwise the screen stays open and a failure toast is shown.
 */
package shop.memobird.printer.ui.mine.friend;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.InputUtil;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.friend.task.RenameFriendAsyncTask;
import shop.memobird.printer.widget.CustomDailogFactory;

/**
 * SetFriendRemarkActivity
 */

public class SetFriendRemarkActivity extends BaseActivity {
    EditText edtRemark;
    int firendUserID;
    private TextView tvBack, tvTitle, tvRight;
    private ImageView ivBack;
    private ImageView ivDelete, ivCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before setListener and init, because both use them; context is read only
        // inside click handlers, which run after onCreate returns.
        setContentView(R.layout.activity_remark);
        findViewById();
        setListener();
        init();
        context = this;

        super.onCreate(savedInstanceState);
    }


    @Override
    protected void findViewById() {

        tvBack = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        tvTitle.setText(getString(R.string.rename_friend));

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.save));
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);

        edtRemark = findViewById(R.id.edt_remark);
        ivDelete = findViewById(R.id.iv_cancel);
        edtRemark.setHint(R.string.remark_hint);

        ivCancel = findViewById(R.id.iv_cancel);


    }


    @Override
    protected void setListener() {

        this.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The filtered, trimmed remark is written back so the field shows exactly what is
                // sent.
                String remark = CommonAPI.stringFilter(edtRemark.getText().toString().trim());
                edtRemark.setText(remark);

                // With no network the save stops here with a failure toast, and no request is
                // made.
                if (!WifiAdmin.IsNetworkAvailable(context)) {
                    showShortToast(getString(R.string.set_fail) + ":" + getString(R.string.error_network_exception));
                    return;
                }
                // JSONObject.quote adds the surrounding quotes and escapes quotes and backslashes
                // inside the remark, so any remark text yields a valid JSON string; the two ids
                // are inserted unquoted as numbers.
                String json = "{\"userId\":" + GlobalInfo.getInstance(context).getCurrentUser().getUserId() + ",\"userFriendId\":" + firendUserID + ",\"friendRemark\": " + JSONObject.quote(remark) + ",\"isDisable\": 1}";
                Dialog mBaseDialog = CustomDailogFactory.showLoadingDialog(context);
                RenameFriendAsyncTask task = new RenameFriendAsyncTask(json, mBaseDialog);
                task.execute();
                task.setOnTaskReturnListener(new RenameFriendAsyncTask.OnTaskReturnListener() {
                    @Override
                    public void returnResult(int result) {
                        if (result > 0) {
                            // Updates the in-memory friend so that code reading FriendsManage sees
                            // the new remark without reloading.
                            FriendsManage.getInstance().getFriendById(firendUserID).setRemark(remark);
                            showShortToast(R.string.set_success);
                            finish();
                        } else {
                            showShortToast(getString(R.string.set_fail));
                        }
                    }
                });

            }
        });

        this.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edtRemark.getWindowToken(),
                        0);
                finish();
            }
        });


        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtRemark.setText("");

            }
        });


        // Applies InputUtil's input limit to the remark field together with the clear button; the
        // text passed back to the callback is not used.
        InputUtil.setInputLimit(getApplicationContext(), edtRemark, ivDelete, 5, new InputUtil.ReturnLimitedText() {
            @Override
            //输入的文字的限制
            public void result(String returnString) {
            }
        });


    }

    @Override
    protected void init() {
        // A missing extra gives id 0, which is then looked up like any other id.
        firendUserID = getIntent().getIntExtra("userId", 0);
        Friend mFriend = FriendsManage.getInstance().getFriendById(firendUserID);
        if (mFriend.getRemark() != null && !"".equals(mFriend.getRemark().trim())) {
            edtRemark.setText(mFriend.getRemark());
        } else {
            edtRemark.setText(mFriend.getUserName());
        }
    }

    @Override
    protected void reLayout() {

    }


}
