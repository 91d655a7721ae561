/*
 * Holds the ordered parts of one printed note and edits its ends. Builders append with
 * addSubContent or prepend with addSubContentToFirst. setImportantText adds or removes a leading
 * marker item with icon 59, and deleteHead, deleteSignature and deleteTail strip fixed leading or
 * trailing items. The brief-text methods skip a header offset and return the first decoded text
 * part, cut short, as a preview. totalDataSize counts base-text characters and is transient, so
 * both Java serialization and Gson skip it.
 */
package shop.memobird.printer.bean.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.utils.LanguageUtil;

public class PrintContent implements Serializable
{
    public List<SubContent> textList;

    public transient long   totalDataSize = 0;

    /**
     * A list of one item is left as is, so these two methods can never empty the note.
     */
    public void removeFirstItem()
    {
        if (this.textList == null || textList.size() <= 1)
        {
            return;
        }
        this.textList.remove(0);
    }
    public void removeLastItem()
    {
        if (this.textList == null || textList.size() <= 1)
        {
            return;
        }
        this.textList.remove(this.textList.size() - 1);
    }


    public String toJson()
    {

        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    /**
     * Starts with an empty list, so the add methods and setImportantText use textList without a
     * null check.
     */
    public PrintContent()
    {
        textList = new ArrayList<SubContent>();
    }

    /**
     * Does nothing on an empty list. Turning the flag on inserts the marker at index 0 unless the
     * first item already has icon 59, so repeated calls add it only once. For zh-TW the marker has
     * print type 4 and no text; otherwise it has print type 5 and the important_msg_image string,
     * stored unencoded because type 4 skips Base64. Turning the flag off removes only a leading
     * icon-59 item.
     */
    public void setImportantText(boolean isImportant, Context context)
    {
        if (isImportant)
        {
            if (textList.size() > 0)
            {
                if (textList.get(0).getIconID() != 59)
                {
                    SubContent importantContent = new SubContent();
                    importantContent.setIconID(59);
                    if (LanguageUtil.isZhTW(context))
                    {
                        importantContent.setPrintType(4);
                    } else
                    {
                        importantContent.setPrintType(5);
                        importantContent.setBasetext(context.getString(R.string.important_msg_image), 4);
                    }
                    addSubContentToFirst(importantContent);
                }
            }
        } else
        {
            if (textList.size() > 0)
            {
                if (textList.get(0).getIconID() == 59)
                {
                    textList.remove(0);
                }
            }
        }
    }

    /**
     * 删除引导标志
     */
    public void deleteHead(boolean hasReplaceSymbol, boolean toMine)
    {
        if (textList == null)
        {
            return;
        }
        // 删除紧急便签图片标志
        if (textList.size() > 0)
        {
            // Only a leading item with icon 59 and print type 4 or 5, as setImportantText makes it,
            // is dropped.
            if (textList.get(0).getPrintType() == 4 || textList.get(0).getPrintType() == 5)
            {
                if (textList.get(0).getIconID() == 59)
                {
                    textList.remove(0);
                }
            }
        }
        // For a note to oneself, the first three items are dropped only when hasReplaceSymbol is
        // set and more than three remain. For a friend, five are dropped whenever more than five
        // remain. Example: a friend note of 7 items keeps its last 2, while one of exactly 5 keeps
        // all 5.
        if (toMine)
        {
            if (hasReplaceSymbol && textList.size() > 3)
            {
                textList.remove(0);
                textList.remove(0);
                textList.remove(0);
            }
        } else
        {
            if (textList.size() > 5)
            {
                textList.remove(0);
                textList.remove(0);
                textList.remove(0);
                textList.remove(0);
                textList.remove(0);
            }
        }
    }

    public void deleteSignature()
    {
        if (textList == null)
        {
            return;
        }
        // Tests the last item twice: a text item (print type 1) is removed first, and then the new
        // last item is removed if it has icon 42. Example: [..., icon 42, text] loses both items.
        int length = textList.size();
        if (length > 0)
        {
            if (textList.get(length - 1).getPrintType() == 1)
            {
                textList.remove(length - 1);
            }
        }
        length = textList.size();
        if (length > 0)
        {
            if (textList.get(length - 1).getIconID() == 42)
            {
                textList.remove(length - 1);
            }
        }
    }

    /**
     * Works like deleteSignature, except the first test removes an icon-57 item; toMine is not
     * read.
     */
    public void deleteTail(boolean toMine)
    {
        if (textList == null)
        {
            return;
        }
        int length = textList.size();
        if (length > 0)
        {
            if (textList.get(length - 1).getIconID() == 57 ||
                    textList.get(length - 1).getIconID() == 57)
            {
                textList.remove(length - 1);
            }
        }
        length = textList.size();

        if (length > 0)
        {
            if (textList.get(length - 1).getIconID() == 42)
            {
                textList.remove(length - 1);
            }
        }
    }

    // 写入列表
    public int addSubContent(SubContent subContent)
    {
        if (subContent == null)
        {
            return -1;
        }
        // Adds the length of the stored string, which may be Base64, to totalDataSize.
        if (subContent.getBasetext() != null)
        {
            totalDataSize = totalDataSize + subContent.getBasetext().length();
        }
        textList.add(subContent);
        // Returns -1 for null. Otherwise returns the index indexOf finds, which is the new last
        // position unless the same object was already in the list.
        return textList.indexOf(subContent);
    }

    //计算打印数据大小
    public void countTotalDataSize()
    {
        // Adds to the current total without resetting it. After Java deserialization the transient
        // total is 0, so one call rebuilds it.
        for (SubContent item : textList)
        {
            if (item.getBasetext() != null)
            {
                totalDataSize = totalDataSize + item.getBasetext().length();
            }
        }
    }

    public int addSubContentToFirst(SubContent subContent)
    {
        if (subContent == null)
        {
            return -1;
        }
        textList.add(0, subContent);
        // Inserting at 0 puts the item first, so for any non-null argument this returns 0.
        return textList.indexOf(subContent);
    }

    // 获取便签的描述
    public String getBrifTextToFriend()
    {
        // Skips the first five items, the header deleteHead removes for friend notes. Returns the
        // first text item (print type 1) that is not a signature, decoded and cut to 70
        // characters. Returns null when there are five items or fewer or no such item follows, and
        // Scrip then shows a photo label instead.
        if (textList.size() > 5)
        {
            for (int i = 5; i < textList.size(); i++)
            {
                if (textList.get(i).getPrintType() == 1 && textList.get(i).isSignature() == false)
                {
                    // 解码文字内容
                    String base64String = textList.get(i).getBasetextAfterDecode();
                    // 进行截断
                    if (base64String != null && base64String.length() > 70)
                    {
                        base64String = base64String.substring(0, 70);
                    }
                    return base64String;
                }
            }
        }
        return null;
    }

    public String getBrifTextToMine(boolean hasHead)
    {
        // hasHead moves the start to index 3, matching the three items deleteHead removes for
        // one's own notes, and the preview is cut to 50 characters. The list needs more than
        // offset + 1 items, so a headed note of exactly 4 items, or an unheaded one of 1 item,
        // returns null.
        int offset = 0;
        if (hasHead)
        {
            offset = 3;
        }
        if (textList.size() > offset + 1)
        {
            LogUtils.iFromhml("getBrifTextToMine:" + offset);
            for (int i = offset; i < textList.size(); i++)
            {
                if (textList.get(i).getPrintType() == 1 && textList.get(i).isSignature == false)
                {
                    String base64String = textList.get(i).getBasetextAfterDecode();
                    // 进行截断
                    if (base64String != null && base64String.length() > 50)
                    {
                        base64String = base64String.substring(0, 50);
                    }
                    return base64String;
                }
            }
        }
        return null;
    }

}
