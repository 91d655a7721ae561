/*
 * Fetches a user's profile from the web service on a background thread, saves the parsed result
 * and makes it the current user in GlobalInfo, then passes a status code to the listener on the UI
 * thread. An optional dialog is shown before the request, and it is cancelled when the task
 * finishes or is cancelled. Cancellation skips onPostExecute, so the listener gets nothing in that
 * case.
 */
package shop.memobird.printer.ui.user.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Hobbys;
import shop.memobird.printer.bean.data.Occupations;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.WebService;

public class GetUserInfoAsyncTask extends AsyncTask<Void, Void, Integer> {
	GuGuUser mUser;
	private final Context mContext;
	private Dialog mDailog;
	private OnTaskReturnListener taskReturnListener;
	private boolean showDialog;

	public GetUserInfoAsyncTask(Context context, GuGuUser user, Dialog dialog, boolean showDialog) {
		mContext = context;
		mUser = user;
		mDailog = dialog;
		this.showDialog = showDialog;
	}

	/**
	 * With this constructor mDailog stays null and showDialog stays false, so no dialog is ever
	 * shown or cancelled.
	 */
	public GetUserInfoAsyncTask(Context context, GuGuUser user) {
		mContext = context;
		mUser = user;
	}

	@Override
	protected void onPreExecute() {
		if (mDailog != null && showDialog)
			mDailog.show();
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		WebService webservice = new WebService();
		String result = webservice.getUserInfo(mUser.userId);
		CommonAPI.PrintLog("getUserInfo result=" + result);
		final GuGuUser info = (GuGuUser) GuGuUser.jsonStrToObject(result, GuGuUser.class);
		// Result codes are 1 when the reply parses into a user and WebService.ERROR_NET_EXCEPTION
		// when the raw reply equals ERROR_NET_EXCEPTION_STR. Any other reply gives 0, and so does
		// a null reply.
		if (info != null) {
			// The password is copied from the requesting user onto the parsed one before saving,
			// so both the stored user and the current user keep the password the caller held.
			info.setPasswd(mUser.passwd);
			info.saveUser(mContext);
			// keep the occupation and hobby lists of the current user across the replacement
			Occupations mOccupations = GlobalInfo.getInstance(mContext).getCurrentUser().mOccupations;
			Hobbys mHobbys = GlobalInfo.getInstance(mContext).getCurrentUser().mHobbys;
			// The two lists must be read before this call, because afterwards getCurrentUser
			// returns the new object.
			GlobalInfo.getInstance(mContext).setCurrentUser(info);
			GlobalInfo.getInstance(mContext).getCurrentUser().mOccupations = mOccupations;
			GlobalInfo.getInstance(mContext).getCurrentUser().mHobbys = mHobbys;
			return 1;
		} else if(result != null && result.compareTo(WebService.ERROR_NET_EXCEPTION_STR) == 0){
			return WebService.ERROR_NET_EXCEPTION;
		}else{
			return 0;
		}
	}

	@Override
	protected void onPostExecute(final Integer result) {
		if (mDailog != null && mDailog.isShowing()) {
			mDailog.cancel();
		}
		if (taskReturnListener != null) {
			taskReturnListener.returnResult(result);
		}
	}

	@Override
	protected void onCancelled() {
		if (mDailog != null && mDailog.isShowing()) {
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
