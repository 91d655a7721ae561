/*
 * Sends a password change for the user, with the old password held in the user object and the new
 * one given at construction. The web service's integer result goes unchanged to the listener on
 * the UI thread. A non-null dialog is shown before the request and cancelled after completion or
 * cancellation.
 */
package shop.memobird.printer.ui.user.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.net.webservice.WebService;

public class ModifyPasswdAsyncTask extends AsyncTask<Void, Void, Integer> {
	private final Dialog mDailog;
	GuGuUser mUser;
	String newPasswd;
	private final Context mContext;
	private OnTaskReturnListener taskReturnListener;

	public ModifyPasswdAsyncTask(Context context, GuGuUser user, String newPwd, Dialog dialog) {
		mContext = context;
		mUser = user;
		newPasswd = newPwd;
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
		// This task never assigns mUser.passwd, so the user object still holds the old password
		// after the call.
		return webservice.modifyPassWord(mUser.userId,  mUser.passwd, newPasswd);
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
