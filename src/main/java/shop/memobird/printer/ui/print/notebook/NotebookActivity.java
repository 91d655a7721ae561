/*
 * Runs a note editor screen. A full-width rich text editor sits at the bottom of a tall scrollable
 * canvas, and stickers, images, QR codes, text boxes and voice items (Subview) are stacked above
 * it. Touches arrive through the activity's onTouchEvent and through listeners on the editor and
 * the scroll container; these hit-test the subviews from the top one down, then select, drag,
 * pinch-scale or double-tap them. The views list is kept in priority order and renumbered 0..n-1,
 * so a subview's priority doubles as its list index and currMaxPriority names the topmost. Preview
 * and draft saving both render the canvas to a bitmap cropped to the lowest content, then hand it
 * to async tasks. Tool panels are fragments that are created the first time they are shown and
 * stacked into one container.
 */
package shop.memobird.printer.ui.print.notebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.CustomEditTextData;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Icon;
import shop.memobird.printer.bean.data.ImageObject;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.common.SpfUtil;
import shop.memobird.printer.databinding.ActivityNotebookBinding;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.ui.print.imge.DrawingActivity;
import shop.memobird.printer.ui.print.imge.PrintImageActivity;
import shop.memobird.printer.ui.print.notebook.entity.CommonData;
import shop.memobird.printer.ui.print.notebook.entity.ComparatorPriority;
import shop.memobird.printer.ui.print.notebook.entity.NotebookDraft;
import shop.memobird.printer.ui.print.notebook.entity.SubviewData;
import shop.memobird.printer.ui.print.notebook.voice.StaticCode;
import shop.memobird.printer.ui.print.notebook.voice.VoicePaperEditActivity;
import shop.memobird.printer.ui.print.task.PrintProcessAsyncTask;
import shop.memobird.printer.ui.print.task.ResizeImageAsyncTask;
import shop.memobird.printer.ui.print.task.SaveScripDraftAsyncTask;
import shop.memobird.printer.ui.print.text.TextPrintActivity;
import shop.memobird.printer.ui.web.WebPrintActivity;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.LogUtil;
import shop.memobird.printer.utils.PhoneUtils;
import shop.memobird.printer.utils.StringUtil;
import shop.memobird.printer.utils.TimeUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.utils.glide.GlideEngine;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.dialog.ImageSelectDialog;
import shop.memobird.printer.widget.dialog.SaveToDraftDialog;
import shop.memobird.printer.widget.view.CustomEditText2;
import shop.memobird.printer.widget.view.NoteScrollView;
import shop.memobird.printer.widget.view.Subview;

/**
 * binding, context, activity and mGuguUser used throughout come from BaseActivity; onClick
 * receives every toolbar and title-bar click.
 */
public class NotebookActivity extends BaseActivity<ActivityNotebookBinding> implements View.OnClickListener {

    /**
     * Request code startAction uses, so the caller receives the result; saveDraft sets result code
     * 200 after a successful save.
     */
    public static final int SAVE_NOTE_DRAFT = 498;

    /**
     * Static, so one value is shared across instances; loadDraft and a successful saveDraft reset
     * it to false, and together with keyIdDraft it decides whether leaving or opening the draft
     * box first asks to save.
     */
    public static boolean isViewsChange = false;

    /**
     * After sortViewsByPri, each subview's priority equals its index here, which is what
     * views.get(priority), views.get(currMaxPriority) and the delete listeners'
     * views.get(position) depend on.
     */
    private ArrayList<Subview> views;

    /**
     * Subview hit by the latest press; isTouchOnView sets it to null before searching and
     * sortViewsByPri clears it, so it is reassigned after each reorder.
     */
    private Subview currView;
    /**
     * -1 while the list is empty, otherwise views.size() - 1 after renumbering; the add methods
     * pre-increment it so each new subview gets the next number and lands on top.
     */
    private int currMaxPriority = -1;

    private int toUserId;
    private GuGuUser toUser;

    private NotebookUtil noteUtil;
    /**
     * Canvas height measured in screen heights: initView uses 3, and loadDraft recomputes it by
     * integer division, e.g. a 5000 px draft on a 1920 px screen gives 2.
     */
    private int pageSize = 3;
    /**
     * Copied from insertType in initData and forwarded unchanged to PreviewActivity.
     */
    private int materialRecordId;

    //草稿
    private NotebookDraft notebookDraft;
    /**
     * When set and the insert type is INSERT_NOTE_BOOK, onWindowFocusChanged opens the preview
     * right after loading the draft, then clears the flag so later focus changes do not repeat it.
     */
    private boolean isPrint;

    private static final String IS_PRINT = "is_print";
    private static final String INSERT_TYPE = "insert_type";

    /**
     * Filled by the resize task's result in handlerToConvert; initProcessImage feeds it to the
     * print-process task and saves it as the picture PreviewActivity shows.
     */
    Bitmap sourceBitmap384Px = null;

    /**
     * 点击空白处后，抬起时恢复基础工具栏。
     */
    boolean showSoftKeyboard = false;


    /**
     * Stays -1 until saveDraft gets a key above -1 back from the save task; with isViewsChange it
     * tells whether the current content is already saved.
     */
    long keyIdDraft = -1L;

    /**
     * Read from the intent in initData; onWindowFocusChanged, addBgEdit, showOnlyBaseTool,
     * finishDeal and getEditToolFragment use its type to switch between the text-print layout and
     * the note layout.
     */
    private InsertNotebookType insertType;

    /**
     * Set by addBgEdit; onWindowFocusChanged creates the background editor only while it is still
     * false.
     */
    boolean isCreateEdittext = false;


    //fragment 的引用。
    private NoteEditToolFragment editToolFragment;
    private GetIconFragment mGetIconFragment;
    private NoteTextboxToolFragment textboxToolFragment;
    private NoteTextboxInputFragment textboxInputFragment;

    private CustomEditText2 customEditor;
    private final String customEditInitStr = "";
    /**
     * Guards onWindowFocusChanged so the initial editor creation and content loading happen only
     * on the first focus change, although focus changes repeat.
     */
    private boolean isLoadData;
    /**
     * Last edit-tool operations read from SpfUtil in initView and replayed into the new editor and
     * the edit tool fragment.
     */
    String[] textOperateLast;


