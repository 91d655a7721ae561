/*
 * Final setup screen, reached from the success dialog in FragmentConfigMemobird. It fills the
 * status layout with success text and image and sets finishEnable on StartConfigWifiActivity. Its
 * single button finishes that activity and opens MainActivity. The lifecycle overrides only log
 * through CommonAPI.PrintLog and report page start and end to MobclickAgent under TAG.
 */
package shop.memobird.printer.smartconfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.widget.view.StrokeTextView;

public class FragmentConnectSuccess extends BaseFragment {
    /**
     * Class-name tag used in the logs, for the analytics page name, and as the name
     * getFragmentName returns.
     */
    private final String TAG = FragmentConnectSuccess.class.getSimpleName();
    StrokeTextView btnOk;
    private ImageView ivCrrentState;

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.PrintLog(TAG,"____onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG," onCreateView");
        mView = inflater.inflate(R.layout.fragment_configwifi, container, false);
        findViewById();
        setListener();
        ((StartConfigWifiActivity)getActivity()).finishEnable=true;

        return mView;
    }

    @Override
    protected void findViewById() {
        btnOk = (StrokeTextView) findViewById(R.id.btn_ok);
        TextView currentStateTv = (TextView) findViewById(R.id.tv_current_state);
        TextView currentStateHintTv = (TextView) findViewById(R.id.tv_current_hint);
        // Status texts are set in code, so the same layout can show this success state.
        currentStateTv.setText(getResources().getString(R.string.connect_success));
        currentStateHintTv.setText(getResources().getString(R.string.start_use));

        currentStateHintTv.setVisibility(View.VISIBLE);
        ivCrrentState = (ImageView) findViewById(R.id.iv_current_state);
        ivCrrentState.setImageResource(R.drawable.pic_success);
        // Only the checked and unchecked drawables are passed, since this button is never
        // disabled.
        btnOk.setSelectDraw(true,R.drawable.btn_bg_max_check,R.drawable.btn_bg_max_uncheck);
        btnOk.setText(R.string.use);
    }

    @Override
    protected void setListener() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the activity's end, so startActivity on the next line
                // still runs with a live host.
                getActivity().finish();
                startActivity(MainActivity.class);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG," onActivityCreated");
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        CommonAPI.PrintLog(TAG," onHiddenChanged"+hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG," onResume");
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket each visible period of this screen.
        MobclickAgent.onPageStart(TAG);
    }
    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG," onPause");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG," onDestroy");
        super.onDestroy();
    }

    @Override
    protected void refreshUI() {

    }
}
