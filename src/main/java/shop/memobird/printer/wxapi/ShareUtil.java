/*
 * Posts a title and link to Facebook, Twitter, Line or KakaoTalk through ShareSDK and reports
 * share errors as a centered toast. Each platform has a short overload that passes the default
 * share_success and share_fail string ids to a full version, which builds ShareParams, attaches a
 * listener and calls share. Only the error callback does anything: it calls sendHandle, which
 * builds the text and posts it to the handler, and the handler's callback runs showToast on the
 * handler's thread. Both steps use the activity passed to the constructor and stop if it is null,
 * finishing or destroyed.
 */
package shop.memobird.printer.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.kakao.talk.KakaoTalk;
import cn.sharesdk.line.Line;
import cn.sharesdk.twitter.Twitter;

import java.util.HashMap;

import shop.memobird.printer.R;
import shop.memobird.printer.utils.StringUtil;
import shop.memobird.printer.utils.ToastUtils;

public class ShareUtil {

    /**
     * Bound to the Looper of the thread that constructs ShareUtil, so the object must be created
     * on a thread that has one, such as the main thread. Error callbacks from the share listeners
     * go through this handler, so the toast is shown on that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            showToast((String) msg.obj);
            return false;
        }
    });

    private final Activity mActivity;

    public ShareUtil(Activity activity) {
        mActivity = activity;
    }

    public void shareFacebook(String shareTitle, String shareUrl) {
        shareFacebook(shareTitle, shareUrl, R.string.share_success, R.string.share_fail);
    }

    public void shareFacebook(String shareTitle, String shareUrl, final int success, final int other) {
        Platform.ShareParams sp = new Platform.ShareParams();

        // Facebook gets the pieces as separate fields: the title as the quote, the URL on its own
        // and the app name as the hashtag.
        sp.setHashtag(mActivity.getString(R.string.app_name));
        sp.setQuote(shareTitle);
        sp.setUrl(shareUrl);
        Platform platform = ShareSDK.getPlatform(Facebook.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                sendHandle(other, arg2.getMessage());
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });
        platform.share(sp);
    }

    public void shareTwitter(String shareTitle, String shareUrl) {
        shareTwitter(shareTitle, shareUrl, R.string.share_success, R.string.share_fail);
    }

    public void shareTwitter(String shareTitle, String shareUrl, final int sucessID, final int errorId) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // The text is the title followed directly by the URL, with nothing added between them, so
        // title "Look: " and URL "u" give "Look: u". Line and KakaoTalk build their text the same
        // way.
        sp.setText(shareTitle + shareUrl);
        sp.setShareType(Platform.SHARE_TEXT);

        Platform platform = ShareSDK.getPlatform(Twitter.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                sendHandle(errorId, arg2.getMessage());

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });
        platform.share(sp);
    }

    public void shareLine(String shareTitle, String shareUrl) {
        shareLine(shareTitle, shareUrl, R.string.share_success, R.string.share_fail);
    }

    public void shareLine(String shareTitle, String shareUrl, final int sucessID, final int errorId) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(shareTitle + shareUrl);
        sp.setShareType(Platform.SHARE_TEXT);
        Platform platform = ShareSDK.getPlatform(Line.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                sendHandle(errorId, arg2.getMessage());
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });
        platform.share(sp);
    }

    public void shareKakao(String shareTitle, String shareUrl) {
        shareKakao(shareTitle, shareUrl, R.string.share_success, R.string.share_fail);
    }

    public void shareKakao(String shareTitle, String shareUrl, final int sucessId, final int errorId) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(shareTitle + shareUrl);
        sp.setShareType(19);

        Platform platform = ShareSDK.getPlatform(KakaoTalk.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                sendHandle(errorId, throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        platform.share(sp);
    }

    /**
     * Builds the toast text from the error string resource and adds the exception message after a
     * colon when that message is non-empty. For example, a share_fail text "Failed" and a message
     * "timeout" give "Failed:timeout", while a null or empty message leaves just "Failed". Nothing
     * is posted when the activity is null, finishing or destroyed.
     */
    private void sendHandle(int errorId, String throwble) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        String error = mActivity.getString(errorId);
        if (!StringUtil.isNullOrEmpty(throwble)) {
            error = error + ":" + throwble;
        }
        Message message = new Message();
        message.obj = error;
        handler.sendMessage(message);
    }

    /**
     * Checks the activity again because it may have finished between posting the message and the
     * handler running it.
     */
    private void showToast(String error) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        ToastUtils.showCenter(mActivity, error);
    }
}
