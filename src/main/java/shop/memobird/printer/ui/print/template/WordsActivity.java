/*
 * Builds a word card: the user types a word and its translation, an optional picture is chosen
 * from the camera or gallery, and a selectable frame surrounds them. Text typed in the input
 * fields is copied into display fields inside llWords, and those display fields limit how wide the
 * text can grow. Pressing preview captures llWords as a bitmap and saves it as a PNG, then asks
 * for a recipient with request 24. Once a recipient is returned, handlerToConvert scales and saves
 * the capture, resizes it, turns it into a token through initProcessImage, and opens the preview
 * screen with the template data. The shared fields scripBitmap, picBitmap, picPath,
 * currEditPosition and toUser carry state between these asynchronous steps, so each step relies on
 * the one before it having set them.
 */
package shop.memobird.printer.ui.print.template;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.ImageObject;
import shop.memobird.printer.bean.data.TemplateData;
import shop.memobird.printer.bean.data.ToDoListItemData;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.gugucircle.PictureUtils;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.mine.friend.GetFriendsSelectActivity;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.ui.print.ScripHistoryActivity;
import shop.memobird.printer.ui.print.notebook.NotebookUtil;
import shop.memobird.printer.ui.print.task.PrintProcessAsyncTask;
import shop.memobird.printer.ui.print.task.ResizeImageAsyncTask;
import shop.memobird.printer.ui.print.template.todolist.BmpToPNGAsyncTask;
import shop.memobird.printer.ui.print.template.todolist.ToDoListEditActivity;
import shop.memobird.printer.ui.print.template.todolist.ToDoListShowActivity;
import shop.memobird.printer.utils.FileUtils;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.PermissionUtil;
import shop.memobird.printer.utils.TimeUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.DragScaleView;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;
import shop.memobird.printer.widget.view.ToolButton2;

public class WordsActivity extends BaseActivity {
    MyTextView tvLeft, tvTitle, tvPrint;
    ImageView ivAdd, ivBack, ivFrame;
    LinearLayout llWords;
    ToolButton2 tbSwitchTemplate;
    DragScaleView ivPic;
    EditText etWordsSource, etWordsTranslate, etShowSource, etShowTranslate;
    /**
     * File URI string of the saved copy of the chosen picture, built when preview is pressed; null
     * when no picture was chosen; stored as the first entry of the template data list.
     */
    String picPath;
    /**
     * scripBitmap starts as the capture of llWords and is later replaced by the resized result
     * before token processing; picBitmap is the decoded user picture and stays null until one is
     * chosen.
     */
    private Bitmap scripBitmap, picBitmap;
    /**
     * Frame items loaded in init; loadFrame indexes this list with currEditPosition, so that
     * position must stay within its bounds.
     */
    List<ToDoListItemData> wordsDatas;
    /** 从哪个activity跳转过来 **/
    String fromActivity;
    /** 当前编辑项 **/
    int currEditPosition = 0;
    boolean enableReedit = false;
    TemplatePrintUtil templatePrintUtil;
    /**
     * Absolute path the camera app is told to write to; set in reqReadPhoneStateSuccess before the
     * capture starts and checked in onActivityResult case 1.
     */
    String camamerPath;
    /**
     * Holds the value returned by the PNG save task in saveData; null means the save gave no
     * result and the flow stops there.
     */
    private String sourceUri;

    /**
     * Recipient resolved by initData from the selection result and handed to EditingScrip just
     * before the preview screen opens.
     */
    private GuGuUser toUser;
    /**
     * showGetImageDialog only shows its dialog while this is true; the dismiss listener sets it
     * back to true.
     */
    boolean picDialogState = true;

    /**
     * Set by init when the screen is reopened from history, and consumed once in
     * onWindowFocusChanged to refill the text fields from dataListHistory indexes 1 and 2.
     */
    boolean isOpenHistory = false;
    List<String> dataListHistory = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before listeners are attached and before init runs, because both
        // setListener and loadFrame use the bound views.
        setContentView(R.layout.activity_words);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        tvLeft = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        tvPrint = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        ivPic = findViewById(R.id.iv_pic_words);
        ivFrame = findViewById(R.id.iv_words_frame);
        ivAdd = findViewById(R.id.iv_add_pic);
        llWords = findViewById(R.id.ll_words);
        tbSwitchTemplate = findViewById(R.id.tb_switch_template);
        etWordsSource = findViewById(R.id.edit_words_source);
        etWordsTranslate = findViewById(R.id.edit_words_translate);

