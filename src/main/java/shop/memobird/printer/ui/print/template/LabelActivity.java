/*
 * Lets the user type a single-line label drawn between three template images, then turns the label
 * into a print preview. Tapping preview renders llLabel to a PNG and opens friend selection
 * (request 24). When that returns, toUser is resolved and a 100 ms delayed message makes
 * handlerToConvert render llLabel again, write it to a file and resize it. initProcessImage then
 * processes the bitmap, stores the scrip and target user in the EditingScrip singleton and opens
 * PreviewActivity. Switching template goes through LabelListActivity (request 25), which returns
 * an index into labelDatas; reopening from history restores text and index once the window gets
 * focus.
 */
package shop.memobird.printer.ui.print.template;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.ImageObject;
import shop.memobird.printer.bean.data.TemplateData;
import shop.memobird.printer.bean.data.ToDoListItemData;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.InputUtil;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.mine.friend.GetFriendsSelectActivity;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.ui.print.ScripHistoryActivity;
import shop.memobird.printer.ui.print.notebook.NotebookUtil;
import shop.memobird.printer.ui.print.task.PrintProcessAsyncTask;
import shop.memobird.printer.ui.print.task.ResizeImageAsyncTask;
import shop.memobird.printer.ui.print.template.todolist.BmpToPNGAsyncTask;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.ToolButton2;

public class LabelActivity extends BaseActivity {


    ImageView ivBack;
    MyTextView tvLeft;
    MyTextView tvTitle;
    MyTextView tvPrint;

    /**
     * Set from the resize result in handlerToConvert and read by initProcessImage, both for
     * processing and for the image saved for the preview.
     */
    Bitmap sourceBitmap384Px;
    String sourceUri;

    EditText etLabel;

    ImageView ivLabelLeft;
    ImageView ivLabelMiddle;
    ImageView ivLabelRight;

    ToolButton2 tbSwitchTemplate;

    /**
     * Filled in init from TemplateResManage; currEditPosition indexes it, so an index at or past
     * its size makes get throw.
     */
    List<ToDoListItemData> labelDatas;
    LinearLayout llLabel;

