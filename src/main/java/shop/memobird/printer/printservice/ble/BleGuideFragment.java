/*
 * Shows one page of a Bluetooth guide, where the page index kept in the fragment arguments selects
 * which of six layout sections becomes visible. Page 0 also starts the slide animation and holds
 * the slide hint that setSlideHide and setSlideShow toggle; on other pages those methods do
 * nothing because their views stay null. setShow records a flag, so the extra hint on pages 0 and
 * 5 appears whether it is called before or after the view is built.
 */
package shop.memobird.printer.printservice.ble;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import shop.memobird.printer.R;

/**
 * 蓝牙引导页面fragment
 */
public class BleGuideFragment extends Fragment {

    int position;
    Context mContext;

    /**
     * The system re-creates the fragment with this one; its page comes back from the arguments.
     */
    public BleGuideFragment() {
    }

    /**
     * Position goes into the arguments as well as the field, because onCreateView reads it back
     * from the arguments. The context is kept only in the field.
     */
    public BleGuideFragment(int position, Context context) {
        this.position = position;
        mContext = context;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    ImageView ivSlide;
    TextView tvSlideHint;
    TextView tvSetCanView;
    /**
     * Set by setShow and read in onCreateView, so a view built after the call still shows the
     * hint.
     */
    boolean setPage1ShowHint1 = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ble_guide, null);
        position = getArguments().getInt("position");
        // A value outside 0 to 5 leaves every section hidden.
        switch (position) {
            case 0:
                view.findViewById(R.id.ll_ble_guide_1).setVisibility(View.VISIBLE);
                tvSlideHint = view.findViewById(R.id.tv_slide_left);
                ivSlide = view.findViewById(R.id.iv_slide_left);
                tvSetCanView = view.findViewById(R.id.tv_set_can_view);
                if (setPage1ShowHint1) {
                    tvSetCanView.setVisibility(View.VISIBLE);
                }
                // The layout must give this image an animation-list drawable, or the cast throws.
                AnimationDrawable animationDrawable = (AnimationDrawable) ivSlide.getDrawable();
                animationDrawable.start();

                break;
            case 1:
                view.findViewById(R.id.ll_ble_guide_2).setVisibility(View.VISIBLE);
                break;
            case 2:
                view.findViewById(R.id.ll_ble_guide_3).setVisibility(View.VISIBLE);
                break;
            case 3:
                view.findViewById(R.id.ll_ble_guide_4).setVisibility(View.VISIBLE);
                break;
            case 4:
                view.findViewById(R.id.ll_ble_guide_5).setVisibility(View.VISIBLE);
                break;
            case 5:
                view.findViewById(R.id.ll_ble_guide_6).setVisibility(View.VISIBLE);
                tvSetCanView = view.findViewById(R.id.tv_set_can_view2);
                if (setPage1ShowHint1) {
                    tvSetCanView.setVisibility(View.VISIBLE);
                }
                break;
        }

        return view;
    }

    public void setSlideHide() {
        if (ivSlide != null)
            ivSlide.setVisibility(View.GONE);
        if (tvSlideHint != null)
            tvSlideHint.setVisibility(View.GONE);
    }

    public void setSlideShow() {
        if (ivSlide != null)
            ivSlide.setVisibility(View.VISIBLE);
        if (tvSlideHint != null)
            tvSlideHint.setVisibility(View.VISIBLE);
    }

    public void setShow() {
        setPage1ShowHint1 = true;
        if (tvSetCanView != null)
            tvSetCanView.setVisibility(View.VISIBLE);
    }

}
