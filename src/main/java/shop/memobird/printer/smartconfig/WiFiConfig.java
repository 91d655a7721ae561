/*
 * Sends the phone's Wi-Fi network name and password to the printer as JSON in an HTTP POST to
 * /sys/network at GlobalInfo.PRINTER_IP. Two senders build the same body. sendWifiInfo posts it
 * through OkHttp via postHttp and returns 0, while sendRouterInfoToDevice posts it through the
 * Apache client and maps the reply to a ConfigResult code. Both pass the plain name and password
 * through escapeJson and also add Base64 copies of their UTF-8 and GBK bytes, so the device gets
 * each value in three forms.
 */
package shop.memobird.printer.smartconfig;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;

public class WiFiConfig {

	private static final String TAG = WiFiConfig.class.getSimpleName();
	/**
	 * Built once when the class is initialised, so it keeps the printer address as it was then,
	 * while sendRouterInfoToDevice rebuilds its URL on every call.
	 */
	static String memobird_url = "http://" + GlobalInfo.PRINTER_IP + "/sys/network";
	/**
	 * Returns 0 whatever the outcome, since the reply is only logged. A null ssid or key throws a
	 * NullPointerException, which is not caught here.
	 */
	public static int sendWifiInfo(String ssid, String key) {
		LogUtils.iFromhml("ssid："+ssid);
		try {
			// Here the ip field is fixed at 0, while sendRouterInfoToDevice sends its argument;
			// security is always 7 and channel always 0.
			String requestBody = "{\"ssid\":\""+ escapeJson(ssid)
					+ "\",\"security\":7,\"channel\":0,\"ssid2\":\""
					+CommonAPI.base64EncodeBuffer(ssid.getBytes(
					StandardCharsets.UTF_8)) + "\",\"key2\":\""+CommonAPI.base64EncodeBuffer(key.getBytes(
					StandardCharsets.UTF_8))+"\",\"ssid3\":\""+CommonAPI.base64EncodeBuffer(ssid.getBytes("GBK"))+"\",\"key3\":\""+CommonAPI.base64EncodeBuffer(key.getBytes("GBK"))+"\",\"key\":\""
					+ escapeJson(key)
					+ "\",\"ip\":" + 0 +"}";
			String postHttp = postHttp(memobird_url, requestBody);
			LogUtils.iFromhml("result:" + postHttp);
		} catch (IOException e) {
			// Only the GBK getBytes calls can end up here, as UnsupportedEncodingException,
			// because postHttp catches its own failures.
			e.printStackTrace();
		}
		return 0;
	
		
	}

	private static String escapeJson(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '"') {
				sb.append("\\\"");
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * Posts json as UTF-8 application/json with a new OkHttpClient and blocks until the reply
	 * comes. Returns the body for a 2xx status and null for any other status or any exception.
	 */
	public static String postHttp(String url, String json) {
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");

		OkHttpClient okHttpClient = new OkHttpClient();

		RequestBody body = RequestBody.create(JSON, json);
		Request request = new Request.Builder()
				.url(url)
				.post(body)
				.build();
		try {
			Response response = okHttpClient.newCall(request).execute();
			if (response.isSuccessful()) {
				// Reading the body with string() consumes and closes it, so only the failure
				// branch needs an explicit close.
				String r = response.body().string();
				return r;
			} else {
				response.close();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
  	/**
  	 * Returns SEND_SUCCESS (1) only when the reply body contains "success"; a null response, any
  	 * other body or any exception gives SEND_INFO2_DEVICE_FAILED (-11). Connecting and reading
  	 * each time out after 10 seconds.
  	 */
  	public static int sendRouterInfoToDevice(final String ssid,final String key,
		final int security, final int ip, int channel_no) {
		
		final String url=("http://" + GlobalInfo.PRINTER_IP + "/sys/network").trim();
		
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		try {
			HttpPost httpPost = new HttpPost(url);
			LogUtils.iFromhml("HttpPost");
			String requestBody = "{\"ssid\":\""+ escapeJson(ssid)
					+ "\",\"security\":7,\"channel\":0,\"ssid2\":\""
					+CommonAPI.base64EncodeBuffer(ssid.getBytes(
					StandardCharsets.UTF_8)) + "\",\"key2\":\""+CommonAPI.base64EncodeBuffer(key.getBytes(
					StandardCharsets.UTF_8))+"\",\"ssid3\":\""+CommonAPI.base64EncodeBuffer(ssid.getBytes("GBK"))+"\",\"key3\":\""+CommonAPI.base64EncodeBuffer(key.getBytes("GBK"))+"\",\"key\":\""
					+ escapeJson(key)
					+ "\",\"ip\":" + ip +"}";
			LogUtils.iFromhml("post request:" + ssid);
			HttpEntity stringEntity = new StringEntity(requestBody);
			LogUtils.iFromhml("Post Data");
			Header header = new BasicHeader("Content-Type", "application/json");
			((StringEntity) stringEntity).setContentEncoding(header);

			httpPost.setEntity(stringEntity);
			HttpResponse response = httpClient.execute(httpPost);
			LogUtils.iFromhml(TAG+"response111"+response);
			if (response != null) {
				HttpEntity entity = response.getEntity();

				InputStream in = entity.getContent();

				StringBuilder stringBuilder = new StringBuilder();
				int curByte;
				// Each byte is cast straight to a char, so multi-byte text is not decoded, but the
				// ASCII word success is still found.
				while ((curByte = in.read()) != -1) {
					stringBuilder.append((char) curByte);
				}
				Log.e(TAG, "response222"+stringBuilder.toString());
				LogUtils.iFromhml("response："+stringBuilder.toString());
				if( stringBuilder.toString().contains("success")) {
					return ConfigResult.SEND_SUCCESS;
				}
			} else {
				return ConfigResult.SEND_INFO2_DEVICE_FAILED;
			}		
		}catch(Exception e){
			return ConfigResult.SEND_INFO2_DEVICE_FAILED;
		} finally {
			// Runs on every exit, including the returns above, and releases the client's
			// connections.
			httpClient.getConnectionManager().shutdown();
		}
		return ConfigResult.SEND_INFO2_DEVICE_FAILED;
	}

	/**
	 * Failure codes are all negative, and SEND_SUCCESS and CONFIGUR_SUCCESS share the value 1.
	 */
	static class ConfigResult {
		public static final int TimeOut = -1;
		public static final int SERVER_NOT_FOUND = -2;
		public static final int UNKNOWN_DEVICE = -3;
		public static final int UNKNOWN_ERROR = -4;
		public static final int CONFIGURED_NOT_CONNECTED = -5;
		public static final int CONNECTING_ERROR = -6;
		public static final int SERVER_TIMEOUT = -7;
		public static final int PASSWD_ERROR = -8;
		public static final int DHCP_Failure = -9;
		public static final int Network_not_found = -10;
		public static final int SEND_INFO2_DEVICE_FAILED = -11;

		public static final int UNCONFIGURED = 0;
		public static final int CONFIGUR_SUCCESS = 1;

		public static final int SEND_SUCCESS =1;

		/** Get the result string. **/
		public static String getResultString(int intResult) {
			String result = "";
			switch (intResult) {
				case UNCONFIGURED:
					break;

			}
			return result;
		}
	}

}
