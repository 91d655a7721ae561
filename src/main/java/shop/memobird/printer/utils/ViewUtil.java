/*
 * Binds optional text and comma-separated image URLs to views, hiding each view when its input is
 * null or empty.
 */
package shop.memobird.printer.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.ninegridview.NineGridTestLayout;

import java.util.Arrays;

public class ViewUtil {

    public static void setText(TextView textView , String string){
        // TextUtils.isEmpty treats null and the empty string alike; in both cases the view is set
        // to GONE, so it takes no layout space.
        if (!TextUtils.isEmpty(string)){
            textView.setText(string);
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
        }
    }

    public static void setNineGridTestLayout(NineGridTestLayout nineGridTestLayout, String imageStr) {
        if (TextUtils.isEmpty(imageStr)) {
            nineGridTestLayout.setVisibility(View.GONE);
        } else {
            nineGridTestLayout.setVisibility(View.VISIBLE);
            // Splitting on commas drops trailing empty pieces, so a.jpg,b.jpg, with a final comma
            // yields two URLs, while an inner empty piece, as in a.jpg,,b.jpg, stays as an empty
            // string.
            String[] urls = imageStr.split(",");
            if (urls!=null){
                nineGridTestLayout.setUrlList(Arrays.asList(urls));
            }
        }
    }

}
