/*
 * Lets the user type a short banner text, shows it laid out horizontally or vertically, and turns
 * the chosen layout into an image that is sent to a preview for printing. Pressing preview renders
 * the text view to a bitmap, saves it as a PNG, then opens friend selection with request code 24.
 * The returned user id picks the recipient. After a short delay, handlerToConvert re-renders the
 * text, crops it, writes it under the app's files directory and runs a resize task. The resized
 * bitmap goes through initProcessImage, which registers it in the shared EditingScrip state and
 * opens PreviewActivity with template data that init can later read back to restore the editor.
 */
package shop.memobird.printer.ui.print.banner;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.ImageObject;
import shop.memobird.printer.bean.data.TemplateData;
import shop.memobird.printer.common.CommonAPI;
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
import shop.memobird.printer.utils.StringUtil;
import shop.memobird.printer.utils.TimeUtil;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;

public class BannerActivity extends BaseActivity{
    /**
     * The two orientation icons also hold the mode state: later steps treat a non-null background
     * on ivTextV or ivTextH as that orientation being selected.
     */
    ImageView ivTextH;
    ImageView ivTextV;
    TextView tvTextH;
    TextView tvTextV;
    ScrollView svTextV;
    HorizontalScrollView hsTextH;
    EditText etContent;
    TextView tvBack, tvTitle, tvPrint, tvCountHint;
    ImageView ivBack;

    String sourceUri;
    /**
     * Holds the bitmap delivered by the resize task in handlerToConvert; initProcessImage reads
     * it, so it must be assigned before that call.
     */
    Bitmap sourceBitmap384Px;
    NotebookUtil noteUtil = new NotebookUtil(this);
    /**
     * The recipient resolved by initData after friend selection; it is copied into EditingScrip
     * before the preview opens.
     */
    GuGuUser toUser;

