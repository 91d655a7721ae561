package shop.memobird.printer.ui.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import shop.memobird.printer.R;

/**
 * One page of the guide: the full-screen picture of its position, in GuideActivity's page order.
 */
public class ImageFragment extends Fragment {

    private static final String KEY_POSITION = "position";

    private static final int[] ids = {
            R.drawable.guide_page_01, R.drawable.guide_page_02, R.drawable.guide_page_03, R.drawable.guide_page_04};

    /**
     * Used when the pager restores its pages; the position then comes back from the arguments.
     */
    public ImageFragment() {
    }

    public ImageFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int position = getArguments() != null ? getArguments().getInt(KEY_POSITION) : 0;
        ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(ids[position]);
        return imageView;
    }
}
