/*
 * Message fields: a JSON payload, the print machine, sender and receiver ids and names, a table
 * id, type, priority and receive time.
 */
package shop.memobird.printer.bean.data;

public class CarryScripData extends BaseData {
    public String SendJsonString;
    String printMachine;
    int fromUserId;
    int toUserId;
    String toUserName;
    String fromUserName;
    int printTableID;
    int msgType;
    int priority;
    String ReceTime;
}
