/*
 * Stand-in for the MobTech ShareSDK, which no registry serves: sharing to a social platform can't
 * be had here, so Platform.share() writes what is shared to which platform to the log (tag
 * ShareSDK) and reports onComplete to the listener.
 */
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_TEXT = 1;

    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", "Shared to " + name + ": " + params);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>());
        }
    }

    public static class ShareParams {

        private String text;
        private int shareType;
        private String url;
        private String quote;
        private String hashtag;

        public void setText(String text) {
            this.text = text;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setQuote(String quote) {
            this.quote = quote;
        }

        public void setHashtag(String hashtag) {
            this.hashtag = hashtag;
        }

        @Override
        public String toString() {
            return "text=" + text + ", shareType=" + shareType + ", url=" + url + ", quote=" + quote + ", hashtag=" + hashtag;
        }
    }
}
