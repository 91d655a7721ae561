/*
 * Request for submitting a feedback entry: an integer type plus content, image, video, platform
 * and contact text, layered on BaseRequest. Each field is written and read only through its own
 * setter and getter, with no checks, so Strings left unset stay null and the type stays 0.
 */
package shop.memobird.printer.bean.feedback;

import shop.memobird.printer.bean.base.BaseRequest;

public class FeedBackRequest extends BaseRequest {

    /**
     * feedbackType : 反馈类型 int
     * feedbackContent : 反馈内容 String
     * feedbackImg : 反馈图片 String
     * feedbackVideo : 反馈视频 String
     * platform: 系统平台 String
     * contactWay: 联系方式 String
     */

    private int feedbackType;
    private String feedbackContent;
    /**
     * Image and video are plain String values; this class checks neither their format nor their
     * length.
     */
    private String feedbackImg;
    private String feedbackVideo;
    private String platform;
    /**
     * Nothing here requires contact details, so skipping setContactWay leaves this field null.
     */
    private String contactWay;

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public String getFeedbackImg() {
        return feedbackImg;
    }

    public void setFeedbackImg(String feedbackImg) {
        this.feedbackImg = feedbackImg;
    }

    public String getFeedbackVideo() {
        return feedbackVideo;
    }

    public void setFeedbackVideo(String feedbackVideo) {
        this.feedbackVideo = feedbackVideo;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

}
