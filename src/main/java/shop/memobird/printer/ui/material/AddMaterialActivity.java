/*
 * Lets the user compose a material post from up to nine gallery images, text and an optional tag,
 * and hands it to AddMaterialViewModel for upload. Any draft saved for the current user is
 * restored in initData. Leaving with content offers to save it again as JSON in shared
 * preferences, or else clears it. imgList is one list shared with the grid adapter and the draft
 * bean, so it is changed in place rather than replaced. The send button is enabled only while
 * imgList has images, and the view model's success signal ends the screen with result code 68.
 */
package shop.memobird.printer.ui.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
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

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.GridImageAdapter;
import shop.memobird.printer.bean.MaterialListTagBean;
import shop.memobird.printer.bean.matrerial.SaveMaterialBean;
import shop.memobird.printer.databinding.ActivityAddMaterialBinding;
import shop.memobird.printer.ui.base.BaseMvvmActivity;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.PictureSelectStyle;
import shop.memobird.printer.utils.SharedPreferenceUtils;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.utils.glide.GlideEngine;
import shop.memobird.printer.widget.dialog.LoadingDialog;
import shop.memobird.printer.widget.dialog.SaveMaterialDialog;

public class AddMaterialActivity extends BaseMvvmActivity<ActivityAddMaterialBinding, AddMaterialViewModel> implements TextWatcher {

