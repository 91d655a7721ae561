/*
 * Opens the image behind a Uri and decodes it with a sample size that brings its shorter side near
 * 576 pixels. It then rotates the image by the angle read from the file and compresses it to the
 * default width, all off the UI thread. doInBackground delegates to doImage, which leaves its
 * result in mBitmap384Px. The dialog brackets the work, and the listener gets that bitmap, or null
 * when nothing was decoded.
 */
package shop.memobird.printer.ui.print.task;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.LogUtil;

public class ResizeImageAsyncTask extends AsyncTask<Void, Void, Bitmap> {

	private final Dialog mDailog;
	Uri mBitmapUriIn;
	Bitmap mBitmap384Px = null;
	private OnTaskReturnListener taskReturnListener;
	Activity mActivity;
	private boolean enableAutoRotate = true;

	public ResizeImageAsyncTask(Activity mActivity, Uri bitmapIn,
	                            boolean enableAutoRotate, Dialog dialog) {
		this.mBitmapUriIn = bitmapIn;
		this.mDailog = dialog;
		this.mActivity = mActivity;
		this.enableAutoRotate = enableAutoRotate;
	}

	@Override
	protected void onPreExecute() {
		if (mDailog != null) {
			mDailog.show();
		}
		LogUtils.iFromhml(" onPre------");
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		LogUtils.iFromhml(" doInBackground  >>>>>>>>>>>>> ");
		Bitmap processedBitmap = null;
		// doImage returns 0 only when the image size cannot be read. Any other failure still
		// returns 1, so the bitmap handed on may be null.
		if (doImage(mBitmapUriIn) > 0) {

			processedBitmap = mBitmap384Px;
		}
		return processedBitmap;
	}

	private int doImage(Uri BitmapUri) {
		LogUtils.iFromhml("startDoImage ");

		try {
			CommonAPI.PrintLog("originalUri=" + BitmapUri.toString());
			File mFile;
			BitmapFactory.Options pOptions = new BitmapFactory.Options();
			/* Resize */
			try {
				// resize the bitmap for large images
				mFile = CommonAPI.getFileByUri(mActivity, BitmapUri);
				int[] mBitmapWH = ImageUtil.getImageWH(mFile);
				if (mBitmapWH[0] == -1 || mBitmapWH[1] == -1)
					return 0;// ret 0 代表处理出错
				// The sample size is the shorter side divided by 576 with integer division. For
				// example, 3000 by 4000 gives 3000 / 576 = 5, and any shorter side under 576
				// decodes at full size with 1.
				int nMaxWH = 576;

				if (mBitmapWH[0] < mBitmapWH[1]) {
					if (mBitmapWH[0] < nMaxWH)
						pOptions.inSampleSize = 1;
					else {
						pOptions.inSampleSize = mBitmapWH[0] / nMaxWH;
						CommonAPI.PrintLog("mBitmap options.inSampleSize ="
								+ pOptions.inSampleSize);
					}
				} else {
					if (mBitmapWH[1] < nMaxWH) {
						pOptions.inSampleSize = 1;
					} else {
						pOptions.inSampleSize = mBitmapWH[1] / nMaxWH;
						CommonAPI.PrintLog("mBitmap options.inSampleSize ="
								+ pOptions.inSampleSize);
					}
				}

				LogUtils.iFromhml(" ------------------------");
				int angle = ImageUtil.readPictureDegree(mFile.getAbsolutePath());
				LogUtil.d("angle：", angle + "");
				// The stream is closed in finally, so a decode that throws still releases the
				// file.
				FileInputStream mInputStream = new FileInputStream(mFile.getAbsolutePath());
				Bitmap mSourceBitmap;
				try {
					mSourceBitmap = BitmapFactory
							.decodeStream(mInputStream,
									null, pOptions);
				} finally {
					mInputStream.close();
				}
				// Rotation runs only for a nonzero angle, so an upright image keeps the decoded
				// bitmap as is.
				if (angle != 0) {
					mBitmap384Px = ImageUtil.rotaingImageView(angle, mSourceBitmap);
				} else {
					mBitmap384Px = mSourceBitmap;
				}
				CommonAPI.PrintLog("'4-sample' method bitmap ... " + mBitmap384Px.getWidth() + " " + mBitmap384Px.getHeight());
			} catch (Exception e) {
				e.printStackTrace();
				CommonAPI.PrintLog("createBitmapByScale Exception.", 3);
			} catch (OutOfMemoryError e) {
				CommonAPI.PrintLog("createBitmapByScale OutOfMemoryError.", 3);
			}

			// The compression pass is skipped when decoding failed, so null is never passed to it.
			if (mBitmap384Px != null) {
				mBitmap384Px = ImageUtil
						.compressBitmapWithDefaultWidth(mBitmap384Px);
			}

		} catch (Exception e) {
			CommonAPI.PrintLog("getImg", e.toString());
			e.printStackTrace();
		}
		LogUtils.iFromhml("endDoImage ");
		return 1;

	}

	@Override
	protected void onPostExecute(final Bitmap mbitmap) {
		if (mDailog != null) {
			mDailog.cancel();
		}
		if (taskReturnListener != null) {
			taskReturnListener.returnResult(mbitmap);
		}
	}

	@Override
	protected void onCancelled() {
		// On cancellation only the dialog is dismissed; the listener is not called.
		if (mDailog != null) {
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
