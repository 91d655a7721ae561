/*
 * Suggests full email addresses for partly typed input in a popup list. Four fixed domain suffixes
 * seed the shown list. updateData rewrites each shown entry from the typed text and refreshes the
 * adapter, and a row tap hands that entry to the OnItemClickCallBack and closes the popup. The
 * content is measured once at construction so that showLocation can place the popup just above a
 * given view.
 */
package shop.memobird.printer.widget.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.EmailListAdapter;

/**
 * 邮箱
 */
public class EmailPopupWindow extends PopupWindow {

    /**
     * Fixed suffixes, filled once by initData; their count sets the list size.
     */
    private List<String> emailSufixsList = new ArrayList<>();
    /**
     * Shown entries, one per suffix and in the same order; updateData replaces them in place.
     */
    private List<String> emialList = new ArrayList<>();
    private int popupWidth;
    private int popupHeight;
    private EmailListAdapter adapter;
    public OnItemClickCallBack onItemClickCallBack;

    public EmailPopupWindow(final Context context) {
        super(context);
        init(context);
    }

    private void initData() {
        emailSufixsList.add("@gmail.com");
        emailSufixsList.add("@hotmail.com");
        emailSufixsList.add("@outlook.com");
        emailSufixsList.add("@qq.com");
        emialList.addAll(emailSufixsList);
    }

    private void init(final Context context) {
        initData();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_emial, null);

        RecyclerView emialRecycleView = view.findViewById(R.id.emialRecycleView);

        emialRecycleView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new EmailListAdapter(R.layout.item_email_dialog, emialList);

        emialRecycleView.setAdapter(adapter);

        RelativeLayout rootLayout = view.findViewById(R.id.rootLayout);
        rootLayout.setOnClickListener(view1 -> EmailPopupWindow.this.dismiss());

        // The callback gets the text at the tapped row, then the popup closes.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            if (onItemClickCallBack != null)
                onItemClickCallBack.callBack(emialList.get(position));
            EmailPopupWindow.this.dismiss();
        });

        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(view);

        // measure(0, 0) passes unspecified specs, so the content reports its natural size before
        // it is shown; the height feeds showLocation.
        view.measure(0, 0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
    }

    public void showLocation(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Places the popup 10 px above the view: with the view at screen y 800 and a measured
        // height of 300, the top lands at 490. x is the view's left within its parent plus 20.
        showAtLocation(v, Gravity.NO_GRAVITY, v.getLeft() + 20, location[1] - popupHeight - 10);
    }

    public void updateData(String content) {
        for (int i = 0; i < emailSufixsList.size(); i++) {
            // Text that already holds @ fills every row unchanged, so all four rows match;
            // otherwise row i becomes the text followed by suffix i. content must not be null.
            if (content.contains("@")) { //内容中包含@作后缀
                emialList.set(i, content);
            } else { //内容中没有@作后缀
                emialList.set(i, content + emailSufixsList.get(i));
            }

        }
        adapter.notifyDataSetChanged();
    }

    public interface OnItemClickCallBack {
        void callBack(String content);
    }

    public void setOnItemClick(OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }
}
