/*
 * Lets the user pick a feedback type from a list shown in a popup. showDialog builds a new popup,
 * stores it in a static field and fills a RecyclerView with the types, passing curType to the
 * adapter. Item taps go straight to the caller's listener, and dismissDialog closes the stored
 * popup. A tap on the root view also closes it.
 */
package shop.memobird.printer.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.FeedBackTypeAdapter;
import shop.memobird.printer.bean.feedback.FeedBackTagResponse;

/**
 * 意见箱类型选择
 */
public class FeedBackTypeSelectDialog {

    /**
     * Latest popup from showDialog; it is not cleared on dismiss, so it keeps the last popup until
     * the next show.
     */
    private static FeedBackTypePopupWindow popupWindow;

    /**
     * 显示弹窗
     *
     * @param activity 上下文
     * @param curType
     */
    public static void showDialog(Activity activity, FeedBackTagResponse.FeedBackType curType,
                                  List<FeedBackTagResponse.FeedBackType> feedBackTypeList, OnItemClickListener onItemClickListener) {
        // A null list shows nothing and leaves the previous popup reference in place.
        if (feedBackTypeList == null) return;
        popupWindow = new FeedBackTypePopupWindow(activity);
        // 空白区域，点击关闭
        TextView rootLayout = popupWindow.findViewById(R.id.rootLayout);
        rootLayout.setOnClickListener(view -> {
            dismissDialog();
        });
        RecyclerView typeRecycleView = popupWindow.findViewById(R.id.typeRecycleView);
        typeRecycleView.setLayoutManager(new LinearLayoutManager(activity));
        FeedBackTypeAdapter adapter = new FeedBackTypeAdapter(R.layout.item_dialog_feedback_type, feedBackTypeList);
        adapter.setCurrentTypeName(curType);
        typeRecycleView.setAdapter(adapter);
        // Item taps do not close the popup here; dismissDialog is public, so the listener can
        // close it.
        adapter.setOnItemClickListener(onItemClickListener);
        popupWindow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        popupWindow.showPopupWindow();
    }


    public static void dismissDialog() {
        // Returns quietly if no popup has been shown yet.
        if (popupWindow == null) return;
        popupWindow.dismiss();
    }

    /**
     * 意见箱类型选择弹窗
     */
    public static class FeedBackTypePopupWindow extends BasePopupWindow {
        public FeedBackTypePopupWindow(Activity context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {

            return createPopupById(R.layout.dialog_feedback_type);
        }
    }
}
