/*
 * Shows a three-column grid of template thumbnails for one template class and routes the user's
 * pick onward. onCreate binds the header views, registers listeners and then runs init. init reads
 * the caller name and class from the Intent, builds the adapter from the matching
 * TemplateResManage thumbnail data and attaches a click handler. Depending on the caller, a pick
 * either starts an editor or hands the position back as a result and finishes. The bitmap list
 * given to the adapter is created in dataInit and its bitmaps are recycled in onDestroy.
 */
package shop.memobird.printer.ui.print.template.todolist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.ToDoListRcvAdapter;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.ui.print.template.TemplateListActivity;
import shop.memobird.printer.ui.print.template.TemplateResManage;
import shop.memobird.printer.ui.print.template.WordsActivity;
import shop.memobird.printer.widget.view.MyTextView;

public class ToDoListShowActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = ToDoListShowActivity.class
			.getSimpleName();

	private MyTextView tvBack;
	private MyTextView tvTitle;
	private MyTextView tvSure;
	private ImageView ivBack;

	private RecyclerView rcvTemplate;
	private ToDoListRcvAdapter adapterTemplate;
	private List<Bitmap> bmpList;
	/**
	 * Holds the caller's simple class name, which the click handler compares against class names;
	 * when nothing matches, a pick does nothing.
	 */
	private String fromActivity = "";
	/**
	 * Selects the thumbnail set and title: 0 for list, 4 for memo, 7 for word card; it defaults to
	 * 0 when the extra is absent.
	 */
	private int templateClass = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonAPI.setSysStateBarColor(this,
				this.getResources().getColor(R.color.bg_me_page2));
		setContentView(R.layout.activity_todolist_show);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		tvBack = (MyTextView) findViewById(R.id.tv_left);
		tvTitle = (MyTextView) findViewById(R.id.tv_title);
		tvSure = (MyTextView) findViewById(R.id.tv_right);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		rcvTemplate = (RecyclerView) findViewById(R.id.rcv_todolist_template);

		tvBack.setVisibility(View.GONE);
		ivBack.setVisibility(View.VISIBLE);
		tvTitle.setText(getResources().getString(R.string.list));
		tvSure.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		ivBack.setOnClickListener(this);
		tvSure.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// Must run before the adapter is built, because bmpList is passed to the adapter
		// constructor.
		dataInit();
		Intent it = getIntent();
		if (it != null) {
			fromActivity = it.getStringExtra("fromActivity");
			templateClass = it.getIntExtra("template_class_first", 0);
		}
		if (templateClass == 0) {
			tvTitle.setText(getResources().getString(R.string.list));
			adapterTemplate = new ToDoListRcvAdapter(ToDoListShowActivity.this,
					bmpList, TemplateResManage.getInstance()
					.getTodolistThumbData(context));
		} else if (templateClass == 4) {
			tvTitle.setText(getResources().getString(R.string.memo));
			adapterTemplate = new ToDoListRcvAdapter(ToDoListShowActivity.this,
					bmpList, TemplateResManage.getInstance().getNotesThumbData());
		} else if (templateClass == 7) {
			tvTitle.setText(R.string.word_card);
			adapterTemplate = new ToDoListRcvAdapter(ToDoListShowActivity.this,
					bmpList, TemplateResManage.getInstance().getWordThumbData());
		}
		// Three columns per row.
		rcvTemplate.setLayoutManager(new GridLayoutManager(this, 3));
		rcvTemplate.setAdapter(adapterTemplate);
		adapterTemplate.setOnItemClickLitener(new ToDoListRcvAdapter.OnItemClickLitener() {

			@Override
			public void onItemClick(int pos) {
				Intent intent;
				if (TemplateListActivity.class.getSimpleName().equals(
						fromActivity)) {
					if (templateClass == 7) {
						intent = new Intent(ToDoListShowActivity.this,
								WordsActivity.class);
					} else {
						intent = new Intent(ToDoListShowActivity.this,
								ToDoListEditActivity.class);
					}
					intent.putExtra("fromActivity",
							ToDoListShowActivity.class.getSimpleName());
					// The grid position travels as template_edit_class together with the class, so
					// the receiver knows which template of which set was picked.
					intent.putExtra("template_edit_class", pos);
					intent.putExtra("template_class_first", templateClass);

					startActivity(intent);
				} else if (ToDoListEditActivity.class.getSimpleName().equals(
						fromActivity)) {
					// Opened from the editor: nothing new is started, and the position is returned
					// through setResult before this screen closes.
					intent = new Intent(ToDoListShowActivity.this,
							ToDoListEditActivity.class);
					intent.putExtra("fromActivity",
							ToDoListShowActivity.class.getSimpleName());
					intent.putExtra("template_edit_class", pos);
					intent.putExtra("template_class_first", templateClass);
					setResult(RESULT_OK, intent);
					finish();
				} else if (WordsActivity.class.getSimpleName().equals(
						fromActivity)) {
					// Same result-returning path for WordsActivity as a caller.
					intent = new Intent(ToDoListShowActivity.this,
							WordsActivity.class);
					intent.putExtra("fromActivity",
							ToDoListShowActivity.class.getSimpleName());
					intent.putExtra("template_edit_class", pos);
					intent.putExtra("template_class_first", templateClass);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	@Override
	protected void reLayout() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and returns false, so the default key handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void dataInit() {
		bmpList = new ArrayList<>();
		TemplateResManage.getInstance();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles each bitmap the list holds, then empties it; an empty list skips both steps.
		if (!bmpList.isEmpty()) {
			for (Bitmap b : bmpList) {
				b.recycle();
			}
			bmpList.clear();
		}
	}
}
