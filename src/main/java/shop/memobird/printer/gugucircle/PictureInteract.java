/*
 * Wraps an OSS client for storing, fetching and removing pictures in one bucket. Each constructor
 * builds the client with 5-second connection and socket timeouts, at most 5 concurrent requests
 * and 2 retries on error. Only the two-argument form keeps a Handler, which uploadImageBybyte uses
 * to report back. Deletes and downloads use the SDK's asynchronous calls and only log failures,
 * while uploads block the calling thread. A download runs one DwonloadPicAsyncTask per key, whose
 * OSS callback decodes the stream and passes the Bitmap to an OnLoadPicReturnListener.
 */
package shop.memobird.printer.gugucircle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.widget.CustomDailogFactory;

/**
 * 圈圈,OSS存图片的类
 * imagePath=图片名称
 * 
 */
public class PictureInteract {
	
	//阿里云相关数据
	private OSSClient oss;
	private static final String accessKeyId = "YOUR_ACCESS_KEY_ID";
	private static final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";	
	public static final String endpoint = "http://oss-cn-hangzhou.aliyuncs.com";
	private static final String testBucket = "xgpic";
	
	public static final String IMAGE_URL_HEAD= "http://xgpic.oss-cn-hangzhou.aliyuncs.com/";  // 图片地址前缀，与key拼接
	
	private Context context;
	private Handler handler;
	
	/**
	 * Use this form when calling uploadImageBybyte, since that method reports through handler.
	 */
	public PictureInteract(Context mContext,Handler mHandler) {
		
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(5 * 1000); 
        conf.setSocketTimeout(5 * 1000); 
        conf.setMaxConcurrentRequest(5); 
        conf.setMaxErrorRetry(2); 
        OSSLog.enableLog();
        oss = new OSSClient(mContext, endpoint, credentialProvider, conf);
        context = mContext;
        handler = mHandler;
	}
	
