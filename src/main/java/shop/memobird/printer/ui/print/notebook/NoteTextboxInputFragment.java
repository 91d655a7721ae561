/*
 * Edits the text of a note's text box in a single field and reports back to the hosting
 * NotebookActivity through getInfoByTextboxInput. Code 2 carries the field's full current text on
 * every change, and code 1 with an empty string signals that the user tapped complete. The
 * starting text comes from the constructor or from setEditTextContent. If the views do not exist
 * yet, that text is held in editInitContent and copied into the field by initData, which also
 * raises the soft keyboard through a lazily created NotebookUtil. Resume and pause open and close
 * an analytics page named by TAG.
 */
package shop.memobird.printer.ui.print.notebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;

public class NoteTextboxInputFragment extends BaseFragment {
    EditText editText;
    LinearLayout llComplete;              //完成

    String TAG = NoteTextboxInputFragment.class.getSimpleName();

    /**
     * Text waiting to be shown before the EditText exists; initData copies it into the field once
     * the view is built.
     */
    String editInitContent;

    @Override
    public String getFragmentName() {
        return TAG;
    }

    public NoteTextboxInputFragment() {

    }

    /**
     * mActivity must be a NotebookActivity, because both listeners cast it to that type when they
     * fire.
     */
    public NoteTextboxInputFragment(BaseApplication application, Activity activity, Context context, String editInitContent) {
        super(application, activity, context);
        this.editInitContent = editInitContent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.PrintLog(TAG, "____onCreate");
    }

    //---- onCreateView ----

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onCreateView");
        mView = inflater.inflate(R.layout.fragment_note_textbox_input, container, false);
        // Views must be bound before setListener and initData, which both dereference editText and
        // llComplete.
        findViewById();
        // The watcher is attached before initData fills the field, so the initial setText also
        // fires afterTextChanged and sends the starting text to the activity with code 2.
        setListener();
        initData();
        return mView;
    }

    @Override
    protected void refreshUI() {

    }

    @Override
    protected void initData() {
        editText.setText(editInitContent);
        // NotebookUtil focuses the field before the forced show, so the keyboard opens right after
        // the text is filled in.
        showSoftKeyboard();
    }

    @Override
    protected void findViewById() {
        editText = (EditText) findViewById(R.id.et_note_textbox_input);
        llComplete = (LinearLayout) findViewById(R.id.ll_complete);
    }

    @Override
    protected void setListener() {
        llComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NotebookActivity) mActivity).getInfoByTextboxInput(1, "");
            }
        });
        editText.addTextChangedListener(watcher);

    }

    /**
     * Once the view exists, the text goes straight into the field, which also triggers the
     * watcher. Before that, it only replaces the buffered value that initData will use.
     */
    public void setEditTextContent(String content) {
        if (editText != null) {
            editText.setText(content);
        } else {
            this.editInitContent = content;
        }
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Sends the whole field text, not just the change, so the activity always receives the
        // complete current string.
        public void afterTextChanged(Editable s) {
            ((NotebookActivity) mActivity).getInfoByTextboxInput(2, editText.getText().toString());
        }

    };

    //---- onActivityCreated ★ ----

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    //---- onHiddenChanged ----

    @Override
    public void onHiddenChanged(boolean hidden) {
        CommonAPI.PrintLog(TAG, " onHiddenChanged" + hidden);
        super.onHiddenChanged(hidden);
    }

    //---- onResume ★ ----

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same TAG, so each visible period is
        // counted as one page view.
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    //---- onPause ★ ----

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    //---- onDestroy ----

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");
        super.onDestroy();
    }

    /**
     * 工具
     */
    NotebookUtil notebookUtil;

    public EditText getEditText() {
        return editText;
    }

    public void showSoftKeyboard() {
        getNotebookUtil().showSoftKeyboard(mContext, editText);
    }

    public void hideSoftKeyboard() {
        getNotebookUtil().hideSoftKeyboard(mContext, editText);
    }

    public NotebookUtil getNotebookUtil() {
        // The helper is created on first use and bound to mContext at that moment; later changes
        // to mContext do not reach it.
        if (notebookUtil == null) {
            notebookUtil = new NotebookUtil(this.mContext);
        }
        return notebookUtil;
    }
}
