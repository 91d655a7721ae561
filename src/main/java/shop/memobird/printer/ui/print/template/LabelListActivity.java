/*
 * Shows the label template thumbnails from TemplateResManage in a list and reacts to a tap in one
 * of two ways, depending on the fromActivity extra read in init. When LabelActivity started this
 * screen, the tapped position goes back as the template_edit_class result and the screen closes.
 * Otherwise a new LabelActivity is started, told it came from here and given the same position.
 * LabelActivity uses that position as the index into its own label data, so the thumbnail list and
 * that data must keep the same order.
 */
package shop.memobird.printer.ui.print.template;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.CustomTemplateAdapter;

public class LabelListActivity extends BaseActivity {

    /**
     * Replaced in init by the thumbnail list from TemplateResManage, which the adapter then shows.
     */
    List<CustomTemplate> currentTemplateList = new ArrayList<>();


    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivBack;
    private ListView lvTemplate;

    /**
     * Read in init; null when the intent carries no such extra, which leads to the
     * start-new-screen branch.
     */
    String fromActivity;

    CustomTemplateAdapter customTemplateAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_custom);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        tvBack = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        lvTemplate = (ListView) findViewById(R.id.lv_pic);

        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.label);

    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvTemplate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only a caller marked as LabelActivity gets the position back as a result; any
                // other caller opens a fresh LabelActivity.
                if (fromActivity != null && LabelActivity.class.getSimpleName().equals(fromActivity)) {
                    Intent intent = new Intent(LabelListActivity.this, LabelActivity.class);
                    intent.putExtra("template_edit_class", position);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(LabelListActivity.this, LabelActivity.class);
                    // This marker makes LabelActivity.init load the template at
                    // template_edit_class.
                    intent.putExtra("fromActivity", LabelListActivity.class.getSimpleName());      //标记从哪来
                    intent.putExtra("template_edit_class", position);
                    startActivity(intent);

                }


            }


        });


    }

    @Override
    protected void init() {
        currentTemplateList = TemplateResManage.getInstance().getLabelThumbData();
        customTemplateAdapter = new CustomTemplateAdapter(context, currentTemplateList);

        // A ColorDrawable with color 0 is fully transparent, so tapped rows show no highlight.
        lvTemplate.setSelector(new ColorDrawable(0));//去ListView选择的背景色
        lvTemplate.setAdapter(customTemplateAdapter);


        Intent intent = getIntent();
        if (intent != null) {
            // Clicks are possible only after onCreate returns, so this value is set before any tap
            // is handled.
            fromActivity = intent.getStringExtra("fromActivity");
        }

    }

    @Override
    protected void reLayout() {

    }
}
