/*
 * On each Firebase Instance ID token refresh, fetches the current token and writes it to the log;
 * the shown code passes it nowhere else.
 */
package shop.memobird.printer.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import shop.memobird.printer.common.LogUtils;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService
{
	@Override
	public void onTokenRefresh()
	{
		super.onTokenRefresh();
		LogUtils.PrintFireBaseMessage("create new token---");

		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		LogUtils.PrintFireBaseMessage("firebase token--"+refreshedToken);
	}
}
