/*
 * Holds a text selection as an ordered start/end pair and derives other ranges from it, either
 * widened to whole lines or split into one range per line, which can be applied back to an
 * EditText.
 */
package shop.memobird.printer.ui.print.notebook.writingboard;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;

public class SelectionForSize {
    int start;
    int end;

    public SelectionForSize(int _start, int _end) {
        start = _start;
        end = _end;
        // Swaps reversed bounds so start never exceeds end; a backward selection 7..3 becomes
        // 3..7.
        if (_start>_end) {
            end=_start;
            start=_end;
        }
    }

    public SelectionForSize(EditText editor) {
        this(editor.getSelectionStart(), editor.getSelectionEnd());
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public boolean isEmpty() {
        return start == end;
    }

    public void apply(EditText editor) {
        editor.setSelection(start, end);
    }

    /**
     * Walks start back to just after the previous newline, and end forward to the next newline or
     * the text end; for "ab\ncd" with selection 4..4 it returns 3..5.
     */
    public SelectionForSize extendToFullLine(CharSequence src) {
        int newSelStart = start;
        while ((newSelStart > 0) && (src.charAt(newSelStart - 1) != '\n'))
            newSelStart--;

        int newSelEnd = end;
        while ((newSelEnd < src.length()) && (src.charAt(newSelEnd) != '\n'))
            newSelEnd++;

        return new SelectionForSize(newSelStart, newSelEnd);
    }

    public ArrayList<SelectionForSize> buildSelectionsForLines(CharSequence src) {
        ArrayList<SelectionForSize> selections = new ArrayList<SelectionForSize>();
        int lineStart = start;
        int pos;
        // TextUtils.indexOf searches only up to end, so each piece stops before its newline;
        // "ab\ncd" selected 0..5 gives 0..2 and 3..5, and a selection ending right after a newline
        // adds a final empty piece.
        while ((pos = TextUtils.indexOf(src, '\n', lineStart, end)) > -1) {
            selections.add(new SelectionForSize(lineStart, pos));
            lineStart = pos + 1;
        }
        selections.add(new SelectionForSize(lineStart, end));
        return selections;
    }
}
