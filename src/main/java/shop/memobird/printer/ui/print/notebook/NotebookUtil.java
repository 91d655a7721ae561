/*
 * Helpers for notebook drafts. It converts NotebookDraft objects to and from Gson JSON, writing
 * sticker bitmaps to JPEG files while building a draft. It deletes drafts from the database
 * together with their image files under fixed folders below GlobalInfo.rootPath. It also finds the
 * vertical extent of placed subviews, crops bitmaps, shows or hides the soft keyboard, and counts
 * characters with multibyte ones weighted two. Child image files are found by each SubviewData's
 * content plus ".jpg" under memobird_imag/draft/child, so the name written in getDraftFromViews
 * and the delete paths must stay in step.
 */
package shop.memobird.printer.ui.print.notebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import shop.memobird.printer.bean.data.CustomEditTextData;
import shop.memobird.printer.bean.data.Draft;
import shop.memobird.printer.bean.data.Scrip;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.ui.print.notebook.entity.CommonData;
import shop.memobird.printer.ui.print.notebook.entity.NotebookDraft;
import shop.memobird.printer.ui.print.notebook.entity.SubviewData;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.widget.view.Subview;

/**
 * 便签 draft util
 */
public class NotebookUtil {

    /**
     * Used by deleteScripImage and by the accessors; the other methods take their Context as a
     * parameter.
     */
    private Context context;

    public NotebookUtil(Context context) {
        this.context = context;
    }

    /**
     * 获取含有views的draft json
     *
     * @param views
     * @return
     */
    public String getDraftFromViews(final ArrayList<Subview> views, final CustomEditTextData editTextData, final int scrollHeight, String ID) {
        // The draft records the current screen size, the scroll height and ID. Its data list is
        // cleared so that it holds only the views passed in.
        NotebookDraft draft = new NotebookDraft(CommonData.ScreenWidth, CommonData.ScreenHeight, scrollHeight, ID);
        draft.setEditTextData(editTextData);
        draft.getDatas().clear();
        for (Subview view : views) {
            draft.getDatas().add(view.getData());
            //sticker 贴纸将子图内容保存
            if (view.getData().getStickerType() == 0) {
                view.getData().setContent(System.currentTimeMillis() + "");
                ImageUtil.saveBmpToJpg(null, view.getMainBmp(), "memobird_imag/draft/child", view.getData().getContent());
            }
        }
        Type type = new TypeToken<NotebookDraft>() {
        }.getType();
        Gson gson = new Gson();
        // Serialization runs after the loop, so content values set during the loop are what end up
        // in the JSON.
        String json = gson.toJson(draft, type);
        LogUtils.iFromhml("notebook draft json : " + json);
        return json != null ? json : "";
    }

    /**
     * 获取draft json
     *
     * @param draft
     * @return
     */
    public String getJsonFromDraft(final NotebookDraft draft) {
        // A null draft yields an empty string rather than null.
        String json = "";
        if (draft != null) {
            Type type = new TypeToken<NotebookDraft>() {
            }.getType();
            Gson gson = new Gson();
            json = gson.toJson(draft, type);
        }
        return json;
    }

