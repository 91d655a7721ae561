/*
 * Binds one ItemModel to a to-do row: an editable text field, optional left and right frames, a
 * left icon, and a bottom drawable placed in one of two views chosen by the line-fill flag. Text
 * and focus are set first by initEditText. initEditText also writes edits back to the model
 * through a TextWatcher and calls the adapter's add-item listener when Done is pressed. Each
 * optional image is hidden with GONE when its id is -1. Every text change is checked against the
 * field's width, and characters are removed until the text fits.
 */
package shop.memobird.printer.ui.print.template.todolist;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.MultiTypeAdapter;
import shop.memobird.printer.adpter.ToDoListAdapter;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.utils.ToastUtils;

public class ToDoListCoreHolder extends BaseViewHolder<ItemModel> {

    /**
     * Captured on the first bind; because holders are reused across rows, it is needed to undo the
     * 40 dp height when a later row has the flag off.
     */
    private Integer originalItemHeight;

    public ToDoListCoreHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setView(final ItemModel taskViewModel, final int position, final MultiTypeAdapter adapter) {
        EditText et_todolist = (EditText) getView(R.id.et_todolist);
        ImageView iv_todolist_left_frame = (ImageView) getView(R.id.iv_todolist_left_frame);
        ImageView iv_todolist_right_frame = (ImageView) getView(R.id.iv_todolist_right_frame);
        ImageView iv_todolist_bottom_fill = (ImageView) getView(R.id.iv_todolist_bottom_fill);
        ImageView iv_todolist_bottom_part = (ImageView) getView(R.id.iv_todolist_bottom_part);
        ImageView iv_todolist_left_icon = (ImageView) getView(R.id.iv_todolist_left_icon);
        initEditText(taskViewModel, position, et_todolist, adapter);

        // Both frames appear only when both ids are set; one id alone shows neither.
        if (taskViewModel.getItemLeftFrame() != -1 && taskViewModel.getItemRightFrame() != -1) {
            iv_todolist_left_frame.setVisibility(View.VISIBLE);
            iv_todolist_right_frame.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = iv_todolist_left_frame.getLayoutParams();
            layoutParams.width = (int) ToDoListEditActivity.leftWidth;
            iv_todolist_left_frame.setLayoutParams(layoutParams);
            iv_todolist_right_frame.setLayoutParams(layoutParams);
            iv_todolist_left_frame.setImageResource(taskViewModel.getItemLeftFrame());
            iv_todolist_right_frame.setImageResource(taskViewModel.getItemRightFrame());
        } else {
            iv_todolist_left_frame.setVisibility(View.GONE);
            iv_todolist_right_frame.setVisibility(View.GONE);
        }
        // The 40 dp height is applied only when the flag is set; otherwise the layout's original
        // height is restored.
        LinearLayout ll_todolist_item = (LinearLayout) getView(R.id.ll_todolist_item);
        ViewGroup.LayoutParams params = ll_todolist_item.getLayoutParams();//获取item的布局参数
        if (originalItemHeight == null) {
            originalItemHeight = params.height;
        }
        if (taskViewModel.isAdjustItemHeight()) {
            int height = CommonAPI.dp2px(adapter.mContext, 40);//设置高度
            params.height = height;
        } else {
            params.height = originalItemHeight;
        }
        ll_todolist_item.setLayoutParams(params);
        if (taskViewModel.getItemLeftIcon() != -1) {
            iv_todolist_left_icon.setVisibility(View.VISIBLE);
            iv_todolist_left_icon.setImageResource(taskViewModel.getItemLeftIcon());
        } else {
            iv_todolist_left_icon.setVisibility(View.GONE);
        }
        // The line-fill flag chooses which of the two bottom views carries the drawable; the other
        // is set to GONE, so at most one shows.
        if (taskViewModel.getItemBottomIcon() != -1) {
            if (taskViewModel.isLineFill()) {
                iv_todolist_bottom_fill.setVisibility(View.VISIBLE);
                iv_todolist_bottom_part.setVisibility(View.GONE);
                iv_todolist_bottom_fill.setImageResource(taskViewModel.getItemBottomIcon());
            } else {
                iv_todolist_bottom_fill.setVisibility(View.GONE);
                iv_todolist_bottom_part.setVisibility(View.VISIBLE);
                iv_todolist_bottom_part.setImageResource(taskViewModel.getItemBottomIcon());
            }
        } else {
            iv_todolist_bottom_fill.setVisibility(View.GONE);
            iv_todolist_bottom_part.setVisibility(View.GONE);
        }

    }

    private void initEditText(final ItemModel taskViewModel, final int position, final EditText editText, final MultiTypeAdapter adapter) {
        final Context context = adapter.mContext;
        // The watcher from the previous bind is kept in the tag; removing it first stops the
        // setText below from writing this row's text into the model bound before.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener(((TextWatcher) editText.getTag()));
        }
        if (!TextUtils.isEmpty(taskViewModel.getTaskContent())) {
            editText.setText(taskViewModel.getTaskContent());
        } else {
            editText.setText("");
        }

        // With content "abc" the cursor lands at 3; empty or null content puts it at 0.
        if (taskViewModel.isFocus()) {
            if (!editText.isFocused()) {
                editText.requestFocus();
            }
            String content = taskViewModel.getTaskContent();
            editText.setSelection(TextUtils.isEmpty(content) ? 0 : content.length());
        } else {
            if (editText.isFocused()) {
                editText.clearFocus();
            }
        }

        // Cleared before requesting focus, so the request happens on one bind only, not on every
        // rebind.
        if (taskViewModel.isEnableReqFocus()) {
            taskViewModel.setEnableReqFocus(false);
            editText.requestFocus();
        }

        // Added after setText, so loading the model's text does not fire it.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    taskViewModel.setTaskContent(null);
                } else {
                    taskViewModel.setTaskContent(String.valueOf(s));
                }
                // Runs after the model update, so the overlong text is saved first; the deletion
                // fires this watcher again and stores the shortened text.
                controlTextLenth(s, editText, context);
            }
        };
        // Consuming the long press keeps the field's own long-press handling from running.
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (((ToDoListAdapter) adapter).getOnItemAddLitener() != null)
                        ((ToDoListAdapter) adapter).getOnItemAddLitener().onAddItem();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 控制最大文本长度
     *
     * @param s 文本
     */
    private void controlTextLenth(Editable s, EditText editView, Context context) {
        // When the text is wider than the field minus 20 px, the character before the cursor is
        // dropped and a toast is shown. The delete fires afterTextChanged again, so this repeats until the text
        // fits. For example, a 600 px field allows 580 px of text.
        if (getTextWidth(s.toString(), editView) > editView.getWidth() - 20) {
            // A cursor at 0 or past the end falls back to the text length, so for "abcd" with the
            // cursor at 0, the "d" is removed.
            int end = editView.getSelectionEnd();
            if (end <= 0 || end > s.length()) {
                end = s.length();
            }
            s.delete(end - 1, end);
            ToastUtils.showCenter(context, context.getResources().getString(R.string.max_text));
        }
    }

    /**
     * Measures the field's whole current text with a new Paint that copies only the field's text
     * size.
     */
    private float getTextWidth(String subStr, EditText editText) {
        float size = editText.getTextSize();
        Paint paint = new Paint();
        paint.setTextSize(size);
        float v = paint.measureText(editText.getText().toString());
        return v;
    }
}
