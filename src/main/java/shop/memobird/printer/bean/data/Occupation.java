/*
 * Holds one occupation entry with names in several languages and picks the one to show from the
 * device language. getOccupationName checks Traditional Chinese first, then Korean, and falls back
 * to the English name in every other case.
 */
package shop.memobird.printer.bean.data;

import android.content.Context;

import shop.memobird.printer.utils.LanguageUtil;

public class Occupation
{
    public int occupationID;

    private String occupationName;
    private String occupationtcn;       //台灣
    private String occupationkorea;     //韓文
    private String occupationenglish;   //英文

    String remark;

    public int getOccupationID()
    {
        return occupationID;
    }
    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    /**
     * The tests run in order, so a context for which isZhTW is true gets occupationtcn even if
     * isKo would also match.
     */
    public String getOccupationName(Context mContext) {
        if(LanguageUtil.isZhTW(mContext))
            return this.occupationtcn;
        else if (LanguageUtil.isKo(mContext))
            return this.occupationkorea;
        else
            return this.occupationenglish;
    }

    int sortid;

}
