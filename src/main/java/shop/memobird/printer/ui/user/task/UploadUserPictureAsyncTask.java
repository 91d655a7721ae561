/*
 * Uploads a head image string for the user and turns the service's string reply into an integer
 * status for the listener on the UI thread. A non-null dialog is shown before the upload and
 * cancelled after completion or cancellation.
 */
package shop.memobird.printer.ui.user.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.net.webservice.WebService;

public class UploadUserPictureAsyncTask extends AsyncTask<Void, Void, Integer> {
	private final Dialog mDailog;
	GuGuUser mUser;
	String headImage;
	private final Context mContext;
	private OnTaskReturnListener taskReturnListener;

	public UploadUserPictureAsyncTask(Context context, GuGuUser user, String headImage, Dialog dialog) {
		mContext = context;
		mUser = user;
		mDailog = dialog;
		this.headImage = headImage;
	}

	@Override
	protected void onPreExecute() {
		if (mDailog != null)
			mDailog.show();
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		WebService webservice = new WebService();
		String result = webservice.saveUserPicture(headImage, mUser.userId);
		CommonAPI.PrintLog("saveUserPicture result= "+ result);
		// A null reply gives -1, and a reply equal to ERROR_NET_EXCEPTION_STR gives
		// WebService.ERROR_NET_EXCEPTION. Any other text gives 1 without further inspection, so a
		// reply such as "ok" yields 1.
		if(result != null){
			if(result.compareTo(WebService.ERROR_NET_EXCEPTION_STR) == 0){
				return WebService.ERROR_NET_EXCEPTION;
			}else
			return 1;
		}else{
			return -1;
		}
	}

	@Override
	protected void onPostExecute(final Integer result) {
		if (mDailog != null)
			mDailog.cancel();
		if (taskReturnListener != null) {
			taskReturnListener.returnResult(result);
		}
	}

	@Override
	protected void onCancelled() {
		if (mDailog != null)
			mDailog.cancel();
	}

	public void setOnTaskReturnListener(OnTaskReturnListener listener) {
		this.taskReturnListener = listener;
	}
	
	public interface OnTaskReturnListener {
		void returnResult(int result);
	}

}
