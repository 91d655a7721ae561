/*
 * Wraps one SOAP web service: each public method names a remote operation, packs its arguments
 * into a fresh WebserviceInputData.InputParameter (or VoiceParams), serializes it to JSON,
 * encrypts it with MsgDES.toEncryptAsDoNet and sends it as the single "msg" property. All calls
 * then go through callWebService, which rebuilds the endpoint URL from GlobalInfo, attaches an
 * authentication SOAP header and returns the raw response string or throws a RuntimeException.
 * Most callers decrypt that string with MsgDES.toDecryptDoNet and return the numeric code, the
 * result field or the whole decrypted object as JSON. Each method catches its own exceptions and
 * maps them to -13, its string form "-13", -1 or null, depending on the method. The mWebServiceUrl
 * field is rewritten on every call, so one instance used from several threads shares that field.
 */
package shop.memobird.printer.net.webservice;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;
import org.kxml2.kdom.Element;
import org.repackage.ksoap2.serialization.SoapObject;
import org.repackage.ksoap2.serialization.SoapSerializationEnvelope;
import org.repackage.ksoap2.transport.HttpTransportSE;

import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.Font;
import shop.memobird.printer.bean.data.FontType;
import shop.memobird.printer.bean.data.WebserviceInputData;
import shop.memobird.printer.bean.data.WebserviceReturnData;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.utils.PhoneUtils;

public class WebService {

	/**
	 * Returned by int methods when anything in their try block throws; String methods use
	 * ERROR_NET_EXCEPTION_STR, the same value as text. Callers have to check for both forms, and
	 * also for -1 or null where a method falls back to those instead.
	 */
	public static final int ERROR_NET_EXCEPTION = -13;
	public static final String ERROR_NET_EXCEPTION_STR = "-13";

	private static final String TAG = "WebService";

	String namespace="http://tempuri.org/";

	/**
	 * Holds only the URL of the most recent call; callWebService overwrites it before each
	 * request, so writing to it from outside has no lasting effect.
	 */
	String mWebServiceUrl = null;

	/**
	 * Public path appended after GlobalInfo.urlHead and the server IP to form the endpoint.
	 * Changing it affects every later call on this instance, because callWebService reads it each
	 * time.
	 */
	public String pageUrl = "/wse/wsesmart.asmx";

	/**
	 * InputParameter and VoiceParams are inner classes, so an outer instance is needed to create
	 * them with inputData.new. Every method makes a fresh parameter object, so fields set for one
	 * request never leak into the next.
	 */
	private final WebserviceInputData inputData = new WebserviceInputData();