    /**
     * Sent back as the result code when a post succeeds.
     */
    public static final int ADD_MATERIAL_REQUEST_CODE = 68;
    private final int MAX_COUNT = 9;
    private GridImageAdapter mAdapter;
    private List<LocalMedia> imgList;
    private MaterialListTagBean tagBean;
    private SaveMaterialBean saveMaterialBean;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, AddMaterialActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_add_material;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        binding.imgRecycle.setLayoutManager(manager);
        binding.imgRecycle.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8), false));
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        // Deleting a picture in the grid can empty the list, so the send button state is
        // recomputed.
        mAdapter.setOnDeletePicClickListener(() -> setPostEnable());
    }


    @Override
    protected void initOnClick() {
        binding.contentEdt.addTextChangedListener(this);
        binding.titleBar.setOnBackListener(() -> back());
        binding.tagText.setOnClickListener(v -> {
            UmengUtil.statisticalEventCount(activity, UmengUtil.MATERIA_SEDADDTAG);
            // -1 tells AddTagActivity that no tag is selected yet.
            if (tagBean == null) {
                AddTagActivity.startAction(this, -1);
            } else {
                AddTagActivity.startAction(this, tagBean.getLableId());
            }
        });
        binding.titleBar.setRightTextClick(view -> {
            postMaterial();
        });
    }


    @Override
    protected void initData() {
        // Drafts are keyed by user id, so each user restores only their own draft; a missing draft
        // yields null here and the screen starts blank.
        saveMaterialBean = FastJsonUtils.getBean(SharedPreferenceUtils.getMaterialInfo(String.valueOf(userId)), SaveMaterialBean.class);
        if (saveMaterialBean != null) {
            imgList = saveMaterialBean.getLocalMediaList();
            tagBean = saveMaterialBean.getMaterialListTagBean();
            String content = saveMaterialBean.getContent();
            if (!TextUtils.isEmpty(content)) {
                binding.contentEdt.setText(content);
            }

            if (tagBean != null) {
                String tagStr = String.format(StringUtils.getString(R.string.label_identification), tagBean.getLableName());
                if (!TextUtils.isEmpty(tagStr)) {
                    binding.tagText.setText(tagStr);
                }
            }
        }

        // Guarantees a non-null list for the adapter, the picker and the size checks below.
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        mAdapter.setList(imgList);
        binding.imgRecycle.setAdapter(mAdapter);
        setPostEnable();
    }

    @Override
    protected void initViewModelObservable() {
        viewModel.successLiveData.observe(this, aBoolean -> {
            setResult(ADD_MATERIAL_REQUEST_CODE);
            finish();
        });
    }


    /**
     * Passing imgList as selectionData preselects the current images, so the picker returns the
     * whole new selection, capped at MAX_COUNT.
     */
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .setPictureStyle(PictureSelectStyle.getDefaultStyle(activity))
                .isMaxSelectEnabledMask(true)
                .isGif(true)
                .setCropStatusBarColorPrimaryDark(ContextCompat
                        .getColor(activity, R.color.bg_me_page2))
                .setCropTitleBarBackgroundColor(ContextCompat
                        .getColor(activity, R.color.bg_me_page2))
                .selectionData(imgList)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(MAX_COUNT)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is handled before the RESULT_OK check because AddTagActivity returns REQUEST_CODE
        // as its result code, not RESULT_OK. Null data means the tag screen was left without a
        // choice, and the current tag stays.
        if (requestCode == AddTagActivity.REQUEST_CODE && data != null) {
            tagBean = data.getParcelableExtra(AddTagActivity.MATERIAL_TAG);
            if (tagBean != null) {
                String tagStr = String.format(StringUtils.getString(R.string.label_identification), tagBean.getLableName());
                binding.tagText.setText(tagStr);
            }
            return;
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The same list is cleared and refilled instead of a new one being assigned,
                    // which keeps the adapter's and the draft bean's reference valid.
                    imgList.clear();
                    imgList.addAll(selectList);
                    mAdapter.setList(imgList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
            setPostEnable();
        }
    }

    private void postMaterial() {
        UmengUtil.statisticalEventCount(activity, UmengUtil.MATERIA_SEND_PIC);
        // Without a chosen tag the view model keeps its own default label type.
        if (tagBean != null) {
            viewModel.setMaterialIableType(tagBean.getLableId());
        }

        viewModel.setMaterialContent(binding.contentEdt.getText().toString().trim());
        viewModel.setLocalMediaList(imgList);
        LoadingDialog.showDialog(activity);
        // The upload does network I/O, so it runs off the main thread, and the view model
        // dismisses the loading dialog when an upload fails or the post request returns. It needs
        // a non-empty imgList, which the send button's enabled state ensures.
        new Thread(() -> viewModel.uploadFileToAzure()).start();
    }


    /**
     * 保存此次编辑状态
     */
    private void saveMaterial() {
        if (saveMaterialBean == null) {
            saveMaterialBean = new SaveMaterialBean();
        }

        // The untrimmed text is saved, so the draft restores exactly what was typed.
        saveMaterialBean.setContent(binding.contentEdt.getText().toString());
        saveMaterialBean.setMaterialListTagBean(tagBean);
        saveMaterialBean.setLocalMediaList(imgList);

        String saveInfo = JSON.toJSONString(saveMaterialBean);
        SharedPreferenceUtils.setMaterialInfo(String.valueOf(userId), saveInfo);
        finish();
    }

    private void back() {
        if (isCanSubmit()) {
            // Button 1 saves the draft; any other choice discards it.
            SaveMaterialDialog.showDialog(activity, buttonID -> {
                if (buttonID == 1) {
                    saveMaterial();
                } else {
                    SharedPreferenceUtils.setMaterialInfo(String.valueOf(userId), "");
                    finish();
                }
            });
        } else {
            // With nothing to keep, any older draft for this user is erased too.
            SharedPreferenceUtils.setMaterialInfo(String.valueOf(userId), "");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through the same save-or-discard flow as the title bar back arrow.
            back();
        }

        return false;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.toString().length();
        // Updates the character counter on every edit. From 120 characters on, each further edit
        // shows the limit toast again: typing the 121st and then the 122nd character shows it
        // twice.
        String content = String.format(StringUtils.getString(R.string.contentLimit), length);
        binding.limitNumTxt.setText(content);
        if (length >= 120) {
            ToastUtils.showCenter(this, StringUtils.getString(R.string.contentLimit_tips));
        }
    }

    private boolean isCanSubmit() {
        // Text alone is enough to offer saving a draft, unlike setPostEnable, which only looks at
        // images.
        return !TextUtils.isEmpty(binding.contentEdt.getText().toString()) || imgList.size() != 0;
    }

    private void setPostEnable() {
        // With no images the send text is dimmed to half opacity and disabled.
        binding.titleBar.getRightOptionTv().setAlpha(imgList.size() > 0 ? 1F : 0.5f);
        binding.titleBar.getRightOptionTv().setEnabled(imgList.size() > 0);
    }

}
