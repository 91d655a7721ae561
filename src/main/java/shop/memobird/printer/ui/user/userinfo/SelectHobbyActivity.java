/*
 * Edits the user's hobby tags. The full hobby catalog comes from the cached user's mHobbys. The
 * current selection appears as deletable tags, and unselected hobbies float as up to ten random
 * keywords that can be tapped to select them. Selection is tracked in two parallel lists,
 * tagTextList of name/ID pairs and hobbyIDs of IDs, which the tap and delete handlers update
 * together while moving names out of and back into the candidate list hobbyLists. Saving uploads
 * the selected IDs as a bracketed comma list under "hobbyIDs" and asks for confirmation when
 * nothing is selected. On success it updates the cached user and returns result code 200.
 */
package shop.memobird.printer.ui.user.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Random;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Hobby;
import shop.memobird.printer.bean.data.Hobbys;
import shop.memobird.printer.bean.data.TagSimpleInfo;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.databinding.ActivitySelectHobbyBinding;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.user.task.ModifyUserInfoAsyncTask;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.tagview.Tag;
import shop.memobird.printer.widget.tagview.TagView;
import shop.memobird.printer.widget.view.KeywordsFlow;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;

public class SelectHobbyActivity extends BaseActivity<ActivitySelectHobbyBinding> {