	/**
	 * 调用 WebService，返回原始结果，出错时抛出异常
	 * @param methodName
	 * @param request
	 * @return
	 */
	private String callWebService(String methodName, SoapObject request) {
		// Computed on every call rather than once, so a server IP changed in GlobalInfo takes
		// effect on the very next request without recreating this object.
		mWebServiceUrl = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + pageUrl;
		LogUtils.iFromhml(" mWebServiceUrl " + mWebServiceUrl);
		CommonAPI.PrintLog("CallWebService url= " + mWebServiceUrl);
		try {
			// 100 = SOAP 1.0
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);

			// 身份验证用的 SOAP 头，2 = 元素节点，4 = 文本节点
			Element[] header = {new Element().createElement(namespace, "Mysoapheader")};
			// The header is a Mysoapheader element with two children, UserID and PassWord. Each
			// child holds a text node (type 4) and is attached to the header as an element node
			// (type 2).
			Element userIdElement = new Element().createElement(namespace, "UserID");
			userIdElement.addChild(4, "YOUR_SOAP_USER_ID");
			header[0].addChild(2, userIdElement);
			Element passwordElement = new Element().createElement(namespace, "PassWord");
			passwordElement.addChild(4, "YOUR_SOAP_PASSWORD");
			header[0].addChild(2, passwordElement);

			// headerOut carries the Mysoapheader element with every request; setting it here,
			// before the call, is what makes the credentials part of the envelope.
			envelope.headerOut = header;
			// dotNet = true switches ksoap2 to the parameter encoding that .NET ASMX services
			// expect. Without it, the encrypted "msg" property would not be serialized in the form
			// such a service binds.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// Blocking HTTP POST. On Android this must run off the main thread, or the platform
			// throws NetworkOnMainThreadException, which the catch below turns into a
			// RuntimeException.
			new HttpTransportSE(mWebServiceUrl).call(namespace + methodName, envelope);
			// getResponse yields the first property of the response body. Its string form is the
			// still-encrypted payload that callers pass to MsgDES.toDecryptDoNet. Because every
			// failure throws, this method either returns a string or throws; it does not return
			// null.
			return envelope.getResponse().toString();
		} catch (Exception e) {
			LogUtils.iFromhml("caaWebService 异常" + e.toString());
			e.printStackTrace();
			// Wrapping in RuntimeException gives callers one unchecked failure path. Each public
			// method catches Exception and picks its own error value.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Health check that sends HelloWorld with no "msg" property and skips decryption, so it
	 * returns the raw response or "-13".
	 */
	public String testHelloWold() {
		String strresult;
		try {
			strresult = callWebService("HelloWorld", new SoapObject(namespace, "HelloWorld"));
		} catch (Exception e) {
			strresult = String.valueOf(ERROR_NET_EXCEPTION);
			e.printStackTrace();
		}
		CommonAPI.PrintLog("testHelloWold =" + strresult);
		return strresult;
	}

	/**
	 * Returns mData.result when the decrypted code is 0 and the decrypted user object as JSON for
	 * any other code. Callers must tell the two shapes apart by their content. Any failure yields
	 * "-13".
	 */
	public String login(String user_name, String password, Context mContext) {
		String strresult = null;
		try {
			final SoapObject request = new SoapObject(namespace, "Login");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.userCode = user_name;
			mInput.strUserPwd = password;
			mInput.ip = GlobalInfo.getInstance().getServerIp();
			// The app version code from PhoneUtils goes out as a string, along with the server IP,
			// so the request records which build and which server the login came from.
			mInput.version = String.valueOf( PhoneUtils.getVersionCode(mContext));
			String phoneType = Build.MODEL.replace(" ","");
			// remark is brand, space, model with every space removed, space, then the device ID.
			// For example, brand "Acme" and model "X 1 Pro" give "Acme X1Pro <id>".
			mInput.remark = Build.BRAND + " " + phoneType + " " + android.provider.Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

			// User code and password travel only inside the encrypted JSON, never as separate SOAP
			// properties.
			request.addProperty("msg",
					MsgDES.toEncryptAsDoNet(mInput.toJson()));
			strresult = callWebService("Login",request);
			if (strresult != null) {
				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(strresult);
				// If decryption yields null, strresult still holds the raw encrypted response, and
				// that is what the caller gets back.
				if (mData != null) {
					if (mData.code == 0) {

						strresult = mData.result;
					} else {
						strresult = mData.user.toJson();

					}
				}
			}

		} catch (Exception e) {
			LogUtils.iFromhml(" ex " + e.toString());

			// Any exception maps to "-13": network, SOAP, encryption or JSON, including a null
			// user on the non-zero branch.
			strresult = String.valueOf(ERROR_NET_EXCEPTION);
			e.printStackTrace();
		}

		return strresult;
	}

	/**
	 * 第三方登录
	 * @param strData
	 * @return
	 */
	public String openLogin(String strData)
	{
		// strData must be a JSON object with an object member "parameter". Only that inner object
		// is encrypted and sent; the other members are ignored.
		CommonAPI.PrintLog("====Enter openLogin");
		String strresult = "-1";
    	try
    	{
    		final SoapObject request = new SoapObject(namespace, "OpenLogin");
    		//第三方登录参数
    		JSONObject json = new JSONObject(strData);
    		JSONObject paramJson = json.getJSONObject("parameter");
    		//去掉json中的“\”符号。
    		String decryptStr = paramJson.toString().replace("\\", "");
			System.out.println("第三方登录请求参数加密前：" + decryptStr);
    		// 第三方登录msg
    		request.addProperty("msg", MsgDES.toEncryptAsDoNet(decryptStr));

			strresult = callWebService("OpenLogin",request);
    		if(strresult != null)
    		{
    			WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(strresult);
    			if(mData != null)
    			{
    				// Returns the whole decrypted object as JSON, so the caller reads code and
    				// payload itself.
    				strresult = mData.toJson();
    			}
    		}
    	}
    	 catch (Exception e)
		{
			e.printStackTrace();
			// Failures return null here, whereas login returns "-13" for the same cases.
			strresult = null;
		}
		CommonAPI.PrintLog("====Enter openLogin result=" + strresult);
		return strresult;
	}


	/**
	 * 发送手机验证码
	 * @param strMobileNumber
	 * @param type
	 * @return
	 */
	public String sendMobileMessageCheckCode(String strMobileNumber, int type) {
		String strresult = null;
		try {
			final SoapObject request = new SoapObject(namespace,
					"SendMobileMessageCheckCode");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			// type is passed through unchanged in the encrypted JSON; this method gives it no
			// meaning of its own.
			mInput.type = type;
			mInput.strMobileNumber = strMobileNumber;
			request.addProperty("msg",
					MsgDES.toEncryptAsDoNet(mInput.toJson()));

			strresult = callWebService("SendMobileMessageCheckCode",request);
			if (strresult != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(strresult);
				if (mData != null) {

					strresult = mData.toJson();
				}
			}

		} catch (Exception e) {

			// strresult is not reset here. If decryption throws after the call succeeded, the raw
			// encrypted response is returned; if the call itself failed, the result is null.
			e.printStackTrace();

		}

		return strresult;
	}

	/**
	 * 检验手机验证码
	 *
	 * @param strVerifyCode
	 * @return
	 */
	public int checkVerifyCode(String strMobileNumber, String strVerifyCode) {
		// Starts at 0, so 0 is also what comes back when decryption yields null. Only a thrown
		// exception produces -13.
		int resultInt = 0;
		try {
			// The remote operation is CheckSaveMobileRestriction, not a name matching this method.
			// Any rename on one side must match the other.
			SoapObject request = new SoapObject(namespace,
					"CheckSaveMobileRestriction");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.strMobileNumber = strMobileNumber;
			mInput.strVerifyCode = strVerifyCode;
			request.addProperty("msg",
					MsgDES.toEncryptAsDoNet(mInput.toJson()));

			String result = callWebService("CheckSaveMobileRestriction",request);
			if (result != null) {
				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(result);
				if (mData != null) {
					resultInt = mData.code;
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;

		}

		return resultInt;
	}
	/**
	 * 要验证手机验证码
	 */
	public int addAndCheckUser(String strNickName,
                                      String strPassword, String strPhone, String strVerifyCode) {
		int resultInt = 0;
		try {
			SoapObject request = new SoapObject(namespace,
					"AddAndCheckUser");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.strUserName = strNickName;
			// The phone number fills both the user code and the mobile number. The server receives
			// it twice, together with the SMS check code.
			mInput.strUserCode = strPhone;
			mInput.strPassword = strPassword;
			mInput.strMobileNumber = strPhone;
			mInput.strMobileCheckCode = strVerifyCode;
			request.addProperty("msg",
					MsgDES.toEncryptAsDoNet(mInput.toJson()));

			String result = callWebService("AddAndCheckUser",request);
			if (result != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(result);
				if (mData != null) {

					resultInt = mData.code;

				}
			}

		} catch (Exception e) {

			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;

		}
		CommonAPI.PrintLog("addAndCheckUser  resultInt=" + resultInt);
		return resultInt;
	}

	/**
	 * 不要验证手机验证码
	 *
	 * @return
	 */
	public int addUser(String strNickName, String strPassword, String strPhone,String phoneCode) {
		// Same request shape as addAndCheckUser, minus the check code, plus countryCode and a
		// fixed strAttach of "2". The result is the server code, 0 if decryption yields null, or
		// -13 on any exception.
		int resultInt = 0;
		try {
			SoapObject request = new SoapObject(namespace,
					"AddUser");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.strUserName = strNickName;
			mInput.strUserCode = strPhone;
			mInput.strPassword = strPassword;
			mInput.strMobileNumber = strPhone;
			mInput.countryCode = phoneCode;
			mInput.strAttach ="2";
			request.addProperty("msg",
					MsgDES.toEncryptAsDoNet(mInput.toJson()));

			String result = callWebService("AddUser",request);
			if (result != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(result);
				if (mData != null) {
					resultInt = mData.code;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;
		}
		CommonAPI.PrintLog("addUser  resultInt=" + resultInt);
		return resultInt;
	}

	/**
	 * Generic entry point for any remote method: the method name doubles as the SOAP element name
	 * and the action suffix. When strParams is null, no "msg" property is sent at all.
	 */
	public String webServiceSimple( String methodName, String strParams) {
		String strresult = null;
		try {

			SoapObject request = new SoapObject(namespace,
					methodName);
			if (strParams != null) {
				request.addProperty("msg", MsgDES.toEncryptAsDoNet(strParams));
			}
			strresult = callWebService(methodName,request);
			if (strresult != null) {
				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(strresult);
				if (mData != null) {
					strresult = mData.toJson();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.iFromhml(e.toString());
			// Returns "-13" straight from the catch, so the result log line below is skipped for
			// failures.
			return ERROR_NET_EXCEPTION_STR;
		}
		CommonAPI.PrintLog("webServiceSimple:" + methodName + " result="
				+ strresult);
		return strresult;
	}

	/**
	 * 获取用户绑定的设备列表
	 * @param userId
	 * @return
	 */
	public String getDevicesByUserID(int userId) {
    	String result=null;
    	try
    	{
    		SoapObject request = new SoapObject(namespace, "GetSmartCoreByUserID");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.intUserID = userId;
			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));

    		result = callWebService("GetSmartCoreByUserID",request);
    		if(result != null)
    		{
    			WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(result);
    			if(mData != null)
    			{
    				// On code 0, returns only the result payload. Any other code returns the whole
    				// decrypted object, so the caller can read the error code from the JSON.
    				if (mData.code == 0) {

						result = mData.result;
					} else {
						result = mData.toJson();
					}
    				
    			}
    		}
    		CommonAPI.PrintLog(TAG + "getDevicesByUserID"+userId + " " + result);
    	} catch (Exception e)
    	{
			// result is not reset, so it is null if the call failed and the raw encrypted response
			// if decryption threw.
			e.printStackTrace();
		}
    	return result;
    }

	public String getDeviceByGuid(String deviceID) {
		String result=null;
		try {
			SoapObject request = new SoapObject(namespace, "GetDeviceInfo");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.strsmartGuid = deviceID;
			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));
			result = callWebService("GetDeviceInfo",request);

			if(result != null)
			{
				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(result);
				if(mData != null)
				{
					// 从服务器上获取的是device对象
					JSONObject jo = new JSONObject(mData.toJson());
					JSONObject devJsonObj = jo.getJSONObject("device");
					result = devJsonObj.toString();
				}
			}
			CommonAPI.PrintLog(TAG +"Device" + result);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
    
    /**
     * 绑定设备
     * @param userId
     * @param deviceId
     * @return
     */
    public int bindDevice(int userId, String deviceId) {
    	int resultInt = 0;
		try {
			SoapObject request = new SoapObject(namespace, "ActivationXG");
			
			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.intUserID = userId;
			mInput.strGuid = deviceId;
			// appType is fixed at "2" for this bind request; bindDeviceNew sends no appType.
			mInput.appType = "2";
			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));

			String result = callWebService("ActivationXG",request);
			if(result != null)
			{
				WebserviceReturnData.DecryptionData mData =MsgDES.toDecryptDoNet(result);
				if(mData != null)
				{
					resultInt = mData.code;
				}
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;
		}
		return resultInt;
    }

	/**
	 * 绑定设备new
	 * @param userId
	 * @param deviceId
	 * @return
	 */
	public String bindDeviceNew(int userId, String deviceId) {
		String resultStr = null;
		try
		{
			SoapObject request = new SoapObject(namespace, "ActivationXGN");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.intUserID = userId;
			mInput.strGuid = deviceId;
			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));

			resultStr = callWebService("ActivationXGN",request);
			if(resultStr != null)
			{
				// Only the result field of the decrypted object is returned, not the code. If
				// decryption yields null, dereferencing it throws NullPointerException, and the
				// catch turns that into "-13".
				resultStr = MsgDES.toDecryptDoNet(resultStr).result;
			}
			CommonAPI.PrintLog(TAG + "bindDevice" + resultStr);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			resultStr = ERROR_NET_EXCEPTION_STR;
		}
		return resultStr;
	}

	/**
	 * 解绑
	 * 
	 */
	public int unbindDevice(int userId, String deviceId) {
		int resultInt = 0;
		try {
			SoapObject request = new SoapObject(namespace,
					"DeleteSmartCoreUserRelationShip");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.intUserID = userId;
			// The device ID goes in strsmartGuid here, while the bind methods put it in strGuid.
			// Each remote operation reads its own field name.
			mInput.strsmartGuid = deviceId;
			request.addProperty("msg",
					MsgDES.toEncryptAsDoNet(mInput.toJson()));

			String result = callWebService("DeleteSmartCoreUserRelationShip",request);
			if (result != null) {
				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(result);
				if (mData != null) {
					resultInt = mData.code;
				}
			}
			CommonAPI.PrintLog(TAG + "unbindDevice" + result);

		} catch (Exception e) {
			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;
		}
		return resultInt;
	}

	public int resetPassWord(String strMobileNumber, String strPassword) {
		int resultInt = 0;
		try {

			SoapObject request = new SoapObject(namespace,
					"ResetPassWord");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			// The mobile number is sent as userCode; only the phone and new password identify the
			// account.
			mInput.userCode = strMobileNumber;
			mInput.strUserPwd = strPassword;
			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));

			String result = callWebService("ResetPassWord",request);
			if (result != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(result);
				if (mData != null) {

					resultInt = mData.code;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;

		}
		CommonAPI.PrintLog("ResetPassWord  resultInt=" + resultInt);
		return resultInt;
	}

	public int modifyPassWord(int userId, String strOldPassword,
                                     String strNewPassword) {
		int resultInt = 0;
		try {

			SoapObject request = new SoapObject(namespace,
					"ResetPassWordByPassWord");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			// modifyPassWord keys the account by userId and sends old and new passwords in
			// oldePassWord and newPassWord. The code is returned, or -13 on exception.
			mInput.userId = userId;
			mInput.oldePassWord = strOldPassword;
			mInput.newPassWord = strNewPassword;
			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));

			String result = callWebService("ResetPassWordByPassWord",request);
			if (result != null) {


				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(result);
				if (mData != null) {

					resultInt = mData.code;
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;

		}
		CommonAPI.PrintLog("modifyPassWord  resultInt=" + resultInt);
		return resultInt;
	}

	/**
	 * 好友权限搜索好友列表
	 * @param userId
	 * @param userCode
	 * @return
	 */
	public String searchFriends(int userId, String userCode) {
		String strresult = null;
		try {

			SoapObject request = new SoapObject(namespace,
					"SearchUserList");
			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.userId = userId;
			mInput.userCode = userCode;

			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));
			strresult = callWebService("SearchUserList",request);
			if (strresult != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(strresult);
				if (mData != null) {
					strresult = mData.toJson();
				}

			}
		} catch (Exception e) {

			// As in other String methods, strresult keeps whatever was assigned before the
			// exception: null or the raw encrypted response.
			e.printStackTrace();

		}
		return strresult;
	}

