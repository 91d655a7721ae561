/*
 * Shows one friend's profile (name, avatar and background picture, sex, occupation and hobbies),
 * found in the in-memory FriendsManage list by the id passed in the launching intent. onCreate
 * binds the views, then attaches listeners, then fills the views in init. The remark button reads
 * the friend field that init sets, and init closes the screen when no friend with that id is
 * loaded.
 */
package shop.memobird.printer.ui.mine.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.tagview.Tag;
import shop.memobird.printer.widget.tagview.TagView;
import shop.memobird.printer.widget.view.MyTextView;

/**
 * 朋友个人信息详情
 */
public class FriendDetailsActivity extends BaseActivity {
    public static final String TAG = FriendDetailsActivity.class.getSimpleName();
    ImageView ivBack, ivBgPic, ivPersonPic;
    TextView tvUserName;
    Button btnRemarkFriend;
    /**
     * Set only in init from FriendsManage; stays null if the id is unknown, and then the activity
     * finishes.
     */
    Friend friend;
    MyTextView tvSex, tvJob, tvHobby;
    TagView hobbyTagGroup;
    /**
     * Filled by splitting the friend's comma-separated hobby string; each non-empty entry becomes
     * one tag.
     */
    String[] hobbyArr;//兴趣

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Views must be looked up before setListener and init use them; reordering these three
        // calls would reach null view fields.
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivPersonPic = (ImageView) findViewById(R.id.iv_user_pic);
        ivBack.setVisibility(View.VISIBLE);
        ivBgPic = (ImageView) findViewById(R.id.iv_bg_pic);

        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        btnRemarkFriend = (Button) findViewById(R.id.btn_add_friend_mileage);

        tvSex = (MyTextView) findViewById(R.id.tv_sex);
        tvJob = (MyTextView) findViewById(R.id.tv_occupation);
        tvHobby = (MyTextView) findViewById(R.id.tv_hobby);

        hobbyTagGroup = (TagView) findViewById(R.id.tag_group);
    }

    @Override
    protected void reLayout() {

    }

    /**
     * 安卓实体键事件回调
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                // The back key closes this screen and returns false, so the event is not reported
                // as consumed.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnRemarkFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a statistics event, then opens the remark editor with this friend's
                // userId as the "userId" extra.
                UmengUtil.statisticalEventCount(getApplicationContext(),UmengUtil.EVENT_FRIEND5);
                Intent intent = new Intent(FriendDetailsActivity.this, SetFriendRemarkActivity.class);
                intent.putExtra("userId", friend.getUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        if (intent != null) {//获取好友参数
            // A missing "personalId" extra gives 0, which getFriendById matches only if some
            // friend has userId 0.
            int friendUserID = intent.getIntExtra("personalId", 0);
            friend = FriendsManage.getInstance().getFriendById(friendUserID);
            if (friend != null) {
                LogUtils.iFromhml("friend " + friend.toJson());
            }
        }

        if (friend != null) {//防止好友是空的
            tvUserName.setText(friend.getUserName());
            // A picture string of length 0 or 1 counts as no picture; then only the avatar gets
            // the default head, and the background keeps its layout image. When a picture is
            // present, the same URL fills both views, with the default head as placeholder and
            // error image.
            if (friend.getPic() != null && friend.getPic().length() > 1) {
                Glide.with(this).load(friend.getPic()).placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head)
                        .dontAnimate().into(ivPersonPic);
                Glide.with(this).load(friend.getPic()).placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head)
                        .dontAnimate().into(ivBgPic);
            } else {
                ivPersonPic.setImageResource(R.drawable.icon_default_head);
            }
            tvJob.setText(friend.getOccupationName(context));
            tvHobby.setText(friend.getHobbyList(context));

            // Sex codes "0", "1" and "2" map to female, male and secret; any other code leaves the
            // sex view as laid out.
            if (friend.getSex().equals("0")) {
                tvSex.setText(getString(R.string.female));
            } else if (friend.getSex().equals("1")) {
                tvSex.setText(getString(R.string.male));
            } else if (friend.getSex().equals("2")) {
                tvSex.setText(getString(R.string.secrecy));
            }

            // With hobbies present, the plain text view is hidden and tags are shown instead. For
            // example, "read,,run" splits into three entries, the empty middle one is skipped, and
            // two tags are added. Otherwise the text view shows the "none" string.
            if (friend.getHobbyList(context) != null && !"".equals(friend.getHobbyList(context))) {
                tvHobby.setVisibility(View.GONE);
                hobbyArr = friend.getHobbyList(context).split(",");//返回的兴趣是一个逗号隔开的字符串
                for (int i = 0; i < hobbyArr.length; i++) {
                    if (hobbyArr[i] != null&&hobbyArr[i].length()>0) {
                        addHobbyTag(hobbyTagGroup, hobbyArr[i]);
                    }
                }
            } else {
                tvHobby.setVisibility(View.VISIBLE);
                tvHobby.setText(R.string.none);
            }
        } else {
            // With no friend to show, the screen closes instead of rendering empty fields.
            finish();
        }
    }

    //添加标签
    private void addHobbyTag(TagView mTagGroup, String checked) {
        // Each tag gets rounded corners of radius 10 and cannot be deleted by the user.
        Tag tag = new Tag(checked);
        tag.radius = 10f;

        tag.isDeletable = false;
        mTagGroup.addTag(tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
