/*
 * Resets the password of the account identified by the user's phone number, sending the new
 * password taken from the user object. The service's integer result goes to the listener on the UI
 * thread. A non-null dialog is shown before the request and cancelled when the task finishes.
 */
package shop.memobird.printer.ui.user.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.net.webservice.WebService;

public class ResetPasswdAsyncTask extends AsyncTask<Void, Void, Integer> {
	private final Dialog mDailog;
	GuGuUser mUser;
	private final Context mContext;
	private OnTaskReturnListener taskReturnListener;

	public ResetPasswdAsyncTask(Context context, GuGuUser user, Dialog dialog) {
		mContext = context;
		mUser = user;
		mDailog = dialog;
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
		return webservice.resetPassWord(mUser.phoneNumber, mUser.passwd);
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
		// Cancellation skips onPostExecute, so here the dialog is closed but the listener receives
		// no result.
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
