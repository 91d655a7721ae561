/*
 * Shows the local notebook drafts saved by the current user for a target user in a horizontal
 * list, loaded from DBManager and parsed into NotebookDraft objects. Tapping an item marks it
 * selected and opens a four-choice dialog to edit, forward, delete or print that draft, and
 * dismissing the dialog clears the mark. Edit and forward either hand the draft JSON back to the
 * caller through setResult, when the caller is the notebook screen, or start NotebookActivity
 * directly. loadDraftData notifies the adapter built in initRecycleView, so the adapter must exist
 * before drafts are loaded.
 */
package shop.memobird.printer.ui.print.notebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.NoteHistoryListAdapter;
import shop.memobird.printer.bean.data.Draft;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.databinding.ActivityNoteHistoryBinding;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.net.http.NetWorkUtil;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.print.notebook.entity.NotebookDraft;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.dialog.NoteDraftDialog;

/**
 * 本地草稿列表
 */
public class NoteDraftActivity extends BaseActivity<ActivityNoteHistoryBinding> {
    /**
     * Request code passed to startActivityForResult in startAction; the launching activity matches
     * it in its onActivityResult.
     */
    public static final int RQ_NOTE_DRAFT = 31;
    /*intent参数*/
    public static final String IS_FROM_NOTEBOOK_ACTIVITY = "is_from_notebook_activity";
    /**
     * Read from the intent; chooses whether edit and forward return a result and finish, or open
     * NotebookActivity themselves.
     */
    private boolean isFromNoteBookActivity;
    /**
     * Falls back to 0 when the "userId" extra is absent.
     */
    private int toUserId = 0;
    private NoteHistoryListAdapter noteHistoryAdapter;
    /**
     * Final because the adapter holds this same list; it is changed in place and then notified,
     * never replaced.
     */
    private final List<NotebookDraft> noteDrafts = new ArrayList<>();
    private NotebookUtil noteUtil;

