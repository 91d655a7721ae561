/*
 * Sends one sign-in request off the main thread and passes its integer result to the listener on
 * the main thread.
 */
package shop.memobird.printer.qr;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.net.webservice.HttpService;
import shop.memobird.printer.widget.CustomDailogFactory;

public class WebLoginAuthTask extends AsyncTask<Void, Void, Integer>{
	String guid;
	boolean isAuth;
	Dialog mDialog;
	public WebLoginAuthTask(Context context,boolean isAuth,String guid){
		this.guid = guid;
		this.isAuth = isAuth;
		this.context = context;
	}
	Context context;
	OnTaskReturnListener taskReturnListener;
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The loading dialog is shown only for the confirm request, so onPostExecute cancels it
		// only when it exists.
		if(isAuth){
			mDialog = CustomDailogFactory.showLoadingDialog(context);
			mDialog.show();
		}
	}
	@Override
	protected Integer doInBackground(Void... params) {
		HttpService httpService = new HttpService();
		Integer result = 0;
		// isAuth picks the confirm call, which takes the guid alone; otherwise the scan is
		// reported together with the current user's ID.
		if(isAuth){
			result = httpService.authWebLogin(guid);
		}else{
			result = httpService.scanWebQRCode(guid, GuGuUser.getCurrentUser(context).getUserId());
		}
		return result;  //1成功   0失败  错误码返回:-1
	}

	@Override
	protected void onPostExecute(Integer integer) {
		if(mDialog!=null){
			mDialog.cancel();
		}
		if(taskReturnListener!=null)
			taskReturnListener.returnResult(integer);

	}

	public void setOnTaskReturnListener(OnTaskReturnListener taskReturnListener) {
		this.taskReturnListener = taskReturnListener;
	}

	public interface OnTaskReturnListener{
		void returnResult(int ret);
	}
}
