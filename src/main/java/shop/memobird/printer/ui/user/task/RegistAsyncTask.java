/*
 * Registers a new account with the user's name, password and phone number plus the phone
 * verification code. The service's integer result goes unchanged to the listener on the UI thread.
 * A non-null dialog is shown before the request and cancelled after completion or cancellation.
 */
package shop.memobird.printer.ui.user.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.net.webservice.WebService;

public class RegistAsyncTask extends AsyncTask<Void, Void, Integer> {
	GuGuUser mUser;
	String phoneCode;
	private final Context mContext;
	private OnTaskReturnListener taskReturnListener;
	private final Dialog mDailog;
	/**
	 * These negative codes are public so they can be compared with the listener's result. This
	 * class never assigns them itself; it only passes addUser's value through.
	 */
	public static final int RESULT_FAIL_USER_EXIST = -1;
	public static final int RESULT_FAIL_VERIFY_CODE_ERROR = -2;
	public static final int RESULT_FAIL_VERIFY_CODE_TIME_OUT = -3;

	public RegistAsyncTask(Context context, GuGuUser user, String code, Dialog dialog) {
		mContext = context;
		mUser = user;
		mDailog = dialog;
		phoneCode = code;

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
		return webservice.addUser(mUser.userName, mUser.passwd, mUser.phoneNumber, phoneCode);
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