    // 启动横幅编辑页面
    public static void startAction(Context context) {
        Intent i = new Intent(context, BannerActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before listeners are attached, and before init restores a saved
        // template into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        etContent = findViewById(R.id.et_content);
        tvCountHint = findViewById(R.id.tv_count_hint);
        ivTextH = findViewById(R.id.iv_text_h);
        ivTextV = findViewById(R.id.iv_text_v);
        tvTextH = findViewById(R.id.tv_text_h);
        tvTextV = findViewById(R.id.tv_text_v);
        svTextV = findViewById(R.id.sv_text_v);
        hsTextH = findViewById(R.id.hs_text_h);

        tvBack = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        tvPrint = findViewById(R.id.tv_right);
        ivBack =  findViewById(R.id.iv_back);
        // The editor starts with the vertical preview visible and the horizontal one hidden.
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        hsTextH.setVisibility(View.GONE);
        svTextV.setVisibility(View.VISIBLE);
        tvPrint.setText(R.string.preview);
        tvTitle.setText(R.string.main_banner_print);
    }

    @Override
    protected void setListener() {
        // On each change to the limited text, updates the counter against a fixed 35 and refreshes
        // both previews, so switching orientation needs no extra step; for example, five
        // characters show "5/35".
        InputUtil.setInputLimit(getApplicationContext(), etContent, null, 4, new InputUtil.ReturnLimitedText() {
            @Override
            public void result(String str) {
                tvCountHint.setText(str.length() + "/35");

                tvTextH.setText(StringUtil.getHorizonalStr(str));
                tvTextV.setText(StringUtil.getVerticalStr(str));

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonAPI.hideSoftKeyboard(getApplicationContext(), etContent);
                finish();
            }
        });

        ivTextH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects horizontal mode by giving this icon the highlight background and
                // clearing the other icon's; rendering and template saving read these backgrounds.
                ivTextH.setBackgroundResource(R.drawable.bg_editview);
                ivTextV.setBackground(null);

                hsTextH.setVisibility(View.VISIBLE);
                svTextV.setVisibility(View.GONE);
            }
        });

        ivTextV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivTextV.setBackgroundResource(R.drawable.bg_editview);
                ivTextH.setBackground(null);

                hsTextH.setVisibility(View.GONE);
                svTextV.setVisibility(View.VISIBLE);
            }
        });

        // 预览：生成图片后选择接收好友
        tvPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rapid repeat taps, as judged by TimeUtil, are ignored, so one tap does not start
                // two saves and two friend pickers.
                if (TimeUtil.isFastClick()) {
                    return;
                }

                if (etContent == null || etContent.length() == 0) {
                    showShortToast(R.string.text_content_cant_null);
                    return;
                }

                Bitmap bitmap;

                // In vertical mode the vertical text view is rendered as it is. Otherwise the
                // horizontal text view is rendered and rotated by 90 degrees. Each branch records
                // its own statistics event.
                if (ivTextV.getBackground() != null) {
                    UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_BANNER3);
                    bitmap = ImageUtil.convertViewToBitmap(tvTextV, tvTextV.getHeight(), Color.WHITE);
                } else {
                    UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_BANNER2);
                    bitmap = ImageUtil.adjustPhotoRotation(ImageUtil.convertViewToBitmap(tvTextH, tvTextH.getHeight(), Color.WHITE), 90);
                }
                // 将图片保存成png文件
                Dialog dialog = CustomDailogFactory.showLoadingDialog(BannerActivity.this);
                // The file name uses the current time in milliseconds, so repeated previews write
                // distinct files in the temp folder.
                BmpToPNGAsyncTask bmpToPNGAsyncTask = new BmpToPNGAsyncTask(bitmap, "memobird_imag/temp",
                        "template" + System.currentTimeMillis(), dialog);
                bmpToPNGAsyncTask.execute();
                LogUtils.iFromhml(" bitmp " + bitmap);
                bmpToPNGAsyncTask.setOnTaskReturnListener(new BmpToPNGAsyncTask.OnTaskReturnListener() {
                    @Override
                    public void returnResult(String result) {
                        // A null path means the save failed, and the flow stops with no friend
                        // picker. Otherwise the path is kept and friend selection starts with
                        // request code 24, which onActivityResult waits for.
                        if (result != null) {
                            sourceUri = result;

                            Intent i = new Intent(BannerActivity.this, GetFriendsSelectActivity.class);
                            startActivityForResult(i, 24);

                        }
                    }
                });
            }
        });
    }

    /**
     * Resolves the recipient: the signed-in user when the id matches theirs, otherwise the friend
     * with that id from FriendsManage.
     */
    private void initData(int userId) {

        if (userId == GlobalInfo.getInstance(this).getCurrentUser().getUserId()) {
            toUser = GlobalInfo.getInstance(this).getCurrentUser();
        } else {
            toUser = FriendsManage.getInstance().getFriendById(userId);
        }

    }

    /**
     * 处理待打印图片，并打开预览页面
     * Processes the image for printing and opens the preview
     */
    public void initProcessImage() {
        // Runs print processing on sourceBitmap384Px behind a loading dialog; a non-null string
        // result is paired with the same bitmap in a new ImageObject.
        Dialog dialog = CustomDailogFactory.showLoadingDialog(BannerActivity.this);
        PrintProcessAsyncTask printProcessAsyncTask = new PrintProcessAsyncTask(sourceBitmap384Px, null, dialog);
        printProcessAsyncTask.execute();
        printProcessAsyncTask.setOnTaskReturnListener(new PrintProcessAsyncTask.OnTaskReturnListener() {
            @Override
            public void returnResult(String result) {
                if (result != null) {

                    Bitmap editBitmap = sourceBitmap384Px;

                    ImageObject imageObject = new ImageObject(editBitmap, result);
                    // The edit content is only a tag that refers to the image id, and the image is
                    // registered alongside it. For example, an image id of 7 gives <scripImage
                    // imageID=7>.
                    String imageTag = "<scripImage imageID=" + imageObject.getImageId() + ">";
                    EditingScrip.getInstance(getContext()).setEditContent(imageTag);
                    EditingScrip.getInstance(getContext()).addImage(imageObject);


                    String printContent = imageTag;
                    // Empty content, or content over 4000 characters, is refused with a toast.
                    // Here these checks apply to the length of the tag string.
                    if ("".equals(printContent)) {
                        showShortToast(getString(R.string.text_content_cant_null));
                        return;
                    } else if (printContent.length() > 4000) {
                        showShortToast(getString(R.string.words_over_limit));
                        return;
                    }

                    // The content and the recipient are stored in the shared EditingScrip instance
                    // before the preview starts.
                    EditingScrip.getInstance(BannerActivity.this).setEditContent(printContent);
                    EditingScrip.getInstance(BannerActivity.this).setToUser(toUser);

                    Intent intent = new Intent(BannerActivity.this, PreviewActivity.class);

                    // 将图片保存成png文件
                    String uri = ImageUtil.savePicture(BannerActivity.this, sourceBitmap384Px,
                            "memobird_imag/temp", "template" + System.currentTimeMillis());
                    // The preview receives the path of a separately saved PNG of the same bitmap,
                    // along with scrip type 3.
                    intent.putExtra("image_path", uri);
                    intent.putExtra(CommandData.intentScripType, 3);

                    // The template payload is [orientation, text]: "H" when the horizontal icon is
                    // highlighted and "V" otherwise. When the editor is reopened from history,
                    // init reads back exactly these two positions.
                    ArrayList<String> dataList = new ArrayList<>();
                    if (ivTextH.getBackground() != null) {
                        dataList.add("H");
                    } else {
                        dataList.add("V");
                    }
                    dataList.add(etContent.getText().toString());

                    TemplateData templateData = new TemplateData(5, 0, dataList);
                    intent.putExtra(CommandData.TEMPLATE_JSON, templateData.toJson());
                    intent.putExtra(CommandData.IS_TEMPLATE, true);

                    // Started for result with request code 6, but onActivityResult acts only on
                    // 24.
                    startActivityForResult(intent, 6);
                } else {
                    showShortToast(getString(R.string.image_do_fail));
                }
            }
        });
    }

    @Override
    protected void init() {
        Intent data = getIntent();
        if (data != null) {
            String fromActivity = data.getStringExtra("fromActivity");

            // Only a launch from the history screen restores state; any other launch, including
            // startAction, leaves the editor blank.
            if (ScripHistoryActivity.class.getSimpleName().equals(fromActivity)) {
                // 传递过来的是历史记录，去修改编辑
                String json = data.getStringExtra("template_history");
                TemplateData templateData = (TemplateData) BaseData.jsonStrToObject(json, TemplateData.class);
                if (templateData != null) {
                    // Element 0 picks the orientation: exactly "H" restores horizontal, and any
                    // other value restores vertical. Element 1 is the saved text.
                    if (((String) templateData.getDataList().get(0)).equals("H")) {
                        ivTextH.setBackgroundResource(R.drawable.bg_editview);
                        ivTextV.setBackground(null);

                        hsTextH.setVisibility(View.VISIBLE);
                        svTextV.setVisibility(View.GONE);
                    } else {
                        ivTextV.setBackgroundResource(R.drawable.bg_editview);
                        ivTextH.setBackground(null);

                        hsTextH.setVisibility(View.GONE);
                        svTextV.setVisibility(View.VISIBLE);
                    }

                    etContent.setText((CharSequence) templateData.getDataList().get(1));
                }
            }
        }
    }

    @Override
    protected void reLayout() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so backing out of friend selection leaves the editor
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 24) {
            if (data != null) {
                LogUtils.iFromhml("选择好友回来");
                // A missing userId extra defaults to 0, which is then compared with the current
                // user's id or looked up as a friend.
                initData(data.getIntExtra("userId", 0));

                // Waits 100 ms on a worker thread, then posts to handlerToConvert, so rendering
                // and file work run on the handler's thread rather than on the worker.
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
        }
    }

    /**
     * Created during activity construction with no looper argument, so it is bound to the thread
     * building the activity. The message content is not used.
     */
    Handler handlerToConvert = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = null;
            // Re-renders from the current views rather than reusing the PNG saved before friend
            // selection, so the image follows the orientation selected at this moment.
            if (ivTextV.getBackground() != null) {
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_BANNER3);
                bitmap = ImageUtil.convertViewToBitmap(tvTextV, tvTextV.getHeight(), Color.WHITE);
            } else {
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_BANNER2);
                bitmap = ImageUtil.adjustPhotoRotation(ImageUtil.convertViewToBitmap(tvTextH, tvTextH.getHeight(), Color.WHITE), 90);
            }

            String name = System.currentTimeMillis() + "";
            int textWidth = 0;
            // The end value passed to croppedBitmap is the full bitmap height, with 0 as the
            // start.
            textWidth = (int) bitmap.getHeight();

            Bitmap  textBtm = noteUtil.croppedBitmap(bitmap, (int) 0, textWidth);
            // Files go into note_img under the app's private files directory, which is created if
            // absent; each name is the current millisecond time.
            File dirFile = new File(context.getFilesDir().getAbsolutePath() + "/note_img");
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File myCaptureFile = new File(dirFile.getAbsoluteFile() + "/" + name + ".png");
            FileOutputStream bos = null;
            // On a write error a toast is shown and the flow stops before resizing. The stream is
            // closed in finally in every case.
            try {
                myCaptureFile.createNewFile();
                bos = new FileOutputStream(myCaptureFile);
                textBtm.compress(Bitmap.CompressFormat.PNG, 90, bos);
                bos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showShortToast(getString(R.string.image_do_fail));
                return;
            } catch (IOException e) {
                e.printStackTrace();
                showShortToast(getString(R.string.image_do_fail));
                return;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The resize task reads the image back from this file Uri rather than taking the
            // bitmap directly.
            Uri imageUri = Uri.fromFile(myCaptureFile);

            Dialog dialog = CustomDailogFactory.showLoadingDialog(BannerActivity.this);
            LogUtils.iFromhml("startResize ");
            ResizeImageAsyncTask resizeImageAsyncTask = new ResizeImageAsyncTask(BannerActivity.this, imageUri,
                    false, dialog);
            resizeImageAsyncTask.execute();
            resizeImageAsyncTask.setOnTaskReturnListener(new ResizeImageAsyncTask.OnTaskReturnListener() {
                @Override
                public void returnResult(Bitmap editBitmap) {
                    // A null bitmap from the resize task is reported as the image being too big.
                    // Otherwise it becomes sourceBitmap384Px and processing continues.
                    if (editBitmap != null) {
                        LogUtils.iFromhml(" -------  result  ------  " + editBitmap.getWidth() + "  "
                                + editBitmap.getHeight());
                        sourceBitmap384Px = editBitmap;
                        initProcessImage();
                    } else {
                        showShortToast(getString(R.string.image_too_big));
                    }
                }
            });

        }
    };

}
