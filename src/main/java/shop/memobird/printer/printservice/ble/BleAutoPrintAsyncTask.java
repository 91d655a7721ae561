/*
 * Calls WebService.modifyAutoPrint with one device guid and the auto-print flag on a background
 * thread. The optional dialog is shown first and cancelled on completion or cancellation. A
 * completed run passes the Integer result to the listener if one is set, but onCancelled never
 * calls it.
 */
package shop.memobird.printer.printservice.ble;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.net.webservice.WebService;

public class BleAutoPrintAsyncTask extends AsyncTask<Void, Void, Integer> {

	private final Context mContext;
	private final String strGuid;
	private final Dialog mDailog;
	private boolean autoPrint = false;
	private OnTaskReturnListener taskReturnListener;

	public BleAutoPrintAsyncTask(Context context, String strGuid, boolean autoPrint, Dialog ddialog) {
		this.mContext = context;
		this.strGuid = strGuid;
		this.mDailog = ddialog;
		this.autoPrint = autoPrint;
	}

	@Override
	protected void onPreExecute() {

		if (mDailog != null) {
			mDailog.show();
		}
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		WebService webService = new WebService();
		// The guid and flag are fixed at construction, and an AsyncTask runs only once, so each
		// change needs a new task.
		return webService.modifyAutoPrint(this.strGuid, this.autoPrint);
	}

	@Override
	protected void onPostExecute(final Integer result) {
		if (mDailog != null) {
			mDailog.cancel();
		}
		if (taskReturnListener != null)
			taskReturnListener.returnResult(result);
	}

	@Override
	protected void onCancelled() {
		if (mDailog != null) {
			mDailog.cancel();
		}
	}

	public void setOnTaskReturnListener(OnTaskReturnListener listener) {
		this.taskReturnListener = listener;
	}

	public interface OnTaskReturnListener {
		void returnResult(Integer result);
	}

}
