/*
 * Gson target for a JSON object whose msgList array holds messages.
 */
package shop.memobird.printer.bean.data;

import java.util.ArrayList;

public class MessageList extends BaseData
{

    public ArrayList<Message> msgList;

}
