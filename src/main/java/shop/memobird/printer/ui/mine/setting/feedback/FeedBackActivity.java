/*
 * Collects a feedback report (a type, free text with a character counter out of 500, up to three
 * images and an optional email) and hands it to the view model for sending. The type list arrives
 * through the view model and is kept in feedBackTypeList for the type-picker dialog. The submit
 * button is enabled only while isCanSubmit holds, and that check reruns after every text edit,
 * image change or type pick. postFeedBack builds a FeedBackRequest and either uploads the images
 * on a background thread through the view model or posts straight away. The postFeedBackLiveData
 * observer then resets the form.
 */
package shop.memobird.printer.ui.mine.setting.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.GridImageAdapter;
import shop.memobird.printer.bean.feedback.FeedBackRequest;
import shop.memobird.printer.bean.feedback.FeedBackTagResponse;
import shop.memobird.printer.databinding.ActivityFeedbackBinding;
import shop.memobird.printer.ui.base.BaseMvvmActivity;
import shop.memobird.printer.utils.AntiShakeUtils;
import shop.memobird.printer.utils.PictureSelectStyle;
import shop.memobird.printer.utils.SoftKeyBoardListener;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.utils.glide.GlideEngine;
import shop.memobird.printer.widget.dialog.EmailPopupWindow;
import shop.memobird.printer.widget.dialog.FeedBackReturnDialog;
import shop.memobird.printer.widget.dialog.FeedBackTypeSelectDialog;
import shop.memobird.printer.widget.dialog.LoadingDialog;

public class FeedBackActivity extends BaseMvvmActivity<ActivityFeedbackBinding, FeedBackViewModel> implements TextWatcher {

