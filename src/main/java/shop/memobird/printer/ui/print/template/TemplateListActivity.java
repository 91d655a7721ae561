/*
 * Shows the template picker: four horizontal lists (memo, to-do, label, word card) plus memo,
 * to-do, word, label and banner rows, and opens the matching editor or preview screen for a tap.
 * onCreate binds views, attaches listeners, then runs init, which loads the shared static template
 * lists, binds each list to its own adapter, and only then registers item click handlers. The
 * handlers read the same static lists by adapter position. Each tap first checks
 * TimeUtil.isFastClick, then records an analytics event, then starts the next activity with extras
 * naming this screen and the template.
 */
package shop.memobird.printer.ui.print.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.TemplateListAdapter;
import shop.memobird.printer.ui.print.banner.BannerActivity;
import shop.memobird.printer.ui.print.banner.BannerShowActivity;
import shop.memobird.printer.ui.print.template.todolist.ToDoListEditActivity;
import shop.memobird.printer.ui.print.template.todolist.ToDoListShowActivity;
import shop.memobird.printer.utils.TimeUtil;
import shop.memobird.printer.utils.UmengUtil;

public class TemplateListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlMemo;
    private RelativeLayout rlToDoList;
    private RelativeLayout rlLabel;
    private RelativeLayout rlWord;
    private RelativeLayout rlBanner;

    private RecyclerView rcvMemo;
    private RecyclerView rcvToDoList;
    private RecyclerView rcvLabel;
    private RecyclerView rcvWord;

    private TextView tvBack;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvPrint;
    private ImageView ivBanner;


    /**
     * Static, so these lists are shared by every instance and outlive the activity; dataInit fills
     * all four together once, and the item click handlers index them with the adapter position.
     */
    public static List<CustomTemplate> datasMemo;
    public static List<CustomTemplate> datasToDoList;
    public static List<CustomTemplate> datasLabel;
    public static List<CustomTemplate> datasWord;

    /**
     * Each adapter wraps one static list and stays null until rcvInit runs.
     */
    private TemplateListAdapter adapterMemo;
    private TemplateListAdapter adapterToDoList;
    private TemplateListAdapter adapterLabel;
    private TemplateListAdapter adapterWord;

    /**
     * Starts this screen from any activity; no extras are passed.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, TemplateListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById looks up the views, and views must be bound
        // before setListener uses these fields.
        setContentView(R.layout.activity_template_list);

        findViewById();
        setListener();
        init();
    }


    @Override
    protected void findViewById() {
        rlMemo = (RelativeLayout) findViewById(R.id.rl_memo);
        rlToDoList = (RelativeLayout) findViewById(R.id.rl_todolist);
        rlBanner = (RelativeLayout) findViewById(R.id.rl_banner);
        rlLabel = (RelativeLayout) findViewById(R.id.rl_label);
        rlWord = (RelativeLayout) findViewById(R.id.rl_word);

        tvBack = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPrint = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBanner = (ImageView) findViewById(R.id.iv_template_banner);

        rcvMemo = (RecyclerView) findViewById(R.id.rcv_memo);
        rcvToDoList = (RecyclerView) findViewById(R.id.rcv_todolist);
        rcvLabel = (RecyclerView) findViewById(R.id.rcv_label);
        rcvWord = (RecyclerView) findViewById(R.id.rcv_word);


        // The shared header is set up for this screen: back icon instead of back text, no
        // right-hand action, and the template title.
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvPrint.setVisibility(View.GONE);
        tvTitle.setText(getResources().getString(R.string.template));
    }

    @Override
    protected void setListener() {
        rlMemo.setOnClickListener(this);
        rlToDoList.setOnClickListener(this);
        rlBanner.setOnClickListener(this);
        rlLabel.setOnClickListener(this);
        rlWord.setOnClickListener(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The banner image opens BannerActivity, while the rl_banner row in onClick opens
        // BannerShowActivity.
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BannerActivity.class);
            }
        });
    }


    /**
     * Must run after rcvInit, because it calls methods on the adapters and would throw
     * NullPointerException while they are still null. All four handlers follow one pattern:
     * fast-click check, analytics event, then an Intent carrying the source screen name and the
     * tapped position.
     */
    private void setRcvClickListener() {


        adapterMemo.setOnItemClickLitener(new TemplateListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {
                // When isFastClick returns true, both the analytics event and the navigation are
                // skipped.
                if (TimeUtil.isFastClick()) return;
                Map<String, String> map = new HashMap<String, String>();
                // getName() is passed to getString, so it holds a string resource id. Example:
                // tapping memo item 2 records the memo label as key and the resolved name of
                // datasMemo.get(2) as value.
                map.put(TemplateListActivity.this.getString(R.string.memo), TemplateListActivity.this.getString(datasMemo.get(position).getName()));
                UmengUtil.statisticalEventWithMap(TemplateListActivity.this.getApplicationContext(), UmengUtil.EVENT_TEMPLATE2, map);

                Intent intent = new Intent(TemplateListActivity.this, ToDoListEditActivity.class);
                intent.putExtra("fromActivity", TemplateListActivity.class.getSimpleName());
                intent.putExtra("template_edit_class", position);
                intent.putExtra("template_class_first", 4);
                startActivity(intent);

            }
        });


        adapterToDoList.setOnItemClickLitener(new TemplateListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {
                if (TimeUtil.isFastClick()) return;
                Map<String, String> map = new HashMap<String, String>();
                map.put(TemplateListActivity.this.getString(R.string.list), TemplateListActivity.this.getString(datasToDoList.get(position).getName()));
                UmengUtil.statisticalEventWithMap(TemplateListActivity.this.getApplicationContext(), UmengUtil.EVENT_TEMPLATE3, map);

                Intent intent = new Intent(TemplateListActivity.this, ToDoListEditActivity.class);
                intent.putExtra("fromActivity", TemplateListActivity.class.getSimpleName());
                intent.putExtra("template_edit_class", position);
                // Value 0 matches the rl_todolist row in onClick.
                intent.putExtra("template_class_first", 0);
                startActivity(intent);

            }
        });

        adapterLabel.setOnItemClickLitener(new TemplateListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {
                if (TimeUtil.isFastClick()) return;
                Map<String, String> map = new HashMap<String, String>();
                map.put(TemplateListActivity.this.getString(R.string.label), TemplateListActivity.this.getString(datasLabel.get(position).getName()));
                UmengUtil.statisticalEventWithMap(TemplateListActivity.this.getApplicationContext(), UmengUtil.EVENT_TEMPLATE4, map);

                // Labels open LabelActivity and, unlike the other three categories, send no
                // template_class_first extra.
                Intent intent = new Intent(TemplateListActivity.this, LabelActivity.class);
                intent.putExtra("fromActivity", TemplateListActivity.class.getSimpleName());
                intent.putExtra("template_edit_class", position);

                startActivity(intent);

            }
        });

        adapterWord.setOnItemClickLitener(new TemplateListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {
                if (TimeUtil.isFastClick()) return;
                Map<String, String> map = new HashMap<String, String>();
                map.put(TemplateListActivity.this.getString(R.string.word_card), TemplateListActivity.this.getString(datasWord.get(position).getName()));
                UmengUtil.statisticalEventWithMap(TemplateListActivity.this.getApplicationContext(), UmengUtil.EVENT_TEMPLATE5, map);
                Intent intent = new Intent(TemplateListActivity.this, WordsActivity.class);
                intent.putExtra("fromActivity", TemplateListActivity.class.getSimpleName());
                intent.putExtra("template_edit_class", position);
                // Value 7 matches the rl_word row in onClick, although this item opens
                // WordsActivity.
                intent.putExtra("template_class_first", 7);
                startActivity(intent);

            }
        });
    }


    @Override
    public void onClick(View view) {
        if (TimeUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.rl_memo:
                Intent intentMemo = new Intent(this, ToDoListShowActivity.class);
                intentMemo.putExtra("fromActivity", TemplateListActivity.class.getSimpleName());
                intentMemo.putExtra("template_class_first", 4);
                startActivity(intentMemo);
                break;
            case R.id.rl_todolist:
                Intent intentToDoList = new Intent(this, ToDoListShowActivity.class);
                intentToDoList.putExtra("fromActivity", TemplateListActivity.class.getSimpleName());
                intentToDoList.putExtra("template_class_first", 0);
                startActivity(intentToDoList);
                break;
            case R.id.rl_word:
                Intent intentWord = new Intent(this, ToDoListShowActivity.class);
                intentWord.putExtra("fromActivity", TemplateListActivity.class.getSimpleName());
                intentWord.putExtra("template_class_first", 7);
                startActivity(intentWord);
                break;

            case R.id.rl_label:
                startActivity(LabelListActivity.class);
                break;
            case R.id.rl_banner:
                startActivity(BannerShowActivity.class);
                break;

            // Any other view id is ignored.
            default:
                break;
        }
    }


    @Override
    protected void init() {
        dataInit();
        rcvInit();
        setRcvClickListener();
    }

    private void rcvInit() {
        // Every row scrolls horizontally. The memo and to-do adapters are built with true as the
        // third argument and the label and word adapters with false.
        LinearLayoutManager managerMemo = new LinearLayoutManager(this);
        managerMemo.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapterMemo = new TemplateListAdapter(this, datasMemo, true);
        rcvMemo.setLayoutManager(managerMemo);
        rcvMemo.setAdapter(adapterMemo);

        LinearLayoutManager managerToDoList = new LinearLayoutManager(this);
        managerToDoList.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapterToDoList = new TemplateListAdapter(this, datasToDoList, true);
        rcvToDoList.setLayoutManager(managerToDoList);
        rcvToDoList.setAdapter(adapterToDoList);

        LinearLayoutManager managerLabel = new LinearLayoutManager(this);
        managerLabel.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapterLabel = new TemplateListAdapter(this, datasLabel, false);
        rcvLabel.setLayoutManager(managerLabel);
        rcvLabel.setAdapter(adapterLabel);

        LinearLayoutManager managerWord = new LinearLayoutManager(this);
        managerWord.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapterWord = new TemplateListAdapter(this, datasWord, false);
        rcvWord.setLayoutManager(managerWord);
        rcvWord.setAdapter(adapterWord);
    }


    private void dataInit() {
        // Only datasToDoList is checked, but all four lists are assigned together inside, so a
        // non-null to-do list means the set is loaded. Later instances of the screen reuse these
        // lists rather than fetching them from TemplateResManage again. Only the to-do fetch takes
        // the context.
        if (datasToDoList == null) {
            datasMemo = new ArrayList<>();
            datasMemo = TemplateResManage.getInstance().getNotesThumbData();

            datasToDoList = new ArrayList<>();
            datasToDoList = TemplateResManage.getInstance().getTodolistThumbData(context);

            datasLabel = new ArrayList<>();
            datasLabel = TemplateResManage.getInstance().getLabelThumbData();

            datasWord = new ArrayList<>();
            datasWord = TemplateResManage.getInstance().getWordThumbData();
        }
    }


    @Override
    protected void reLayout() {
    }
}