	public int sendAddFriendMsg(String friendJsonInfo) {
		// Defaults to -1, and exceptions also leave -1 here, unlike most int methods, which use
		// -13. friendJsonInfo is encrypted exactly as given, so the caller builds the full JSON.
		int result = -1;
		try {

			SoapObject request = new SoapObject(namespace,
					"SendAddFriendMsg");

			request.addProperty("msg",
					MsgDES.toEncryptAsDoNet(friendJsonInfo));

			String strresult = callWebService("SendAddFriendMsg",request);

			if (strresult != null) {
				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(strresult);
				if (mData != null) {

                    result = mData.code;
				}
			}
			CommonAPI.PrintLog("sendAddFriendMsg result=" + strresult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public int addFriend(String friendJsonInfo) {
		// Same pattern as sendAddFriendMsg: caller-built JSON is encrypted as is, and the result
		// is -1 unless a decrypted code arrives.
		int result = -1;
		try {
			SoapObject request = new SoapObject(namespace, "AddFriend");

			request.addProperty("msg",
					MsgDES.toEncryptAsDoNet(friendJsonInfo));

			String strresult = callWebService("AddFriend",request);
			if (strresult != null) {
				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(strresult);
				if (mData != null) {

					result = mData.code;

				}
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;
	}

	/**
	 * 获取小票信息
	 * @param ln
	 * @return
	 */
	public String getCarryScrip(int ln) {

		String strresult;
		try {

			SoapObject request = new SoapObject(namespace,
					"GetPrintTipsInfo");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			// The ticket ID is sent as printTableID, the same field updateBlePrintFlag uses.
			mInput.printTableID = ln; 	//这里指的是返回到客户端的小票ID

			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));



			strresult = callWebService("GetPrintTipsInfo",request);
			if (strresult != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(strresult);
				if (mData != null) {

					// Returns the SendJsonString inside resultContext. If resultContext is null,
					// the NullPointerException lands in the catch and "-13" is returned.
					strresult = mData.resultContext.SendJsonString;

				}
			}

		} catch (Exception e) {

			 Log.e("hml",e.toString());

			strresult = ERROR_NET_EXCEPTION_STR;

		}

		return strresult;
	}

	/**
	 * 删除好友
	 * @param userId
	 * @param friendUserId
	 * @return
	 */
	public int deleteFriend(int userId, int friendUserId) {
		// Starts at -1 but switches to -13 on exception, so -1 here means only that decryption
		// yielded null.
		int result = -1;
		try {

			SoapObject request = new SoapObject(namespace,
					"DeleteFriend");
			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.userId = userId;
			mInput.friendUserId = friendUserId;
			request.addProperty("msg",  MsgDES.toEncryptAsDoNet(mInput.toJson()));
			String strresult = callWebService("DeleteFriend",request);
			if (strresult != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(strresult);
				if (mData != null) {
					result = mData.code;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = ERROR_NET_EXCEPTION;
		}
		return result;
	}

	// 获取好友列表
	public String getFriends(int userId) {
		String strresult = null;
		try {

			SoapObject request = new SoapObject(namespace,
					"GetFriends");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.userId = userId;

			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));
			// Returns the full decrypted JSON for the friend list; a failed call leaves null.
			strresult = callWebService("GetFriends",request);
			if (strresult != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(strresult);
				if (mData != null) {

					strresult = mData.toJson();

				}
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return strresult;
	}

	// 发送通知
	public int sendNoticeMsg(String noticeMsg) {
		int result = -1;
		try {
			SoapObject request = new SoapObject(namespace, "SendNoticeMsg");



			// noticeMsg is caller-built JSON and is encrypted without change; -1 is returned on
			// exception or when decryption yields null.
			request.addProperty("msg",  MsgDES.toEncryptAsDoNet(noticeMsg));

			String strresult = callWebService("SendNoticeMsg",request);
			if (strresult != null) {
				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(strresult);
				if (mData != null) {

					result = mData.code;

				}
			}
			CommonAPI.PrintLog("sendAddFriendMsg result=" + strresult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取图片广告
	public String getAdvPic() {
		String strresult = null;
		try {
			SoapObject request = new SoapObject(namespace,
					"GetAdvertisement");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();

			// Unlike the other methods, this request carries no "msg" property: the parameter
			// object above is created but never added.
			strresult = callWebService("GetAdvertisement",request);
			if (strresult != null) {
				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(strresult);
				if (mData != null) {

					strresult = mData.toJson();

				}

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return strresult;
	}

	// 获取订阅列表
	public String getSubscriptions(int userId) {
		String strresult = null;
		try {

			// The operation name starts with a lowercase "g", while getMSubscriptionsN uses
			// "GetMSubscriptions". They are different strings on the wire.
			SoapObject request = new SoapObject(namespace,
					"getMSubscriptions");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.userId = userId;

			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));
			strresult = callWebService("getMSubscriptions",request);
			if (strresult != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(strresult);
				if (mData != null) {


					// Returns only the result payload and ignores the code, so an error code from
					// the server is not visible to the caller here.
					strresult = mData.result;


				}

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return strresult;
	}

	/**
     * 获取订阅列表改
     * @param userId
     * @param i 对应 isAll 参数
     * @return
     */
	  public String getMSubscriptionsN(int userId, int subType, String sequenceNo, int i) {
		  String strresult = null;
		  try {
			  SoapObject request = new SoapObject(namespace,
					  "GetMSubscriptions");
			  WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			  mInput.userId = userId;
			  // subType goes in msType, sequenceNo goes in msName and the last argument goes in
			  // isAll, all inside the encrypted JSON.
			  mInput.msType = subType;
			  mInput.msName = sequenceNo;
			  mInput.isAll = i;
			  request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));
			  strresult = callWebService("GetMSubscriptions",request);
			  if (strresult != null) {
				  WebserviceReturnData.DecryptionData mData = MsgDES
						  .toDecryptDoNet(strresult);
				  if (mData != null) {
					  strresult = mData.toJson();

				  }

			  }

			  CommonAPI.PrintLog("sendAddFriendMsg result=" + strresult);
		  } catch (Exception e) {
			  e.printStackTrace();
		  }

		  return strresult;
	  }


	/**
     * 获取我的订阅
     * @return
     */
	public String getMyMSubscriptions(int userId,int mType) {
		String strresult = null;
		try {

			SoapObject request = new SoapObject(namespace,
					"GetMyMSubscriptions");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.userId = userId;
			// The type argument goes in msType, as in getMSubscriptionsN, and the whole decrypted
			// JSON is returned.
			mInput.msType = mType;
			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));

			strresult = callWebService("GetMyMSubscriptions",request);
			if (strresult != null) {
				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(strresult);
				if (mData != null) {

				   	strresult = mData.toJson();
				}

			}
			CommonAPI.PrintLog("sendAddFriendMsg result=" + strresult);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strresult;
	}

	public int addMSubscription(int userId, int SubscriptionId,
                                       String guid) {
		int resultInt = 0;
		try {

			SoapObject request = new SoapObject(namespace,
					"AddMSubscription");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.userId = userId;
			mInput.msID = SubscriptionId;
			// The device GUID sent here is the only difference from the request
			// deleteMSubscription builds.
			mInput.deviceGuid=guid;
			request.addProperty("msg",
					MsgDES.toEncryptAsDoNet(mInput.toJson()));

			String result =callWebService("AddMSubscription",request);
			if (result != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(result);
				if (mData != null) {
					resultInt = mData.code;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;

		}
		CommonAPI.PrintLog("addMSubscription  resultInt=" + resultInt);
		return resultInt;
	}

	/**
     * 删除订阅==添加订阅
     * @param userId
     * @return
     */
	public int deleteMSubscription(int userId, int mSubscriptionId) {
		int resultInt = 0;
		try {

			// Sends the same AddMSubscription operation as addMSubscription, with userId and msID
			// only and no deviceGuid. The returned code is the only result used.
			SoapObject request = new SoapObject(namespace,
					"AddMSubscription");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.userId = userId;
			mInput.msID = mSubscriptionId;
			LogUtils.iFromhml("删除订阅参数："+ mInput.toJson());
			request.addProperty("msg",MsgDES.toEncryptAsDoNet(mInput.toJson()));

			String result =callWebService("AddMSubscription",request);
			if (result != null)
			{
				WebserviceReturnData.DecryptionData mData =MsgDES.toDecryptDoNet(result);
				if (mData != null)
				{
					LogUtils.iFromhml("删除订阅返回："+ mData.toJson());
					String inviteCode = mData.result;
					resultInt = mData.code;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;

		}
		CommonAPI.PrintLog("deleteMSubscription  resultInt=" + resultInt);
		return resultInt;
	}

	// 修改小企鹅名称
	public int modifyXGName(String guid, String Name) {
		String result="0";
		int resultInt = 0;
		try {
			SoapObject request = new SoapObject(namespace,
					"ModifyXGName");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			// Only the new name and device GUID are sent; the user is not part of this request.
			mInput.strNewSmartCoreName = Name;
			mInput.strGuid = guid;

			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));

			result = callWebService("ModifyXGName",request);
			if (result != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(result);
				if (mData != null) {

					resultInt = mData.code;
				}
			}

		}
		catch (Exception e) {
			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;
		}
		CommonAPI.PrintLog("modifyXGName  resultInt=" + result);
		return resultInt;

	}

	/**
	 * GetSWLatestVersion
	 * @param mPackageName
	 * @return
	 */
	public String getSoftVersionNEW(String mPackageName)
	{
		String strresult = null;
		try {
			SoapObject request = new SoapObject(namespace,
					"GetSWLatestVersion");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.strPackageName = mPackageName;
			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));

			strresult= callWebService("GetSWLatestVersion",request);
			if (strresult != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(strresult);
				if (mData != null) {
					// Returns only the version object as JSON. If version is null, the
					// NullPointerException is caught and strresult still holds the raw encrypted
					// response.
					strresult = mData.version.toJson();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return strresult;
	}


	/**
	 * 发送用户头像  设置头像的时候调用
	 *
	 * @param strQiniu        通过七牛返回的path
	 * @param userid
	 * @return
	 */
	public String saveUserPicture(String strQiniu, int userid) {
		String strresult;
		try {
			SoapObject request = new SoapObject(namespace,
					"SaveUserinfoPicture");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.strphoto = strQiniu;
			mInput.userId = userid;
			// The picture name is always "1.bmp", whatever format the uploaded path points to.
			mInput.strPicName = "1.bmp";
			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));

			strresult = callWebService("SaveUserinfoPicture",request);
			if (strresult != null) {
				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(strresult);
				if (mData != null) {
					// The numeric code comes back as a string, for example code 0 becomes "0", so
					// callers compare strings.
					strresult = String.valueOf(mData.code);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			strresult = ERROR_NET_EXCEPTION_STR;
		}
		return strresult;
	}

	/**
	 * 更新用户信息
	 *
     * @param userId
     * @param populationName
     * @param propertyValue
     * @return
     */
	public int modifyUserInfo(int userId, String populationName,
                                     String propertyValue) {
		int resultInt = 0;
		try {
			SoapObject request = new SoapObject(namespace,
					"ModifyUserInfo");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			// Generic single-property update: the property name and its new value are both
			// strings, and the user goes in intUserID.
			mInput.property = populationName;
			mInput.intUserID = userId;
			mInput.propertyValue = propertyValue;
			LogUtils.iFromhml("  propertyValue " +propertyValue );
			request.addProperty("msg",
					MsgDES.toEncryptAsDoNet(mInput.toJson()));

			String result = callWebService("ModifyUserInfo",request);
			if (result != null) {
				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(result);
				if (mData != null) {
					resultInt = mData.code;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;
		}
		return resultInt;
	}

	public String getUserInfo(int userId) {
		String strUserInfo;
		try {
			SoapObject request = new SoapObject(namespace, "GetUserInfo");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			// This request uses the lowercase userid field, not userId or intUserID. The remote
			// method reads only the field it expects.
			mInput.userid = userId;
			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));
			strUserInfo = callWebService("GetUserInfo",request);
			if(strUserInfo != null)
			{
				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(strUserInfo);
				if(mData != null)
				{
					// Returns just the decrypted user object as JSON. A null user throws and
					// becomes "-13".
					strUserInfo = mData.user.toJson();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			strUserInfo = ERROR_NET_EXCEPTION_STR;
		}
		return strUserInfo;
	}

	public String getOccupation() {
		String strresult;
		try {
			SoapObject request = new SoapObject(namespace,
					"GetOccupation");



			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();

			// The encrypted JSON of an empty parameter object is still sent as "msg"; only
			// getAdvPic sends no "msg" at all.
			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));



			strresult = callWebService("GetOccupation",request);
			if (strresult != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(strresult);
				if (mData != null) {
					strresult = mData.toJson();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			strresult = ERROR_NET_EXCEPTION_STR;
		}
		CommonAPI.PrintLog("result=" + strresult);
		return strresult;
	}

	public String getHobbyJson() {
		String strresult;
		try {
			SoapObject request = new SoapObject(namespace,
					"GetHobby");
			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			request.addProperty("msg",
					MsgDES.toEncryptAsDoNet(mInput.toJson()));

			strresult = callWebService("GetHobby",request);
			if (strresult != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(strresult);
				if (mData != null) {
					strresult = mData.toJson();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			strresult = ERROR_NET_EXCEPTION_STR;
		}
		return strresult;
	}

	public String modifyLedBuzStat(Device device) {
		String strresult;
		try {
			final SoapObject request = new SoapObject(namespace, "ModifyLedBuzStat");
			// Unlike the other methods, this request sends LED, buzzer and GUID as separate plain
			// SOAP properties. Nothing is encrypted, and the raw response is returned without
			// decryption.
			request.addProperty("intLed", device.getLed());
			request.addProperty("intBuz", device.getBuz());
			request.addProperty("strGuid", device.getGuid());
			strresult = callWebService("ModifyLedBuzStat",request);
			CommonAPI.PrintLog("modifyLedBuzStat result="+strresult);
		} catch (Exception e) {
			e.printStackTrace();
			strresult = ERROR_NET_EXCEPTION_STR;
		}
		return strresult;
	}

	/**
	 * 获取推送信息
	 * @param userId
	 * @return
	 */
	public String getPushMsg(int userId) {
		String strresult;
		try {
			final SoapObject request = new SoapObject(namespace, "GetMsg");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.userId = userId;
			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));
			// The remote operation is GetMsg; the full decrypted JSON is returned, or "-13" on any
			// exception.
			strresult = callWebService("GetMsg",request);
			if (strresult != null) {

				WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(strresult);
				if (mData != null) {
					strresult = mData.toJson();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			strresult = ERROR_NET_EXCEPTION_STR;
		}
		return strresult;
	}

    public String getMSubscriptionsImg(int randomId) {
        String strresult;
        try {
            SoapObject request = new SoapObject(namespace,
                    "GetMSubscriptionsImg");

            WebserviceInputData.InputParameter mInput = inputData.new InputParameter();

            // The request carries only an empty encrypted parameter object; the randomId argument
            // does not appear in it.
            request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));

            strresult = callWebService("GetMSubscriptionsImg",request);
            if (strresult != null) {

                WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(strresult);
				if (mData != null) {
                    strresult = mData.toJson();
                }
			}

		} catch (Exception e) {
			e.printStackTrace();
			strresult = ERROR_NET_EXCEPTION_STR;
		}
		return strresult;
	}

	/**
	 * 打印彩图
	 * @param msImgID
	 * @param userId
	 * @param guid
	 * @return
	 */
	public int printMmsImg(int msImgID, int userId, String guid) {
		int resultInt = 0;
		try {
			final SoapObject request = new SoapObject(namespace, "MsImgPrint");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			mInput.userId = userId;
            // The printer GUID is sent in the deviceId field for this operation, not deviceGuid or
            // strGuid.
            mInput.deviceId = guid;
			mInput.msImgId = msImgID;

			request.addProperty("msg",  MsgDES.toEncryptAsDoNet(mInput.toJson()));

			final String result =callWebService("MsImgPrint",request);
			if (result != null) {
				final WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(result);
				if (mData != null) {
					resultInt = mData.code;
				}
			}
			CommonAPI.PrintLog("msImgPrint msImgId=" + msImgID + ",userId="
					+ userId + " deviceId=" + guid + "result=" + result);

		} catch (Exception e) {
			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;
		}
		return resultInt;
	}

	/**
	 * 清空打印数据
	 * @param deviceGuid
	 * @return
	 */
	public int clearPrintData(String deviceGuid) {
		int resultInt = 0;
		try {
			final SoapObject request = new SoapObject(namespace, "ClearPrintData");

			WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			// Only the device GUID is sent; the returned code is passed through, or -13 on
			// exception.
			mInput.deviceGuid = deviceGuid;
			request.addProperty("msg",  MsgDES.toEncryptAsDoNet(mInput.toJson()));

			final String result = callWebService("ClearPrintData",request);
			if (result != null) {
				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(result);
				if (mData != null) {
					resultInt = mData.code;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;
		}
		return resultInt;
	}


	/**
	 * 修改好友权限信息
	 * @param friendJsonInfo
	 * @return
	 */
	public int modifyFriendInfo(String friendJsonInfo) {
		int resultInt = 0;
		try {

			final SoapObject request = new SoapObject(namespace, "ModifyFriendInfo");

			request.addProperty("msg",  MsgDES.toEncryptAsDoNet(friendJsonInfo));
			final String result = callWebService("ModifyFriendInfo",request);
			// No null check on result is needed here, since callWebService either returns a string
			// or throws into the catch below.
			WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(result);
			if (mData != null) {
				resultInt = mData.code;
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;
		}
		return resultInt;
	}

	/**
	 *
	 * @param strGuid
	 * @param needUpload true=1，false=0
	 * @return
	 */
	public int modifyAutoPrint(String strGuid,boolean needUpload) {
		int resultInt = 0;
		try {
			final SoapObject request = new SoapObject(namespace, "ModifyXGAutoPrint");
			WebserviceInputData.InputParameter input = inputData.new InputParameter();
			input.strGuid = strGuid;
			// The boolean becomes autoType: true sends 1, false sends 0.
			input.autoType = needUpload ?  1 : 0;
			request.addProperty("msg",  MsgDES.toEncryptAsDoNet(input.toJson()));
			final String result = callWebService("ModifyXGAutoPrint",request);
			if (result != null) {
				final WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(result);
				if (mData != null) {
					resultInt = mData.code;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;
		}
		return resultInt;
	}

	public int updateBlePrintFlag(int printTableID) {
		int resultInt = 0;
		try {
			final SoapObject request = new SoapObject(namespace,
					"UpdatePrintSuccessFlag");

			final WebserviceInputData.InputParameter input = inputData.new InputParameter();
			// Reports a print as done by its printTableID, the same ID getCarryScrip uses to fetch
			// ticket content.
			input.printTableID = printTableID;
			request.addProperty("msg", MsgDES.toEncryptAsDoNet(input.toJson()));
			final String result = callWebService("UpdatePrintSuccessFlag",request);
			if (result != null) {
				final WebserviceReturnData.DecryptionData mData = MsgDES
						.toDecryptDoNet(result);
				if (mData != null) {
					resultInt = mData.code;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultInt = ERROR_NET_EXCEPTION;
		}
		return resultInt;
	}

	/**
	 * 上传语音信息
	 * @param voiceFileName
	 * @param fromUserid
	 * @param toUserid
	 * @param voiceTitle
	 * @param voiceTime
	 * @return
	 */
	public String uploadVoiceInfo(String voiceFileName, int fromUserid,
                                         int toUserid, String voiceTitle, int voiceTime) {
		String result;
		try {
			final SoapObject request = new SoapObject(namespace, "addVoicePaper");

			// Voice uploads use VoiceParams rather than InputParameter. The file name goes in
			// alySourcesName next to title, sender, receiver and duration.
			final WebserviceInputData.VoiceParams voiceParams = inputData.new VoiceParams();
			voiceParams.voiceTitle = voiceTitle;
			voiceParams.alySourcesName = voiceFileName;
			voiceParams.fromUserId = fromUserid;
			voiceParams.toUserId = toUserid;
			voiceParams.voiceTime = voiceTime;

			request.addProperty("msg", MsgDES.toEncryptAsDoNet(voiceParams.toJson()));
			result = callWebService("addVoicePaper",request);
			if (result != null) {
				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(result);
				if (mData != null) {
					result = mData.toJson();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = ERROR_NET_EXCEPTION_STR;
		}
		return result;
	}

	/**
	 * 获取字体信息
	 *
	 * @return
	 */
	public String getFontInfo() {
		String fontJson;
		String result = null;
		try {
			final SoapObject request = new SoapObject(namespace, "GetFontInfo");
			final WebserviceInputData.InputParameter mInput = inputData.new InputParameter();
			request.addProperty("msg", MsgDES.toEncryptAsDoNet(mInput.toJson()));
			fontJson = callWebService("GetFontInfo",request);
			if (fontJson != null) {
				WebserviceReturnData.DecryptionData mData = MsgDES.toDecryptDoNet(fontJson);
				if (mData != null) {
					// The fonts list from the response is wrapped in a FontType and serialized, so
					// callers receive that wrapper's JSON rather than the raw list. Any exception
					// leaves result null.
					ArrayList<Font> fonts = mData.fonts;
					FontType mFonts = new FontType(fonts);
					result =  mFonts.toJson();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
