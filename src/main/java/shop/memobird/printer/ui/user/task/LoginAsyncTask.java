/*
 * Logs in with the user's code and password on a background thread. On a parsable reply it saves
 * the user and makes it the current one in GlobalInfo, then passes a status code to the listener
 * on the UI thread. The dialog is shown or cancelled only when both the context and the dialog are
 * non-null.
 */
package shop.memobird.printer.ui.user.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.WebService;

public class LoginAsyncTask extends AsyncTask<Void, Void, Integer> {
	GuGuUser mUser;
	private final Context mContext;
	private Dialog mDailog;
	private OnTaskReturnListener taskReturnListener;

	public LoginAsyncTask(Context context, GuGuUser user, Dialog dialog) {
		mContext = context;
		mUser = user;
		mDailog = dialog;
	}

	public LoginAsyncTask(Context context, GuGuUser user) {
		mContext = context;
		mUser = user;
	}

	@Override
	protected void onPreExecute() {
		if (mContext != null && mDailog != null)
			mDailog.show();
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		WebService webservice = new WebService();
		String result = webservice.login(mUser.userCode, mUser.passwd, mContext);
		LogUtils.iFromhml("login result=" + result);
		final GuGuUser info = (GuGuUser) GuGuUser.jsonStrToObject(result, GuGuUser.class);
		// Result codes are 1 when the reply parses into a user, and WebService.ERROR_NET_EXCEPTION
		// both when the reply equals ERROR_NET_EXCEPTION_STR and when it is null. Any other reply
		// that does not parse gives 0.
		if (info != null) {
			info.setPasswd(mUser.passwd);
			info.saveUser(mContext);
			// Unlike the profile refresh task, this replaces the current user outright, so no
			// occupation or hobby lists are carried over.
			GlobalInfo.getInstance(mContext).setCurrentUser(info);
			return 1;
		} else if (result != null && result.compareTo(WebService.ERROR_NET_EXCEPTION_STR) == 0) {
			return WebService.ERROR_NET_EXCEPTION;
		} else if (result == null) {
			return WebService.ERROR_NET_EXCEPTION;
		} else
			return 0;
	}

	@Override
	protected void onPostExecute(final Integer result) {
		if (mContext != null && mDailog != null && mDailog.isShowing()) {
			mDailog.cancel();
		}
		if (taskReturnListener != null) {
			taskReturnListener.returnResult(result);
		}
	}

	@Override
	protected void onCancelled() {
		if (mContext != null && mDailog != null && mDailog.isShowing()) {
			mDailog.cancel();
		}
	}

	public void setOnTaskReturnListener(OnTaskReturnListener listener) {
		this.taskReturnListener = listener;
	}

	public interface OnTaskReturnListener {
		void returnResult(int result);
	}

}
