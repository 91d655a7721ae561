/*
 * Lets the user fill in a checklist or memo built from a template and turn it into a print
 * preview. init reads the launching intent to pick the template entry (currTodolistData) and any
 * saved rows; the adapter shows a header, task rows and a footer drawn from that entry. Preview
 * snapshots the RecyclerView, asks for a recipient (request 24), then writes, resizes and
 * processes the image before PreviewActivity opens with it and a TemplateData JSON of the row
 * texts. onCreate must run findViewById, setListener and init in that order, and rcvViewInit needs
 * currTodolistData already set.
 */
package shop.memobird.printer.ui.print.template.todolist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.ToDoListAdapter;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.ImageObject;
import shop.memobird.printer.bean.data.TemplateData;
import shop.memobird.printer.bean.data.ToDoListItemData;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.mine.friend.GetFriendsSelectActivity;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.ui.print.ScripHistoryActivity;
import shop.memobird.printer.ui.print.notebook.NotebookUtil;
import shop.memobird.printer.ui.print.task.ResizeImageAsyncTask;
import shop.memobird.printer.ui.print.template.TemplateListActivity;
import shop.memobird.printer.ui.print.template.TemplateResManage;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.LanguageUtil;
import shop.memobird.printer.utils.TimeUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.swipe.SwipeMenu;
import shop.memobird.printer.widget.swipe.SwipeMenuBuilder;
import shop.memobird.printer.widget.swipe.SwipeMenuItem;
import shop.memobird.printer.widget.swipe.SwipeMenuView;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.ToolButton2;

/**
 * The activity is both the click listener for the toolbar buttons and the SwipeMenuBuilder handed
 * to the adapter, so each swipeable row gets its delete menu from create().
 */
public class ToDoListEditActivity extends BaseActivity implements View.OnClickListener, SwipeMenuBuilder {

    final static public String TAG = "ToDoListEditActivity";

    /**
     * Static and shared. It is recomputed in resetLeftFrameWidth only when both drawable widths
     * decode; otherwise it keeps its last value, which is 0 before any successful run.
     */
    static public float leftWidth;

    private ToDoListAdapter rcvAdapter;
    private RecyclerView rcvToDoList;
    private ToolButton2 tbAddItem;
    private ToolButton2 tbSwitchTemplate;

    /**
     * 0 selects the checklist templates; any other value selects the memo templates.
     */
    int templateClass;

    /**
     * Template entry whose header, footer, left frame and row drawables skin the whole list.
     * onWindowFocusChanged, rcvViewInit and resetLeftFrameWidth all read it, so it must be set by
     * the end of init.
     */
    private ToDoListItemData currTodolistData;

    private String fromActivity = "";

    private TemplateData templateData;

    private Bitmap sourceBitmap384Px;
    private String sourceUri;

    private GuGuUser toUser;

    private MyTextView tvTitle;
    private MyTextView tvSure;
    private MyTextView tvBack;

    private View vRcvWidth;

    /**
     * Once true, onWindowFocusChanged stops adding the default blank row. A history reopen and a
     * template switch set it up front because rows already exist.
     */
    private boolean itemDefaultAdd = false;

    /**
     * One-shot flag. It is set only for a history reopen, and the first focus change then refills
     * the rows from templateData.getDataList() and clears it.
     */
    private boolean enableReedit = false;

    private boolean isSelectTodolist = true;

    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.setSysStateBarColor(this, getResources().getColor(R.color.bg_me_page2));
        setContentView(R.layout.activity_todolist_edit);

