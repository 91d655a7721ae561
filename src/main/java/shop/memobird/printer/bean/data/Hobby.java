/*
 * One hobby entry with an id, sort order and parent id. Its display name is chosen by device
 * language: Traditional Chinese, then Korean, otherwise English.
 */
package shop.memobird.printer.bean.data;

import android.content.Context;

import shop.memobird.printer.utils.LanguageUtil;

public class Hobby {
    int sortid;
    int parenID;
    public int hobbyID;
    private final String hobbyName;
    /**
     * The localized names have no setters or constructor parameters, so they are filled only when
     * Gson builds the object from JSON, as in Hobbys.
     */
    private String hobbyName_tcn;
    private String hobbyName_korea;
    private String hobbyName_english;

    Hobby(int id, String name, int sortid, int parenID){
        this.hobbyID = id;
        this.hobbyName = name;
        this.sortid = sortid;
        this.parenID = parenID;
    }

    public int getHobbyID() {
        return hobbyID;
    }

    public String getHobbyName(Context cxt) {
        if(LanguageUtil.isZhTW(cxt)){
            return hobbyName_tcn;
        }else if(LanguageUtil.isKo(cxt)){
            return hobbyName_korea;
        }else {
            return hobbyName_english;
        }
    }
}
