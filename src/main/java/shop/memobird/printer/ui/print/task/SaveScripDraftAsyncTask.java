/*
 * Saves the note being edited as a draft in the background. The draft JSON is written to the
 * database under strTime, and then the in-progress draft held by EditingScrip is cleared. Finally,
 * a thumbnail cropped between the given top and bottom offsets is compressed and saved as a JPG
 * named by strTime. The listener receives the new database id, or -1 when nothing was saved or the
 * save threw.
 */
package shop.memobird.printer.ui.print.task;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.print.notebook.NotebookUtil;
import shop.memobird.printer.utils.ImageUtil;

public class SaveScripDraftAsyncTask extends AsyncTask<Void, Void, Long> {

    private final Dialog mDailog;
    Bitmap mBitmap = null;
    Activity mActivity;
    int viewTopY, viewButtomY;
    private OnTaskReturnListener taskReturnListener;
    String strTime = "";
    String draftJson;

    public SaveScripDraftAsyncTask(Activity activity, Bitmap bitmap, float top, float botoom,
                                   String draftJson, String strTime, Dialog mDailog) {
        this.mActivity = activity;
        this.mBitmap = bitmap;
        this.mDailog = mDailog;
        this.strTime = strTime;
        this.draftJson = draftJson;
        // The float offsets are truncated by the cast, so 12.9 becomes 12.
        this.viewTopY = (int) top;
        this.viewButtomY = (int) botoom;
    }

    @Override
    protected void onPreExecute() {
        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected Long doInBackground(Void... params) {
        long id = -1;

        try {

            // If this throws, id stays -1 and the clearing and thumbnail steps are skipped. If
            // only the thumbnail step throws, the saved id is still returned.
            id = saveDraftDb();

            // This runs after saveDraftDb, which put draftJson into the same holder right before
            // the database write.
            EditingScrip.getInstance(mActivity).setEditDraft("");

            saveThumb();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    private void saveThumb() {
        NotebookUtil mNotebookUtil = new NotebookUtil(mActivity);

        /*
         * Bitmap is scrip-content after cropped.
         */
        mBitmap = mNotebookUtil.croppedBitmap(mBitmap, viewTopY, viewButtomY);

        // The crop comes first so that compression and the saved thumbnail cover only the note
        // content between the offsets.
        mBitmap = ImageUtil.compressBitmapWithDefaultWidth(mBitmap);
        ImageUtil.saveBmpToJpg(mActivity, mBitmap, "memobird_imag/draft/thumb", strTime);
    }

    private long saveDraftDb() {
        long id = -1;
        // The flag is set even when draftJson is empty and nothing is written.
        GlobalInfo.getInstance(mActivity).saveDraftFlag = true;

        // A null or empty JSON skips the database write and leaves the id at -1.
        if (draftJson != null && draftJson.length() > 0) {
            EditingScrip.getInstance(mActivity).setEditDraft(draftJson);

            id = EditingScrip.getInstance(mActivity).saveNoteDraftToDB(mActivity, strTime);
        }

        return id;
    }

    @Override
    protected void onPostExecute(final Long mbitmap) {
        if (mDailog != null) {
            mDailog.cancel();
        }

        if (taskReturnListener != null) {
            taskReturnListener.returnResult(mbitmap);
        }
    }

    @Override
    protected void onCancelled() {
        if (mDailog != null) {
            mDailog.cancel();
        }
    }

    public void setOnTaskReturnListener(OnTaskReturnListener taskReturnListener) {
        this.taskReturnListener = taskReturnListener;
    }

    public interface OnTaskReturnListener {

        public void returnResult(Long rspDraftId);
    }

}
