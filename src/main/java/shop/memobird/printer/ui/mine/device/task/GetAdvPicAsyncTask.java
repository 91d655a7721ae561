/*
 * Downloads the first usable advertisement image on a background thread and hands that
 * advertisement back as JSON. doInBackground fetches the ad list from the web service and walks it
 * in order. It caches each image-type ad under the memobird_imag folder of GlobalInfo.rootPath and
 * stops at the first ad whose file exists. onPostExecute then passes the JSON, or null when no ad
 * qualified, to the listener on the UI thread.
 */
package shop.memobird.printer.ui.mine.device.task;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import shop.memobird.printer.bean.data.Advertisement;
import shop.memobird.printer.bean.data.WebserviceReturnData;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.gugucircle.PictureUtils;
import shop.memobird.printer.net.webservice.WebService;

public class GetAdvPicAsyncTask extends AsyncTask<Void, Void, String> {

	private OnTaskReturnListener taskReturnListener;

	@Override
	protected String doInBackground(Void... params) {
		String advList = new WebService().getAdvPic();
		WebserviceReturnData.DecryptionData jsonStrToObject = (WebserviceReturnData.DecryptionData) WebserviceReturnData.DecryptionData.jsonStrToObject(advList,
				WebserviceReturnData.DecryptionData.class);

		String json = null;
		if(jsonStrToObject == null){
			return null;
		}else{
			ArrayList<Advertisement> advertisements = jsonStrToObject.advertisements;
			for(int i=0; i<advertisements.size();i++){
				Advertisement adv = advertisements.get(i);
				// An ad with a null or empty URL ends the whole scan, so later ads are never
				// looked at.
				if(adv.getUrl() != null && !"".equals(adv.getUrl())){
					// Only file type 0 is cached. Other types are skipped and the loop moves on.
					if(adv.getFileType() == 0){
						File file = null;
						try {
							byte[] readImage = PictureUtils.readImage(adv.getUrl());
							// The cache file name is the last 22 characters of the URL. A shorter
							// URL throws inside the try, which leaves file null, so that ad is
							// skipped.
							String name = adv.getUrl().subSequence(adv.getUrl().length()-22, adv.getUrl().length()).toString();
							file = new File(GlobalInfo.rootPath + "/memobird_imag/" + name);
							// An existing file is kept and not rewritten, even though the image
							// has already been read above.
							if (!file.exists()) {
								FileOutputStream fOut = new FileOutputStream(file);
								try {
									fOut.write(readImage);
								} finally {
									fOut.close();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (file != null) {
								// Removes a partly written file so that the exists check below
								// does not accept it.
								file.delete();
							}
						}
						if(file != null){
							if(file.exists()){
								json = adv.toJson();
								return json;
							}
						}
					}
					
				}else{
					break;
				}
				
			}
			return null;
		}
	}

	@Override
	protected void onPostExecute(String json) {
		if (taskReturnListener != null) {
			taskReturnListener.returnResult(json);
		}
		super.onPostExecute(json);
	}

	public void setOnTaskReturnListener(OnTaskReturnListener tReturnListener) {
		this.taskReturnListener = tReturnListener;
	}

	public interface OnTaskReturnListener {
		public void returnResult(String json);
	}
}