    /**
     * 获取draft
     *
     * @param json
     * @return
     */
    public static NotebookDraft getDraftFromJson(final String json) {
        NotebookDraft draft = null;
        // Only the exact empty string is skipped. Malformed JSON is caught and logged, so callers
        // get null and must check for it.
        if (!"".equals(json)) {
            Gson gson = new Gson();
            Type type = new TypeToken<NotebookDraft>() {
            }.getType();
            try {
                draft = gson.fromJson(json, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return draft;
    }

    /**
     * 删除draf
     *
     * @param context
     * @param notedraft
     */
    public void deleteDrarf(final Context context, final NotebookDraft notedraft) {
        // Image files are removed only when the database reports exactly one deleted row. If the
        // row is not deleted, the files stay on disk.
        if (DBManager.getInstance(context).deleteNoteDraft(notedraft.getDbKeyId()) == 1) {
            this.deleteDraftImage(notedraft);
        }
    }

    /**
     * 根据id删除draf
     *
     * @param context
     * @param keyId
     */
    public void deleteDraftByKeyid(final Context context, final long keyId) {
        Draft draft = DBManager.getInstance(context).getDraftById(keyId);
        if (draft != null) {
            NotebookDraft notedraft = (NotebookDraft) getDraftFromJson(draft.getScripContent());
            if (notedraft != null) {
                // The parsed draft's key is overwritten with the row id, so deleteDrarf deletes
                // the row that was looked up.
                notedraft.setDbKeyId(keyId);
                deleteDrarf(context, notedraft);
            }
        }
    }

    /**
     * 删除draf 离线列表中的引用图片
     *
     * @param data
     */
    public void deleteDraftImage(final NotebookDraft data) {
        // Removes the draft's thumbnail first, then every child image named by a SubviewData
        // content value.
        File file = new File(GlobalInfo.rootPath + "/memobird_imag/draft/thumb/" + data.getImagePath());
        if (file.exists()) {
            file.delete();
        }
        for (SubviewData subviewData : data.getDatas()) {
            file = new File(GlobalInfo.rootPath + "/memobird_imag/draft/child/" + subviewData.getContent() + ".jpg");
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * 删除扫件
     *
     * @param scrip
     */
    public void deleteScripImage(Scrip scrip) {
        NotebookUtil notebookUtil = new NotebookUtil(context);
        // A scrip's template holds the same draft JSON. Only the child images are removed here: no
        // thumbnail and no database row.
        NotebookDraft data = (NotebookDraft) notebookUtil.getDraftFromJson(scrip.getTemplateContent());
        if (data != null) {
            File file = null;

            for (SubviewData subviewData : data.getDatas()) {
                file = new File(GlobalInfo.rootPath + "/memobird_imag/draft/child/" + subviewData.getContent() + ".jpg");
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }


    /**
     * 删除image
     *
     * @param context
     * @param imagePath
     */
    public boolean deleteNoteImg(final Context context, final String imagePath) {
        boolean isDeleted = false;
        // Note images live in the app's internal files directory, not under rootPath. The method
        // returns true only if the file existed and the delete succeeded.
        File file = new File(context.getFilesDir().getAbsolutePath() + "/note_img/" + imagePath);
        if (file.exists()) {
            isDeleted = file.delete();
        }
        return isDeleted;
    }

    /**
     * 获取views顶部Y值
     *
     * @param views
     * @return
     */
    public float getTopPointY(final ArrayList<Subview> views, int pageNum) {
        // Starts at the bottom of page pageNum and lowers it to the smallest y found among
        // qualifying subviews, then clamps the result to [0, ScreenHeight*pageNum]. For example,
        // with ScreenHeight 1000 and pageNum 2 it starts at 2000; a subview with y values 300,
        // 300, 500 and 500 gives 300. With no subviews, 2000 is returned.
        float pointY = CommonData.ScreenHeight * pageNum;
        if (views != null) {
            for (Subview view : views) {
                // Only point arrays of exactly ten values are read; subviews with any other length
                // are ignored.
                if (view.getData().getDstPs().length == 10) {
                    // The loop stops at length-2, so i takes the values 1, 3, 5 and 7, the odd
                    // entries read as y values. Index 9 is never read.
                    for (int i = 1; i < view.getData().getDstPs().length - 2; i += 2) {
                        pointY = getMin(pointY, view.getData().getDstPs()[i]);
                    }
                }
            }
        }
        if (pointY < 0) {
            pointY = 0;
        }
        if (pointY > CommonData.ScreenHeight * pageNum) {
            pointY = CommonData.ScreenHeight * pageNum;
        }
        return pointY;
    }

    /**
     * 获取views底部Y值
     *
     * @param views
     * @return
     */
    public float getButtomPointY(final ArrayList<Subview> views, int pageNum) {
        // Starts at 0 and raises it to the largest y among qualifying subviews, then clamps it to
        // the same range as getTopPointY. With no subviews the result is 0.
        float pointY = 0;
        if (views != null) {
            for (Subview view : views) {
                if (view.getData().getDstPs().length == 10) {
                    for (int i = 1; i < view.getData().getDstPs().length - 2; i += 2) {
                        pointY = getMax(pointY, view.getData().getDstPs()[i]);
                    }
                }
            }
        }
        if (pointY < 0) {
            pointY = 0;
        }
        if (pointY > CommonData.ScreenHeight * pageNum) {
            pointY = CommonData.ScreenHeight * pageNum;
        }
        return pointY;
    }

    private float getMax(final float n, final float m) {
        float max = n;
        if (n > m) {
            max = n;
        } else {
            max = m;
        }
        return max;
    }

    private float getMin(final float n, final float m) {
        float min = n;
        if (n < m) {
            min = n;
        } else {
            min = m;
        }
        return min;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 位图
     */
    public Bitmap croppedBitmap(final Bitmap bitmap, final int topY, final int height) {
        Bitmap bmp = null;
        if (bitmap != null) {
            // A negative topY is treated as 0. topY must be less than the bitmap height, because
            // Bitmap.createBitmap rejects a region with zero or negative height.
            int top = topY < 0 ? 0 : topY;
            //设置切图高度
            int h = height - top;
            // If the bottom lies past the bitmap or at or above top, the crop runs to the bitmap's
            // end. For example, height 50 with top 100 gives h -50, which becomes 700.
            if (h > bitmap.getHeight() - top || h <= 0) {
                h = bitmap.getHeight() - top;
            }
            //切图
            bmp = Bitmap.createBitmap(bitmap, 0, top,
                    bitmap.getWidth(), h);
        }
        return bmp;
    }


    /**
     * 隐藏软键盘
     *
     * @param mActivity
     * @param mEditText
     */
    public void hideSoftKeyboard(Context mActivity, EditText mEditText) {
        // Does nothing if either argument is null. Hiding goes through the field's window token,
        // so the field must be attached to a window.
        if (mEditText != null && mActivity != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     *
     * @param mActivity
     * @param mEditText
     */
    public void showSoftKeyboard(Context mActivity, EditText mEditText) {

        if (mEditText != null && mActivity != null) {
            // The field takes focus first, so the input method connects to it before the show
            // request. SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
            mEditText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager)
                    mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * char count
     * 多字节字符计为2，其余计为1
     *
     * @param content
     * @return
     */
    public static int countCharFromStr(final String content) {
        int length = 0;
        // Null or empty input counts as 0. Each char is encoded alone with the platform default
        // charset, and any char needing more than one byte counts 2. Under UTF-8, "a中" counts 1 +
        // 2 = 3.
        if (content != null && content.length() > 0) {
            for (int i = 0; i < content.length(); i++) {
                String countLength = "";
                countLength += content.charAt(i);
                if (countLength.getBytes().length > 1) {
                    length += 2;
                } else {
                    length++;
                }
            }
        }

        return length;
    }
}
