/*
 * Pairs two int class codes with a payload that is either a string map or a string list, depending
 * on which constructor built it; the other payload stays null unless a setter fills it.
 */
package shop.memobird.printer.bean.data;

import java.util.ArrayList;
import java.util.Map;

public class TemplateData extends BaseData {

    private Map<String,String> dataMap;
    private ArrayList<String> dataList;
    private int classFirst;
    private int classSecond;

    /**
     * Leaves dataList null, so readers must pick the payload that matches the constructor used.
     */
    public TemplateData(int classFirst, int classSecond, Map<String,String> dataMap) {
        this.classFirst = classFirst;
        this.classSecond = classSecond;
        this.dataMap = dataMap;
    }

    /**
     * Leaves dataMap null; getDataMap returns null for objects built this way.
     */
    public TemplateData(int classFirst, int classSecond, ArrayList<String> dataList) {
        this.classFirst = classFirst;
        this.classSecond = classSecond;
        this.dataList = dataList;
    }

    public int getClassFirst() {
        return classFirst;
    }

    public void setClassFirst(int classFirst) {
        this.classFirst = classFirst;
    }

    public int getClassSecond() {
        return classSecond;
    }

    public void setClassSecond(int classSecond) {
        this.classSecond = classSecond;
    }

    public ArrayList<String> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<String> dataList) {
        this.dataList = dataList;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }
}
