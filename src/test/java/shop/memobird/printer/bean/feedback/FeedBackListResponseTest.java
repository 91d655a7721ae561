package shop.memobird.printer.bean.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import shop.memobird.printer.utils.FastJsonUtils;

public class FeedBackListResponseTest {

    private static final String PAGE = "{\"code\":1,\"result\":\"ok\",\"feedbackList\":{\"TotalPages\":3,"
            + "\"Items\":[{\"feedbackId\":7,\"feedbackTypeName\":\"Printing\",\"feedbackContent\":\"Paper jams\","
            + "\"feedbackImg\":\"a.jpg,b.jpg\",\"createTime\":\"2020-05-01 10:20:00\",\"readState\":1,"
            + "\"replyiObj\":[{\"feedbackContent\":\"Clean the roller\",\"feedbackImg\":\"r.jpg\","
            + "\"createTime\":\"2020-05-02 09:00:00\"}]}]}}";

    // FeedBackHistoryActivity reads the page count and the entries; the detail screen the replies.
    @Test
    public void theHistoryPageReadsItsEntriesAndTheirReplies() {
        FeedBackListResponse response = FastJsonUtils.getBean(PAGE, FeedBackListResponse.class);

        assertTrue(response.isSuccess());
        assertEquals(3, response.getFeedbackList().getTotalPages());
        FeedBackListResponse.Item item = response.getFeedbackList().getItems().get(0);
        assertEquals(7, item.getFeedbackId());
        assertEquals(1, item.getReadState());
        assertEquals("a.jpg,b.jpg", item.getFeedbackImg());
        assertEquals("Clean the roller", item.getReplyiObj().get(0).getFeedbackContent());
    }

    // The list hands an entry to the detail screen as JSON text, which parses it back.
    @Test
    public void anEntryHandedToTheDetailScreenKeepsItsReplies() {
        FeedBackListResponse.Item item = FastJsonUtils.getBean(PAGE, FeedBackListResponse.class)
                .getFeedbackList().getItems().get(0);

        FeedBackListResponse.Item passed = FastJsonUtils.getBean(JSON.toJSONString(item), FeedBackListResponse.Item.class);

        assertEquals(7, passed.getFeedbackId());
        assertEquals("Printing", passed.getFeedbackTypeName());
        assertEquals(1, passed.getReadState());
        assertEquals("r.jpg", passed.getReplyiObj().get(0).getFeedbackImg());
        assertEquals("2020-05-02 09:00:00", passed.getReplyiObj().get(0).getCreateTime());
    }
}
