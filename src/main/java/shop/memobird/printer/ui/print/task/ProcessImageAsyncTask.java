/*
 * Takes an in-memory bitmap, shrinks it when wider than 576 pixels, applies an optional filter and
 * builds the final bitmap off the UI thread. A filter whose simple class name matches BlackFilter
 * gets a plain black-and-white conversion. Every other case goes through BitmapJniUtil: it
 * converts to gray when no filter ran and dithers when asked. The dialog brackets the work, and
 * the listener receives the bitmap, or null if any step threw.
 */
package shop.memobird.printer.ui.print.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.memobird.app.imageStudio.BitmapJniUtil;

import shop.memobird.printer.ui.print.imge.filter.BlackFilter;
import shop.memobird.printer.ui.print.imge.filter.IImageFilter;
import shop.memobird.printer.ui.print.imge.filter.Image;
import shop.memobird.printer.utils.ImageUtil;

public class ProcessImageAsyncTask extends AsyncTask<Void, Void, Bitmap> {

	private final Context mContext;
	private final Dialog mDailog;
	boolean doDither;
	private OnTaskReturnListener taskReturnListener;
	Bitmap sourceBitmap384Px = null;
	private final IImageFilter filter;

	public ProcessImageAsyncTask(Context context, Bitmap bitmapIn,
			IImageFilter filter, boolean doDither, Dialog dialog) {
		this.mContext = context;
		this.mDailog = dialog;
		this.sourceBitmap384Px = bitmapIn;
		this.filter = filter;
		this.doDither = doDither;
	}

	@Override
	protected void onPreExecute() {
		// The context is cast to Activity, so a non-Activity context passed together with a dialog
		// throws ClassCastException here.
		if (mContext != null && mDailog != null
				&& !((Activity) mContext).isFinishing()) {
			mDailog.show();
		}
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		Bitmap mOutBitmap = null;

		try {
			// 512 + 64 is 576. A 600-pixel-wide source is compressed to the default width, while
			// one exactly 576 wide is kept. The field is overwritten, so the width and height read
			// below see the compressed size.
			if (sourceBitmap384Px.getWidth() > 512 + 64) {
				sourceBitmap384Px = ImageUtil
						.compressBitmapWithDefaultWidth(sourceBitmap384Px);
			}
			Image pImage = new Image(sourceBitmap384Px);
			if (filter != null) {
				pImage = filter.process(pImage);
			} else {
				// With no filter the source itself becomes the destination, so getImage returns
				// unfiltered pixels.
				pImage.setDestImage(sourceBitmap384Px);
			}

			// Matching is by simple class name only, not by the class itself.
			if (filter != null && filter.getClass().getSimpleName()
					.compareTo(BlackFilter.class.getSimpleName()) == 0) {
				// The case is black, do not do any dithering
				mOutBitmap = ImageUtil.convertToBlackWhite(pImage.getImage());
			} else {
				// The case is not black, convert the pixels and dither if requested

				BitmapJniUtil mBitmapTools = new BitmapJniUtil();

				int w = sourceBitmap384Px.getWidth();
				int h = sourceBitmap384Px.getHeight();
				int[] pixels = ImageUtil.getArrOfBmpPixel(pImage.getImage());

				if (filter == null) {

					// Gray conversion runs only when no filter was applied.
					pixels = mBitmapTools.convertGray(pixels, w, h);

				}
				if (doDither) {
					/* Display after dithering. */
					pixels = mBitmapTools.doDither(pixels, w, h);
					mOutBitmap = Bitmap.createBitmap(pixels, w, h,
							Bitmap.Config.RGB_565);
				} else {
					mOutBitmap = Bitmap.createBitmap(pixels, w, h,
							Bitmap.Config.RGB_565);
				}
			}
		} catch (Exception e) {
			// A failure leaves mOutBitmap null, which is what the listener then receives.
			e.printStackTrace();
		}
		return mOutBitmap;
	}

	@Override
	protected void onPostExecute(final Bitmap mbitmap) {
		if (mContext != null && mDailog != null) {
			mDailog.cancel();
		}

		if (taskReturnListener != null) {
			taskReturnListener.returnResult(mbitmap);
		}
	}

	@Override
	protected void onCancelled() {
		if (mContext != null && mDailog != null) {
			mDailog.cancel();
		}
	}

	public void setOnTaskReturnListener(OnTaskReturnListener taskReturnListener) {
		this.taskReturnListener = taskReturnListener;
	}

	public interface OnTaskReturnListener {
		public void returnResult(Bitmap bmp);
	}
}
