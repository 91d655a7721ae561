/*
 * Shows a four-page swipeable intro, one ImageFragment per drawable in ids, with a row of
 * indicator dots that follow the selected page. The start button appears once the user scrolls on
 * the last page. Tapping it records in shared preferences that the intro has been seen, opens
 * LoginActivity and closes this screen. The dot array and curPos are shared state: the dot at
 * curPos is the one disabled dot.
 */
package shop.memobird.printer.ui.guide;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import shop.memobird.printer.R;
import shop.memobird.printer.ui.user.login.LoginActivity;

public class GuideActivity extends FragmentActivity {
    /**
     * The page count comes from this array, and the adapter, the dot array and the last-page check
     * all use ids.length.
     */
    private final int[] ids = {
            R.drawable.guide_page_01, R.drawable.guide_page_02, R.drawable.guide_page_03, R.drawable.guide_page_04};

    private ViewPager pager;
    private LinearLayout dotContain;
    private ImageView[] dots;
    private int curPos = 0;
    private Button btnStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide_activity);
        init();
    }

    private void init() {
        pager = findViewById(R.id.viewpager);
        btnStart = findViewById(R.id.btn_start);
        initDots();

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("hml", "点击体验 ");
                // Preferences are written before navigating, because goToLogin finishes this
                // activity.
                setGuided();
                goToLogin();
            }
        });
        FragmentManager fm = getSupportFragmentManager();

        pager.setAdapter(new GuidePagerAdapter(fm));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentDot(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With four pages this fires for position 3; once shown, the button is never
                // hidden again by this listener.
                if (position == ids.length - 1) {
                    btnStart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initDots(){

        dotContain = findViewById(R.id.ll);

        dots = new ImageView[ids.length];

        for(int i= 0; i< ids.length; i++){
            // Assumes the dot container holds at least ids.length children, each an ImageView, in
            // page order.
            dots[i] = (ImageView)dotContain.getChildAt(i);
            dots[i].setEnabled(true);
        }
        curPos = 0;
        // A disabled dot marks the current page, so page 0 starts selected.
        dots[curPos].setEnabled(false);
    }

    private void setCurrentDot(int position) {
        // Out-of-range positions and reselecting the current page are ignored, so the enable and
        // disable pair never lands on the same dot.
        if (position < 0 || position > ids.length - 1 || curPos == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[curPos].setEnabled(true);
        curPos = position;
    }


    private void goToLogin() {
        Intent intent = new Intent(GuideActivity.this, LoginActivity
                .class);
        startActivity(intent);
        finish();
    }

    /**
     * method desc：设置已经引导过了，下次启动不用再次引导
     */
    private void setGuided() {
        SharedPreferences preferences = getSharedPreferences("shop.memobird.printer", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstIn", false);
        // commit writes synchronously, so the flag is stored before the login screen starts.
        editor.commit();
    }

    class GuidePagerAdapter extends FragmentStatePagerAdapter{
        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment, and the state adapter may destroy and recreate
            // pages as they leave the screen.
            return new ImageFragment(position);
        }

        @Override
        public int getCount() {
            return ids.length;
        }

    }

}