    /**
     * Starts the editor for a result; userId picks the recipient and insertType, a Parcelable,
     * selects what content to preload.
     */
    public static void startAction(Activity activity, int userId, InsertNotebookType insertType) {
        Intent intent = new Intent(activity, NotebookActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra(INSERT_TYPE, insertType);
        activity.startActivityForResult(intent, SAVE_NOTE_DRAFT);
    }

    /**
     * Starts the editor without a result and brings an existing instance forward with CLEAR_TOP.
     * The activity is started before the network check, so without a network it still opens and
     * only a toast appears; with a network the device list is refreshed too.
     */
    public static void StartActionFromBind(Activity activity, int userId, InsertNotebookType insertType) {
        Intent intent = new Intent(activity, NotebookActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("userId", userId);
        intent.putExtra(INSERT_TYPE, insertType);
        activity.startActivity(intent);

        if (!WifiAdmin.IsNetworkAvailable(activity)) {
            ToastUtils.showBottom(activity, R.string.error_network_exception);
            return;
        }
        refreshDeviceList(activity);
    }

    /**
     * Fetches device information from the server through DevicesManage and, once that succeeds,
     * calls getDeviceList.
     */
    private static void refreshDeviceList(Activity context) {
        DevicesManage.getInstance().getServerDeviceInfo(context, false, new DevicesManage.RefreshDeviceInfo() {
            @Override
            public void refreshSuccess() {
                DevicesManage.getInstance().getDeviceList();
            }
        });
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityNotebookBinding.inflate(getLayoutInflater());
    }


    /**
     * Work that needs a laid-out window is done here rather than in initView, because
     * rlContainer's width and the container's screen position are only known after layout.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stores the container's screen position: x goes to CommonData.touchOffsetX, and y goes to
        // tmpY, which onTouchEvent copies into CommonData.touchOffsetY because activity-level
        // touches use raw screen coordinates.
        if (binding.svContainer.getVisibility() == View.VISIBLE) {
            int[] temps = new int[2];
            binding.svContainer.getLocationOnScreen(temps);
            CommonData.touchOffsetX = temps[0];
            tmpY = temps[1];
        }
        if (!isLoadData) {
            isLoadData = true;
            // Creates the background editor and replays the last tool operations into it and into
            // the edit tool fragment, unless an editor already exists.
            if (!isCreateEdittext) {
                addBgEdit(null);
                customEditor.reloadOperateLast(textOperateLast);
                getEditToolFragment(null).reloadLastOperate(textOperateLast);
            }
            // OCR mode preloads the recognised text and puts the cursor after its last character.
            if (insertType.getType() == InsertNotebookType.INSERT_TEXT_OCR && !TextUtils.isEmpty(insertType.getText())) {
                customEditor.setText(insertType.getText());
                customEditor.setSelection(insertType.getText().length());
            }
            // Note-book mode parses the draft JSON and rebuilds the canvas; loadDraft ignores a
            // null draft, so JSON that does not parse leaves the empty editor.
            if (insertType.getType() == InsertNotebookType.INSERT_NOTE_BOOK) {
                notebookDraft = FastJsonUtils.getBean(insertType.getNotebookDraftJson(), NotebookDraft.class);
                loadDraft(notebookDraft);
                if (isPrint) {
                    preview();
                    isPrint = false;
                }
            }
            // Text mode also starts from a draft JSON, but never goes straight to preview.
            if (insertType.getType() == InsertNotebookType.INSERT_TEXT) {
                notebookDraft = FastJsonUtils.getBean(insertType.getNotebookDraftJson(), NotebookDraft.class);
                loadDraft(notebookDraft);
            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tool fragments are not restored: they are added anew as the tools open, as on a
        // first start.
        super.onCreate(null);
    }

    /**
     * Prepares the canvas before any content exists: the static scroll offset is reset so an old
     * value cannot shift hit tests, and the canvas is sized to pageSize screens, e.g. 3 × 1920 =
     * 5760 px.
     */
    @Override
    protected void initView() {
        NoteScrollView.offsetY = 0;

        initTools();
        // The "more" panel starts hidden; setMoreToolVisibility toggles it later.
        binding.llToolMore.setVisibility(View.GONE);
        textOperateLast = SpfUtil.getEditToolOperate(context);

        binding.svContainer.fullScroll(View.FOCUS_UP);


        // Screen size goes into static CommonData fields that setCanvasSize, initProcessImage and
        // saveDraft use to express canvas height.
        CommonData.ScreenWidth = PhoneUtils.getScreenWidth(this);
        CommonData.ScreenHeight = PhoneUtils.getScreenHeight(this);
        setCanvasSize(pageSize * CommonData.ScreenHeight);


    }

    /**
     * Title-bar back, save and preview buttons and the tool strip route into onClick.
     */
    @Override
    protected void initOnClick() {
        binding.llNoteTool.setOnClickListener(this);
        binding.titleBar.ivBack.setOnClickListener(this);
        binding.titleBar.tvSave.setOnClickListener(this);

        binding.titleBar.tvPreview.setOnClickListener(this);

    }


    /**
     * Gives each tool button its icon and label, then sends all their clicks to onClick, which
     * dispatches on the view id.
     */
    private void initTools() {
        binding.tbWord.init(R.drawable.ico_word_unchecked2, R.string.word, true);
        binding.tbImage.init(R.drawable.ico_picture_unchecked2, R.string.photo, true);
        binding.tbMaterial.init(R.drawable.ico_edit_material, R.string.sticker, true);
        binding.tbMore.init(R.drawable.ico_more, R.string.more, true);
        binding.tbKeyboard.init(R.drawable.ico_keyboard, R.string.keyboard,false);
        binding.tbWordBox.init(R.drawable.ico_text_box, R.string.text_box, true);
        binding.tbScrawl.init(R.drawable.ico_scrawl_unchecked2, R.string.scrawl, true);
        binding.tbQr.init(R.drawable.ico_qr_unchecked2, R.string.qrcode, true);
        binding.tbVoice.init(R.drawable.ico_voice, R.string.voice_record, true);
        binding.tbWeb.init(R.drawable.ico_web_unchecked2, R.string.web_cupture, true);
        binding.tbHistory.init(R.drawable.ico_draft, R.string.draft_box, true);
        binding.tbTextPrint.init(R.drawable.ico_text, R.string.text_print, true);

        binding.tbWord.setOnClickListener(this);
        binding.tbImage.setOnClickListener(this);
        binding.tbMaterial.setOnClickListener(this);
        binding.tbMore.setOnClickListener(this);
        binding.tbKeyboard.setOnClickListener(this);
        binding.tbWordBox.setOnClickListener(this);
        binding.tbScrawl.setOnClickListener(this);
        binding.tbQr.setOnClickListener(this);
        binding.tbVoice.setOnClickListener(this);
        binding.tbWeb.setOnClickListener(this);
        binding.tbHistory.setOnClickListener(this);
        binding.tbTextPrint.setOnClickListener(this);
    }


    /**
     * Sets up state before the first focus change: the subview list, the recipient, the title and,
     * when an insert type is present, the toolbar layout for text or note mode.
     */
    @Override
    protected void initData() {
        views = new ArrayList<Subview>();

        // Enables the save-to-draft prompt that finishDeal checks before closing.
        GlobalInfo.getInstance(this).saveDraftFlag = true;
        noteUtil = new NotebookUtil(this);
        // Without a userId extra the recipient defaults to the signed-in user.
        toUserId = getIntent().getIntExtra("userId", mGuguUser.getUserId());
        EditingScrip.getInstance(this).setImportant(false, getApplicationContext());
        // The signed-in user is used directly; any other id is looked up among friends, and the
        // result is stored in EditingScrip as the recipient.
        if (toUserId == mGuguUser.getUserId()) {
            toUser = this.mGuguUser;
        } else {
            toUser = FriendsManage.getInstance().getFriendById(toUserId);
        }
        EditingScrip.getInstance(getApplicationContext()).setToUser(toUser);


        setTitleBar();

        insertType = getIntent().getParcelableExtra(INSERT_TYPE);
        
        // insertType is only null-checked here; the later code reads it directly.
        if(insertType != null){
            // Image mode decodes the given image and adds it as a subview straight away.
            if(insertType.getType() == InsertNotebookType.INSERT_IMAGE){
                doImage(insertType.getImageUri());
            }
            isPrint = insertType.isPrint();
            materialRecordId = insertType.getMaterialRecordId();
            text = insertType.getText();

            // Text mode opens the edit tool, shows a plain title and hides the recipient headline
            // and save button; every other mode shows the recipient title and save button with the
            // base toolbar.
            if(insertType.getType() == InsertNotebookType.INSERT_TEXT){
                setEditToolVisibility(true);
                binding.titleBar.tvTitle.setVisibility(View.VISIBLE);
                binding.titleBar.tvTitleLeft.setVisibility(View.GONE);

                binding.titleBar.tvTitle.setText(getString(R.string.main_text_print));
                binding.titleBar.notebookHeadLine.setVisibility(View.GONE);
                binding.titleBar.tvSave.setVisibility(View.GONE);
            }else {
                setEditToolVisibility(false);

                binding.titleBar.tvTitle.setVisibility(View.GONE);
                binding.titleBar.tvTitleLeft.setVisibility(View.VISIBLE);
                binding.titleBar.notebookHeadLine.setVisibility(View.VISIBLE);

                binding.titleBar.tvSave.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Shows the recipient in the title bar: the user's own notes get a localized label, others
     * their display name, cut to 6 characters plus "..", e.g. "abcdefghi" becomes "abcdef..".
     */
    private void setTitleBar() {
        String userName;
        if (toUserId == mGuguUser.getUserId()) {
            userName = getResources().getString(R.string.my);
        } else {
            userName = toUser.getUserNameFroShow();
        }
        if (userName != null) {
            if (userName.length() > 6) {
                userName = userName.substring(0, 6) + "..";
            }
        }

        binding.titleBar.tvTitleLeft.setText("To: " + userName);
    }


    /**
     * Places the full-width text editor into the canvas and wires its touch handling. Passing null
     * creates a new editor; the rest configures customEditor. The edit tool fragment must already
     * exist, because getEditToolFragment is called with no transaction.
     */
    private void addBgEdit(CustomEditText2 etTmp) {

        isCreateEdittext = true;

        if (etTmp == null) {
            customEditor = new CustomEditText2(this);
        }

        // Added to rlContainer before any subview in loadDraft and reloadView, so the editor draws
        // beneath every subview.
        customEditor.setText("");
        binding.rlContainer.addView(customEditor);

        ViewGroup.LayoutParams layoutParams = customEditor.getLayoutParams();
        // Takes the container's measured width, which is only known once layout has happened,
        // hence the call from onWindowFocusChanged or later.
        layoutParams.width = binding.rlContainer.getWidth();
        customEditor.setLayoutParams(layoutParams);
        customEditor.setSingleLine(false);
        customEditor.setBackground(null);
        customEditor.setMinLines(1);
        customEditor.setGravity(Gravity.LEFT);
        customEditor.setProportion(1);
        customEditor.toggleStyle(2);


        // Links the editor's style toggles to the bold, size, underline and italic controls in the
        // edit tool fragment so their state follows the cursor.
        customEditor.setBoldToggleButton(getEditToolFragment(null).getIvBold());
        customEditor.setSizeToggleButton(getEditToolFragment(null).getSkFontSise());
        customEditor.setUnderlineToggleButton(getEditToolFragment(null).getIvUnderLine());
        customEditor.setItalicsToggleButton(getEditToolFragment(null).getIvItalic());


        // Editor touches go through touchInEdittext with editor-relative coordinates, so no
        // vertical offset is applied; returning true when a subview was hit keeps the editor from
        // moving its cursor or selecting text.
        customEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonData.touchOffsetY = 0;
                touchInEdittext(event, true);
                // Remembers a cancel from the editor; the scroll container's listener then turns
                // the next event into a press for the scroll view.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    isEditCancel = true;
                }
                // The listener runs before the editor's own handling, so changing the action here
                // changes what the editor sees: a move that did not start on a subview reaches the
                // editor as a press.
                isEditLongClick = !isTouchInView;
                if (isEditLongClick && event.getAction() == MotionEvent.ACTION_MOVE) {
                    isEditLongClick = false;
                    event.setAction(MotionEvent.ACTION_DOWN);
                }

                LogUtils.iFromhml("customEditor Touch." + "-------------------------" + event.getAction() + ", Y=" + event.getY());
                return isTouchInView;
            }
        });

        // While a subview gesture is active the scroll container hands events to touchInEdittext
        // and consumes them so the canvas does not scroll; after an editor cancel it rewrites one
        // event as a press so the scroll view starts a new gesture.
        binding.svContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.iFromhml("svContainer Touch." + "---------------------------------------------------" + event.getAction() + ", Y=" + event.getY());
                if (isTouchInView) {
                    LogUtils.iFromhml("svContainer Touch." + "---------------------------------------------------" + event.getAction());
                    CommonData.touchOffsetY = 0;
                    touchInEdittext(event, false);
                    return true;
                } else {
                    if (isEditCancel) {
                        event.setAction(MotionEvent.ACTION_DOWN);
                        isEditCancel = false;
                        return false;
                    }
                }
                return false;
            }
        });

        // Text and OCR modes open the keyboard as soon as the editor exists.
        if(insertType.getType() == InsertNotebookType.INSERT_TEXT || insertType.getType() == InsertNotebookType.INSERT_TEXT_OCR){
            showSoftKeyboard();
        }
    }


    /**
     * 编辑结束标志。
     */
    boolean isEditCancel = false;
    /**
     * 是否有编辑中，长按事件。
     */
    boolean isEditLongClick = false;


    /**
     * 容器在屏幕上的纵坐标
     */
    private int tmpY;

    /**
     * 是否选中view，是否移动view，是否双指缩放。
     */
    boolean isMove = false, isSelect = false, inScaleMode;

    /**
     * 移动view，防抖
     */
    int touchShakeY = 0;
    /**
     * Finger distances from the last two pinch moves; their ratio is the scale step, and resetting
     * both to 0 on lift makes the first move of the next pinch skip scaling.
     */
    double oldDist, newDist;


    /**
     * 触摸是否在view 内。
     */
    boolean isTouchInView = false;


    /**
     * 当前触摸的view.
     */
    private boolean isTouchOnView(MotionEvent event) {

        currView = null;
        int size = views.size();
        for (int i = size - 1; i >= 0; i--) {
            Subview view = views.get(i);
            if (view.isOntouch(event)) {
                currView = view;
                return true;
            }
        }
        return false;
    }


    /**
     * When the current view is a text box (sticker type 2) and the input panel exists, copies the
     * box's text into the panel, treating the placeholder as empty; otherwise hides the input
     * panel if it is showing.
     */
    private void judgmentHideTextbox() {
        if (currView != null && currView.getData().getStickerType() == 2
                && textboxInputFragment != null) {
            if (getString(R.string.double_click_edit).equals(currView.getTextviewContent())) {
                getTextboxInputFragment(null).setEditTextContent("");
            } else {
                getTextboxInputFragment(null).setEditTextContent(currView.getTextviewContent());
            }
        } else if (textboxInputFragment != null && !textboxInputFragment.isHidden()) {
            setTextboxInputVisibility(false);
        }
    }


    /**
     * Gesture handler shared by the editor and scroll container listeners; isFromEdit marks editor
     * events, whose move coordinates also have the scroll offset subtracted before reaching a
     * subview. Returns whether the press landed on a subview.
     */
    private boolean touchInEdittext(MotionEvent event, boolean isFromEdit) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The event object itself is shifted by NoteScrollView.offsetY, so both the hit test
            // and any later handler see the adjusted Y.
            event.setLocation(event.getX(), event.getY() - NoteScrollView.offsetY);
            isTouchInView = false;
            if (isTouchOnView(event)) {
                isTouchInView = true;
                hintSoftKeyboard();

                // Pressing an already selected subview that is not on top raises it. With
                // priorities 0,1,2 and a press on 0: it gets 3, sortViewsByPri renumbers the list
                // to the old 1, the old 2, then it (0,1,2), reloadView re-adds the children in
                // that order, and currView is fetched again at index 2. A press on the delete
                // control leaves the order untouched.
                if (currView.getData().isSelected()) {
                    isSelect = true;
                    currView.setSelect(event);
                    if (!currView.isDelete(event) && currView.getData().getPriority() < currMaxPriority) {
                        int mPosition = currView.getData().getPriority();
                        currView.getData().setPriority(currMaxPriority + 1);
                        views.get(mPosition).getData().setPriority(currMaxPriority + 1);
                        sortViewsByPri();
                        reloadView();
                        currView = views.get(currMaxPriority);
                    }
                }
            } else {
                // A press on blank canvas syncs or hides the text box input, restores the base
                // toolbar and clears every selection.
                judgmentHideTextbox();
                showOnlyBaseTool();
                setUnselectAll();
            }
            touchShakeY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // Only a tap, with no pinch and no drag, reaches here. A tap on a selected subview
            // that is not a text box deselects it; any other tap selects the view alone and moves
            // it on top by removing and re-adding its child view, so it draws last.
            if (!inScaleMode && !isMove) {
                if (currView != null) {
                    if (isSelect && currView.getData().getStickerType() != 2) {
                        currView.setUnselect();
                    } else {
                        judgmentHideTextbox();
                        for (Subview v : views) {
                            if (currView.getData().getPriority() != v.getData().getPriority()) {
                                v.setUnselect();
                            }
                        }
                        currView.setSelect(event);
                        if (currView.getData().getPriority() != currMaxPriority) {
                            binding.rlContainer.removeView(currView);
                            currView.getData().setPriority(currMaxPriority + 1);
                            // Its priority is currMaxPriority + 1, so after sorting and
                            // renumbering it sits at index currMaxPriority, where it is fetched
                            // back because sortViewsByPri cleared currView.
                            ComparatorPriority priorityc = new ComparatorPriority();
                            Collections.sort(views, priorityc);
                            sortViewsByPri();
                            currView = views.get(currMaxPriority);
                            binding.rlContainer.addView(currView);
                        }
                    }
                    // Counts taps on a subview; touchDoubleDelay checks 300 ms later whether a
                    // second tap arrived.
                    touchDouble++;
                    if (touchDouble >= 1) {
                        touchDoubleDelay();
                    }
                }
            }
            // Gesture state is cleared on every lift so the next press starts fresh.
            isSelect = false;
            isMove = false;
            inScaleMode = false;
            oldDist = 0;
            newDist = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Scales by the ratio of the current finger distance to the previous one, e.g. 100 px
            // then 120 px gives 1.2; storing newDist makes each step relative to the last move.
            if (inScaleMode) {
                LogUtils.iFromhml("two move");
                newDist = spacing(event);
                if (currView != null && currView.getData().isSelected() && oldDist != 0
                ) {
                    float dist = (float) (newDist / oldDist);
                    LogUtils.iFromhml("two move dist " + dist);
                    currView.scaleByValue(dist);
                }
                oldDist = newDist;
            } else {
                // Only a subview selected at press time is dragged, and moves at or above Y 0
                // after the offset are ignored.
                float moveY = event.getY() - NoteScrollView.offsetY;
                if (isSelect && this.currView != null) {
                    if (isFromEdit) {
                        event.setLocation(event.getX(), event.getY() - NoteScrollView.offsetY);
                    }
                    if (event.getY() > 0) {
                        currView.touch(event);
                    }
                }
                // Movement over 5 px from the press marks the gesture as a drag.
                if (Math.abs(touchShakeY - moveY) > 5) {
                    isMove = true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
            inScaleMode = true;
        }

        return isTouchInView;
    }


    /**
     * Handles touches the views did not consume, using raw screen coordinates, hence touchOffsetY
     * set to the container's screen Y. It follows the same select, raise, drag, pinch and
     * double-tap rules as touchInEdittext, but forwards whatever is not a subview gesture to the
     * scroll container so the canvas still scrolls; it returns false in every case.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        CommonData.touchOffsetY = tmpY;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOnView(event)) {

                if (currView.getData().isSelected()) {
                    isSelect = true;
                    currView.setSelect(event);
                    if (!currView.isDelete(event) && currView.getData().getPriority() < currMaxPriority) {
                        int mPosition = currView.getData().getPriority();
                        currView.getData().setPriority(currMaxPriority + 1);
                        views.get(mPosition).getData().setPriority(currMaxPriority + 1);
                        sortViewsByPri();
                        reloadView();
                        currView = views.get(currMaxPriority);
                    }
                } else {
                    // A press on an unselected subview is also given to the scroll view so a drag
                    // from it scrolls the canvas.
                    binding.svContainer.onTouchEvent(event);
                }
                hintSoftKeyboard();
            } else {
                // Blank press: clear selections, let the scroll view start, sync the text box
                // input, and arm the tap-restores-toolbar flag.
                setUnselectAll();
                binding.svContainer.onTouchEvent(event);
                judgmentHideTextbox();
                showSoftKeyboard = true;
            }
            touchShakeY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            if (!inScaleMode) {
                // A drag, or a lift with no subview hit, ends the scroll view's gesture.
                if (isMove) {
                    binding.svContainer.onTouchEvent(event);
                } else if (currView == null) {
                    binding.svContainer.onTouchEvent(event);
                } else {
                    if (isSelect && currView.getData().getStickerType() != 2) {
                        currView.setUnselect();
                    } else {
                        judgmentHideTextbox();
                        for (Subview v : views) {
                            if (currView.getData().getPriority() != v.getData().getPriority()) {
                                v.setUnselect();
                            }
                        }
                        currView.setSelect(event);
                        if (currView.getData().getPriority() != currMaxPriority) {
                            binding.rlContainer.removeView(currView);
                            currView.getData().setPriority(currMaxPriority + 1);
                            ComparatorPriority priorityc = new ComparatorPriority();
                            Collections.sort(views, priorityc);
                            sortViewsByPri();
                            currView = views.get(currMaxPriority);
                            binding.rlContainer.addView(currView);
                        }
                    }
                    touchDouble++;
                    if (touchDouble >= 1) {
                        touchDoubleDelay();
                    }
                }
            }
            isSelect = false;
            isMove = false;
            // A blank-canvas tap with no movement in between brings back only the base toolbar.
            if (showSoftKeyboard) {
                showSoftKeyboard = false;
                showOnlyBaseTool();
            }
            inScaleMode = false;
            oldDist = 0;
            newDist = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (inScaleMode) {
                LogUtils.iFromhml("two move");
                newDist = spacing(event);
                if (currView != null && currView.getData().isSelected() && oldDist != 0
                ) {
                    float dist = (float) (newDist / oldDist);
                    LogUtils.iFromhml("two move dist " + dist);
                    currView.scaleByValue(dist);
                }
                oldDist = newDist;
            } else {
                showSoftKeyboard = false;
                if (isSelect) {
                    if (currView != null) {
                        // Raw Y is compared with the container's screen Y, so only moves below the
                        // container's top edge drag the subview.
                        if ((event.getY() - tmpY) > 0) {
                            currView.touch(event);
                        }
                    }
                } else {
                    binding.svContainer.onTouchEvent(event);
                }
                if (Math.abs(touchShakeY - event.getY()) > 5) {
                    isMove = true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
            inScaleMode = true;
        } else {
            binding.svContainer.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Distance between the first two pointers, e.g. (0,0) and (30,40) give 50; with one pointer it
     * returns 0, which the pinch code treats as no previous distance.
     */
    private double spacing(MotionEvent event) {
        if (event.getPointerCount() <= 1) {
            return 0;
        }

        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    /**
     * 双击
     */
    int touchDouble = 0;

    /**
     * After 300 ms, two or more taps on a text box (sticker type 2) swap the text box tool for the
     * input panel, select the box and load its text, turning the placeholder into an empty field.
     * The counter is reset either way, so a late second tap starts a new count. The Handler is
     * created on the UI thread because this runs from touch handling.
     */
    private void touchDoubleDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (touchDouble >= 2) {
                    touchDouble = 0;
                    if (currView != null && currView.getData().getStickerType() == 2) {
                        setTextboxToolVisibility(false);
                        setTextboxInputVisibility(true);
                        currView.setSelect();
                        if (getString(R.string.double_click_edit).equals(currView.getTextviewContent())) {
                            getTextboxInputFragment(null).setEditTextContent("");
                        } else {
                            getTextboxInputFragment(null).setEditTextContent(currView.getTextviewContent());
                        }
                    }
                } else {
                    touchDouble = 0;
                }
            }
        }, 300);
    }


    /**
     * Opens the drawing screen with request code 7, optionally passing an image as the
     * "bitmapPath" string; its result comes back through doImage as a new image subview.
     */
    public void startDrawingActivity(Uri uri) {
        setMoreToolVisibility(false);
        Intent intent = new Intent(this, DrawingActivity.class);
        if (uri != null) {
            intent.putExtra("bitmapPath", uri.toString());
        }
        startActivityForResult(intent, 7);
    }

    /**
     * Any result without an intent is dropped before the switch, including voice results, whose
     * result code is only checked afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        LogUtils.iFromhml("onActivityResult   " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        switch (requestCode) {
            // Returning from text printing clears the shared EditingScrip state.
            case 102: {
                LogUtils.iFromhml("onActivity   RQ_PURE_TEXT ");
                EditingScrip.getInstance(getApplicationContext()).clean(getApplicationContext());
                break;
            }
            // Adds an image subview only when GlobalInfo holds a temporary bitmap, the same
            // handoff doImage uses.
            case 4:
                if (GlobalInfo.getInstance(activity).getBitmapTemp() != null) {
                    addNewImageSubview();
                }
                break;
            // A picked or captured photo is not inserted into the note; its real file path is sent
            // to the image print screen.
            case PictureConfig.CHOOSE_REQUEST:
            case PictureConfig.REQUEST_CAMERA:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    Uri uri = Uri.parse(selectList.get(0).getPath());
                    startPrintImageActivity(CommonAPI.getRealFilePath(activity, uri));
                }
                break;
            case 7: // draw

                String str = data.getStringExtra("bitmapPath");
                if (str != null) {
                    doImage(Uri.parse(str));
                }
                break;
            // A draft chosen in the draft box replaces the canvas: its JSON is parsed, the
            // recipient is switched to the returned user id, and the title is refreshed before
            // loading.
            case 31: {
                String draftString = data.getStringExtra("note_draft_in_shared_key");
                notebookDraft = FastJsonUtils.getBean(draftString, NotebookDraft.class);
                toUserId = data.getIntExtra("userId", mGuguUser.getUserId());
                toUser = FriendsManage.getInstance().getFriendById(toUserId);
                EditingScrip.getInstance(getApplicationContext()).setToUser(toUser);
                setTitleBar();
                loadDraft(notebookDraft);
                break;

            }
            case 17:
                //加载网页截图的本地图片。
                String uriStr = data.getStringExtra("imageUriKey");
                String fromActivity = data.getStringExtra("fromActivity");
                if (!StringUtil.isNullOrEmpty(uriStr) && !StringUtil.isNullOrEmpty(fromActivity)) {
                    if (fromActivity.equals(WebPrintActivity.class.getSimpleName())) {
                        PrintImageActivity.startAction(this, uriStr, true);
                    }
                }
                break;
            case 1001:
                //voice recode
                if (resultCode == RESULT_OK) {
                    String voiceUri = data.getExtras().getString(StaticCode.voiceCodeUrl);
                    String voiceName = data.getExtras().getString(StaticCode.voiceTitle);
                    if (voiceUri != null && !voiceUri.equals("")) {
                        addNewVoiceSubview(voiceUri, voiceName);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes an image at reduced size and adds it as an image subview through GlobalInfo's
     * temporary bitmap. The sample size is width / 576 by integer division, or 1 below 576 px;
     * e.g. 2000 px gives 3, which BitmapFactory rounds down to a power of two, 2, decoding about
     * 1000 px wide.
     */
    private void doImage(Uri originalUri) {
        if (originalUri == null) {
            return;
        }
        try {
            Bitmap mBitmap = null;
            CommonAPI.PrintLog("originalUri=" + originalUri.toString());
            BitmapFactory.Options opts = new BitmapFactory.Options();

            try {
                File imageFile = CommonAPI.getFileByUri(this, originalUri);
                int[] imginfo = ImageUtil.getImageWH(imageFile);
                // A size of -1 from getImageWH means it could not be read, and the method returns
                // without adding anything.
                if (imginfo[0] != -1 && imginfo[1] != -1) {
                    if (imginfo[0] < 576) {
                        opts.inSampleSize = 1;
                    } else {
                        opts.inSampleSize = imginfo[0] / 576;
                        CommonAPI.PrintLog("mBitmap options.inSampleSize =" + opts.inSampleSize);
                    }
                    FileInputStream fis = new FileInputStream(imageFile.getAbsolutePath());
                    mBitmap = BitmapFactory.decodeStream(fis, null, opts);
                    fis.close();
                    CommonAPI.PrintLog("'4-sample' method bitmap ... " + mBitmap.getWidth() + " " + mBitmap.getHeight());
                } else {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonAPI.PrintLog("createBitmapByScale Exception.", 3);
            } catch (OutOfMemoryError err) {
                CommonAPI.PrintLog("createBitmapByScale OutOfMemoryError.", 3);
            }
            if (mBitmap != null) {
                GlobalInfo.getInstance().setBitmapTemp(mBitmap);
                addNewImageSubview();
            }
        } catch (Exception e) {
            CommonAPI.PrintLog("getImg", e.toString());
            e.printStackTrace();
        }
    }


    /**
     * 存为草稿
     */
    private void save() {
        // Visitors cannot save; otherwise the note must have a subview or typed text, and
        // saveDraft(false, false) keeps the screen open after saving.
        if (!GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().isVisitor()) {
            UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC29);
            CommonAPI.reportEvenByMTA(getApplication(), "SaveDraft", "ClickSaveDraft", "存为草稿");
            if (views.size() > 0 || customEditor.getText().toString().length() > 0) {
                customEditor.setSelection(customEditor.length());
                saveDraft(false, false);
            } else {
                ToastUtils.showBottom(activity, R.string.text_content_cant_null);
            }
        } else {
            ToastUtils.showBottom(activity, getString(R.string.tourist_alert));
        }
    }

    /**
     * 点击更多
     */
    private void more() {
        UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC19);
        hintSoftKeyboard();
        setMoreToolVisibility(true);
    }


    /**
     * 键盘
     */
    private void keyboard() {
        // Shows the keyboard and folds the "more" panel back into the More button.
        showSoftKeyboard();
        setMoreToolVisibility(false);
    }


    /**
     * 编辑文字
     */
    private void editTxt() {
        UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC2);
        setEditToolVisibility(true);
    }


    /**
     * Opens the camera-or-gallery chooser; the results arrive in onActivityResult.
     */
    private void image() {
        UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC9);
        CommonAPI.reportEvenByMTA(getApplication(), "scripEdit2", "camera", "插图片");
        showImageSelectDialog();
    }


    /**
     * Dispatches title-bar and toolbar clicks by view id; each branch records a usage event before
     * acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                save();
                break;
            case R.id.iv_back:
                finishDeal();
                break;
            case R.id.tb_more:
                more();
                break;
            case R.id.tb_keyboard:
                keyboard();
                break;
            case R.id.tb_word:
                editTxt();
                break;

            case R.id.tb_image:
                image();
                break;
            case R.id.tb_scrawl:
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC21);
                CommonAPI.reportEvenByMTA(getApplication(), "scripEdit6", "drawboard", "涂鸦板");
                startDrawingActivity(null);
                break;
            case R.id.tb_word_box:
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC20);
                setTextboxToolVisibility(true);
                break;
            case R.id.tb_material:
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC18);
                CommonAPI.reportEvenByMTA(getApplication(), "scripEdit5", "faceIcon", "素材");
                setIconToolVisibility(true);
                break;
            case R.id.tb_qr:
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC22);
                // QR codes and voice items (sticker types 3 and 8) share a limit of one on the
                // canvas, enforced here and in the voice branch.
                if (hasQrInViews()) {
                    ToastUtils.showBottom(activity, getString(R.string.over_max_qr));
                    return;
                }
                customEditor.clearFocus();
                setMoreToolVisibility(false);
                CustomDailogFactory.showQrDialog(this, new CustomDailogFactory.QrDialogListener() {
                    @Override
                    public void ok(String content) {
                        addNewQrSubview(content);
                    }
                });
                CommonAPI.reportEvenByMTA(getApplication(), "QR", "GenerateQR", "生成二维码");
                break;
            case R.id.tb_voice:
                if (!GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().isVisitor()) {
                    UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC23);
                    if (hasQrInViews()) {
                        ToastUtils.showBottom(activity, getString(R.string.over_max_qr));
                        return;
                    }
                    // While the current Wi-Fi SSID contains "memobird2-", voice notes are refused
                    // and the user is asked to switch networks; the web branch does the same.
                    if (WifiAdmin.getInstance(context).getCurrentConnectSSID().contains("memobird2-")) {
                        ToastUtils.showBottom(activity, getString(R.string.switch_to_network_print));
                        return;
                    }
                    setMoreToolVisibility(false);
                    CommonAPI.reportEvenByMTA(getApplication(), "Editor", "CreateVoicenote", "语音纸条");

                    // The voice editor gets sender and recipient ids and returns with request code
                    // 1001.
                    Intent intentV = new Intent(context, VoicePaperEditActivity.class);
                    int fromUserId = GlobalInfo.getInstance(this).getCurrentUser().getUserId();
                    int toUserId2 = toUserId;
                    intentV.putExtra(StaticCode.fromUserId, fromUserId);
                    intentV.putExtra(StaticCode.toUserId, toUserId2);
                    startActivityForResult(intentV, 1001);
                } else {
                    ToastUtils.showBottom(activity, getString(R.string.tourist_alert));
                }
                break;
            case R.id.tb_history:
                if (!GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().isVisitor()) {
                    UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC28);
                    CommonAPI.reportEvenByMTA(getApplication(), "DraftBox", "ClickDraftBox", "草稿箱");
                    // Prompts to save only when the note has content and either was never saved or
                    // changed since; e.g. empty → draft box, saved and unchanged → draft box,
                    // saved then edited → prompt.
                    if (!((views.size() <= 0 && customEditor.getText().toString().length() <= 0)
                            || (keyIdDraft != -1 && !isViewsChange))) {
                        /**
                         * 有内容，且未存过草稿或存过草稿之后有做过修改
                         */
                        showSaveToDraftDialog(true);
                    } else {
                        toDraftBox();
                    }
                } else {
                    ToastUtils.showBottom(activity, getString(R.string.tourist_alert));
                }
                break;
            case R.id.tb_web:
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC24);
                if (WifiAdmin.getInstance(context).getCurrentConnectSSID().contains("memobird2-")) {
                    ToastUtils.showBottom(activity, getString(R.string.switch_to_network_print));
                    return;
                }
                setMoreToolVisibility(false);
                Intent intentW = new Intent(context, WebPrintActivity.class);
                startActivityForResult(intentW, 17);
                break;
            case R.id.tb_text_print:
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_GRAPHIC27);
                setMoreToolVisibility(false);
                Intent intentT = new Intent(context, TextPrintActivity.class);
                intentT.putExtra("fromActivity", NotebookActivity.class.getSimpleName());
                intentT.putExtra("userId", toUserId);
                startActivityForResult(intentT, 102);
                break;
            case R.id.tv_preview:
                // Ignores rapid repeat taps so the capture pipeline does not run twice.
                if (TimeUtil.isFastClick()) {
                    return;
                }
                showOnlyBaseTool();
                preview();
        }
    }

    /**
     * Created with the activity, so it handles messages on the UI thread, where drawing the canvas
     * is allowed. It renders rlContainer into a full-size bitmap, crops it from the top to the
     * lower of the editor's height and the lowest subview edge (e.g. editor 800 px, subview bottom
     * 1200 px → 1200 px), writes it as PNG under files/note_img named by time in milliseconds,
     * then runs the resize task and continues in initProcessImage.
     */
    Handler handlerToConvert = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.iFromhml("handlerToConvert ");

            Bitmap bitmap = Bitmap.createBitmap(binding.rlContainer.getWidth(), binding.rlContainer.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            binding.rlContainer.draw(canvas);
            LogUtils.iFromhml("  bitmap  " + bitmap.getWidth() + "  " + bitmap.getHeight());

            long createTime = System.currentTimeMillis();

            float buttomPointY = 0;
            if (views.size() > 0) {
                buttomPointY = noteUtil.getButtomPointY(views, pageSize);
            }

            if (customEditor.getHeight() > buttomPointY) {
                buttomPointY = customEditor.getHeight();
            }
            bitmap = noteUtil.croppedBitmap(bitmap, 0, (int) buttomPointY);

            /* 保存切图 */
            File cachePath = new File(context.getFilesDir().getAbsolutePath() + "/note_img");
            if (!cachePath.exists()) {
                cachePath.mkdirs();
            }
            File file = new File(cachePath.getAbsoluteFile() + "/" + createTime + ".png");
            boolean written = false;
            try {
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value has no effect on the output.
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
                written = compressed;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If the file could not be written, the editor's cursor and visibility, changed by
            // preview, are restored before reporting failure.
            if (!written) {
                customEditor.setSelection(customEditor.length());
                customEditor.setCursorVisible(true);
                customEditor.setVisibility(View.VISIBLE);
                ToastUtils.showBottom(activity, getString(R.string.image_do_fail));
                return;
            }

            /* 读图 缩放 处理 */
            Uri imageUri = Uri.fromFile(file);
            Dialog loadingDialog = CustomDailogFactory.showLoadingDialog(context);
            /* 开始异步图片处理 */
            LogUtils.iFromhml("startResize ");
            ResizeImageAsyncTask resizeTask = new ResizeImageAsyncTask(NotebookActivity.this,
                    imageUri, false, loadingDialog);
            resizeTask.execute();

            // The lambda parameter shadows the field, hence the explicit assignment through
            // NotebookActivity.this; the editor state hidden by preview is restored whether or not
            // resizing succeeded.
            resizeTask.setOnTaskReturnListener(sourceBitmap384Px -> {
                if (sourceBitmap384Px != null) {
                    LogUtils.iFromhml(" -------  result  ------  " + sourceBitmap384Px.getWidth() + "  " + sourceBitmap384Px.getHeight());
                }

                customEditor.setSelection(customEditor.length());
                customEditor.setCursorVisible(true);
                customEditor.setVisibility(View.VISIBLE);

                if (sourceBitmap384Px != null) {
                    NotebookActivity.this.sourceBitmap384Px = sourceBitmap384Px;
                    initProcessImage();
                } else {
                    ToastUtils.showBottom(activity, getString(R.string.image_too_big));
                }
            });

        }
    };

    /**
     * Prepares the canvas for capture: the keyboard, cursor and selection frames are hidden and an
     * empty editor is removed from view. A background thread waits 100 ms before messaging
     * handlerToConvert, giving the views time to redraw without them.
     */
    private void preview() {
        CommonAPI.hideSoftKeyboard(this, customEditor);
        LogUtils.iFromhml("printScrip -------");
        if (views.size() > 0 || customEditor.getText().toString().length() > 0) {
            customEditor.setCursorVisible(false);
            customEditor.setSelection(0);
            if (customEditor.isContentNull()) customEditor.setVisibility(View.GONE);
            setUnselectAll();

            new Thread(() -> {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handlerToConvert.sendMessage(new Message());
            }).start();

        } else {
            ToastUtils.showBottom(activity, R.string.text_content_cant_null);
        }

    }

    /**
     * Turns the resized bitmap into print bytes on a background task, then records the image,
     * content tag, recipient and current draft JSON in EditingScrip and opens PreviewActivity with
     * request code 6. Text mode passes scrip type 4 and other modes 0; content over 4000
     * characters is refused before the preview opens.
     */
    public void initProcessImage() {
        /* 显示"正在处理图片"dialog */
        Dialog loadingDialog = CustomDailogFactory.showLoadingDialog(this);
        /* 开启图片预处理流程 */
        PrintProcessAsyncTask task2 = new PrintProcessAsyncTask(sourceBitmap384Px, null, loadingDialog);
        task2.execute();
        task2.setOnTaskReturnListener(bytes -> {
            if (bytes == null) {
                ToastUtils.showBottom(activity, getString(R.string.image_do_fail));
            } else {
                ImageObject image = new ImageObject(sourceBitmap384Px, bytes);
                String content = "<scripImage imageID=" + image.getImageId() + ">";

                /* 添加编辑信息 */
                EditingScrip.getInstance(activity).setEditContent(content);
                EditingScrip.getInstance(activity).addImage(image);

                // 空内容校验
                if ("".equals(content)) {
                    ToastUtils.showBottom(activity, getString(R.string.text_content_cant_null));
                    return;
                }
                if (content.length() > 4000) { // 单包字数超限检验
                    ToastUtils.showBottom(activity, getString(R.string.words_over_limit));
                    return;
                }

                EditingScrip.getInstance(context).setEditContent(content);
                EditingScrip.getInstance(context).setToUser(toUser);
                EditingScrip.getInstance(context).setEditDraft(noteUtil.getDraftFromViews(views, customEditor.getDraftFromEdit(),
                        pageSize * CommonData.ScreenHeight, ""));
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putExtra("image_path", ImageUtil.savePicture(context, sourceBitmap384Px,
                        "memobird_imag/temp", "template" + System.currentTimeMillis()));
                intent.putExtra("materialRecordId", materialRecordId);

                if(insertType.getType() == InsertNotebookType.INSERT_TEXT){
                    intent.putExtra(CommandData.intentScripType, 4);
                }else {
                    intent.putExtra(CommandData.intentScripType, 0);
                }

                startActivityForResult(intent, 6);
            }
        });
    }

    /**
     * Replaces the whole canvas with a saved draft: it clears the children, resets selection and
     * priority state, creates a new editor, restores its text and size, and rebuilds every subview
     * unselected. A null draft only resets the scroll offset.
     */
    private void loadDraft(NotebookDraft notebookDraft) {
        NoteScrollView.offsetY = 0;
        if (notebookDraft != null) {
            binding.svContainer.fullScroll(View.FOCUS_UP);
            binding.rlContainer.removeAllViews();
            currView = null;
            currMaxPriority = -1;
            pageSize = 1;
            isViewsChange = false;
            addBgEdit(null);
            CustomEditTextData data = notebookDraft.getEditTextData();
            if (data != null) {
                customEditor.reloadEdit(this, data);
                customEditor.setProportion(data.getTxtSizeIndex());
            }

            views.clear();
            ArrayList<SubviewData> subviewDatas = notebookDraft.getDatas();
            // Integer division, e.g. a 5760 px editor on a 1920 px screen gives 3, while the
            // canvas itself is set to the exact saved height.
            pageSize = notebookDraft.getEditorHeight() / notebookDraft.getScreenHeight();
            setCanvasSize(notebookDraft.getEditorHeight());

            for (SubviewData subviewData : subviewDatas) {
                Subview view = new Subview(this, true, subviewData);
                view.getData().setSelected(false);
                // The listener's position is used as an index into views, which holds because
                // sortViewsByPri renumbers priorities to indices after each change.
                view.setOnDeleteListener(new Subview.OnDeleteListener() {
                    @Override
                    public void delete(int position) {
                        removeView(views.get(position));
                        sortViewsByPri();
                    }
                });
                views.add(view);
            }
            // Renumbering before adding means later list entries become later children and draw
            // above earlier ones.
            sortViewsByPri();
            for (Subview view : views) {
                binding.rlContainer.addView(view);
            }
        }
    }


    /**
     * finishDeal decides whether to close or prompt first; super is not called, and false is
     * returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishDeal();
        }
        return false;
    }

    /**
     * Closes at once when there is nothing to keep. Otherwise it asks about saving only when the
     * prompt is enabled, the content is unsaved or changed, the user is not a visitor and the mode
     * is not text print; in every other case it closes.
     */
    private void finishDeal() {
        if ((views.size() <= 0 && (null == customEditor || customEditor.getText().toString().length() <= 0))) {
            hintSoftKeyboard();
            finish();
        } else {
            if (GlobalInfo.getInstance(this).saveDraftFlag
                    && (keyIdDraft == -1 || isViewsChange) // 首次保存或有修改过
                    && !GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().isVisitor() // 游客状态禁止保存
                    && insertType.getType() != InsertNotebookType.INSERT_TEXT){
                showOnlyBaseTool();
                showSaveToDraftDialog(false);
            } else {
                hintSoftKeyboard();
                finish();
            }
        }
    }

    /**
     * 添加数据。
     */
    private void addSubview(Subview subview) {
        setUnselectAll();
        subview.getData().setPriority(++currMaxPriority);
        subview.setOnDeleteListener(new Subview.OnDeleteListener() {
            @Override
            public void delete(int position) {
                removeView(views.get(position));
                sortViewsByPri();
                if(subview.getData().getStickerType() == 2){
                    if(textboxInputFragment != null && !textboxInputFragment.isHidden()){
                        setTextboxInputVisibility(false);
                    }
                }
            }
        });
        views.add(subview);
        binding.rlContainer.addView(subview);
    }

    /**
     * Image subviews take the bitmap from GlobalInfo's temporary slot; on delete, noteUtil is
     * asked to remove the file named by the view's content before the view is dropped.
     */
    private void addNewImageSubview() {
        setUnselectAll();
        Subview view = new Subview(context, 0, "");
        view.getData().setPriority(++currMaxPriority);
        view.setOnDeleteListener(new Subview.OnDeleteListener() {
            @Override
            public void delete(int position) {
                if (noteUtil.deleteNoteImg(context, views.get(position).getData().getContent())) {
                    Log.d(NotebookActivity.class.getSimpleName(), "note view img is delete success");
                }
                removeView(views.get(position));
                sortViewsByPri();
            }
        });
        views.add(view);
        binding.rlContainer.addView(view);
    }

    /**
     * QR subview built from the dialog's text; deleting it also asks noteUtil to remove the file
     * named by its content.
     */
    private void addNewQrSubview(String content) {
        setUnselectAll();
        Subview view = new Subview(context, 3, content);
        view.getData().setPriority(++currMaxPriority);
        view.setOnDeleteListener(new Subview.OnDeleteListener() {
            @Override
            public void delete(int position) {
                if (noteUtil.deleteNoteImg(context, views.get(position).getData().getContent())) {
                    Log.d(NotebookActivity.class.getSimpleName(), "note view img is delete success");
                }
                removeView(views.get(position));
                sortViewsByPri();
            }
        });
        views.add(view);
        binding.rlContainer.addView(view);
    }

    /**
     * Voice subview of type 8 whose remark carries the recording title; it counts toward the
     * single QR-or-voice limit.
     */
    private void addNewVoiceSubview(String contentUrl, String countTime) {
        setUnselectAll();
        SubviewData subviewData = new SubviewData(8, contentUrl);
        subviewData.setRemark(countTime);
        Subview view = new Subview(context, false, subviewData);
        view.getData().setPriority(++currMaxPriority);
        view.setOnDeleteListener(new Subview.OnDeleteListener() {
            @Override
            public void delete(int position) {
                if (noteUtil.deleteNoteImg(context, views.get(position).getData().getContent())) {
                    Log.d(NotebookActivity.class.getSimpleName(), "note view img is delete success");
                }
                removeView(views.get(position));
                sortViewsByPri();
            }
        });
        views.add(view);
        binding.rlContainer.addView(view);
    }

    /**
     * Sets the canvas to full width and the given pixel height; the scroll container scrolls over
     * it.
     */
    private void setCanvasSize(int height) {
        //设置画布宽高
        ViewGroup.LayoutParams params = binding.rlContainer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        binding.rlContainer.setLayoutParams(params);
    }

    /**
     * Removes the subview both from the layout and from the list so the two stay in step; callers
     * renumber afterwards.
     */
    private void removeView(Subview view) {
        binding.rlContainer.removeView(view);
        views.remove(view);
    }

    /**
     * Sorts with ComparatorPriority, then renumbers in list order so each priority equals its
     * index; e.g. priorities 0,3,1 become 0,1,2 with currMaxPriority 2. An empty list leaves
     * currMaxPriority at -1, and currView is cleared because indices may have shifted.
     */
    private void sortViewsByPri() {
        ComparatorPriority priorityc = new ComparatorPriority();
        Collections.sort(views, priorityc);
        currView = null;
        currMaxPriority = -1;
        for (Subview view : views) {
            view.getData().setPriority(++currMaxPriority);
        }
    }

    /**
     * Rebuilds the layout's children in list order with the editor first, so the drawing order
     * matches priority.
     */
    private void reloadView() {
        ComparatorPriority priorityc = new ComparatorPriority();
        Collections.sort(views, priorityc);
        binding.rlContainer.removeAllViews();
        if (customEditor != null) {
            binding.rlContainer.addView(customEditor);
        }
        for (Subview view : views) {
            binding.rlContainer.addView(view);
        }
    }


    private void setUnselectAll() {
        for (Subview v : views) {
            v.setUnselect();
        }
    }

    /**
     * True when any QR (type 3) or voice (type 8) subview exists, enforcing the single-item limit
     * in onClick.
     */
    private boolean hasQrInViews() {
        for (Subview v : views) {
            if (v.getData().getStickerType() == 3 || v.getData().getStickerType() == 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * Choice 0 opens the camera; any other choice opens the gallery.
     */
    private void showImageSelectDialog() {
        ImageSelectDialog.showDialog(this, new ImageSelectDialog.SelectListener() {
            @Override
            public void OnselectListener(int flag) {
                if (flag == 0) {
                    tackPic();
                } else {
                    selectPic();
                }
            }
        });
    }

    /**
     * fromEditor 为 true 时，保存或不保存后进入草稿箱；否则不保存时关闭页面
     */
    protected void showSaveToDraftDialog(final boolean fromEditor) {
        customEditor.setSelection(customEditor.length());
        SaveToDraftDialog.showDialog(this, new SaveToDraftDialog.SelectListener() {
            @Override
            public void OnselectListener(int flag) {
                if (flag == 0) {
                    saveDraft(true, fromEditor);
                } else {
                    if (!fromEditor) {
                        finish();
                    } else {
                        toDraftBox();
                    }
                }
            }
        });
    }

    /**
     * Renders the canvas the way preview does, crops to the lowest content, serializes the
     * subviews and editor to JSON keyed by the current time in milliseconds, and saves both on a
     * background task. A returned key above -1 counts as success: the change flag is cleared, the
     * key is stored, and result 200 is set. The follow-up navigation runs even when the save
     * failed.
     */
    private void saveDraft(boolean savefinish, final boolean toDraftBox) {
        setUnselectAll();
        customEditor.setCursorVisible(false);
        if (customEditor.isContentNull()) customEditor.setVisibility(View.GONE);
        Bitmap bitmap = Bitmap.createBitmap(binding.rlContainer.getWidth(), binding.rlContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        binding.rlContainer.draw(canvas);
        final String currUUID = String.valueOf(System.currentTimeMillis());
        float buttomPointY = 0;
        if (views.size() > 0) {
            buttomPointY = noteUtil.getButtomPointY(views, pageSize);
        }

        if (customEditor.getHeight() > buttomPointY) {
            buttomPointY = customEditor.getHeight();
        }

        final Dialog saveLoadingDialog = CustomDailogFactory.showLoadingDialog(context);
        String draftJson = noteUtil.getDraftFromViews(views, customEditor.getDraftFromEdit(),
                pageSize * CommonData.ScreenHeight, currUUID);
        LogUtil.e("json：", draftJson);

        SaveScripDraftAsyncTask task = new SaveScripDraftAsyncTask(this,
                bitmap, 0, buttomPointY, draftJson, currUUID, saveLoadingDialog);
        task.execute();
        task.setOnTaskReturnListener(l -> {
            customEditor.setCursorVisible(true);
            customEditor.setVisibility(View.VISIBLE);
            if (l > -1) {
                isViewsChange = false;
                keyIdDraft = l;
                ToastUtils.showBottom(activity, R.string.save_success);
                setResult(200);
            }
            if (toDraftBox) {
                toDraftBox();
            } else if (savefinish) {
                finish();
            }
        });
    }

    /**
     * The temporary bitmap is cleared so a later image result cannot pick up a stale one, and the
     * print target is set to the signed-in user.
     */
    private void startPrintImageActivity(String path) {
        Uri uri = Uri.fromFile(new File(path));
        GlobalInfo.getInstance(activity).setBitmapTemp(null);
        EditingScrip.getInstance(this).setToUser(GlobalInfo.getInstance().getCurrentUser());
        PrintImageActivity.startAction(this, uri.toString(), true);
    }

    /**
     * Opens the draft box for the current recipient; a chosen draft returns with request code 31.
     */
    private void toDraftBox() {
        CommonAPI.reportEvenByMTA(getApplication(), "Diary2", "DiaryHistory", "手账历史访问");
        setMoreToolVisibility(false);

        NoteDraftActivity.startAction(this, toUserId, true);
    }

    private void hintSoftKeyboard() {
        noteUtil.hideSoftKeyboard(this, customEditor);
    }

    private void showSoftKeyboard() {
        noteUtil.showSoftKeyboard(this, customEditor);
    }


    /**
     * Hiding the base toolbar also folds the "more" panel away.
     */
    private void setBaseToolVisibility(boolean visible) {
        if (visible) {
            binding.llToolBase.setVisibility(View.VISIBLE);
            binding.llToolMore.setVisibility(View.GONE);
        } else {
            binding.llToolBase.setVisibility(View.GONE);
            binding.llToolMore.setVisibility(View.GONE);
            setMoreToolVisibility(false);
        }
    }

    /**
     * While the "more" panel is open, the Keyboard button takes the place of the More button.
     */
    private void setMoreToolVisibility(boolean visible) {
        if (visible) {
            binding.llToolMore.setVisibility(View.VISIBLE);
            binding.tbMore.setVisibility(View.GONE);

            binding.tbKeyboard.setVisibility(View.VISIBLE);
        } else {
            binding.llToolMore.setVisibility(View.GONE);
            binding.tbMore.setVisibility(View.VISIBLE);

            binding.tbKeyboard.setVisibility(View.GONE);
        }
    }

    /**
     * The tool fragment is created and added inside the same transaction it is shown or hidden in,
     * so the first call also attaches it; showing it hides the base toolbar and the keyboard.
     */
    private void setEditToolVisibility(boolean visible) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (visible) {
            setBaseToolVisibility(false);
            fragmentTransaction.show(getEditToolFragment(fragmentTransaction));
            fragmentTransaction.commit();

            hintSoftKeyboard();
        } else {
            fragmentTransaction.hide(getEditToolFragment(fragmentTransaction));
            fragmentTransaction.commit();
            setBaseToolVisibility(true);
        }
    }

    /**
     * Same pattern as the edit tool, for the sticker picker; the "more" panel is folded first.
     */
    private void setIconToolVisibility(boolean visible) {
        setMoreToolVisibility(false);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (visible) {
            setBaseToolVisibility(false);
            fragmentTransaction.show(getIconFragment(fragmentTransaction));
            fragmentTransaction.commit();

            hintSoftKeyboard();
        } else {
            fragmentTransaction.hide(getIconFragment(fragmentTransaction));
            fragmentTransaction.commit();
            setBaseToolVisibility(true);
        }
    }

    /**
     * Same pattern for the text box style picker.
     */
    private void setTextboxToolVisibility(boolean visible) {
        setMoreToolVisibility(false);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (visible) {
            setBaseToolVisibility(false);
            fragmentTransaction.show(getTextboxToolFragment(fragmentTransaction));
            fragmentTransaction.commit();

            hintSoftKeyboard();
        } else {
            fragmentTransaction.hide(getTextboxToolFragment(fragmentTransaction));
            fragmentTransaction.commit();
            setBaseToolVisibility(true);
        }
    }

    /**
     * Showing the input panel hides the shared keyboard and opens the panel's own; hiding returns
     * early when the panel is already hidden, leaving that transaction uncommitted.
     */
    private void setTextboxInputVisibility(boolean visible) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (visible) {
            hintSoftKeyboard();
            setBaseToolVisibility(false);
            fragmentTransaction.show(getTextboxInputFragment(fragmentTransaction));
            fragmentTransaction.commit();
            getTextboxInputFragment(fragmentTransaction).showSoftKeyboard();
        } else {
            if (getTextboxInputFragment(fragmentTransaction).isHidden()) {
                return;
            }
            fragmentTransaction.hide(getTextboxInputFragment(fragmentTransaction));
            fragmentTransaction.commit();
            setBaseToolVisibility(true);
            getTextboxInputFragment(fragmentTransaction).hideSoftKeyboard();
        }
    }

    /**
     * Closes every secondary panel, then leaves text mode on the edit tool and other modes on the
     * base toolbar.
     */
    private void showOnlyBaseTool() {
        setMoreToolVisibility(false);
        setIconToolVisibility(false);
        setTextboxToolVisibility(false);
        setTextboxInputVisibility(false);
        if(insertType.getType() == InsertNotebookType.INSERT_TEXT){
            setEditToolVisibility(true);
            setBaseToolVisibility(false);
        }else {
            setEditToolVisibility(false);
            setBaseToolVisibility(true);
        }
    }

    /**
     * 关闭手账编辑工具
     * 接收从编辑工具传递来的字符修饰信息
     */
    public void getInfoByEditTool(int method, String info, int proportion) {
        switch (method) {
            case 0:
                setEditToolVisibility(false);
                hintSoftKeyboard();
                break;
            case 1:
                customEditor.setTypeface(context, info);
                break;
            case 2:
                CommonAPI.reportEvenByMTA(getApplication(), "WrittingBoard5", "Alignment", "写字板对齐");
                if (customEditor == null) return;
                customEditor.setProportion(proportion);
                customEditor.toggleStyle(2);
                break;
            case 3:
                customEditor.setGravity(proportion);
                break;
            default:
                break;
        }
    }

    /**
     * 关闭icon工具，或插入icon
     */
    public void getInfoByIconTool(int method, Icon newIcon) {
        switch (method) {
            case 1:
                setIconToolVisibility(false);
                break;
            case 2:
                addSubview(new Subview(context, 1, newIcon.getId() + ""));
                break;
        }
    }

    /**
     * 关闭输入控件，或向当前文本框插入内容
     */
    public void getInfoByTextboxInput(int method, String textContent) {
        switch (method) {
            case 1:
                hintSoftKeyboard();
                setTextboxInputVisibility(false);
                break;
            case 2:
                if (currView != null) {
                    currView.insertTextContent(textContent);
                }
                break;
        }
    }

    /**
     * 关闭文本框工具，或插入文本框
     */
    public void getInfoByTextboxTool(int method, int styleN) {
        switch (method) {
            case 1:
                setTextboxToolVisibility(false);
                break;
            case 2:
                CommonAPI.reportEvenByMTA(getApplication(), "TextBox", "UsingTextBox", "文本框");
                SubviewData data;
                switch (styleN) {
                    case 0:
                        data = new SubviewData(2, 4, getString(R.string.double_click_edit));
                        break;
                    case 1:
                        data = new SubviewData(2, 6, getString(R.string.double_click_edit));
                        break;
                    case 2:
                        data = new SubviewData(2, 5, getString(R.string.double_click_edit));
                        break;
                    default:
                        data = new SubviewData(2, 7, getString(R.string.double_click_edit));
                        data.setTextBgRes(styleN);
                        break;
                }
                addSubview(new Subview(context, false, data));

                break;
        }
    }

    /**
     * Creates the fragment on first use and adds it through the given transaction; the text-mode
     * flag is fixed at creation. Passing null is only valid once the fragment exists.
     */
    public NoteEditToolFragment getEditToolFragment(FragmentTransaction fragmentTransaction) {
        if (editToolFragment == null) {
            if(insertType.getType() == InsertNotebookType.INSERT_TEXT){
                editToolFragment = new NoteEditToolFragment(BaseApplication.mContext, this, this, true);
            }else
            {
                editToolFragment = new NoteEditToolFragment(BaseApplication.mContext, this, this, false);
            }
            fragmentTransaction.add(R.id.ll_tool_content, editToolFragment);
        }
        return editToolFragment;
    }

    /**
     * Lazily created like the other tool fragments and identified to the picker by this activity's
     * simple name.
     */
    private GetIconFragment getIconFragment(FragmentTransaction fragmentTransaction) {
        if (mGetIconFragment == null) {
            mGetIconFragment = new GetIconFragment(NotebookActivity.class.getSimpleName(), BaseApplication.mContext, this, this);
            fragmentTransaction.add(R.id.ll_tool_content, mGetIconFragment);
        }
        return mGetIconFragment;
    }

    private NoteTextboxToolFragment getTextboxToolFragment(FragmentTransaction fragmentTransaction) {
        if (textboxToolFragment == null) {
            textboxToolFragment = new NoteTextboxToolFragment(BaseApplication.mContext, this, this);
            fragmentTransaction.add(R.id.ll_tool_content, textboxToolFragment);
        }
        return textboxToolFragment;
    }

    /**
     * Lazily created with an empty starting text; judgmentHideTextbox and touchDoubleDelay call it
     * with null, which works only once it exists.
     */
    public NoteTextboxInputFragment getTextboxInputFragment(FragmentTransaction fragmentTransaction) {
        if (textboxInputFragment == null) {
            textboxInputFragment = new NoteTextboxInputFragment(BaseApplication.mContext, this, this, "");
            fragmentTransaction.add(R.id.ll_tool_content, textboxInputFragment);
        }
        return textboxInputFragment;
    }

    /**
     * Single-selection gallery picker that returns straight after a pick, handled as
     * CHOOSE_REQUEST.
     */
    private void selectPic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Camera capture through the picker library, handled as REQUEST_CAMERA.
     */
    private void tackPic() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * Copied from insertType in initData; onWindowFocusChanged reads the OCR text from insertType
     * directly.
     */
    private String text = "";
}