    /**
     * Launched for a result so that reEdit and friend selection can send the chosen draft back to
     * the caller.
     */
    public static void startAction(Activity mActivity, int userId, boolean isFromNoteBook) {
        Intent intent = new Intent(mActivity, NoteDraftActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra(IS_FROM_NOTEBOOK_ACTIVITY, isFromNoteBook);
        mActivity.startActivityForResult(intent, RQ_NOTE_DRAFT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityNoteHistoryBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        initRecycleView();
    }

    @Override
    protected void initOnClick() {
    }

    @Override
    protected void initData() {
        noteUtil = new NotebookUtil(NoteDraftActivity.this);
        // These extra keys must match the ones written in startAction.
        toUserId = getIntent().getIntExtra("userId", 0);
        isFromNoteBookActivity = getIntent().getBooleanExtra(IS_FROM_NOTEBOOK_ACTIVITY, false);
        loadDraftData();
    }

    private void initRecycleView() {
        // 创建适配器
        noteHistoryAdapter = new NoteHistoryListAdapter(NoteDraftActivity.this, noteDrafts);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(NoteDraftActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rcvNoteHistory.setLayoutManager(mLayoutManager);
        binding.rcvNoteHistory.setAdapter(noteHistoryAdapter);

        // The position indexes noteDrafts directly, which works because the adapter shares this
        // list.
        noteHistoryAdapter.setOnItemClickLitener(position -> {
            noteDrafts.get(position).setSelect(true);
            noteHistoryAdapter.notifyItemChanged(position);
            showDraftDialog(position);
        });
    }

    /**
     * 本地草稿
     */
    protected void loadDraftData() {
        // 本地草稿
        noteDrafts.clear();
        List<Draft> draftList;
        // The logged-in user id is paired with toUserId to pick which stored drafts belong to this
        // conversation.
        int userId = GlobalInfo.getInstance(this).getCurrentUser().getUserId();
        draftList = DBManager.getInstance(getApplicationContext()).getDraftListById(userId, toUserId);
        if (draftList != null && draftList.size() > 0) {
            NotebookDraft draft;
            int length = draftList.size();
            // Walks the rows backwards, so rows A, B, C from the database appear as C, B, A in the
            // list.
            for (int i = length - 1; i >= 0; i--) {
                // Rows whose content does not parse give null and are skipped, so the list can be
                // shorter than draftList.
                draft = NotebookUtil.getDraftFromJson(draftList.get(i).getScripContent());
                if (draft != null) {
                    // Keeps the database key on the parsed draft so deleteDraft can find the
                    // stored row.
                    draft.setDbKeyId(draftList.get(i).getKeyId());
                    noteDrafts.add(draft);
                }
            }
        }
        noteHistoryAdapter.notifyDataSetChanged();
        // The empty hint appears only when no row parsed successfully.
        binding.tvHintNull.setVisibility(noteDrafts.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 展示dialog
     */
    private void showDraftDialog(int position) {
        NoteDraftDialog.showDialog(this,
                (i) -> {
                    // The index comes from the dialog's buttons; any value other than 0 to 3 does
                    // nothing.
                    switch (i) {
                        case 0: // 修改
                            reEdit(position);
                            break;
                        case 1: // 转发
                            forward(position);
                            break;
                        case 2: // 删除
                            deleteDraft(position);
                            break;
                        case 3: // 直接打印
                            print(position);
                            break;
                    }
                },
                new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clears the highlight set in the click listener, using the position
                        // captured when the dialog was shown.
                        noteDrafts.get(position).setSelect(false);
                        noteHistoryAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * 删除
     */
    private void deleteDraft(int position) {
        UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC32);
        // Deletes from storage before removing from the list, so the draft object is still
        // reachable by position for the delete call.
        noteUtil.deleteDrarf(context, noteDrafts.get(position));
        noteDrafts.remove(position);
        // A full refresh rebinds every row, so items after the removed one show their new
        // positions.
        noteHistoryAdapter.notifyDataSetChanged();
        binding.tvHintNull.setVisibility(noteDrafts.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 修改
     */
    private void reEdit(int position) {
        UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC30);
        NotebookDraft draft = noteDrafts.get(position);
        if (isFromNoteBookActivity) {
            Intent data = new Intent();
            // The caller reads this key; the user id returned here is toUserId, whereas forwarding
            // returns the chosen friend's id.
            data.putExtra("note_draft_in_shared_key", JSON.toJSONString(draft));
            data.putExtra("userId", toUserId);
            setResult(RESULT_OK, data);
            finish();
        } else {
            InsertNotebookType type = new InsertNotebookType();
            type.setType(InsertNotebookType.INSERT_NOTE_BOOK);
            type.setNotebookDraftJson(JSON.toJSONString(draft));
            // This activity stays open in this branch, unlike print, which finishes after
            // launching.
            NotebookActivity.startAction(context, toUserId, type);
        }
    }

    /**
     * 转发
     */
    private void forward(int position) {
        UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC31);
        String ssid = WifiAdmin.getInstance(context).getCurrentConnectSSID();
        // When the current Wi-Fi SSID contains this substring, forwarding is refused: the toast
        // asks to turn off mobile data if it is on, otherwise to switch to network printing.
        if (ssid.contains("memobird2-")) {
            if (NetWorkUtil.isMobile(context))
                Toast.makeText(context, R.string.please_close_mobile_data_network, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(context, R.string.switch_to_network_print, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only reached when the SSID check passed, so the friend picker opens on an ordinary
        // network.
        LogUtils.iFromhml(" btnForwardPrint ");
        showSelectFriendsDialog(position);
    }

    /**
     * 直接打印
     */
    private void print(int position) {
        UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC33);
        InsertNotebookType type = new InsertNotebookType();
        type.setType(InsertNotebookType.INSERT_NOTE_BOOK);
        type.setNotebookDraftJson(JSON.toJSONString(noteDrafts.get(position)));
        // The print flag is the only difference from the edit path, asking NotebookActivity to
        // print the draft on arrival.
        type.setPrint(true);
        NotebookActivity.startAction(context, toUserId, type);
        // Finishing here means returning from NotebookActivity does not land back on this list.
        finish();
    }

    /**
     * 选择转发好友
     */
    private void showSelectFriendsDialog(int position) {
        CustomDailogFactory.showFriendListDialog(context,
                (friend) -> {
                    // The draft is looked up when a friend is picked, by the position captured
                    // when the dialog was opened.
                    NotebookDraft draft = noteDrafts.get(position);
                    if (isFromNoteBookActivity) {
                        Intent data = new Intent();
                        // The friend's id replaces toUserId, so the draft is addressed to the
                        // chosen friend.
                        data.putExtra("userId", friend.getUserId());
                        data.putExtra("note_draft_in_shared_key", JSON.toJSONString(draft));
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        InsertNotebookType type = new InsertNotebookType();
                        type.setType(InsertNotebookType.INSERT_NOTE_BOOK);
                        type.setNotebookDraftJson(JSON.toJSONString(draft));
                        // Opens the editor for the friend without finishing, so this list stays
                        // beneath it.
                        NotebookActivity.startAction(context, friend.getUserId(), type);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 498 reload the list from the database; every other result
        // leaves the list as it is.
        if (requestCode == 498) {
            loadDraftData();
        }
    }
}
