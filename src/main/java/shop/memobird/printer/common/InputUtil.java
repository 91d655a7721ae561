package shop.memobird.printer.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import shop.memobird.printer.R;
import shop.memobird.printer.utils.ToastUtils;

/**
 * Input helpers: length limits on text fields and keeping a field above the soft keyboard.
 */
public class InputUtil {

    public interface ReturnLimitedText {
        void result(String text);
    }

    /**
     * Maximum length for each kind of field a caller names: 1 nickname, 2 signature, 3 text
     * print, 4 banner, 5 friend remark, 6 nickname at registration.
     */
    private static int maxLengthOf(int type) {
        switch (type) {
            case 2:
                return 30;
            case 3:
                return 500;
            case 4:
                return 35;
            case 1:
            case 5:
            case 6:
            default:
                return 16;
        }
    }

    /**
     * Cuts the text back to the limit of its kind (with a toast), shows the clear icon only while
     * there is text, and hands each resulting text to the callback.
     */
    public static void setInputLimit(final Context context, final EditText editText, final View clearView,
                                     int type, final ReturnLimitedText returnLimitedText) {
        final int maxLength = maxLengthOf(type);
        if (clearView != null) {
            clearView.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > maxLength) {
                    s.delete(maxLength, s.length());
                    ToastUtils.showCenter(context, R.string.words_over_limit);
                }
                if (clearView != null) {
                    clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
                if (returnLimitedText != null) {
                    returnLimitedText.result(s.toString());
                }
            }
        });
    }

    /**
     * Limits the field to maxCount characters and shows "count/maxCount" in countView.
     */
    public static void setCountWords(View root, final EditText editText, final TextView countView, final int maxCount) {
        countView.setText(editText.getText().length() + "/" + maxCount);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > maxCount) {
                    s.delete(maxCount, s.length());
                }
                countView.setText(s.length() + "/" + maxCount);
            }
        });
    }

    /**
     * While the soft keyboard covers the bottom of root, root scrolls up so that the bottom of
     * scrollToView stays above the keyboard.
     */
    public static void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int invisibleHeight = root.getRootView().getHeight() - rect.bottom;
                if (invisibleHeight > root.getRootView().getHeight() / 4) {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    if (scrollHeight > 0) {
                        root.scrollTo(0, scrollHeight);
                    }
                } else {
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
