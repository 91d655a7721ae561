/*
 * Shows a share-authorization QR bitmap passed in by the launching Intent and lets the user go
 * back, save the bitmap as a JPEG into the gallery, or send it to printing. onCreate reads the
 * extras, binds views, then wires listeners, in that order, because view setup uses the extras and
 * listeners use the views. Printing converts the bitmap in a ConvertImageAsyncTask, fills the
 * shared EditingScrip with the image, share text and recipient, and opens PreviewActivity. A
 * static flag, cleared on every resume, allows one save per resume.
 */
package shop.memobird.printer.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.ImageObject;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.ui.print.PreviewActivity;
import shop.memobird.printer.ui.print.task.ConvertImageAsyncTask;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.StringUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.MyTextView;

public class QRCodeActivity extends BaseActivity {
    private static final String TAG = "QRCodeActivity";

    // 授权二维码
    private Bitmap bitmapQR;
    /**
     * Authorization period code from the auTime extra; init maps 0, 2, 3 and 5 to label strings,
     * and any other value leaves shareAuType at its initial empty string.
     */
    private int selectedAuType;

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvSend;
    private TextView btnSave;
    private TextView btnPrint;
    private MyTextView tvAuTip;
    private TextView tvRight;
    private ImageView ivQRCode;
    private String shareUrl;
    private String shareDeviceName = "";
    private String shareAuType = "";
    /**
     * Static, so shared by every instance of this activity: set true after a successful save,
     * cleared in onResume, and while it is true the save button does nothing.
     */
    private static Boolean isSaveImage = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        init();
        // Must follow init, since view setup reads bitmapQR and shareAuType; setListener must
        // follow this call because it dereferences the bound views.
        findViewById();
        setListener();
    }

    @Override
    protected void init() {
        Intent i = getIntent();
        if (i != null) {
            // If an extra is missing, the getter returns null, so bitmapQR stays null (no image
            // shown and printing does nothing) and shareDeviceName becomes null.
            bitmapQR = (Bitmap) i.getParcelableExtra("QRCode");
            shareUrl = i.getStringExtra("webUrl");
            shareDeviceName = i.getStringExtra("shareDevice");
            selectedAuType = i.getIntExtra("auTime", 0);
            // Example: auTime 2 gives the one-day label; auTime 1 has no case, so shareAuType
            // stays empty and the tip below is hidden.
            switch (selectedAuType) {
                case 0:
                    shareAuType = getString(R.string.auth_manage_forever);
                    break;
                case 2:
                    shareAuType = getString(R.string.auth_manage_one_day);
                    break;
                case 3:
                    shareAuType = getString(R.string.one_month_effective);
                    break;
                case 5:
                    shareAuType = getString(R.string.one_week_effective);
                    break;
            }

        }
    }


    private void findTitle(String title) {
        tvBack = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // tvSend and tvRight both bind the same tv_right view, which findViewById then hides.
        tvSend = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle.setText(title);
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void findViewById() {
        findTitle(getString(R.string.qr_code_title));
        ivQRCode = (ImageView) findViewById(R.id.iv_qr_code);
        btnSave = (TextView) findViewById(R.id.btn_save);
        btnPrint = (TextView) findViewById(R.id.btn_print);
        tvAuTip = (MyTextView) findViewById(R.id.tv_tip);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setVisibility(View.GONE);
        if(bitmapQR != null) {
            ivQRCode.setImageBitmap(bitmapQR);
        }
       // Shows the period label in parentheses, so a label X appears as (X); an empty or null
       // label hides the tip instead.
       if(shareAuType != null && shareAuType.compareTo("") != 0){
            tvAuTip.setText("(" + shareAuType + ")");
           LogUtils.iFromhml("  shareAuType = " + shareAuType);
            tvAuTip.setVisibility(View.VISIBLE);
        }else{
           tvAuTip.setVisibility(View.GONE);
       }
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printQrImage(bitmapQR);

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example file name: device Desk with label L saved at time T gives Desk_L_T.jpg;
                // a missing device extra puts the text null at the start.
                if (!isSaveImage) {
                  String fileName = shareDeviceName + "_" + shareAuType + "_" + System.currentTimeMillis()+".jpg";
                    saveImageToGallery(QRCodeActivity.this, bitmapQR, fileName);
                }

            }
        });
    }

    @Override
    protected void reLayout() {

    }


    /**
     * 打印二维码图片
     *
     */
    private void printQrImage(final Bitmap mBitmap) {

        CommonAPI.PrintLog("doImage");
        // A null bitmap skips the whole print flow without any message.
        if (mBitmap != null) {
            // The loading dialog is shown before the task starts and is passed into it.
            Dialog progressDialog = CustomDailogFactory
                    .showLoadingDialog(this);
            ConvertImageAsyncTask c = new ConvertImageAsyncTask(this, mBitmap, progressDialog);

            c.execute();
            c.setOnTaskReturnListener(new ConvertImageAsyncTask.OnTaskReturnListener() {

                @Override
                public void returnResult(ImageObject imageObj) {
                    // A null conversion result stops here, before any shared state is changed or
                    // any file is written.
                    if (imageObj == null) {
                        return;
                    }
                    // Builds an inline tag that refers to the converted image by its ID; it is
                    // passed with the period label and share text to getShareMemobirdRemark to
                    // build the scrip content.
                    String scripImage = "<scripImage imageID=" + imageObj.getImageId() + ">";
                    String shareContentText = getString(R.string.share_content);

                    String content = StringUtil.getShareMemobirdRemark(getApplicationContext(),  shareAuType, scripImage, shareContentText,
                            null, false);

                    // These three calls update the shared EditingScrip instance: add the converted
                    // image, replace its content, and address it to the current user.
                    EditingScrip.getInstance(getContext()).addImage(imageObj);
                    EditingScrip.getInstance(getApplicationContext()).setEditContent(content);
                    EditingScrip.getInstance(getApplicationContext()).setToUser(
                            GlobalInfo.getInstance(getApplicationContext()).getCurrentUser());


                    // Writes the original bitmap, not the converted one, to a timestamped temp
                    // file; its path goes to PreviewActivity with the period label, scrip type 5,
                    // the share hint and this class's simple name as the source.
                    String path = ImageUtil.savePicture(QRCodeActivity.this, mBitmap, "memobird_imag/temp", "template" + System.currentTimeMillis());
                    Intent intent = new Intent(QRCodeActivity.this, PreviewActivity.class);
                    intent.putExtra("image_path", path);
                    intent.putExtra("shareAuType", shareAuType);
                    intent.putExtra(CommandData.intentScripType, 5);
                    intent.putExtra("hint", shareContentText);
                    intent.putExtra("from", QRCodeActivity.class.getSimpleName());
                    startActivity(intent);
                }



            });
        }
    }


    /**
     * 保存图片
     *
     */
    public static void saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        // 首先保存图片
        File appDir = new File(GlobalInfo.rootPath, "memobird_imag");
        // mkdir creates only the last directory level; if GlobalInfo.rootPath itself is missing,
        // opening the stream below throws FileNotFoundException and the file_lost toast is shown.
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        File file = new File(appDir, fileName);
        try {
            // The inner finally closes the stream even when compress or flush throws; the success
            // toast and the flag are reached only when writing and closing both succeed.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG quality setting.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            ToastUtils.showCenter(context, context.getString(R.string.save_success));
            isSaveImage = true;
        } catch (FileNotFoundException e) {
            // FileNotFoundException has to be caught before its parent IOException; either failure
            // returns early, so nothing is inserted into the media store or scanned.
            ToastUtils.showCenter(context, context.getString(R.string.file_lost));
            e.printStackTrace();
            return;
        } catch (IOException e) {
            ToastUtils.showCenter(context, context.getString(R.string.save_fail));
            e.printStackTrace();
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // Adds the saved file to the system image store with fileName as its title; a failure
            // here is only printed, since the file itself is already written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Ask the media scanner to index the folder and the new file so the new image appears.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .parse("file://" + GlobalInfo.rootPath + "/memobird_imag")));
        MediaScannerConnection.scanFile(context, new String[] {
                file.getAbsolutePath()
        }, null, null);

    }



    @Override
    protected void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        CommonAPI.PrintLog(TAG, " onStop");
        super.onStop();
    }


    @Override
    protected void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        // Clearing the shared flag here enables saving again each time the activity returns to the
        // foreground, which allows one save per resume.
        isSaveImage = false;
        super.onResume();
    }


}