        this.findViewById();
        this.setListener();
        this.init();
    }

    @Override
    protected void findViewById() {
        rcvToDoList = (RecyclerView) findViewById(R.id.rcv_todolist);

        tvBack = (MyTextView) findViewById(R.id.tv_left);
        tvTitle = (MyTextView) findViewById(R.id.tv_title);
        tvSure = (MyTextView) findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);

        vRcvWidth = findViewById(R.id.v_todolist_rcv_width);

        tbAddItem = (ToolButton2) findViewById(R.id.tb_add_item);
        tbSwitchTemplate = (ToolButton2) findViewById(R.id.tb_switch_template);

        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getResources().getString(R.string.list));
        tvSure.setText(getResources().getString(R.string.preview));
        tvSure.setVisibility(View.VISIBLE);

        tbAddItem.init(R.drawable.ico_add_entry_checked, R.drawable.ico_add_entry, R.string.add_item, true);
        tbSwitchTemplate.init(R.drawable.ico_change_template_checked, R.drawable.ico_change_template,
                R.string.switch_template, true);
    }

    @Override
    protected void setListener() {

        ivBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tbAddItem.setOnClickListener(this);
        tbSwitchTemplate.setOnClickListener(this);

    }

    /**
     * For the template list and show screens this is a list index. For a history reopen it holds
     * the saved class-second value, which is then matched against each entry's getClassSecond().
     */
    private int eidtPosition = -1;

    @Override
    protected void init() {

        Intent intent = getIntent();

        if (intent != null) {

            fromActivity = intent.getStringExtra("fromActivity");

            templateClass = intent.getIntExtra("template_class_first", 0);

            // The title follows the class: 0 shows the list string, anything else the memo string.
            isSelectTodolist = templateClass == 0;

            if (isSelectTodolist) {
                tvTitle.setText(getResources().getString(R.string.list));
            } else {
                tvTitle.setText(getResources().getString(R.string.memo));
            }

            // Both the template list and the show screen pass the entry's index directly, so
            // get(eidtPosition) picks it without searching.
            if (fromActivity.equals(TemplateListActivity.class.getSimpleName())) {
                eidtPosition = intent.getIntExtra("template_edit_class", 0);
                if (isSelectTodolist) {
                    currTodolistData = TemplateResManage.getInstance().getTodolistItemData(context).get(eidtPosition);
                } else {
                    currTodolistData = TemplateResManage.getInstance().getMemoItemData().get(eidtPosition);
                }
                itemDefaultAdd = false;
            } else if (fromActivity.equals(ToDoListShowActivity.class.getSimpleName())) {
                eidtPosition = intent.getIntExtra("template_edit_class", 0);
                if (isSelectTodolist) {
                    currTodolistData = TemplateResManage.getInstance().getTodolistItemData(context).get(eidtPosition);
                } else {
                    currTodolistData = TemplateResManage.getInstance().getMemoItemData().get(eidtPosition);
                }
                itemDefaultAdd = false;
            } else if (fromActivity.equals(ScripHistoryActivity.class.getSimpleName())) {

                String itemJson = intent.getStringExtra("template_history");

                // Reopening from history parses the saved JSON back into TemplateData, the same
                // shape initProcessImage builds for the preview.
                templateData = (TemplateData) BaseData.jsonStrToObject(itemJson, TemplateData.class);

                if (templateData != null) {

                    eidtPosition = templateData.getClassSecond();

                    itemDefaultAdd = true;

                    enableReedit = true;

                    // Class-first 0 means checklist; anything else is read as memo, matching the
                    // 0/4 values written in initProcessImage.
                    if (templateData.getClassFirst() == 0) {

                        // An out-of-range saved value falls back to 0. For example, class-second 7
                        // with only 5 checklist entries becomes 0, and the loop then picks the
                        // entry whose class-second is 0.
                        if (eidtPosition < 0 ||
                                eidtPosition >= TemplateResManage.getInstance().getTodolistItemData(context).size()) {
                            eidtPosition = 0;
                        }

                        for (ToDoListItemData itemData : TemplateResManage.getInstance().getTodolistItemData(context)) {
                            if (itemData.getClassSecond() == eidtPosition) {
                                currTodolistData = itemData;
                                break;
                            }
                        }

                        tvTitle.setText(getResources().getString(R.string.list));

                    } else {

                        if (eidtPosition < 0 ||
                                eidtPosition >= TemplateResManage.getInstance().getMemoItemData().size()) {
                            eidtPosition = 0;
                        }

                        for (ToDoListItemData itemData : TemplateResManage.getInstance().getMemoItemData()) {
                            if (itemData.getClassSecond() == eidtPosition) {
                                currTodolistData = itemData;
                                break;
                            }
                        }

                        tvTitle.setText(getResources().getString(R.string.memo));
                    }
                }
            }
        }

        // The adapter starts with no models. Its add callback routes to addItem so a button inside
        // the list behaves like the toolbar button.
        rcvAdapter = new ToDoListAdapter(null, this, this);
        rcvAdapter.setOnItemAddLitener(new ToDoListAdapter.OnItemAddLitener() {
            @Override
            public void onAddItem() {
                addItem();
            }
        });
        rcvToDoList.setLayoutManager(new LinearLayoutManager(this));
        rcvToDoList.setAdapter(rcvAdapter);
        rcvToDoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Header and footer each take one adapter slot, so itemCount - 2 is the last
                    // task row's position. With a header, three rows and a footer, the count is 5
                    // and the target is 3.
                    int totalItemCount = layoutManager.getItemCount() - 2;

                    // 提示语的View，需要Header和Footer。所以-2。

                    // 判断是否滚动到底部
                    if (lastVisibleItem == totalItemCount) {
                        // Focus is handed to the last row only after the scroll started by addItem
                        // settles, and only once per add, because the flag is cleared here.
                        if (enableLastEditFocus) {
                            enableLastEditFocus = false;
                            if (rcvAdapter.getModels().size() > 3) {
                                ((ItemModel) rcvAdapter.getModels().get(totalItemCount)).setEnableReqFocus(true);
                               rcvAdapter.notifyItemChanged(totalItemCount);
                            }
                        }
                    }
                }

            }
        });

        // Attaches the drag/swipe behaviour of ItemTouchCallback, which works on the same adapter.
        new ItemTouchHelper(new ItemTouchCallback(rcvAdapter)).attachToRecyclerView(rcvToDoList);

        rcvViewInit();

    }

    private boolean enableLastEditFocus = false;

    /**
     * Appends a row skinned with the current template and asks it to take focus. With more than 3
     * models, the new row may sit below the screen, so a scroll is scheduled and the scroll
     * listener finishes the focus hand-off.
     */
    private void addItem() {
        ItemModel itemModel = new ItemModel(currTodolistData);
        itemModel.setEnableReqFocus(true);
        rcvAdapter.addCoreItem(itemModel);

        if (rcvAdapter.getModels().size() > 3) {
            enableLastEditFocus = true;

            // The handler belongs to the main thread, so smoothScrollToPosition runs there. Target
            // size - 2 is the last row before the footer.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    rcvToDoList.smoothScrollToPosition(rcvAdapter.getModels().size() - 2);
                }
            };

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The 100 ms wait happens off the main thread, and the scroll is posted
                        // only afterwards, once the adapter has had a chance to lay out the new
                        // row.
                        Thread.sleep(100);
                        handler.sendEmptyMessage(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any action runs.
        if (TimeUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back: {
                // The soft keyboard is hidden before the screen closes so it does not stay up over
                // the previous screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                finish();
            }
            break;
            case R.id.tv_right: {
                // This first snapshot only produces a PNG path. The image that is actually printed
                // is re-captured in handlerToConvert after a recipient is chosen.
                Bitmap shotBitmap = BmpToPNGAsyncTask.shotRecyclerView(rcvToDoList);
                String fileName = "template" + System.currentTimeMillis();
                Dialog dialog = CustomDailogFactory.showLoadingDialog(ToDoListEditActivity.this);

                BmpToPNGAsyncTask bmpToPNGAsyncTask = new BmpToPNGAsyncTask(shotBitmap, "memobird_imag/temp",
                        fileName, dialog);
                bmpToPNGAsyncTask.execute();
                bmpToPNGAsyncTask.setOnTaskReturnListener(new BmpToPNGAsyncTask.OnTaskReturnListener() {
                    @Override
                    public void returnResult(String result) {
                        // A null result means the save failed, and nothing else happens; otherwise
                        // the friend picker opens and onActivityResult handles request 24.
                        if (result != null) {
                            sourceUri = result;

                            Intent intent = new Intent(ToDoListEditActivity.this, GetFriendsSelectActivity.class);

                            startActivityForResult(intent, 24);
                        }
                    }
                });

            }
            break;
            case R.id.tb_add_item: {
                addItem();
            }
            break;
            case R.id.tb_switch_template: {
                CommonAPI.reportEvenByMTA(getApplication(), "TemplateStore1", "SwitchList", "切换清单模板");

                // The show screen receives the current class so it lists the same kind of
                // templates. Its choice comes back as request 25.
                Intent intent = new Intent(this, ToDoListShowActivity.class);
                intent.putExtra("fromActivity", ToDoListEditActivity.class.getSimpleName());
                intent.putExtra("template_class_first", templateClass);
                startActivityForResult(intent, 25);
            }
            break;
        }
    }

    /**
     * Resolves the recipient stored in toUser for the preview: the signed-in user when the id
     * matches, otherwise a friend looked up by id.
     */
    private void initData(int userId) {

        if (userId == GlobalInfo.getInstance(context).getCurrentUser().getUserId()) {
            toUser = GlobalInfo.getInstance(context).getCurrentUser();
        } else {
            toUser = FriendsManage.getInstance().getFriendById(userId);
        }
    }

    /**
     * Runs on the main thread after a recipient is picked. It snapshots the list, crops it from
     * top 0 to its full height, writes it as PNG into files/note_img, then resizes it; a null
     * resize result shows the too-big message.
     */
    Handler handlerToConvert = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            Bitmap shotBitmap = BmpToPNGAsyncTask.shotRecyclerView(rcvToDoList);
            String fileName = "" + System.currentTimeMillis();

            int shotHeight = shotBitmap.getHeight();
            float top = 0;

            final Bitmap shotBitmapCrop = noteUtil.croppedBitmap(shotBitmap, (int) top, shotHeight);

            File fileDir = new File(context.getFilesDir().getAbsolutePath() + "/note_img");
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File fromFile = new File(fileDir.getAbsoluteFile() + "/" + fileName + ".png");
            FileOutputStream fileOutputStream = null;
            try {
                // A false return from compress is turned into an IOException so it takes the same
                // failure toast and early return as a write error.
                fromFile.createNewFile();

                fileOutputStream = new FileOutputStream(fromFile);
                if (!shotBitmapCrop.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)) {
                    throw new IOException("compress returned false");
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                // Nulling the stream after closing it means the finally block only closes it when
                // an exception left it open.
                fileOutputStream = null;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showShortToast(getString(R.string.image_do_fail));
                return;
            } catch (IOException e) {
                e.printStackTrace();
                showShortToast(getString(R.string.image_do_fail));
                return;
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            Uri fromUri = Uri.fromFile(fromFile);

            Dialog dialog = CustomDailogFactory.showLoadingDialog(ToDoListEditActivity.this);

            LogUtils.iFromhml("startResize ");

            ResizeImageAsyncTask resizeImageAsyncTask = new ResizeImageAsyncTask(ToDoListEditActivity.this, fromUri,
                    false, dialog);

            resizeImageAsyncTask.execute();
            resizeImageAsyncTask.setOnTaskReturnListener(new ResizeImageAsyncTask.OnTaskReturnListener() {
                @Override
                public void returnResult(Bitmap result) {

                    if (result != null) {
                        LogUtils.iFromhml(" -------  result  ------  " + result.getWidth() + "  " + result.getHeight());

                        // The resized bitmap must be stored before initProcessImage, which reads
                        // this field both as task input and as the preview image.
                        sourceBitmap384Px = result;

                        initProcessImage();
                    } else {
                        showShortToast(getString(R.string.image_too_big));
                    }
                }
            });
        }
    };

    /**
     * Processes the resized image for printing. The returned string pairs with the bitmap in an
     * ImageObject, and a tag carrying its image id becomes the editing content together with the
     * image.
     */
    public void initProcessImage() {
        Dialog dialog = CustomDailogFactory.showLoadingDialog(ToDoListEditActivity.this);

        shop.memobird.printer.ui.print.task.PrintProcessAsyncTask printProcessAsyncTask =
                new shop.memobird.printer.ui.print.task.PrintProcessAsyncTask(sourceBitmap384Px, null, dialog);
        printProcessAsyncTask.execute();
        printProcessAsyncTask.setOnTaskReturnListener(
                new shop.memobird.printer.ui.print.task.PrintProcessAsyncTask.OnTaskReturnListener() {
            @Override
            public void returnResult(String result) {
                if (result != null) {

                    Bitmap currentImage = sourceBitmap384Px;
                    ImageObject imageObject = new ImageObject(currentImage, result);
                    String content = "<scripImage imageID=" + imageObject.getImageId() + ">";
                    EditingScrip.getInstance(context).setEditContent(content);
                    EditingScrip.getInstance(context).addImage(imageObject);

                    // Content over 4000 characters is refused with a message; only content that
                    // passes both checks opens the preview.
                    if ("".equals(content)) {
                        showShortToast(getString(R.string.text_content_cant_null));
                    } else if (content.length() > 4000) {
                        showShortToast(getString(R.string.words_over_limit));
                    } else {
                        EditingScrip.getInstance(ToDoListEditActivity.this).setEditContent(content);
                        EditingScrip.getInstance(ToDoListEditActivity.this).setToUser(toUser);
                        Intent intent;
                        intent = new Intent(ToDoListEditActivity.this, PreviewActivity.class);
                        // The preview receives a second saved copy of the bitmap's path and scrip
                        // type 3, marking it as a template print.
                        intent.putExtra("image_path", ImageUtil.savePicture(ToDoListEditActivity.this,
                                sourceBitmap384Px, "memobird_imag/temp", "template" + System.currentTimeMillis()));
                        intent.putExtra(CommandData.intentScripType, 3);

                        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();

                        ArrayList<String> taskContents = new ArrayList<>();

                        // Only models whose view type is the task type contribute text, so header
                        // and footer are skipped and row order is kept.
                        for (Visitable visitable : rcvAdapter.getModels()) {
                            if (visitable.type(viewHolderFactory) == viewHolderFactory.getTYPE_RESOURCE_TASK()) {
                                taskContents.add(((ItemModel) visitable).getTaskContent());
                            }
                        }

                        // Memo templates are saved as class-first 4 and checklists as 0, which is
                        // how init tells them apart on a history reopen.
                        int templateClassFirst = 4;
                        if (isSelectTodolist) {
                            templateClassFirst = 0;
                        }

                        int templateClassSecond = currTodolistData.getClassSecond();

                        // Class-second records which template entry was used, so a later reopen
                        // can find it and refill the saved row texts.
                        TemplateData templateData = new TemplateData(templateClassFirst, templateClassSecond, taskContents);

                        intent.putExtra(CommandData.TEMPLATE_JSON, templateData.toJson());
                        intent.putExtra(CommandData.IS_TEMPLATE, true);

                        startActivityForResult(intent, 6);
                    }

                } else {
                    showShortToast(getString(R.string.image_do_fail));
                }

            }
        });
    }

    /**
     * Runs on every focus change, not just the first, so leftWidth is refreshed each time. The
     * one-time additions are guarded by their flags.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        resetLeftFrameWidth();

        // A model count of 2 or less means only the header and footer exist, so one blank row is
        // added the first time.
        if (!itemDefaultAdd && rcvAdapter.getModels().size() <= 2) {
            ItemModel itemModel = new ItemModel(currTodolistData);
            rcvAdapter.addCoreItem(itemModel);
            itemDefaultAdd = true;
        }

        if (enableReedit) {
            enableReedit = false;

            if (templateData != null && !templateData.getDataList().isEmpty()) {
                for (String content : templateData.getDataList()) {
                    ItemModel itemModel = new ItemModel(currTodolistData);
                    itemModel.setTaskContent(content);
                    rcvAdapter.addCoreItem(itemModel);
                }
            }
        }
    }

    /**
     * Only image bounds are decoded, not pixels. The ratio of header width to left-frame width
     * scales the measured view width down. For example, a 768 px header and a 96 px frame give a
     * scale of 8, and a 720 px view gives leftWidth 90.5; the +0.5 rounds when the value is later
     * truncated.
     */
    private void resetLeftFrameWidth() {

        BitmapFactory.Options optsHeader = new BitmapFactory.Options();
        optsHeader.inJustDecodeBounds = true;
        BitmapFactory.Options optsLeftFrame = new BitmapFactory.Options();
        optsLeftFrame.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(getResources(), currTodolistData.getViewHeader(), optsHeader);
        BitmapFactory.decodeResource(getResources(), currTodolistData.getItemLeftFrame(), optsLeftFrame);

        // If either resource fails to decode, its outWidth is not positive, and both scaleSize and
        // leftWidth keep their previous values.
        if (optsHeader.outWidth > 0 && optsLeftFrame.outWidth > 0) {
            scaleSize = (float) optsHeader.outWidth / (float) optsLeftFrame.outWidth;
            leftWidth = vRcvWidth.getWidth() / scaleSize + 0.5f;
        }
    }

    private float scaleSize = 1.0f;

    /**
     * Builds a fresh menu for each row with a single delete item. Its icon follows the locale:
     * Korean, Traditional Chinese, otherwise English.
     */
    @Override
    public SwipeMenuView create() {

        SwipeMenu swipeMenu = new SwipeMenu(this);

        SwipeMenuItem itemDelete = new SwipeMenuItem(this);

        if (LanguageUtil.isKo(ToDoListEditActivity.this)) {
            itemDelete.setIcon(getResources().getDrawable(R.drawable.btn_todolist_del_selector_ko));
        } else if (LanguageUtil.isZhTW(ToDoListEditActivity.this)) {
            itemDelete.setIcon(getResources().getDrawable(R.drawable.btn_todolist_del_selector_tw));
        } else {
            itemDelete.setIcon(getResources().getDrawable(R.drawable.btn_todolist_del_selector_en));
        }

        swipeMenu.addMenuItem(itemDelete);

        SwipeMenuView swipeMenuView = new SwipeMenuView(swipeMenu);
        swipeMenuView.setOnMenuItemClickListener(mOnSwipeItemClickListener);

        return swipeMenuView;
    }


    /**
     * 左滑可删除。
     */
    private final SwipeMenuView.OnMenuItemClickListener mOnSwipeItemClickListener =
            new SwipeMenuView.OnMenuItemClickListener() {

                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                    // Removes the model at the swiped position and refreshes the whole list, so
                    // header and footer positions are redrawn too.
                    rcvAdapter.getModels().remove(position);
                    rcvAdapter.notifyDataSetChanged();
                }
            };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers return here, leaving state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 24 && data != null) {
            LogUtils.iFromhml("选择好友回来");
            // A missing userId extra defaults to 0 before the lookup.
            int userId = data.getIntExtra("userId", 0);
            initData(userId);

            // The conversion is posted after a 100 ms background wait, so the snapshot is taken
            // once this screen is back in front.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handlerToConvert.sendMessage(new Message());
                }
            }).start();

        } else if (requestCode == 25 && data != null) {

            int templateEditClass = data.getIntExtra("template_edit_class", 0);

            // Set before the reskin so the next focus change does not add another blank row to a
            // list that already has rows.
            itemDefaultAdd = true;
            resetRecyclerView(templateEditClass);
        }

    }

    /**
     * Used only to crop the list snapshot in handlerToConvert.
     */
    private final NotebookUtil noteUtil = new NotebookUtil(this);

    /**
     * Swaps to the chosen template by list index and reskins the existing header, rows and footer
     * in place instead of rebuilding them. The left width is then recomputed for the new frame
     * before a full refresh.
     */
    private void resetRecyclerView(int templateEditClass) {

        if (isSelectTodolist) {
            currTodolistData = TemplateResManage.getInstance().getTodolistItemData(context).get(templateEditClass);
        } else {
            currTodolistData = TemplateResManage.getInstance().getMemoItemData().get(templateEditClass);
        }

        for (Visitable visitable : rcvAdapter.getModels()) {
            if (visitable instanceof HeaderModel) {
                ((HeaderModel) visitable).setResHeader(currTodolistData.getViewHeader());
            } else if (visitable instanceof ItemModel) {
                ((ItemModel) visitable).resetItemModel(currTodolistData);
            } else if (visitable instanceof FooterModel) {
                ((FooterModel) visitable).setResFooter(currTodolistData.getViewFooter());
            }
        }

        resetLeftFrameWidth();
        rcvAdapter.notifyDataSetChanged();
    }

    /**
     * Intentionally left empty; this screen needs no extra relayout step.
     */
    @Override
    protected void reLayout() {

    }

    /**
     * Adds the header and footer models that bracket every task row; the scroll and save logic
     * depends on these two slots.
     */
    private void rcvViewInit () {
        HeaderModel headerModel = new HeaderModel();
        headerModel.setResHeader(currTodolistData.getViewHeader());
        rcvAdapter.addHeader(headerModel);

        FooterModel footerModel = new FooterModel();
        footerModel.setResFooter(currTodolistData.getViewFooter());
        rcvAdapter.addFooter(footerModel);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen directly and returns false, so the default back handling does not
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