        etShowSource = findViewById(R.id.et_show_source);
        etShowTranslate = findViewById(R.id.et_show_translate);
        tvLeft.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvPrint.setText(R.string.preview);
        tvTitle.setText(R.string.word_card);
        ivPic.setImageResource(R.drawable.words_insite);
        tbSwitchTemplate.init(R.drawable.ico_change_template_checked, R.drawable.ico_change_template,
                R.string.switch_template, true);
        // The input watchers copy typed text into the display fields, and the display watchers
        // below cut that text back when it grows too wide; the watcher fields are initialized with
        // the activity object, so they already exist when onCreate runs.
        etWordsSource.addTextChangedListener(watcherSource);
        etWordsTranslate.addTextChangedListener(watcherTranslate);

        etShowSource.addTextChangedListener(tvWatcherSource);
        etShowTranslate.addTextChangedListener(tvWatcherTranslate);
    }

    @Override
    protected void reLayout() {

    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores rapid repeated taps so the capture and save chain does not start twice.
                if (TimeUtil.isFastClick())
                    return;
                LogUtils.iFromhml(" print ");

                // Copies the input text into the display fields once more so the capture shows the
                // current text.
                etShowSource.setText(etWordsSource.getText().toString());
                etShowTranslate.setText(etWordsTranslate.getText().toString());
                // Only the llWords area of the window is kept, so the frame, picture and display
                // text become the card image.
                scripBitmap = interceptView(llWords);
                final String imagName = ImageUtil.getImageName();
                // The same generated name is given to saveTempatePicBitmap below, so the path
                // stored in the template data names the picture file that is written; init later
                // recovers the file name from the part after the last slash.
                picPath = "file:///storage/emulated/0/memobird_imag/temp/" + imagName;
                if (picBitmap != null) {
                    // The picture is written on a background thread while saveData continues
                    // without waiting for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PictureUtils.saveTempatePicBitmap(imagName, picBitmap, context);
                        }
                    }).start();
                    saveData(0);
                } else {
                    // With no picture there is nothing to refer to, so picPath is cleared and
                    // state 1 shows the default-picture hint before recipient selection.
                    picPath = null;
                    saveData(1);
                }
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showGetImageDialog();
            }
        });
        tbSwitchTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the template chooser with a fixed first class of 7; the chosen frame index
                // comes back through request 25 as template_edit_class.
                Intent toDoListShowIntent = new Intent(WordsActivity.this, ToDoListShowActivity.class);
                toDoListShowIntent.putExtra("fromActivity", ToDoListEditActivity.class.getSimpleName());
                toDoListShowIntent.putExtra("template_class_first", 7);
                startActivityForResult(toDoListShowIntent, 25);
            }
        });
    }

    /**
     * Saves scripBitmap as a timestamp-named PNG under memobird_imag/temp. When the task returns a
     * non-null result, state 0 goes straight to recipient selection with request 24, and any other
     * state shows showHintDefaultPic, whose OK button opens the same selection. A null result
     * leads to nothing further.
     */
    private void saveData(final int state) {
        BmpToPNGAsyncTask bmpToPNGAsyncTask = new BmpToPNGAsyncTask(
                scripBitmap,
                "memobird_imag/temp", "template" + System.currentTimeMillis(),
                null);
        bmpToPNGAsyncTask.execute();
        bmpToPNGAsyncTask.setOnTaskReturnListener(new BmpToPNGAsyncTask.OnTaskReturnListener() {
            @Override
            public void returnResult(String type) {
                sourceUri = type;
                LogUtils.iFromhml(" sourceUri   ------->>>>>>   " + sourceUri);
                if (type != null) {
                    if (state == 0) {
                        Intent getFriendsSelectIntent = new Intent(WordsActivity.this,
                                GetFriendsSelectActivity.class);
                        startActivityForResult(getFriendsSelectIntent, 24);
                    } else {
                        showHintDefaultPic();
                    }
                }
            }
        });
    }

    /**
     * 根据用户id设置接收用户
     */
    private void initData(int uid) {
        // A uid equal to the signed-in user's id makes the user the recipient; any other uid,
        // including the default 0 when the extra is missing, is looked up among friends.
        if (uid == GlobalInfo.getInstance(this).getCurrentUser().getUserId()) {
            toUser = GlobalInfo.getInstance(this).getCurrentUser();
        } else {
            // 朋友
            toUser = FriendsManage.getInstance().getFriendById(uid);
        }
    }

    /**
     * 异步处理图片，获取图片标识
     */
    public void initProcessImage() {
        Dialog notableParsingDialog = CustomDailogFactory.showLoadingDialog(this);
        PrintProcessAsyncTask processService = new PrintProcessAsyncTask(
                scripBitmap, null,
                notableParsingDialog);
        processService.execute();

        processService.setOnTaskReturnListener(new PrintProcessAsyncTask.OnTaskReturnListener() {

            @Override
            public void returnResult(String token) {
                if (token != null) {

                    Bitmap bp = scripBitmap;
                    Bitmap mBitmap = bp;

                    ImageObject io = new ImageObject(mBitmap, token);
                    // The content is the tag that points at the image just wrapped in the
                    // ImageObject, so the edit content and the added image stay paired.
                    String content = "<scripImage imageID=" + io.getImageId() + ">";
                    EditingScrip.getInstance(getContext()).setEditContent(content);
                    EditingScrip.getInstance(getContext()).addImage(io);
                    if ("".equals(content)) {
                        showShortToast(getString(R.string.text_content_cant_null));
                        return;
                    }
                    if (content.length() > 4000) {
                        showShortToast(getString(R.string.words_over_limit));
                        return;
                    }
                    EditingScrip.getInstance(WordsActivity.this).setEditContent(content);
                    EditingScrip.getInstance(WordsActivity.this).setToUser(toUser);
                    Intent intent = new Intent(WordsActivity.this, PreviewActivity.class);
                    // The preview gets its own copy of scripBitmap, saved under a new timestamp
                    // name in memobird_imag/temp.
                    intent.putExtra("image_path",
                            ImageUtil.savePicture(WordsActivity.this, scripBitmap, "memobird_imag/temp",
                                    "template" + System.currentTimeMillis()));
                    intent.putExtra(CommandData.intentScripType, 3);

                    // The order here is picture path, word, translation; init reads a history
                    // entry back by the same indexes 0, 1 and 2, so both must change together.
                    ArrayList<String> tempList = new ArrayList<>();
                    tempList.add(picPath);
                    tempList.add(etShowSource.getText().toString());
                    tempList.add(etShowTranslate.getText().toString());

                    // First class 7 matches the value passed to the template chooser; the second
                    // class records which frame was used so it can be restored from history.
                    TemplateData jsonData = new TemplateData(
                            7,
                            currEditPosition, tempList);
                    intent.putExtra(CommandData.TEMPLATE_JSON, jsonData.toJson());
                    intent.putExtra(CommandData.IS_TEMPLATE, true);
                    startActivityForResult(intent, 6);
                } else {
                    showShortToast(getString(R.string.image_do_fail));
                }
            }
        });
    }

    /**
     * Started from onActivityResult case 24 after a short delay; the handler is created with the
     * activity, so this runs on the thread that created it.
     */
    Handler handlerToConvert = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // 将生成的bitmap缩放为576像素宽的图片

            int width = scripBitmap.getWidth();
            int height = scripBitmap.getHeight();

            int bigWidth = 576;
            // Height keeps the aspect ratio with integer maths, multiplying before dividing; for
            // example a 1080 by 720 capture becomes 576 by 720*576/1080 = 384.
            int bigHeight = height * bigWidth / width;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(scripBitmap, bigWidth, bigHeight, false);

            String random = "" + System.currentTimeMillis();
            // The crop runs from the top to the full scaled height, so croppedBitmap covers the
            // whole scaled image.
            int topHeight = 0;
            int bottomHeigh = scaledBitmap.getHeight();
            Bitmap croppedBitmap = noteUtil.croppedBitmap(scaledBitmap, topHeight, bottomHeigh);

            // The PNG is written to the note_img folder in app-internal storage, created on first
            // use.
            File dir = new File(context.getFilesDir().getAbsolutePath() + "/note_img");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir.getAbsoluteFile() + "/" + random + ".png");
            FileOutputStream fOut = null;
            try {
                file.createNewFile();
                fOut = new FileOutputStream(file);
                // A failed compress is turned into an IOException so it reaches the same
                // toast-and-return path as a failed open; PNG is lossless, so the quality value 90
                // is ignored.
                if (!croppedBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut)) {
                    throw new IOException("compress failed");
                }
                fOut.flush();
            } catch (FileNotFoundException e) {

                e.printStackTrace();
                showShortToast(getString(R.string.image_do_fail));
                return;
            } catch (IOException e) {
                e.printStackTrace();
                showShortToast(getString(R.string.image_do_fail));
                return;
            } finally {
                // The finally block closes the stream on both the success path and the early
                // returns above.
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            final Uri scripFileUri = Uri.fromFile(file);
            Dialog loadingDialog = CustomDailogFactory.showLoadingDialog(WordsActivity.this);
            LogUtils.iFromhml("startResize ");
            // The saved file is resized in the background; a non-null result replaces scripBitmap
            // and starts token processing, while null is reported as an image that is too big.
            ResizeImageAsyncTask resizeImageAsyncTask = new ResizeImageAsyncTask(WordsActivity.this, scripFileUri,
                    false, loadingDialog);
            resizeImageAsyncTask.execute();
            resizeImageAsyncTask.setOnTaskReturnListener(new ResizeImageAsyncTask.OnTaskReturnListener() {

                @Override
                public void returnResult(Bitmap type) {
                    if (type != null) {
                        LogUtils.iFromhml(" -------  result  ------  " + type.getWidth() + "  " + type.getHeight());
                        scripBitmap = type;
                        initProcessImage();
                    } else {
                        showShortToast(getString(R.string.image_too_big));
                    }
                }
            });
        }
    };

    private Uri getImageUri() {
        return Uri.fromFile(FileUtils.getTempFile());
    }

    /**
     * Created as the activity is constructed and used only by handlerToConvert to crop the scaled
     * capture.
     */
    private final NotebookUtil noteUtil = new NotebookUtil(this);

    @Override
    protected void init() {

        // Frame data is loaded for every caller. From the template list or chooser, the frame
        // index comes from template_edit_class, defaulting to 0. From history, the saved JSON
        // supplies the frame index and the data list. Any other caller loads the data but sets no
        // frame.
        Intent intent = getIntent();

        if (intent != null) {
            wordsDatas = TemplateResManage.getInstance().getWordsItemData();
            fromActivity = intent.getStringExtra("fromActivity");
            if (TemplateListActivity.class.getSimpleName().equals(fromActivity) ||
                    ToDoListShowActivity.class.getSimpleName().equals(fromActivity)) {
                currEditPosition = intent.getIntExtra("template_edit_class", 0);
                loadFrame();
            } else if (ScripHistoryActivity.class.getSimpleName().equals(fromActivity)) {
                TemplateData jsonData = (TemplateData) TemplateData.jsonStrToObject(getIntent()
                        .getStringExtra("template_history"), TemplateData.class);
                if (jsonData != null) {
                    currEditPosition = jsonData.getClassSecond();
                    dataListHistory = jsonData.getDataList();
                    //解析出图片
                    String imagPath = dataListHistory.get(0);
                    if (imagPath != null && !"".equals(imagPath)) {
                        // Only the file name is kept and looked up under the temp folder; for
                        // example a stored path ending in /memobird_imag/temp/abc.png resolves to
                        // the file abc.png there.
                        String[] imageNames = imagPath.split("/");
                        File fileDir = new File(GlobalInfo.rootPath + "/memobird_imag/temp",
                                imageNames[imageNames.length - 1]);
                        Uri uri = Uri.fromFile(fileDir);
                        if (uri != null) {
                            picBitmap = setPicByUri(uri);
                        }
                    }

                    // The text is not set here but on the first focus change, and the frame is
                    // applied now.
                    isOpenHistory = true;
                    loadFrame();
                }
            }
        }
    }

    /**
     * Shows the left frame of the selected item; currEditPosition must be a valid index into
     * wordsDatas.
     */
    private void loadFrame() {
        ivFrame.setImageResource(wordsDatas.get(currEditPosition).getItemLeftFrame());
    }

    final TextWatcher watcherSource = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // Setting the display field fires tvWatcherSource, which may trim the text and write
            // it back here.
            etShowSource.setText(s);
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };
    final TextWatcher watcherTranslate = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // Setting the display field fires tvWatcherTranslate, which may trim the text and
            // write it back here.
            etShowTranslate.setText(s);
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is cleared first so later focus changes do not overwrite what the user has
        // typed since; setting the input fields also fills the display fields through their
        // watchers.
        if (isOpenHistory) {
            isOpenHistory = false;
            etWordsSource.setText(dataListHistory.get(1));
            etWordsTranslate.setText(dataListHistory.get(2));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.iFromhml("data:" + data + "resultCode:" + resultCode);
        // Cancelled or failed results are ignored for every request code, so the fields keep their
        // previous values.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 24:
                // The recipient is resolved first, then the conversion message is posted after 100
                // ms from a background thread, so handlerToConvert runs on the handler's thread
                // with toUser already set.
                initData(data.getIntExtra("userId", 0));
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
                break;
            case 1: // 拍照
                // The photo is decoded only if the camera actually wrote the file at camamerPath.
                if (PictureUtils.isSdcardExisting()) {
                    // camamerPath is set when the capture is started.
                    if (FileUtils.isFileExist(camamerPath)) {
                        picBitmap = setPicByUri(Uri.fromFile(new File(camamerPath)));
                    }
                } else {
                    ToastUtils.showCenter(context, getString(R.string.pls_insert_sdcard));
                }
                break;
            case 5:
                // Only content and file URIs are decoded; a result with other schemes leaves the
                // current picture unchanged.
                if (data.getData().getScheme().compareTo("content") == 0
                        || data.getData().getScheme().compareTo("file") == 0) {
                    picBitmap = setPicByUri(data.getData());
                }
                break;
            case 25:
                if (data != null) {
                    // A new frame index from the template chooser, defaulting to 0, is applied
                    // straight away.
                    currEditPosition = data.getIntExtra("template_edit_class", 0);
                    loadFrame();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns on the drawing cache of the whole window, takes its bitmap, and cuts out the rectangle
     * at the view's on-screen position with the view's size, so on-screen coordinates are used as
     * bitmap coordinates. The cache is turned off again after the crop.
     */
    public Bitmap interceptView(View view) {
        View rView = this.getWindow().getDecorView();// 获取屏幕的整个view
        rView.setDrawingCacheEnabled(true);
        rView.buildDrawingCache();
        Bitmap bitmap = rView.getDrawingCache();
        Rect rect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        int location[] = new int[2];
        view.getLocationOnScreen(location);
        Bitmap temBitmap = Bitmap.createBitmap(bitmap, location[0], location[1], view.getWidth(), view.getHeight());
        rView.setDrawingCacheEnabled(false);
        return temBitmap;
    }

    /**
     * 设置图片
     *
     * @param url
     */
    public Bitmap setPicByUri(Uri url) {
        File imageFile = CommonAPI.getFileByUri(WordsActivity.this, url);
        LogUtils.iFromhml("setPicByUri()imageFile:" + imageFile);
        Bitmap bitmap = null;
        try {
            FileInputStream is = new FileInputStream(imageFile.getAbsolutePath());
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel, half of ARGB_8888, and has no alpha channel.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and the returned
            // bitmap is null.
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            is.close();
            LogUtils.iFromhml("\u8bfb\u53d6bitmap:" + bitmap);
            // 获取到这个图片的original宽高
            int bitmapWidth = opts.outWidth;
            int bitmapHeigth = opts.outHeight;

            /* 限制图片的大小不能过大 */
            if (bitmapWidth > 10000 || bitmapHeigth > 10000) {
                showShortToast(R.string.image_too_big);
                return picBitmap;
            }

            // 设置想要的大小
            int requestWidth = 500;
            opts.inJustDecodeBounds = false;

            // 计算缩放率，原宽度/目标宽度
            opts.inSampleSize = bitmapWidth / requestWidth;
            if (opts.inSampleSize < 1) {
                opts.inSampleSize = 1;
            }

            is = new FileInputStream(imageFile.getAbsolutePath());
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            LogUtils.iFromhml("setPicUri()is:" + is + "  bitmap:" + bitmap);
            ivPic.setImageBitmap(bitmap);
            is.close();

        } catch (FileNotFoundException e) {
            LogUtils.iFromhml("Exception:" + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            LogUtils.iFromhml("Exception:" + e.toString());
            e.printStackTrace();
        }
        return bitmap;

    }

    final TextWatcher tvWatcherSource = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // 文字超出显示宽度时删除最后一个字符
            if (getTextWidth(etShowSource) > etShowSource.getWidth() - 30) {
                s.delete(s.length() - 1, s.length());
                etWordsSource.setText(s);
                etWordsSource.setSelection(s.length());
                ToastUtils.showCenter(context, context.getResources().getString(R.string.max_text));
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    final TextWatcher tvWatcherTranslate = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // 文字超出显示宽度时删除最后一个字符
            if (getTextWidth(etShowTranslate) > etShowTranslate.getWidth() - 30) {
                s.delete(s.length() - 1, s.length());
                etWordsTranslate.setText(s);
                etWordsTranslate.setSelection(s.length());
                ToastUtils.showCenter(context, context.getResources().getString(R.string.max_text));
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    /**
     * Two-button prompt shown when preview is pressed without a picture; OK continues to recipient
     * selection with request 24, just as the picture path does, and cancel or close only dismiss
     * it, so no conversion starts.
     */
    public void showHintDefaultPic() {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_two_button, null);
        TextView message = (TextView) view.findViewById(R.id.tv_message);
        message.setText(getString(R.string.hint_defalt_pic));

        final StrokeTextView btnOk = (StrokeTextView) view.findViewById(R.id.dialog_btn_1);
        StrokeTextView btnCancel = (StrokeTextView) view.findViewById(R.id.dialog_btn_2);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        btnOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btnOk.resetText(getString(R.string.ok));
        btnCancel.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btnCancel.resetText(getString(R.string.cancel));
        final Dialog mDialog = CustomDailogFactory.createDialog(this, view, false);
        mDialog.setCanceledOnTouchOutside(true);

        class OkListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                Intent getFriendsSelectIntent = new Intent(WordsActivity.this, GetFriendsSelectActivity.class);
                startActivityForResult(getFriendsSelectIntent, 24);
            }
        }

        class CancelListenr implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
            }
        }
        btnOk.setOnClickListener(new OkListener());
        ivClose.setOnClickListener(new CancelListenr());
        btnCancel.setOnClickListener(new CancelListenr());
        mDialog.show();
    }

    /**
     * Bottom sheet offering camera or album. The camera option first requests the CAMERA
     * permission and starts the capture only when it is granted. The album option starts a pick
     * with request 5. Each option dismisses the sheet right after starting its request.
     */
    public void showGetImageDialog() {

        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_three_button, null);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.dialog_cancel);
        LinearLayout photolayout = (LinearLayout) view.findViewById(R.id.dialog_one);
        LinearLayout photos = (LinearLayout) view.findViewById(R.id.dialog_two);
        TextView takephtoto = (TextView) view.findViewById(R.id.dialog_one_text);
        TextView takePhotos = (TextView) view.findViewById(R.id.dialog_two_text);
        takephtoto.setText(getResources().getString(R.string.take_picture));
        takePhotos.setText(getResources().getString(R.string.album));
        final Dialog mDailog = CustomDailogFactory.CreateDialogBottom(this, view, true);
        mDailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                picDialogState = true;
            }
        });
        if (picDialogState) {
            mDailog.show();
        }

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mDailog.cancel();

            }
        });
        photolayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PermissionUtil.requestPermission(WordsActivity.this, new PermissionUtil.PermissionResult() {
                    @Override
                    public void result(boolean permission) {
                        if (permission) {
                            reqReadPhoneStateSuccess();
                        } else {
                            showShortToast(R.string.no_permission_camera);
                        }
                    }
                }, Manifest.permission.CAMERA);
                mDailog.cancel();
            }
        });
        photos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                // Intent.setType clears the data URI set in the constructor, so the picker is
                // matched by the image MIME type alone.
                intent.setType("image/*");
                startActivityForResult(intent, 5);
                mDailog.cancel();

            }
        });
    }

    /**
     * Measures with a fresh Paint that copies only the view's text size, so the width in pixels is
     * calculated with the default typeface.
     */
    private float getTextWidth(TextView v) {
        Paint p = new Paint();
        float fontSize = v.getTextSize();
        p.setTextSize(fontSize);
        float textWidth = p.measureText(v.getText().toString());
        return textWidth;
    }

    /**
     * Starts the camera with request 1 after setting camamerPath, so the result handler can find
     * the photo. Below Android N a file URI from ImageUtil is used. From N on, any old
     * printImage.jpg is deleted first, a URI from getUriForFile is passed, and read permission is
     * granted. A missing camera app is reported with a toast.
     */
    private void reqReadPhoneStateSuccess() {
        if (PictureUtils.isSdcardExisting()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (!CommonAPI.isAndroidVersionMinN()) {
                Uri fileUri = ImageUtil.getImageUri(this, "/memobird_imag", "printImage.jpg");
                camamerPath = fileUri.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            } else {
                File fileDir = new File(GlobalInfo.rootPath + "/memobird_imag", "printImage.jpg");
                fileDir.delete();
                camamerPath = fileDir.getAbsolutePath();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = ImageUtil.getUriForFile(this, fileDir);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            try {
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                showShortToast(getString(R.string.no_support));
            }
        } else {
            ToastUtils.showCenter(context, getString(R.string.pls_insert_sdcard));
        }
    }

}