    String fromActivity;
    /**
     * Index of the chosen label template, sent to the preview as part of TemplateData and read
     * back from TemplateData on re-edit; defaults to 0.
     */
    int currEditPosition = 0;
    /**
     * Set in init only when opened from history; onWindowFocusChanged clears it on first use, so
     * the restore runs once.
     */
    boolean enableReedit = false;
    private final NotebookUtil noteUtil = new NotebookUtil(this);
    /**
     * Set by initData after a friend is picked and handed to EditingScrip before the preview
     * opens.
     */
    private GuGuUser toUser;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage runs there and may touch the views.
     */
    Handler handlerToConvert = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Renders the label layout at its current height on a white background.
            Bitmap viewBitmap = ImageUtil.convertViewToBitmap(llLabel, llLabel.getHeight(), Color.WHITE);
            // Millisecond timestamp used as the file name, so each render writes a new PNG.
            String key = System.currentTimeMillis() + "";
            float height = viewBitmap.getHeight();
            // Crops from row 0 to the full height.
            viewBitmap = noteUtil.croppedBitmap(viewBitmap, 0, (int) height);
            // Creates the note_img folder under the app's files directory the first time it is
            // needed.
            File target = new File(context.getFilesDir().getAbsolutePath() + "/note_img");
            if (!target.exists()) {
                target.mkdirs();
            }
            File imgFile = new File(target.getAbsoluteFile() + "/" + key + ".png");
            // On an IO error the stack trace is printed and the render stops before resizing.
            FileOutputStream fos = null;
            try {
                imgFile.createNewFile();
                fos = new FileOutputStream(imgFile);
                viewBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showShortToast(getString(R.string.image_do_fail));
                return;
            } catch (IOException e) {
                e.printStackTrace();
                showShortToast(getString(R.string.image_do_fail));
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The stream is closed in finally before the file's URI is handed to the resize task.
            Uri uri = Uri.fromFile(imgFile);
            Dialog loadingDialog = CustomDailogFactory.showLoadingDialog(LabelActivity.this);
            LogUtils.iFromhml("startResize ");
            ResizeImageAsyncTask resizeTask = new ResizeImageAsyncTask(LabelActivity.this, uri, false, loadingDialog);
            resizeTask.execute();
            resizeTask.setOnTaskReturnListener(new ResizeImageAsyncTask.OnTaskReturnListener() {
                @Override
                public void returnResult(Bitmap result) {
                    // A null result from the resize task is reported as an image that is too big.
                    if (result != null) {
                        LogUtils.iFromhml(" -------  result  ------  " + result.getWidth() + "  " + result.getHeight());
                        sourceBitmap384Px = result;
                        initProcessImage();
                    } else {
                        showShortToast(getString(R.string.image_too_big));
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        // Views must be found before init, because init may call loadResByData, which sets images
        // on the three ImageViews.
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        etLabel = (EditText) findViewById(R.id.et_label);

        tvLeft = (MyTextView) findViewById(R.id.tv_left);
        tvTitle = (MyTextView) findViewById(R.id.tv_title);
        tvPrint = (MyTextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        llLabel = (LinearLayout) findViewById(R.id.ll_label);

        ivLabelLeft = (ImageView) findViewById(R.id.iv_label_left);
        ivLabelMiddle = (ImageView) findViewById(R.id.iv_label_middle);
        ivLabelRight = (ImageView) findViewById(R.id.iv_label_right);

        tbSwitchTemplate = (ToolButton2) findViewById(R.id.tb_switch_template);


        tvLeft.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvPrint.setText(R.string.preview);
        tvTitle.setText(R.string.label);

        tbSwitchTemplate.init(R.drawable.ico_change_template_checked, R.drawable.ico_change_template, R.string.switch_template, true);
    }

    @Override
    protected void setListener() {

        tbSwitchTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LabelActivity.this, LabelListActivity.class);
                intent.putExtra("fromActivity", LabelActivity.class.getSimpleName());      //标记从哪来
                // The result for request 25 is handled in onActivityResult, which swaps the three
                // images to the chosen template.
                startActivityForResult(intent, 25);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etLabel.addTextChangedListener(watcher);
        etLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.showSoftInputFromWindow(LabelActivity.this, etLabel);
            }
        });

        tvPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is removed before the render; the cursor is shown again when the PNG task
                // reports back.
                etLabel.setFocusable(false);
                Bitmap bmp = ImageUtil.convertViewToBitmap(llLabel, llLabel.getHeight(), Color.WHITE);
                Dialog loadingDialog = CustomDailogFactory.showLoadingDialog(LabelActivity.this);
                // Saves the rendered bitmap under memobird_imag/temp with a timestamped name; the
                // path it returns is kept in sourceUri.
                BmpToPNGAsyncTask bmpToPNGAsyncTask = new BmpToPNGAsyncTask(bmp, "memobird_imag/temp", "template" + System.currentTimeMillis(), loadingDialog);
                bmpToPNGAsyncTask.execute();
                bmpToPNGAsyncTask.setOnTaskReturnListener(new BmpToPNGAsyncTask.OnTaskReturnListener() {
                    @Override
                    public void returnResult(String result) {
                        // Runs whether or not the save succeeded; friend selection opens only for
                        // a non-null path.
                        etLabel.setCursorVisible(true);
                        if (result != null) {
                            sourceUri = result;
                            Intent intent = new Intent(LabelActivity.this, GetFriendsSelectActivity.class);
                            startActivityForResult(intent, 24);
                        }
                    }
                });
            }
        });

    }

    /**
     * A userId equal to the signed-in user's id selects that user; any other id, including the
     * default 0, is looked up among friends.
     */
    private void initData(int userId) {
        if (userId == GlobalInfo.getInstance(this).getCurrentUser().getUserId()) {
            toUser = GlobalInfo.getInstance(this).getCurrentUser();
        } else {
            toUser = FriendsManage.getInstance().getFriendById(userId);
        }
    }


    /**
     * The second step after resizing: a null result shows a failure toast, otherwise the scrip and
     * preview intent are built.
     */
    public void initProcessImage() {
        Dialog loadingDialog = CustomDailogFactory.showLoadingDialog(LabelActivity.this);
        PrintProcessAsyncTask printProcessAsyncTask = new PrintProcessAsyncTask(sourceBitmap384Px, null, loadingDialog);
        printProcessAsyncTask.execute();
        printProcessAsyncTask.setOnTaskReturnListener(new PrintProcessAsyncTask.OnTaskReturnListener() {
            @Override
            public void returnResult(String result) {
                if (result != null) {
                    ImageObject imageObject = new ImageObject(sourceBitmap384Px, result);
                    // The scrip is a single image tag that points at the new ImageObject's id, and
                    // that image is registered with EditingScrip.
                    String scrip = "<scripImage imageID=" + imageObject.getImageId() + ">";
                    EditingScrip.getInstance(getContext()).setEditContent(scrip);
                    EditingScrip.getInstance(getContext()).addImage(imageObject);
                    if ("".equals(scrip)) {
                        showShortToast(getString(R.string.text_content_cant_null));
                        return;
                    }
                    // Content longer than 4000 characters is refused with a toast and no preview.
                    if (scrip.length() > 4000) {
                        showShortToast(getString(R.string.words_over_limit));
                        return;
                    }
                    EditingScrip.getInstance(LabelActivity.this).setEditContent(scrip);
                    EditingScrip.getInstance(LabelActivity.this).setToUser(toUser);
                    Intent intent = new Intent(LabelActivity.this, PreviewActivity.class);
                    // The bitmap is saved again and its path is passed to PreviewActivity as
                    // image_path.
                    intent.putExtra("image_path", ImageUtil.savePicture(LabelActivity.this, sourceBitmap384Px, "memobird_imag/temp", "template" + System.currentTimeMillis()));
                    intent.putExtra(CommandData.intentScripType, 3);

                    ArrayList<String> labelTexts = new ArrayList<>();

                    // The list holds exactly one entry, the label text, which onWindowFocusChanged
                    // reads back as element 0 when reopened from history.
                    labelTexts.add(etLabel.getText().toString());

                    // currEditPosition travels in the template JSON so a later re-edit can restore
                    // the same template through getClassSecond.
                    TemplateData templateData = new TemplateData(6, currEditPosition, labelTexts);
                    intent.putExtra(CommandData.TEMPLATE_JSON, templateData.toJson());
                    intent.putExtra(CommandData.IS_TEMPLATE, true);
                    startActivityForResult(intent, 6);
                } else {
                    showShortToast(getString(R.string.image_do_fail));
                }
            }
        });
    }


    @Override
    protected void init() {

        Intent intent = getIntent();
        if (intent != null) {
            labelDatas = TemplateResManage.getInstance().getLabelItemData();
            fromActivity = intent.getStringExtra("fromActivity");
            // Opening from either list screen loads the template at template_edit_class, default
            // 0.
            if (TemplateListActivity.class.getSimpleName().equals(fromActivity) ||
                    LabelListActivity.class.getSimpleName().equals(fromActivity)) {
                currEditPosition = intent.getIntExtra("template_edit_class", 0);
                loadResByData(labelDatas.get(currEditPosition));
            } else if (ScripHistoryActivity.class.getSimpleName().equals(fromActivity)) {
                enableReedit = true;
            }
        }


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (enableReedit) {
            enableReedit = false;
            Intent intent = getIntent();
            String templateStr = intent.getStringExtra("template_history");
            // A string that does not parse to TemplateData yields null, and the screen stays as it
            // is.
            TemplateData templateData = (TemplateData) (BaseData.jsonStrToObject(templateStr, TemplateData.class));

            if (templateData != null) {
                etLabel.setText((CharSequence) templateData.getDataList().get(0));
                currEditPosition = templateData.getClassSecond();
                loadResByData(labelDatas.get(currEditPosition));
            }
        }
    }

    @Override
    protected void reLayout() {

    }

    /**
     * The left and right frames and the bottom icon of the item fill the left, right and middle
     * image views; a null item changes nothing.
     */
    private void loadResByData(ToDoListItemData itemData) {
        if (itemData == null) return;

        ivLabelLeft.setImageResource(itemData.getItemLeftFrame());
        ivLabelMiddle.setImageResource(itemData.getItemBottomIcon());
        ivLabelRight.setImageResource(itemData.getItemRightFrame());
    }

    final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // End offset of the latest change, e.g. typing one character at offset 5 gives 5 + 1 = 6,
        // so the overflow check deletes the range 5 to 6.
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            editEnd = start + count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Compares measured text width with the view width minus 20 px and drops only the
            // character just before the end of the latest edit. Changing the Editable here calls
            // afterTextChanged again, so pasted text keeps shrinking one character at a time until it fits.
            if (getTextWidth(etLabel) > (etLabel.getWidth() - 20)) {
                // Falls back to the text length when editEnd is 0, such as after a deletion at the
                // start.
                int end = editEnd > 0 ? editEnd : s.length();
                s.delete(end - 1, end);
                ToastUtils.showCenter(context, context.getResources().getString(R.string.max_text));
            }
        }
    };


    /**
     * 获得 TextView 文字所占宽度
     */
    private float getTextWidth(EditText edittext) {
        // A new Paint gets only the EditText's text size, so the width is measured with the
        // default typeface.
        float textSize = edittext.getTextSize();
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(edittext.getText().toString());

        return textWidth;//单位像素
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 24) {
            if (data != null) {
                LogUtils.iFromhml("选择好友回来");
                int userId = data.getIntExtra("userId", 0);
                initData(userId);
                // A background thread waits 100 ms and then sends an empty message, so the render
                // runs on the handler's thread after that delay.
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
            }
        } else if (requestCode == 25) {
            if (data != null) {
                // Index chosen in LabelListActivity, default 0; loadResByData swaps the three
                // images to match it.
                currEditPosition = data.getIntExtra("template_edit_class", 0);
                loadResByData(labelDatas.get(currEditPosition));
            }

        }
    }

}
