/*
 * Saves a bitmap under a given path and name on a background thread, then passes the string
 * returned by ImageUtil.savePicture to a listener on the UI thread. An optional dialog is shown
 * before the work starts. The dialog is cancelled when the task finishes or is cancelled, and the
 * listener is called only when the task finishes normally. The static shotRecyclerView helper does
 * not depend on the task: it renders every adapter row offscreen and stacks the rows into one tall
 * bitmap.
 */
package shop.memobird.printer.ui.print.template.todolist;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import androidx.collection.LruCache;
import androidx.recyclerview.widget.RecyclerView;

import shop.memobird.printer.adpter.ToDoListAdapter;
import shop.memobird.printer.utils.ImageUtil;

public class BmpToPNGAsyncTask extends AsyncTask<Void, Void, String> {

    private final Dialog mDailog;
    private Bitmap mBitmap = null;
    private String path = "";
    private String name = "";
    /**
     * Set through setOnTaskReturnListener; while this is still null, the save result is discarded.
     */
    private OnTaskReturnListener taskReturnListener;

    public BmpToPNGAsyncTask(Bitmap bitmap, String path, String name, Dialog dailog) {
        mBitmap = bitmap;
        this.path = path;
        this.name = name;
        mDailog = dailog;
    }

    @Override
    protected void onPreExecute() {
        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... unused) {
        // The same save as ImageUtil.savePicture, which does not use its context.
        return ImageUtil.savePicture(null, mBitmap, path, name);
    }

    /**
     * 按RecyclerView的item全部截屏
     **/
    public static Bitmap shotRecyclerView(RecyclerView view) {
        ToDoListAdapter adapter = (ToDoListAdapter) view.getAdapter();
        Bitmap bigBitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            int drawX = 0;   //截取的起始Y位置
            // Get the size of the maximum heap of the virtual machine, in KB
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // Buffer data using 1/8 of the maximum heap
            int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmapCache = new LruCache<>(cacheSize);
            for (int i = 0; i < size; i++) {
                // Each position gets a newly created and bound holder instead of the on-screen
                // child, so rows that are scrolled out of view are rendered too.
                BaseViewHolder holder = (BaseViewHolder) adapter.createViewHolder(view, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                // The width is forced to the RecyclerView's width and the height is left
                // unconstrained, so each row takes its natural height; layout must come next so
                // the drawing cache has a size.
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                // A row with no drawing cache is skipped when drawing, but its height is still
                // counted, so that much space stays unused at the bottom.
                if (drawingCache != null) {
                    bitmapCache.put(String.valueOf(i), drawingCache);
                }
                height += holder.itemView.getMeasuredHeight();
            }
            // The height is the sum of all row heights: rows of 120, 80 and 200 px give a bitmap
            // 400 px tall.
            bigBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.RGB_565);
            Canvas bigCanvas = new Canvas(bigBitmap);

            Drawable lBackground = view.getBackground();
            // Only a solid ColorDrawable background is painted; any other background leaves the
            // canvas at its initial fill.
            if (lBackground instanceof ColorDrawable) {
                ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
                int lColor = lColorDrawable.getColor();
                bigCanvas.drawColor(lColor);
            }
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmapCache.get(String.valueOf(i));
                if (bitmap == null) {
                    continue;
                }
                // Rows are drawn at the running offset, so the 120, 80 and 200 px rows land at y
                // 0, 120 and 200.
                bigCanvas.drawBitmap(bitmap, 0f, drawX, paint);
                drawX += bitmap.getHeight();
                bitmap.recycle();
            }
        }
        return bigBitmap;
    }


    @Override
    protected void onPostExecute(java.lang.String s) {
        if (mDailog != null) {
            mDailog.cancel();
        }
        if (null != taskReturnListener) {
            taskReturnListener.returnResult(s);
        }
    }

    @Override
    protected void onCancelled() {
        if (mDailog != null) {
            mDailog.cancel();
        }
    }

    public void setOnTaskReturnListener(OnTaskReturnListener onTaskReturnListener) {
        taskReturnListener = onTaskReturnListener;
    }

    public interface OnTaskReturnListener {
        void returnResult(String returnStr);
    }
}