    private EmailPopupWindow emailPopupWindow;
    /**
     * Filled from curFeedBackType only inside postFeedBack; if no type is chosen it keeps its
     * previous value, starting at 0.
     */
    private int feedbackTypeId; //反馈类型id
    private FeedBackTagResponse.FeedBackType curFeedBackType; //当前反馈类型
    /**
     * Stays null until the view model delivers a non-empty type list, so the type dialog receives
     * null before then.
     */
    private List<FeedBackTagResponse.FeedBackType> feedBackTypeList; //反馈类型集合
    private static final int MAX_COUNT = 3;
    /**
     * Current picks: passed to the adapter for display and to the picker as its preselection; its
     * size drives the "n/3" counter, the submit rule and the title-bar back check.
     */
    private List<LocalMedia> imgList = new ArrayList<>();
    private GridImageAdapter mAdapter;
    /**
     * Opens the image gallery (GIFs allowed) capped at MAX_COUNT with imgList preselected; the
     * picks come back in onActivityResult under CHOOSE_REQUEST.
     */
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .setPictureStyle(PictureSelectStyle.getDefaultStyle(activity))
                .isGif(true)
                .isMaxSelectEnabledMask(true)
                .setCropStatusBarColorPrimaryDark(ContextCompat.getColor(activity, R.color.bg_me_page2))
                .setCropTitleBarBackgroundColor(ContextCompat.getColor(activity, R.color.bg_me_page2))
                .selectionData(imgList)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(MAX_COUNT)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    };

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Starts disabled because no type is chosen yet, so isCanSubmit would be false.
        binding.submitBtn.setEnabled(false);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        binding.imgRecycle.setLayoutManager(manager);
        // The 3 here matches the three columns of the layout manager above, with 8 dp converted to
        // pixels as spacing.
        binding.imgRecycle.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8), false));
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mAdapter.setSelectMax(MAX_COUNT);
        mAdapter.setList(imgList);
        binding.imgRecycle.setAdapter(mAdapter);
        // After the adapter removes a picture, the counter is redrawn and submit rechecked, since
        // dropping the last image with under 5 characters of text makes isCanSubmit false.
        mAdapter.setOnDeletePicClickListener(() -> {
            binding.imageCountTv.setText(imgList.size() + "/" + MAX_COUNT);
            binding.submitBtn.setEnabled(isCanSubmit());
        });
        String hint = StringUtils.getString(R.string.email_address);
        SpannableString ss = new SpannableString(hint);
        // Size 12 with the dip flag true means 12 dp, applied only to the hint span so typed text
        // keeps the field's own size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置提示文字，替换掉之前的hint属性
        binding.edtContact.setHint(new SpannedString(ss));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the current images untouched.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The picker was opened with imgList preselected, so its result is taken as the whole
            // new selection and replaces the list rather than adding to it.
            imgList.clear();//清除所有数据,重新加载
            imgList.addAll(selectList);
            mAdapter.setList(imgList);
            mAdapter.notifyDataSetChanged();
            binding.imageCountTv.setText(imgList.size() + "/" + MAX_COUNT);
            binding.submitBtn.setEnabled(isCanSubmit());

        }
    }

    @Override
    protected void initOnClick() {

        setSoftKeyBoardListener();

        // The title-bar back asks for confirmation only when images are attached, while the
        // hardware back in onKeyDown checks the text instead.
        binding.titleBar.setOnBackListener(() -> {
            if (imgList.size() > 0) {
                FeedBackReturnDialog.showDialog(activity);
            } else {
                finish();
            }

        });

        binding.titleBar.setRightTextClick(view -> {
            UmengUtil.statisticalEventCount(activity, UmengUtil.FEEDBACK_HISTORY);
            FeedBackHistoryActivity.startAction(activity);
        });

        binding.feedbackTypeLayout.setOnClickListener(view -> {
            // Without a connection a toast is shown and the type dialog is not opened.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCenter(activity, StringUtils.getString(R.string.error_network_exception));
                return;
            }
            // Picking a row stores that entry as the current type, shows its name and rechecks
            // submit, which may now become enabled.
            FeedBackTypeSelectDialog.showDialog(activity, curFeedBackType, feedBackTypeList, (adapter, view1, position) -> {
                FeedBackTypeSelectDialog.dismissDialog();
                curFeedBackType = feedBackTypeList.get(position);
                binding.feedbackTypeTv.setText(curFeedBackType.getTypeName());
                binding.submitBtn.setEnabled(isCanSubmit());

            });
        });
        binding.submitBtn.setOnClickListener(view -> {
            // postFeedBack runs only when AntiShakeUtils reports the click as valid for this view.
            if (!AntiShakeUtils.isInvalidClick(view)) {
                postFeedBack();
            }
        });

        // The activity itself is the watcher for the content field; see afterTextChanged below.
        binding.edtFeedbackContent.addTextChangedListener(this);

        //邮箱输入框
        binding.edtContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Suggestion popup: nothing happens once the text has an "@" or is blank; otherwise a
            // popup is created on first need, and its dismiss listener nulls the field so the next
            // keystroke builds a fresh one.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().contains("@")) {
                    return;
                }
                if (TextUtils.isEmpty(s.toString().trim())) {
                    return;
                }
                if (emailPopupWindow == null) {
                    emailPopupWindow = new EmailPopupWindow(activity);
                    emailPopupWindow.showLocation(binding.edtContact);
                    emailPopupWindow.setOnDismissListener(() -> emailPopupWindow = null);
                }
                if (emailPopupWindow != null) {
                    emailPopupWindow.updateData(s.toString());

                    // Choosing a suggestion replaces the field text, moves the cursor to its end
                    // and closes the popup.
                    emailPopupWindow.setOnItemClick(s1 -> {
                        binding.edtContact.setText(s1);
                        binding.edtContact.setSelection(s1.length());
                        emailPopupWindow.dismiss();
                    });
                }
            }

        });

    }

    @Override
    protected void initData() {
        // The type list is requested once here; the observer in initViewModelObservable stores it.
        viewModel.getFeedBackTagList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume so the title-bar red dot reflects changes made on the history
        // screen.
        viewModel.getFeedbackRed();
    }

    @Override
    protected void initViewModelObservable() {
        viewModel.isRed.observe(FeedBackActivity.this, aBoolean -> binding.titleBar.setRedDotVisibility(aBoolean));

        viewModel.feedBackTypeLiveData.observe(this, feedBackTypes -> {
            // A null or empty result keeps whatever list was stored before.
            if (feedBackTypes != null && feedBackTypes.size() > 0) {
                feedBackTypeList = new ArrayList<>();
                feedBackTypeList.addAll(feedBackTypes);
            }
        });

        // The Boolean value is not inspected; any emission shows the success toast and clears the
        // form. imgList is cleared before the content field, so the afterTextChanged fired by
        // setText("") sees no text and no images and disables submit.
        viewModel.postFeedBackLiveData.observe(this, aBoolean -> {
            ToastUtils.showCenter(activity, StringUtils.getString(R.string.feedback_success));
            //重置参数
            imgList.clear();
            viewModel.setLocalMediaList(imgList);
            binding.edtFeedbackContent.setText("");
            curFeedBackType = null;
            binding.feedbackTypeTv.setText("");
            binding.edtContact.setText("");
            mAdapter.notifyDataSetChanged();
            binding.imageCountTv.setText(imgList.size() + "/" + MAX_COUNT);

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back leaves at once only when the content field is empty; any typed text brings
        // up the return dialog, and super is not called for this key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            String content = binding.edtFeedbackContent.getText().toString();
            if (!(content.length() > 0)) {
                finish();
            } else {
                FeedBackReturnDialog.showDialog(activity);
            }

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Counter example: 123 characters shows "123/500". At 500 or more a warning toast appears,
        // but the text is not trimmed here.
        int changeLength = editable.toString().length();
        if (TextUtils.isEmpty(editable.toString())) {
            binding.contentCountTv.setText("0/500");
        } else {
            binding.contentCountTv.setText(changeLength + "/500");
        }
        if (changeLength >= 500) {
            ToastUtils.showCenter(activity, StringUtils.getString(R.string.max_word_500));
        }
        binding.submitBtn.setEnabled(isCanSubmit());
    }

    /**
     * 判断是否可以提交
     */
    private boolean isCanSubmit() {
        boolean isCanSubmit;
        // Submit rule: a type must be chosen and either the content has at least 5 characters or
        // at least one image is attached. For example, 3 characters with no image gives false, and
        // 3 characters with one image and a type gives true. Length is untrimmed, so spaces count.
        isCanSubmit = binding.edtFeedbackContent.getText().toString().length() >= 5 || imgList.size() > 0;
        if (isCanSubmit && curFeedBackType != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 提交
     */
    private void postFeedBack() {
        UmengUtil.statisticalEventCount(activity, UmengUtil.SET_FEEDBACK);
        String content = binding.edtFeedbackContent.getText().toString();
        // Repeats the text-or-image part of the rule; the type requirement is enforced only
        // through the button state.
        if (content.length() < 5 && imgList.size() == 0) {
            ToastUtils.showCenter(activity, StringUtils.getString(R.string.input_Greater_than_5_cahar));
            return;
        }

        // Contact is optional and is validated only when it is non-blank after trimming.
        if (!TextUtils.isEmpty(binding.edtContact.getText().toString().trim()) && !emailFormat()) {
            ToastUtils.showCenter(activity, StringUtils.getString(R.string.no_email));
            return;
        }

        if (curFeedBackType != null) {
            feedbackTypeId = curFeedBackType.getId();
        }
        FeedBackRequest feedBackRequest = new FeedBackRequest();
        feedBackRequest.setFeedbackType(feedbackTypeId);
        feedBackRequest.setFeedbackContent(content);
        String contact = binding.edtContact.getText().toString();
        // The contact is sent untrimmed, while the validation above used the trimmed text.
        if (!TextUtils.isEmpty(contact)) {
            feedBackRequest.setContactWay(contact);
        }
        viewModel.setFeedBackRequest(feedBackRequest);

        // With images, the view model gets the list and uploads it on a new thread behind a
        // loading dialog. Without images, the request is posted after a connection check, and the
        // button is disabled until the next edit or type pick re-enables it.
        if (imgList.size() > 0) {
            viewModel.setLocalMediaList(imgList);
            LoadingDialog.showDialog(activity);
            //新开线程上传图片
            new Thread(() -> {
                viewModel.uploadFiles();
            }).start();
        } else {
            if (NetworkUtils.isConnected()) {
                viewModel.postFeedBack();
                binding.submitBtn.setEnabled(false);
            } else {
                ToastUtils.showCenter(activity, StringUtils.getString(R.string.error_network_exception));
            }
        }
    }

    /**
     * 邮箱格式校验
     */
    private boolean emailFormat() {
        Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        return pattern.matcher(binding.edtContact.getText().toString().trim()).matches();
    }

    private void setSoftKeyBoardListener() {
        new SoftKeyBoardListener(this).setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // When the keyboard hides, any open suggestion popup is closed.
                if (emailPopupWindow != null) {
                    emailPopupWindow.dismiss();
                }
            }
        });
    }

}
