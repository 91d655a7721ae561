/*
 * Wraps one saved note: its print command data, date, thumbnail details and list selection state,
 * plus helpers that turn the data into list labels. The brief-content methods ask the PrintContent
 * inside data for a preview, pass the header flag for one's own notes, and fall back to a
 * bracketed photo label. getDeviceName compares the receiver and sender ids to choose between the
 * user's own label with a device or direct-print name and the friend's name with the friend's
 * device. deepCopy clones the object graph by Java serialization, so every non-transient field it
 * reaches must be Serializable.
 */
package shop.memobird.printer.bean.data;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.friend.FriendsManage;

public class Scrip implements Serializable
{

    /**
     * Image height limits, the lower one for drafts; they are not read in this class.
     */
    public static final int IMAGE_MAX_HEIGHT       = 25000;
    public static final int IMAGE_MAX_HEIGHT_DRAFT = 3000;
    CommandData             data;
    int                     state;
    Date                    dateTime;                      // 日期
    int                     scripId;                       // ID
    /**
     * Thumbnail width defaults to 280, while the height stays 0 until it is set.
     */
    int                     thumbnailWidth         = 280;
    int                     thumbnailHeight;
    String                  thumbnailName;
    /**
     * Starts as an empty string rather than null, as templateContent does.
     */
    String                  dbScripTime            = "";
    int                     selectedState          = 0;


    String                  templateContent        = "";   // 模板内容

    public String getBrifContentToFriend(Context context)
    {
        // Returns null, not the photo label, when data or its print content is missing.
        if (this.data != null)
        {
            PrintContent con = data.getPrintContent();
            if (con != null)
            {
                String result = con.getBrifTextToFriend();
                return result == null ? "[" + context.getString(R.string.photo) + "]" : result;
            }
        }
        return null;
    }

    /**
     * Same as the friend version, but uses the three-item header offset when data.hasHead() is
     * true, and the text is cut at 50 characters.
     */
    public String getBrifContentToMine(Context context)
    {
        if (this.data != null)
        {
            PrintContent con = data.getPrintContent();
            if (con != null)
            {
                String result = con.getBrifTextToMine(data.hasHead());
                return result == null ? "[" + context.getString(R.string.photo) + "]" : result;
            }
        }
        return null;
    }

    public int getThumbnailWidth()
    {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(int thumbnailWidth)
    {
        this.thumbnailWidth = thumbnailWidth;
    }

    public int getThumbnailHeight()
    {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(int thumbnailHeight)
    {
        this.thumbnailHeight = thumbnailHeight;
    }

    public String getThumbnailName()
    {
        return thumbnailName;
    }

    public void setThumbnailName(String thumbnailName)
    {
        this.thumbnailName = thumbnailName;
    }

    public String getFriendName(Context context)
    {
        // Empty string without data; otherwise the receiver id is looked up through FriendsManage.
        return data != null ? FriendsManage.getInstance().getFriendNameById(context, data.getToUserIdByInt()) : "";
    }

    String thumbnailJson;

    public String[] getDeviceName(Context context)
    {
        /**
         * 0:为接收者名称
         * 1：为硬件名称
         */
        String[] result = {context.getString(R.string.app_name), ""};
        // Without data the pair stays as the app name and an empty device name.
        if (data != null)
        {
            // Equal receiver and sender ids mean a note to oneself. The device name then comes
            // from DevicesManage by smartGuid; with no guid but a toName it is the direct-print
            // label, and otherwise the bracketed deleted label. For a friend, the friend's name
            // and the FriendsManage device name are used, or the deleted label when there is no
            // guid.
            if (data.toUserId.compareTo(data.userId) == 0)
            {
                result[0] = context.getString(R.string.my);
                if (data.getSmartGuid() != null)
                {
                    result[1] = DevicesManage.getInstance().getDeviceNameByGuid(data.smartGuid);
                } else if (data.toName != null)
                {
                    result[0] = context.getString(R.string.my);
                    result[1] = context.getString(R.string.derect_print);
                } else
                {
                    result[1] = "[" + context.getString(R.string.del) + "]";
                }

            } else
            {
                result[0] = getFriendName(context);
                if (data.getSmartGuid() != null)
                {
                    result[1] = FriendsManage.getInstance().getDeviceNameByGuid(data.smartGuid);
                } else
                {
                    result[1] = "[" + context.getString(R.string.del) + "]";
                }
            }
        }

        return result;
    }

    public CommandData getData()
    {
        return data;
    }

    public void setData(CommandData data)
    {
        this.data = data;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public Date getDateTime()
    {
        return dateTime;
    }

    public String getDateTimeForShow(Context context)
    {
        // dateTime is already a Date here, so unlike Message there is no parsing step.
        return CommonAPI.twoDateDistance(dateTime, new Date(), context);
    }

    public void setDateTime(Date dateTime)
    {
        this.dateTime = dateTime;
    }

    public int getScripId()
    {
        return scripId;
    }

    public void setScripId(int scripId)
    {
        this.scripId = scripId;
    }

    public int getSelectedState()
    {
        return selectedState;
    }

    public void setSelectedState(int selectedState)
    {
        this.selectedState = selectedState;
    }

    public String getTemplateContent()
    {
        return templateContent;
    }

    public void setTemplateContent(String templateContent)
    {
        this.templateContent = templateContent;
    }

    public String getDbScripTime()
    {
        return dbScripTime;
    }

    public void setDbScripTime(String dbScripTime)
    {
        this.dbScripTime = dbScripTime;
    }

    /**
     * Writes this object to an in-memory stream and reads it back, so the copy shares no objects
     * with the source. Transient fields come back as defaults, e.g. PrintContent.totalDataSize and
     * SubContent.imageID both become 0. Throws if any reachable object is not Serializable.
     */
    public Object deepCopy() throws Exception // 对象深拷贝
    {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(this);
        ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
        ObjectInputStream oi = new ObjectInputStream(bi);
        return (oi.readObject());
    }
}
