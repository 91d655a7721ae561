/*
 * Lets the user rename one device and send the new name to the server. onCreateView reads an
 * optional "deviceGuid" argument, looks up mDevice through DevicesManage, inflates the layout and
 * then fills the views and wires listeners. mDevice is therefore set before findViewById pre-fills
 * the edit box. On Save the trimmed text is written into mDevice and, when the network is up,
 * RenameDeviceAsyncTask runs behind a loading dialog; its integer result picks a success or
 * failure dialog. A text watcher shows or hides the clear icon and warns about length as the user
 * types.
 */
package shop.memobird.printer.ui.mine.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.device.task.RenameDeviceAsyncTask;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.PrefixedEditText;
import shop.memobird.printer.widget.view.StrokeTextView;

public class RenameDeviceFragment extends BaseFragment {
    /**
     * Used as the fragment name, as the log tag and as the analytics page name in onResume and
     * onPause.
     */
    private final String TAG = RenameDeviceFragment.class.getSimpleName();
    private ImageView ivBack, ivCancel;
    private TextView tvBack, tvTitle, tvSave;
    PrefixedEditText etDeviceName;

    @Override
    public String getFragmentName() {
        return this.TAG;
    }

    public RenameDeviceFragment() {
        super();
    }

    public RenameDeviceFragment(BaseApplication application, Activity activity, Context context) {
        super(application, activity, context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.PrintLog(TAG, "____onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onCreateView");
        // Arguments are optional. Without a "deviceGuid" mDevice stays null, so the box starts
        // empty and Save does nothing past the empty-text check and the analytics event.
        if (getArguments() != null) {
            deviceGuid = getArguments().getString("deviceGuid");
            if (deviceGuid != null) {
                mDevice = DevicesManage.getInstance().getDeviceByGuid(deviceGuid);
            }
        }
        // mView must exist before findViewById() and setListener() run, since both look up and use
        // its child views.
        mView = inflater.inflate(R.layout.activity_rename_nick_name, container, false);
        findViewById();
        setListener();
        return mView;
    }

    /**
     * Filled in onCreateView. mDevice is the object whose name Save edits and which is handed to
     * the rename task.
     */
    String deviceGuid = null;
    Device mDevice = null;

    /**
     * findViewByID
     */
    @Override
    protected void findViewById() {
        etDeviceName = (PrefixedEditText) findViewById(R.id.et_nick_name);
        tvBack = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSave = (TextView) findViewById(R.id.tv_right);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvTitle.setText(getString(R.string.rename_device));
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText(R.string.save);
        etDeviceName.setHint(getString(R.string.hint_input_device_name));
        // Pre-fills the box with the device's current name so the user edits rather than retypes
        // it.
        if (mDevice != null) {
            etDeviceName.setText(mDevice.getName());
        }
        // Places the cursor after the pre-filled name so typing appends to it instead of starting
        // at position 0.
        Spannable spanText = etDeviceName.getText();
        if (spanText instanceof Spannable) {
            Selection.setSelection(spanText, spanText.length());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshUI() {

    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Leaves the screen first, then hides the soft keyboard still attached to the edit
                // box.
                getFragmentManager().popBackStack();
                CommonAPI.hideSoftKeyboard(mContext, etDeviceName);
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_MY_DEVICE10);
                // Trimming means whitespace-only input counts as empty. For example, "   " has
                // trimmed length 0 and shows the error instead of saving.
                if (etDeviceName.getText().toString().trim().length() > 0) {
                    if (mDevice != null) {
                        // The name is written into mDevice before the network check, so it changes
                        // even when no request is sent.
                        mDevice.setName(etDeviceName.getText().toString().trim());
                        // When offline, only a toast is shown and no task or loading dialog is
                        // created.
                        if (!WifiAdmin.IsNetworkAvailable(mActivity)) {
                            ToastUtils.showCenter(getActivity(), R.string.error_network_exception);
                        } else {
                            Dialog dialog = CustomDailogFactory.showLoadingDialog(getActivity());
                            // The task gets the loading dialog so it can close it when the request
                            // ends.
                            RenameDeviceAsyncTask renameDeviceAsyncTask = new RenameDeviceAsyncTask(getActivity(), mDevice, dialog);
                            renameDeviceAsyncTask.execute();
                            renameDeviceAsyncTask.setOnTaskReturnListener(new RenameDeviceAsyncTask.OnTaskReturnListener() {
                                @Override
                                public void returnResult(int result) {
                                    // Any positive result counts as success. Zero or a negative
                                    // value shows the failure dialog.
                                    if (result > 0) {
                                        showSuccessDialog();
                                    } else {
                                        showFailDialog();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // The error text comes from a string resource parsed as HTML, so it may carry
                    // markup.
                    etDeviceName.setError(Html.fromHtml(getString(R.string.hint_no_null)));
                }
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only when the trimmed text is non-empty, so a box of
                // spaces hides it.
                if (etDeviceName.getText().toString().trim().equals("")) {
                    ivCancel.setVisibility(View.GONE);
                } else {
                    ivCancel.setVisibility(View.VISIBLE);
                }
                // This only warns and does not cut the text. It fires after every change while the
                // length is 15 or more: the 15th character, each later one, and deletions down to
                // 15.
                if (s.toString().length() >= 15){
                    ToastUtils.showCenter(getActivity(),getString(R.string.most_input_15_words));
                }
            }
        };

        etDeviceName.addTextChangedListener(textWatcher);

        ivCancel.setOnClickListener(new View.OnClickListener() {//一键清除
            @Override
            public void onClick(View v) {
                // Emptying the text triggers afterTextChanged, which hides the clear icon again.
                etDeviceName.setText("");
            }
        });
    }

    /**
     * Success dialog. Its OK button closes the dialog and leaves the rename screen, while the
     * close icon only dismisses the dialog and keeps the user here.
     */
    private  void showSuccessDialog(){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View clickView = inflater.inflate(R.layout.dialog_hint2, null);
        TextView tvMessage = (TextView) clickView.findViewById(R.id.tv_message);
        ImageView ivClose = (ImageView) clickView.findViewById(R.id.iv_close);

        tvMessage.setText(mContext.getString(R.string.modify_success));
        StrokeTextView btnOk = clickView.findViewById(R.id.dialog_ok);
        btnOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btnOk.resetText(mContext.getString(R.string.back));
        // The dialog is created with false as the last argument, and it is closed through the
        // button or the icon.
        Dialog mDialog = CustomDailogFactory.createDialog(getActivity(), clickView, false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                getFragmentManager().popBackStack();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }

    /**
     * Failure dialog. Both the OK button and the close icon only dismiss it, so the user stays on
     * the screen and can press Save again.
     */
    private  void showFailDialog(){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View clickView = inflater.inflate(R.layout.dialog_hint2, null);
        TextView tvMessage = (TextView) clickView.findViewById(R.id.tv_message);
        ImageView ivClose = (ImageView) clickView.findViewById(R.id.iv_close);

        tvMessage.setText(mContext.getString(R.string.modify_fail));
        StrokeTextView btnOk = clickView.findViewById(R.id.dialog_ok);
        btnOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btnOk.resetText(mContext.getString(R.string.back));
        Dialog mDialog = CustomDailogFactory.createDialog(getActivity(), clickView, false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onActivityCreated");
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        CommonAPI.PrintLog(TAG, " onHiddenChanged" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
        // Starts analytics page timing; onPause ends it under the same TAG so the two calls pair
        // up.
        MobclickAgent.onPageStart(TAG);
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
}