    private final String                 TAG            = SelectHobbyActivity.class.getSimpleName();
    /**
     * Holds the empty-selection prompt so its button handlers can dismiss it.
     */
    private       Dialog                 myDialog       = null;
    /**
     * Names of catalog hobbies not currently selected; the pool from which each keyword batch is
     * drawn.
     */
    private       ArrayList<String>      hobbyLists;
    /**
     * Selected hobbies as name/ID pairs in selection order; its IDs are what saveHobby uploads.
     */
    private       ArrayList<TagSimpleInfo> tagTextList;
    private       GuGuUser               currentUser;
    private       ArrayList<Hobby>       hobbys;
    private       Hobbys                 mHobbys;
    /**
     * Selected hobby IDs, kept in step with tagTextList. Compared with the user's saved IDs on
     * back, and stored into the cached user after a successful save.
     */
    private       ArrayList<Integer>     hobbyIDs;
    private       String                 hobbyStr;
    /**
     * Set once the user confirms saving with no hobbies; saveHobby then sends "1" instead of an
     * empty list.
     */
    private       boolean                noHobby        = false;

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, SelectHobbyActivity.class);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivitySelectHobbyBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initOnClick() {
        //标签删除栏删除
        binding.tagGroup.setOnTagDeleteListener((view, tag, i) -> {
            // Removes the tag view first. The entry matching by name in tagTextList then has its
            // ID dropped from hobbyIDs and its name returned to the candidate pool, so it can
            // reappear in a later batch.
            view.remove(i);
            for (int j = 0; j < tagTextList.size(); j++) {
                if (tagTextList.get(j).getHobbyName().equals(tag.text)) {
                    for (int k = 0; k < hobbyIDs.size(); k++) {
                        if (tagTextList.get(j).getHobbyID() == hobbyIDs.get(k)) {
                            hobbyIDs.remove(k);
                        }
                    }
                    hobbyLists.add(tagTextList.get(j).getHobbyName());
                    tagTextList.remove(j);
                }
            }
        });

        //关键词点击添加
        binding.keywordsflow.setOnItemClickListener(new View.OnClickListener() {
            // Reset to true after every handled tap, so each tap starts by assuming the hobby is
            // not yet selected.
            Boolean isInSelected = true;

            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    // At most ten hobbies may be selected; an eleventh tap shows the hobby_limt
                    // toast and changes nothing.
                    if (tagTextList.size() >= 10) {
                        ToastUtils.showCenter(activity, getString(R.string.hobby_limt));
                    } else {
                        String hobbyName = ((TextView) v).getText().toString();
                        // The tapped name leaves the candidate pool whether or not it was already
                        // selected, so it is not drawn in later batches.
                        for (int i = 0; i < hobbyLists.size(); i++) {
                            if (hobbyLists.get(i).equals(hobbyName)) {
                                hobbyLists.remove(i);
                            }
                        }
                        for (int i = 0; i < tagTextList.size(); i++) {
                            if (tagTextList.get(i).hobbyName.equals(hobbyName)) {
                                isInSelected = false;
                            }
                        }
                        // Only a new selection adds a tag. The catalog scan then adds the pair and
                        // the ID for each entry whose localized name matches the tapped text.
                        if (isInSelected) {
                            addSetTag(binding.tagGroup, hobbyName);
                            for (int i = 0; i < hobbys.size(); i++) {
                                if (hobbys.get(i).getHobbyName(activity).equals(hobbyName)) {
                                    tagTextList.add(new TagSimpleInfo(hobbys.get(i).getHobbyName(activity), hobbys.get(i).getHobbyID()));
                                    hobbyIDs.add(hobbys.get(i).getHobbyID());
                                }
                            }
                        }
                        isInSelected = true;
                    }
                }
            }
        });

        //点击切换换一批
        binding.tvChange.setOnClickListener(v -> {
            // Clears the shown keywords and draws a new random batch of up to ten from the
            // remaining candidates.
            binding.keywordsflow.rubKeywords();
            feedKeywordsFlow(binding.keywordsflow, hobbyLists);
            binding.keywordsflow.go2Show(2);
        });


        //点击返回键拦截
        binding.titleBar.setOnBackListener(() -> {
            // An unchanged selection leaves at once. The check uses equals, so if getHobbyIDs
            // returns a list the order also counts: removing and re-adding the same hobby moves it
            // to the end, which still brings up the prompt.
            if (hobbyIDs.equals(currentUser.getHobbyIDs())) {
                activity.finish();
                return;
            }
            @SuppressLint("InflateParams") View initPrompt = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_warn_prompt1, null);
            MyTextView message = initPrompt.findViewById(R.id.tv_message);
            StrokeTextView mTvOk = initPrompt.findViewById(R.id.dialog_ok);
            StrokeTextView mTvCancel = initPrompt.findViewById(R.id.dialog_cancel);
            ImageView ivClose = initPrompt.findViewById(R.id.iv_close);
            message.setText(getString(R.string.hobby_has_change));
            mTvCancel.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
            mTvOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
            mTvOk.resetText(activity.getString(R.string.ok));
            mTvCancel.resetText(activity.getString(R.string.cancel));
            Dialog dialog = CustomDailogFactory.createDialog(activity, initPrompt, true);
            ivClose.setOnClickListener(view -> dialog.cancel());
            // OK saves, which finishes on success. Cancel discards the changes and leaves. The
            // close icon only dismisses the prompt, so editing continues.
            mTvOk.setOnClickListener(view -> {
                dialog.cancel();
                saveHobby();
            });
            mTvCancel.setOnClickListener(view -> {
                dialog.cancel();
                activity.finish();
            });
            dialog.show();
        });

        //完成修改
        binding.titleBar.setRightTextClick(view -> {
            // The analytics event is counted only for this explicit save action, not for saves
            // started from the back prompt.
            UmengUtil.statisticalEventCount(activity, UmengUtil.EVENT_PERSONAL9);
            saveHobby();
        });
    }

    @Override
    protected void initData() {
        // Both the catalog and the saved selection come from this cached user; hobbys is read from
        // its mHobbys.
        currentUser = GlobalInfo.getInstance().getCurrentUser();
        LogUtils.iFromhml("获取currentUser" + currentUser.toJson());
        if (currentUser != null) {
            mHobbys = currentUser.getmHobbys();
            if (mHobbys != null) {
                hobbys = mHobbys.hobby;
            }
        }

        //显示默认的关键词
        hobbyLists = new ArrayList<>();
        for (int i = 0; i < hobbys.size(); i++) {
            hobbyLists.add(hobbys.get(i).getHobbyName(activity));
        }
        // The first batch is drawn before selected names are filtered out of hobbyLists, so it may
        // show already-selected hobbies. Tapping one only removes it from the candidates, because
        // the duplicate check stops a second tag.
        feedKeywordsFlow(binding.keywordsflow, hobbyLists);
        binding.keywordsflow.go2Show(1);
        //显示用户自己兴趣标签

        tagTextList = new ArrayList<>();
        // Copied, so edits here do not change the cached user's IDs until a save succeeds.
        hobbyIDs = new ArrayList<>(currentUser.getHobbyIDs());
        // Tags are added in catalog order, not in the order of the saved IDs, and an ID missing
        // from the catalog gets no tag.
        for (int i = 0; i < hobbys.size(); i++) {
            for (int j = 0; j < hobbyIDs.size(); j++) {
                if (hobbys.get(i).getHobbyID() == hobbyIDs.get(j)) {
                    addSetTag(binding.tagGroup, hobbys.get(i).getHobbyName(activity));
                    tagTextList.add(new TagSimpleInfo(hobbys.get(i).getHobbyName(activity), hobbys.get(i).getHobbyID()));
                }
            }
        }
        // 已选中的爱好不再作为候选关键词
        for (int i = 0; i < hobbyLists.size(); i++) {
            for (int j = 0; j < tagTextList.size(); j++) {
                if (hobbyLists.get(i).equals(tagTextList.get(j).getHobbyName())) {
                    hobbyLists.remove(i);
                    // Steps back after a removal so the element that shifted into index i is also
                    // checked.
                    i--;
                    break;
                }
            }
        }
    }

    private void addSetTag(TagView tagGroup, String hobbyName) {
        Tag tag = new Tag(hobbyName);
        // A rounded, deletable tag; its delete icon fires the tag delete listener set in
        // initOnClick.
        tag.radius = 10f;
        tag.isDeletable = true;
        tagGroup.addTag(tag);
    }

    @Override
    protected void initView() {

    }

    /**
     * Works on a copy so the caller's candidate list is left intact, drawing up to ten distinct
     * names without replacement. With four candidates, all four are fed in random order; with
     * none, nothing is fed.
     */
    private static void feedKeywordsFlow(KeywordsFlow keywordsFlow, ArrayList<String> hobbys) {
        ArrayList<String> hobbysClone = new ArrayList<>();
        hobbysClone.addAll(hobbys);
        Random random = new Random();
        for (int i = 0; i < 10 && !hobbysClone.isEmpty(); i++) {
            int ran = random.nextInt(hobbysClone.size());
            String tmp = hobbysClone.get(ran);
            hobbysClone.remove(ran);
            keywordsFlow.feedKeyword(tmp);
        }
    }

    //保存爱好
    private void saveHobby() {
        // The loading dialog is shown before the empty check and is passed to the upload task in
        // the non-empty branch.
        Dialog dialog1 = CustomDailogFactory.showLoadingDialog(activity);
        hobbyStr = "";
        // Joins IDs in selection order: selected IDs 3 then 7 give "3,7", which is later wrapped
        // as "[3,7]".
        for (int i = 0; i < tagTextList.size(); i++) {
            if (hobbyStr.equals("")) {
                hobbyStr = hobbyStr + tagTextList.get(i).getHobbyID();
            } else {
                hobbyStr = hobbyStr + "," + tagTextList.get(i).getHobbyID();
            }
        }
        // After the user has confirmed an empty selection, "1" is sent in place of an empty list,
        // giving "[1]".
        if (noHobby && hobbyStr.equals("")) {
            hobbyStr = "1";
        }
        if (hobbyStr.equals("")) {
            @SuppressLint("InflateParams") View initPrompt = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_warn_prompt1, null);
            MyTextView message = initPrompt.findViewById(R.id.tv_message);
            TextView mTvOk = initPrompt.findViewById(R.id.dialog_ok);
            TextView mTvcancel = initPrompt.findViewById(R.id.dialog_cancel);
            ImageView ivClose = initPrompt.findViewById(R.id.iv_close);
            message.setText(getString(R.string.no_hobby));
            mTvOk.setText(activity.getString(R.string.ok));
            mTvcancel.setText(activity.getString(R.string.cancel));
            myDialog = CustomDailogFactory.createDialog(activity, initPrompt, true);
            // OK clears the confirmation and returns the user to picking hobbies. Cancel marks the
            // empty selection as confirmed and calls saveHobby again, which then takes the upload
            // branch.
            mTvOk.setOnClickListener(v -> {
                noHobby = false;
                myDialog.cancel();
            });
            mTvcancel.setOnClickListener(v -> {
                myDialog.cancel();
                noHobby = true;
                saveHobby();
            });
            ivClose.setOnClickListener(v -> myDialog.cancel());
            myDialog.show();
        } else {
            hobbyStr = "[" + hobbyStr + "]";
            CommonAPI.PrintLog("喜好上传数据" + hobbyStr);
            ModifyUserInfoAsyncTask mAsyncTask =
                    new ModifyUserInfoAsyncTask(activity, GlobalInfo.getInstance(activity).getCurrentUser(), "hobbyIDs", hobbyStr, dialog1);
            mAsyncTask.execute();
            mAsyncTask.setOnTaskReturnListener(code -> {
                if (code > 0) {
                    // The cached user gets hobbyIDs rather than the uploaded string, so after a
                    // confirmed empty save it stores an empty list while "[1]" was sent.
                    GlobalInfo.getInstance(activity).getCurrentUser().setHobbyIDs(hobbyIDs);
                    String currentHobby = "";
                    // Each name is prefixed with a space, so Music then Art gives " Music Art"
                    // with a leading space.
                    for (int i = 0; i < tagTextList.size(); i++) {
                        currentHobby += " " + tagTextList.get(i).getHobbyName();
                    }
                    GlobalInfo.getInstance(activity).getCurrentUser().setCurrentHobby(currentHobby);
                    setResult(200);
                    activity.finish();
                } else {
                    // A network exception adds a toast before the generic failure dialog; other
                    // failures show only the dialog.
                    if (code == WebService.ERROR_NET_EXCEPTION) {
                        showShortToast(getString(R.string.error_network_exception));
                    }
                    showFailDialog();
                }
            });
        }
    }

    /**
     * A one-button failure notice; dismissing it keeps the current selection on screen for another
     * try.
     */
    private void showFailDialog() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View initPrompt = inflater.inflate(R.layout.dialog_hint2, null);
        TextView mTv = initPrompt.findViewById(R.id.tv_message);
        ImageView ivClose = initPrompt.findViewById(R.id.iv_close);
        mTv.setText(activity.getString(R.string.modify_fail));
        StrokeTextView mTvOk = initPrompt.findViewById(R.id.dialog_ok);
        mTvOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        mTvOk.resetText(activity.getString(R.string.back));

        Dialog             dialog         = CustomDailogFactory.createDialog(activity, initPrompt, false);
        mTvOk.setOnClickListener(v -> dialog.cancel());
        ivClose.setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }


}
