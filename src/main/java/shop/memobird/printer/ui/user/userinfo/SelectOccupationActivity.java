/*
 * Lets the signed-in user pick one occupation from the list cached on the current user in
 * GlobalInfo, then saves the choice to the server. initView builds imgList alongside that list,
 * with one slot per row. MyAdapter draws each row's check image from imgList, and its row click
 * listener rewrites imgList. The title bar's right button reads imgList back to find the chosen ID
 * and runs a ModifyUserInfoAsyncTask. A positive result copies the ID and name into the cached
 * user and finishes with result 200; any other result shows a failure dialog.
 */
package shop.memobird.printer.ui.user.userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Occupation;
import shop.memobird.printer.bean.data.Occupations;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.databinding.ActivitySelectOccupationBinding;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.user.task.ModifyUserInfoAsyncTask;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;

public class SelectOccupationActivity extends BaseActivity<ActivitySelectOccupationBinding> {
    private final String TAG = SelectOccupationActivity.class.getSimpleName();
    private Occupations mOccupations;
    /**
     * Same list as mOccupations.occupations. It is null when the user has none, and then no
     * adapter is set.
     */
    private ArrayList<Occupation> occupations;
    /**
     * Holds the row found checked at save time. It stays null if no row is checked, which skips
     * the name update and setResult.
     */
    private Occupation curOccupation;
    /**
     * Runs alongside occupations: slot i holds the check_box_on drawable when row i is selected
     * and null otherwise. Its size must equal occupations.size(), because getView and the save
     * loop index both lists with the same i.
     */
    private final ArrayList<Drawable> imgList = new ArrayList<>();
    private final MyAdapter myAdapter = new MyAdapter();
    /**
     * Kept across save attempts. If no row is checked, the value from the previous attempt (or
     * "0") is sent again.
     */
    String occupationID = "0";

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Only reached after initView has set the adapter, which it does only when occupations
            // is non-null.
            return occupations.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View converView, ViewGroup parent) {
            ViewHolder holder;
            if (converView == null) {
                converView = LayoutInflater.from(activity).inflate(R.layout.occupation_item, null);
                holder = new ViewHolder();
                holder.tvOccupation = converView.findViewById(R.id.tv_occupation);
                holder.imgOccupation = converView.findViewById(R.id.img_occupation);
                holder.rlOccupation = converView.findViewById(R.id.rl_occupation);
                // The holder is cached in the tag so recycled rows skip the findViewById lookups.
                converView.setTag(holder);
            } else {
                holder = (ViewHolder) converView.getTag();
            }
            holder.tvOccupation.setText(mOccupations.occupations.get(position).getOccupationName(activity));
            // A null slot means the row is unselected, so it shows check_box_off.
            if (imgList.get(position) == null) {
                Drawable drawable = getResources().getDrawable(R.drawable.check_box_off);
                holder.imgOccupation.setImageDrawable(drawable);
            } else {
                holder.imgOccupation.setImageDrawable(imgList.get(position));
            }

            // The listener is attached again on every bind, so it captures this row's position
            // rather than the position the recycled view had before.
            holder.rlOccupation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // flag ends true only when the tapped row is already selected. Example: rows
                    // 0..3 with row 2 checked. Tapping 2 clears every slot and leaves none
                    // checked; tapping 1 clears every slot and then checks only 1.
                    Boolean flag = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.check_box_on);
                    for (int i = 0; i < imgList.size(); i++) {
                        if (imgList.get(i) != null) {
                            if (position == i) {
                                flag = true;
                            }
                        }

                    }
                    //遍历所有item，去掉所有选中的背景
                    if (occupations != null && binding.listOccupation != null) {
                        for (int i = 0; i < occupations.size(); i++) {
                            imgList.set(i, null);
                        }
                    }
                    if (!flag) {
                        imgList.set(position, drawable);
                    }

                    // Redraws all rows so the previously shown check disappears.
                    myAdapter.notifyDataSetChanged();
                }
            });

            return converView;
        }

    }

    class ViewHolder {

        RelativeLayout rlOccupation;
        MyTextView tvOccupation;
        ImageView imgOccupation;
    }

    /**
     * Request code 200 pairs with the setResult(200) call made after a successful save.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, SelectOccupationActivity.class);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivitySelectOccupationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mOccupations = GlobalInfo.getInstance().getCurrentUser().mOccupations;
        if (mOccupations != null) {
            occupations = mOccupations.occupations;
        }
        if (occupations != null) {
            // Fills the list with nulls first so that set(i, ...) below has a slot for every row.
            for (int i = 0; i < occupations.size(); i++) {
                imgList.add(null);
            }
            Drawable drawable = getResources().getDrawable(R.drawable.check_box_on);
            for (int i = 0; i < occupations.size(); i++) {
                // Pre-checks any row whose ID matches the user's stored occupation ID. If none
                // matches, every row starts unchecked.
                if (GlobalInfo.getInstance().getCurrentUser().getOccupationID() == occupations.get(i).getOccupationID()) {
                    imgList.set(i, drawable);
                }
            }
            binding.listOccupation.setDivider(null);
            binding.listOccupation.setAdapter(myAdapter);
        }

    }


    @Override
    protected void initOnClick() {
        binding.titleBar.setRightTextClick(view -> {
            UmengUtil.statisticalEventCount(activity, UmengUtil.EVENT_PERSONAL8);
            // Both checks return early, before any loading dialog or request is created.
            if (!WifiAdmin.IsNetworkAvailable(activity)) {
                ToastUtils.showCenter(activity, R.string.error_network_exception);
                return;
            }
            if (WifiAdmin.getInstance(activity).isDerectConnecMode()) {
                ToastUtils.showCenter(activity, R.string.switch_to_network_print);
                return;
            }
            // With the tap rule above, at most one slot is non-null after a tap. If more than one
            // slot were set, the highest index would win.
            for (int i = 0; i < imgList.size(); i++) {
                if (imgList.get(i) != null) {
                    curOccupation = occupations.get(i);
                    occupationID = occupations.get(i).getOccupationID() + "";
                }
            }
            Dialog dialog = CustomDailogFactory.showLoadingDialog(activity);
            ModifyUserInfoAsyncTask task = new ModifyUserInfoAsyncTask(activity, GlobalInfo.getInstance(activity).getCurrentUser(),
                    "occupationID", occupationID,dialog);
            task.execute();
            task.setOnTaskReturnListener(TaskResult -> {
                if (TaskResult > 0) {
                    // The cached user is changed only after the task reports success, meaning a
                    // result greater than zero.
                    GlobalInfo.getInstance(activity).getCurrentUser().setOccupationID(Integer.valueOf(occupationID));
                    if (curOccupation != null) {
                        GlobalInfo.getInstance(activity).getCurrentUser().setOccupationName(curOccupation.getOccupationName(activity));
                        setResult(200);
                    }
                    activity.finish();
                } else {
                    // The network toast is shown only for a network error, while the failure
                    // dialog is shown for every non-positive result and the screen stays open.
                    if (TaskResult == WebService.ERROR_NET_EXCEPTION) ToastUtils.showCenter(activity, getString(R.string.error_network_exception));
                    showFailDialog();
                }
            });

        });
    }

    //修改失败提示框
    private void showFailDialog() {
        // Builds the failure popup from dialog_hint2. Both the OK button and the close icon only
        // cancel it, which leaves the user here to retry.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_hint2, null);
        TextView tvMessage = (TextView) layout.findViewById(R.id.tv_message);
        ImageView ivClose = (ImageView) layout.findViewById(R.id.iv_close);

        tvMessage.setText(activity.getString(R.string.modify_fail));

        StrokeTextView ok = (StrokeTextView) layout.findViewById(R.id.dialog_ok);
        ok.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        ok.resetText(activity.getString(R.string.back));
        final Dialog deleteAdvDialog = CustomDailogFactory.createDialog(activity, layout, false);
        ok.setOnClickListener(v -> deleteAdvDialog.cancel());
        ivClose.setOnClickListener(v -> deleteAdvDialog.cancel());
        deleteAdvDialog.show();
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the time this page is visible under
        // TAG for analytics.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");
        super.onDestroy();
    }

}