	/**
	 * Leaves handler null, so objects built this way suit deletePictrue and dwonloadPiscByName but
	 * not uploadImageBybyte.
	 */
	public PictureInteract(Context mContext) {
		
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(5 * 1000); 
        conf.setSocketTimeout(5 * 1000); 
        conf.setMaxConcurrentRequest(5); 
        conf.setMaxErrorRetry(2); 
        OSSLog.enableLog();
        oss = new OSSClient(mContext, endpoint, credentialProvider, conf);

        context = mContext;
	}
	
	
	/**
	 * 删除  xgpic  中的图片
	 * @param imageKey
	 */
    public void deletePictrue(String imageKey){
        // 创建异步删除请求。
		DeleteObjectRequest del = new DeleteObjectRequest(testBucket ,imageKey);
        // Returns at once; the callback runs later and only logs, so callers get no sign of
        // success or failure.
        oss.asyncDeleteObject(del, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>(){
        	@Override
			public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
              Log.d("asyncCopyAndDelObject", "success!");
            } 
           
               // Either argument may be null, depending on whether the failure was local or
               // reported by the server, so each is checked before use.
               @Override
           public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
               // 请求异常
               if (clientExcepion != null) {
                   // 本地异常如网络异常等
                   clientExcepion.printStackTrace();
               }
               if (serviceException != null) {
                   // 服务异常
                   Log.e("ErrorCode", serviceException.getErrorCode());
                   Log.e("RequestId", serviceException.getRequestId());
                   Log.e("HostId", serviceException.getHostId());
                   Log.e("RawMessage", serviceException.getRawMessage());
               }
           }
        });
    }
    
    /**
     * 上传图片到 xgpic
     * @param bmp  bitmap 类型
     * @param imageKey   图片的key
     */
	public void uploadImageBybyte(Bitmap bmp, String imageKey) {
		// 创建上传请求
		if(bmp == null)
			return;
		CommonAPI.PrintLog("hml", "上传图片url:"+imageKey);
		// The bitmap is encoded as PNG, which is lossless, so the quality value 100 has no effect;
		// the whole image is held in memory as bitmapdata before sending.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bitmapdata = baos.toByteArray();
		PutObjectRequest put = new PutObjectRequest(testBucket, imageKey,
				bitmapdata);
		// putObject is synchronous and does network I/O, so this method must run off the main
		// thread; a null bmp returns earlier without any handler message.
		try {
			// 同步执行上传操作，并获取返回值
			PutObjectResult putResult = oss.putObject(put);
			// Message 1 tells the handler the upload succeeded; both catch blocks send 2 instead.
			handler.sendEmptyMessage(1);
			CommonAPI.PrintLog("PicInteract", "UploadSuccess");
			CommonAPI.PrintLog("ETag", putResult.getETag());
			CommonAPI.PrintLog("RequestId", putResult.getRequestId());
		} catch (ClientException e) {
			handler.sendEmptyMessage(2);
			e.printStackTrace();

		} catch (ServiceException e) {
			// 服务异常
			handler.sendEmptyMessage(2);
			CommonAPI.PrintLog("RequestId", e.getRequestId());
			CommonAPI.PrintLog("ErrorCode", e.getErrorCode());
			CommonAPI.PrintLog("HostId", e.getHostId());
			CommonAPI.PrintLog("RawMessage", e.getRawMessage());
		}
	}
	
	/**
	 * 根据图片的key获取图片的Bitmap
	 * @param keyList
	 * @return
	 */
	public ArrayList<Bitmap> dwonloadPiscByName(ArrayList<String> keyList) {
		CustomDailogFactory.showLoadingDialog(context).show();
		final ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
		// Each key gets its own task, started in list order; the order in which downloads finish
		// decides the order of bitmapList.
		for (int i = 0; i < keyList.size(); i++) {
			DwonloadPicAsyncTask dwonloadPicAsyncTask = new DwonloadPicAsyncTask();
			dwonloadPicAsyncTask.execute(keyList.get(i));
			dwonloadPicAsyncTask
					.setOnTaskReturnListener(new OnLoadPicReturnListener() {
						@Override
						public void returnResult(Bitmap bitmap) {
							// Runs from the OSS success callback, only when the object's stream
							// was non-null; failed keys add nothing, so the list can be shorter
							// than keyList.
							bitmapList.add(bitmap);
						}
						
					});
					
			int progress = (i * 100 / keyList.size()); 
		}
		CommonAPI.PrintLog("hml", "共获取到几张"+" 图片"+bitmapList.size());
	
		return bitmapList;
	}
	
	 /**
	  * Builds the GetObjectRequest in the background and starts the OSS fetch from onPostExecute
	  * on the main thread; the result is delivered through onLoadPicReturnListener.
	  */
	 class DwonloadPicAsyncTask extends AsyncTask<String, Integer, GetObjectRequest> {

		 OnLoadPicReturnListener onLoadPicReturnListener;
		 
		@Override
		protected GetObjectRequest doInBackground(String... params) {
			// Only the first key is used; execute is called with exactly one.
			String key = params[0];
			// 创建下载请求
			GetObjectRequest get = new GetObjectRequest(testBucket, key);
			return get;
		}

		@Override
		protected void onPostExecute(GetObjectRequest result) {
			GetObjectRequest read = result;
			oss.asyncGetObject(read,
					new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
						@Override
						public void onSuccess(GetObjectRequest request,
								GetObjectResult result) {
							CommonAPI.PrintLog("hml", "下载图片成功");
							InputStream inputStream = result.getObjectContent();
							if (inputStream != null) {
								try {
									// BitmapFactory returns null for data it cannot decode, and
									// that null is still passed to the listener.
									Bitmap bTemplate = BitmapFactory
											.decodeStream(inputStream);
									onLoadPicReturnListener.returnResult(bTemplate);
								} finally {
									// Closes the stream whether decoding and the listener finished
									// or threw.
									try {
										inputStream.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}

						@Override
						public void onFailure(GetObjectRequest request,
								ClientException clientExcepion,
								ServiceException serviceException) {
							// 请求异常
							CommonAPI.PrintLog("hml", "下载图片失败");
							if (clientExcepion != null) {
								// 本地异常如网络异常等
								clientExcepion.printStackTrace();
							}
							if (serviceException != null) {
								// 服务异常
								Log.e("ErrorCode", serviceException.getErrorCode());
								Log.e("RequestId", serviceException.getRequestId());
								Log.e("HostId", serviceException.getHostId());
								Log.e("RawMessage", serviceException.getRawMessage());
							}
						}
					});
		}

		/**
		 * Stores the listener that onSuccess calls with the decoded bitmap.
		 */
		public void setOnTaskReturnListener(OnLoadPicReturnListener onLoadPicReturnListener){
			this.onLoadPicReturnListener = onLoadPicReturnListener;
		}
	 }

	 
	
	/**
	 * 回调 下载图片成功后用
	 *
	 */
	public interface OnLoadPicReturnListener{
		/**
		 * Receives one decoded picture per successful download; the value may be null when
		 * decoding fails.
		 */
		void returnResult(Bitmap bitmap);
	}
}
