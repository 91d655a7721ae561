/*
 * Stand-in for the MobTech SMSSDK, which no registry serves: no SMS can be sent here, so the code
 * it "sends" for a phone is written to the log (tag SMSSDK) instead, and only that code is accepted
 * on submit. Results go to the registered handlers on the main thread, after the call returns.
 */
package cn.smssdk;

public abstract class EventHandler {

    /**
     * @param data on RESULT_COMPLETE: for EVENT_GET_SUPPORTED_COUNTRIES an
     *             ArrayList&lt;HashMap&lt;String, Object&gt;&gt; with "zone" and "rule", for the code
     *             events the phone number; on RESULT_ERROR a Throwable whose message is JSON with
     *             "status" and "detail".
     */
    public abstract void afterEvent(int event, int result, Object data);
}
