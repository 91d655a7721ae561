/*
 * Updates one named property of the user's profile on the server, with the property name and its
 * new value given at construction. The service's integer result goes to the listener on the UI
 * thread. The dialog is cancelled only while it is still showing, so a dialog already closed
 * elsewhere is left alone.
 */
package shop.memobird.printer.ui.user.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.net.webservice.WebService;

public class ModifyUserInfoAsyncTask extends AsyncTask<Void, Void, Integer> {
	private final Dialog mDialog;
	GuGuUser mUser;
	String property;
	String propertyValue;
	private final Context mContext;
	private OnTaskReturnListener taskReturnListener;

	public ModifyUserInfoAsyncTask(Context context, GuGuUser user, String property, String propertyValue, Dialog dialog) {
		mContext = context;
		mUser = user;
		mDialog = dialog;
		this.property = property;
		this.propertyValue = propertyValue;
	}

	@Override
	protected void onPreExecute() {
		if (mDialog != null)
			mDialog.show();
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		WebService webservice = new WebService();
		// This task does not change the local GuGuUser object; only the server receives the new
		// value.
		return webservice.modifyUserInfo(mUser.getUserId(), property, propertyValue);
	}

	@Override
	protected void onPostExecute(final Integer result) {
		if (mDialog != null && mDialog.isShowing())
			mDialog.cancel();
		if (taskReturnListener != null) {
			taskReturnListener.returnResult(result);
		}
		// The result is logged only after the listener has returned.
		CommonAPI.PrintLog("信息修改返回值：" + result);
	}

	@Override
	protected void onCancelled() {
		if (mDialog != null && mDialog.isShowing())
			mDialog.cancel();
	}

	public void setOnTaskReturnListener(OnTaskReturnListener listener) {
		this.taskReturnListener = listener;
	}
	
	public interface OnTaskReturnListener {
		void returnResult(int result);
	}

}
