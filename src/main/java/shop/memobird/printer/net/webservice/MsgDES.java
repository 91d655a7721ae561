/*
 * Encrypts request payloads for the web service and decrypts its replies with DES in CBC mode and
 * PKCS5 padding. One 8-character key, which is also the IV, is derived from a timestamp string.
 * toEncryptAsDoNet encrypts with the current or a given time and wraps the Base64 ciphertext and
 * that same time string into WebserviceInputData JSON. toDecryptDoNet reads the reply JSON,
 * rebuilds the key from its sysDate, decrypts the data field and parses the plaintext into
 * DecryptionData. Failures come back as null.
 */
package shop.memobird.printer.net.webservice;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import shop.memobird.printer.bean.data.WebserviceInputData;
import shop.memobird.printer.bean.data.WebserviceReturnData;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.LogUtils;

/**
 * 网络服务中用来加密和解密数据
 */
public class MsgDES {

	// 参与加密密钥的主键
	private static final String PRIMEKEY = "PRIMEKEY_PLACEHOLDER";

	/**
	 * 加密 using MD5 to get DES key as DES_CBC algorithm
	 * 
	 * @param strOriginalData
	 *            要加密的原文
	 * @return 返回JSON加密后的字符串
	 */
	public static String toEncryptAsDoNet(String strOriginalData) {
		// The time is taken once and used both for the key and for the JSON, so the sent sysDate
		// always rebuilds the same key.
		String strSysDate = MsgDES.getCurrentDate();
		String strEncrypt = EncryptAsDoNet(strOriginalData, strSysDate);

		WebserviceInputData obj = new WebserviceInputData(strEncrypt, strSysDate);
		return obj.toJsonDisableHtmlEscaping();
	}

	/**
	 * 加密如果是特殊格式的字符串必须传入同步的时间字符串，方法已经预留了
	 * 
	 * @param strOriginalData
	 *            要加密的原文
	 * @param sysDate
	 *            用户和服务器同步之后的时间
	 * @return JSON加密后的字符串
	 */
	public static String toEncryptAsDoNet(String strOriginalData, String sysDate) {
		String strEncrypt = EncryptAsDoNet(strOriginalData, sysDate);

		WebserviceInputData obj = new WebserviceInputData(strEncrypt, sysDate);
		return obj.toJsonDisableHtmlEscaping();
	}

	/**
	 * 解密服务器返回的JSON数据，使用返回数据中的sysDate转化DES的key
	 * 
	 * @param strDecrypt
	 *            要解密的文本
	 * @return 返回解密后的数据
	 */
	public static WebserviceReturnData.DecryptionData toDecryptDoNet(String strDecrypt) {

		CommonAPI.PrintLog("before DecryptDoNet data=：" + strDecrypt);
		WebserviceReturnData mWebserviceReturnData = (WebserviceReturnData) WebserviceReturnData.jsonStrToObject(strDecrypt, WebserviceReturnData.class);
		String data = null;
		// A null object here means the reply JSON did not parse, and the method logs and returns
		// null.
		if (mWebserviceReturnData != null) {
			data = DecryptDoNet(mWebserviceReturnData.data, mWebserviceReturnData.sysDate);
			CommonAPI.PrintLog("after DecryptDoNet data=：" + data);
			if (data == null) {
				LogUtils.iFromhml("解密返回数据失败");
				return null;
			}
			return (WebserviceReturnData.DecryptionData) WebserviceReturnData.DecryptionData.jsonStrToObject(data, WebserviceReturnData.DecryptionData.class);
		} else {
			LogUtils.iFromhml("解密时mWebserviceReturnData=null");
		}
		return null;
	}

	/**
	 * 生成一个系统时间字符串，格式为："yyyy-MM-dd HH:mm:ss"
	 * 
	 * @return 返回格式化以后的系统时间字符串
	 */
	public static String getCurrentDate() {
		String pattern = "yyyy-MM-dd HH:mm:ss";
		// Locale.ENGLISH keeps the digits ASCII, and this is the first pattern getDESKey tries, so
		// the string parses there without the fallback.
		SimpleDateFormat date = new SimpleDateFormat(pattern, Locale.ENGLISH);
		return date.format(new Date());
	}

	/**
	 * 用MD5根据系统时间生成一个DES的Key
	 * 
	 * @param strSysDate
	 *            当前系统时间，需和服务器同步之后的
	 * @return 返回生成的DES Key
	 */
	public static String getDESKey(String strSysDate) {
		// Stays empty if neither pattern parses, because the second parse throws into the outer
		// catch before strKey is assigned.
		String strKey = "";
		try {
			// 时间转换，支持"-"和"/"两种日期格式
			SimpleDateFormat localForamt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat fwForamt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Date t = null;
			try {
				t = localForamt.parse(strSysDate);
			} catch (ParseException pe) {
				pe.printStackTrace();
				t = fwForamt.parse(strSysDate);
			}
			String sysdate = new SimpleDateFormat("yyyyMMddHHmmss").format(t);

			// In the 14 digits, dd is at 6-7, HH at 8-9, mm at 10-11 and ss at 12-13. The windows
			// therefore cover the last day digit, the hour, the minutes and the first seconds
			// digit, and times in the same ten-second block give the same key. Example: digits
			// 5143027 from index 7 (day ending 5, 14:30:27) give 514, 143, 430 and 302.
			String[] aSys = { sysdate.substring(7, 10), sysdate.substring(8, 11), sysdate.substring(9, 12),
					sysdate.substring(10, 13) };
			int i = 1;
			StringBuilder khh = new StringBuilder(PRIMEKEY);

			for (String sysItem : aSys) {
				// i grows by 4 while each block adds 3, so the blocks interleave with the key as
				// k0, 514, k1, 143, k2, 430, k3, 302, then the rest. Inserting at 13 needs
				// PRIMEKEY to have at least 4 characters.
				khh.insert(i, sysItem);
				i += 4;
			}
			strKey = khh.toString();

			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(strKey.getBytes());
			byte[] temp = md5.digest();
			StringBuffer md5Strptr = new StringBuffer();
			for (int offset = 0; offset < temp.length; offset++) {
				// Bytes are signed, so adding 256 maps -1 to 255 (ff), and values under 16 get a
				// leading 0. Every byte thus gives two hex characters, e.g. 10 becomes 0a.
				int i2 = temp[offset];
				if (i2 < 0) {
					i2 += 256;
				}
				if (i2 < 16) {
					md5Strptr.append("0");
				}
				md5Strptr.append(Integer.toHexString(i2));
			}
			// The first 8 hex characters come from the first 4 digest bytes and give exactly 8
			// bytes for DESKeySpec and the IV.
			strKey = md5Strptr.toString().substring(0, 8);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return strKey;
	}

	/**
	 * Decrypts with a DES key derived by MD5, DES_CBC algorithm.
	 * 
	 * @param strDecrypt
	 *            待解密的数据
	 * @param strSysDate
	 *            和服务器同步之后的系统时间
	 * @return 返回解密以后的字符串
	 */
	public static String DecryptDoNet(String strDecrypt, String strSysDate) {
		try {

			String md5KeyStr = getDESKey(strSysDate);

			// A null input throws here and ends in the catch, so the method returns null.
			byte[] pureData = Base64.decode(strDecrypt.getBytes(), Base64.DEFAULT);// 解密数据
			Cipher encryCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			DESKeySpec desKeySpec = new DESKeySpec(md5KeyStr.getBytes(StandardCharsets.UTF_8));
			SecretKey genSecret = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);

			// Because the key bytes double as the IV, decryption needs the exact sysDate string
			// used for encryption; any failure is logged and yields null.
			encryCipher.init(Cipher.DECRYPT_MODE, genSecret, new IvParameterSpec(md5KeyStr.getBytes(StandardCharsets.UTF_8)));
			byte[] doFinalData = encryCipher.doFinal(pureData);
			return new String(doFinalData);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.iFromhml("DecryptDoNet error: " + e);
		}
		return null;
	}

	/**
	 * Encrypts with a DES key derived by MD5, DES_CBC algorithm.
	 * 
	 * @param strOriginalData
	 *            带加密的原文
	 * @param strSysDate
	 *            和服务器同步之后的系统时间
	 * @return 返回加密以后的数据
	 */
	public static String EncryptAsDoNet(String strOriginalData, String strSysDate) {
		try {
			// 取到key值
			String md5KeyStr = getDESKey(strSysDate);

			Cipher encryCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			DESKeySpec desKeySpec = new DESKeySpec(md5KeyStr.getBytes(StandardCharsets.UTF_8));
			SecretKey genSecret = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);

			encryCipher.init(Cipher.ENCRYPT_MODE, genSecret, new IvParameterSpec(md5KeyStr.getBytes(StandardCharsets.UTF_8)));
			byte[] doFinalData = encryCipher.doFinal(strOriginalData.getBytes());

			String base64 = new String(Base64.encode(doFinalData, Base64.DEFAULT));
			// Base64.DEFAULT wraps lines and ends with a newline, so all newlines are removed, and
			// each + becomes -.
			base64 = base64.replace("\n", "").replace("+", "-");

			return base64;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
