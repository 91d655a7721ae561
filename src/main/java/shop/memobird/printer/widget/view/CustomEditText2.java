/*
 * An EditText subclass for a notebook editor that keeps bold, italic and underline as spans on its
 * own text, driven by toolbar ImageViews wired through the set…ToggleButton methods. toggleStyle
 * works on the selection, or on the whole text when nothing is selected, and hands off to
 * handleStyleSpannable or underlineButtonClick. Those remove overlapping spans of the same kind,
 * re-add the parts outside the range, and add a new span only when none was found. The inner
 * TextWatcher caps input at 1500 characters and styles newly typed text from the toggle flags,
 * while onSelectionChanged reads the spans at the cursor back into those flags. getDraftFromEdit
 * and reloadEdit turn spans into typed index records and back, with 1 for bold, 2 for underline
 * and 3 for italic.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.CustomEditIndex;
import shop.memobird.printer.bean.data.CustomEditTextData;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.common.SpfUtil;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;
import shop.memobird.printer.ui.print.notebook.writingboard.AgsUnderlineSpan;
import shop.memobird.printer.ui.print.notebook.writingboard.SelectionForSize;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;

public class CustomEditText2 extends EditText {

    public static final String TAG = "DroidWriter";

    
	/**
	 * Style codes accepted by toggleStyle; any other value matches no switch case and changes
	 * nothing.
	 */
	static final int STYLE_BOLD					= 0;
	static final int STYLE_ITALIC					= 1;
	public static final int STYLE_SIZE					= 2;
	static final int STYLE_UNDERLINE				= 3;
	
	private final Context mContext;
	
	String fontName;

	private ImageView ivBold, ivItalic, ivUnderline;
	private SeekBar seekBarSize;
	
	private RelativeSizeSpan relativeSizeSpan;
	private SelectionForSize selection;

	/**
	 * Sizes handed to setTextSize, indexed by proportion or by a draft's size index: 0 gives 16
	 * and 15 gives 200, and an index outside 0..15 throws ArrayIndexOutOfBoundsException.
	 */
	final int[] sizeInts = { 16, 20, 25, 30, 35, 40, 50, 60, 70, 80, 100, 120, 140, 160, 180, 200};
	private int proportion = 0;
	
	/**
	 * Set in onTextChanged when an edit inserted no characters, so afterTextChanged skips styling
	 * for deletions.
	 */
	boolean isDeleteCharaters = false;
	
	/**
	 * Mirrors the toolbar toggles and changes only through the set…Select/Unselect helpers, which
	 * return early when the matching ImageView is null, so a flag stays false without its button.
	 * The watcher reads these flags to decide how typed text is styled.
	 */
	boolean isBoldSelect = false;
	boolean isUnderlineSelect = false;
	boolean isItalicSelect = false;
	
	public CustomEditText2(Context context) {
		
		super(context);
		mContext = context;
		
		initialize();
	}

	public CustomEditText2(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		mContext = context;

		initialize();
	}

	public CustomEditText2(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
		mContext = context;
		
        initialize();
	}
	
	public void setProportion(int proportion) {
		
		this.proportion = proportion;
	}
	
	/**
	 * Registers one watcher per instance and gives the hint its own span, so the hint stays at 20
	 * dip (AbsoluteSizeSpan with dip true) whatever size setTextSize later picks.
	 */
	private void initialize() {

		DWTextWatcher dwTextWatcher = new DWTextWatcher();
		addTextChangedListener(dwTextWatcher);

		String string = mContext.getString(R.string.pls_input_content);
		SpannableString spannableString = new SpannableString(string);

		// 提示文字字体设置
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);
		spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// 设置提示文字
		this.setHint(new SpannedString(spannableString));
	}
	
	public void toggleStyle(int _nStyle) {
		
		// getSelectionStart can be greater than getSelectionEnd after a backward drag, so the pair
		// is ordered first, e.g. 8 and 3 become tStart 3 and tEnd 8.
		int start = getSelectionStart();
		int end = getSelectionEnd();
		
		int tStart, tEnd;
		if(start>end) {
			tEnd = start;
			tStart = end;
		} else {
			tStart = start;
			tEnd = end;
		}
		
		// With a real selection, the click helpers log an analytics event and restore the
		// selection afterwards; STYLE_SIZE never adds a span and resizes the whole view in both
		// branches.
		if(tEnd > tStart) {
			// this is a selection, so use the actual style
			switch(_nStyle) {
				case STYLE_BOLD:
					boldButtonClick(tStart, tEnd);
					break;
				
				case STYLE_ITALIC:
					italicButtonClick(tStart, tEnd);
					break;
				
				case STYLE_SIZE:
					final int tSize = sizeInts[proportion];
					setTextSize(tSize);
					break;
				
				case STYLE_UNDERLINE:
					underlineButtonClick(tStart, tEnd, true);
					break;
					
			}
			
		} else if(tStart == tEnd) {
			// no selection, so apply the style to the whole text
			tStart = 0;
			// A bare cursor widens the range to the whole text, e.g. length 12 gives 0..12, and
			// the selection is left alone.
			tEnd = this.length();
			
			switch(_nStyle) {
				case STYLE_BOLD:
					handleStyleSpannable(tStart, tEnd, Typeface.BOLD, false);
					break;
				
				case STYLE_ITALIC:
					handleStyleSpannable(tStart, tEnd, Typeface.ITALIC, false);
					break;
				
				case STYLE_SIZE:
					final int tSize = sizeInts[proportion];
					setTextSize(tSize);
					break;
				
					
				case STYLE_UNDERLINE:
					underlineButtonClick(tStart, tEnd, false);
					break;
			}
		}
	}
	
	/**
	 * Toggles underline over [start, end). Every AgsUnderlineSpan overlapping the range is
	 * removed, and the parts of removed spans that stick out before start or after end are
	 * re-added as exclusive spans, so only the range loses its underline. Example: underline on
	 * 0..10, toggling 3..6 removes it, re-adds 0..3 and 6..10, and unchecks the button.
	 */
	private void underlineButtonClick(int start, int end, boolean isSelectStop) {
		
		UmengUtil.statisticalEventCount(mContext, UmengUtil.EVENT_GRAPHIC5);
		Spannable str = getText();
		AgsUnderlineSpan[] spans = str.getSpans(start, end, AgsUnderlineSpan.class);

		int preSpanStart = -1;
		int appendSpanEnd = -1;
		boolean flag = false;
		for (int i = 0; i < spans.length; i++) {
			if (str.getSpanStart(spans[i]) < start)
				preSpanStart = str.getSpanStart(spans[i]);
			
			if (str.getSpanEnd(spans[i]) > end)
				appendSpanEnd = str.getSpanEnd(spans[i]);
			
			str.removeSpan(spans[i]);
			flag = true;
		}
		
		if (preSpanStart > -1) {

			str.setSpan(new AgsUnderlineSpan(), preSpanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (appendSpanEnd > -1)
			str.setSpan(new AgsUnderlineSpan(), end, appendSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// flag is true when any underline overlapped, so a range that is only partly underlined
		// loses its underline instead of gaining more.
		if (!flag) {

			// INCLUSIVE_INCLUSIVE lets text typed at either edge of the range extend the
			// underline.
			str.setSpan(new AgsUnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			setUnderlineSelect();
		} else {

			setUnderlineUnselect();
		}
		
		// Re-selecting keeps the same range highlighted after the span edits, so a second click
		// toggles it back.
		if(isSelectStop) {
			setSelection(start, end);
		}
	}

	private void italicButtonClick(int start, int end) {
		
		UmengUtil.statisticalEventCount(mContext, UmengUtil.EVENT_GRAPHIC6);
		handleStyleSpannable(start, end, Typeface.ITALIC, true);
	}

	private void boldButtonClick(int start, int end) {
		
		UmengUtil.statisticalEventCount(mContext, UmengUtil.EVENT_GRAPHIC4);
		handleStyleSpannable(start, end, Typeface.BOLD, true);
	}
	
	private RelativeSizeSpan[] getRelativeSizeSpans( Spannable str, SelectionForSize selection ) {
		
		return str.getSpans(selection.getStart(), selection.getEnd(), RelativeSizeSpan.class);
	}

	/**
	 * Same toggle scheme as underlineButtonClick, but for StyleSpans, and only those whose style
	 * equals the requested one. A BOLD_ITALIC span is not matched by BOLD or ITALIC, and other
	 * styles are left in place. Example: italic on 2..9, toggling italic on 4..6 leaves 2..4 and
	 * 6..9 italic and unchecks the italic button.
	 */
	private void handleStyleSpannable(int start, int end, int style, boolean isSelectStop) {
		// 1, insert span symbol by original style span
		// 2, checkout bold,italic,underline toggle button status
		// 3, add new style span after setting span
		
		Spannable spannable = getText();
		StyleSpan[] spans = spannable.getSpans(start, end, StyleSpan.class);

		boolean flag = false;
		int preSpanStart = -1;
		int appendSpanEnd = -1;
		for (int i = 0; i < spans.length; i++) {

			if (spans[i].getStyle() == style) {

				if (spannable.getSpanStart(spans[i]) < start)
					preSpanStart = spannable.getSpanStart(spans[i]);
				if (spannable.getSpanEnd(spans[i]) > end)
					appendSpanEnd = spannable.getSpanEnd(spans[i]);

				spannable.removeSpan(spans[i]);

				flag = true;
			}
		}

		if (preSpanStart > -1)
			spannable.setSpan(new StyleSpan(style), preSpanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (appendSpanEnd > -1)
			spannable.setSpan(new StyleSpan(style), end, appendSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The toolbar follows the outcome: adding a span checks the button and removing one
		// unchecks it, which also saves the state through SpfUtil.
		if (!flag) {

			spannable.setSpan(new StyleSpan(style), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			
			if(style == Typeface.BOLD) {
				setBoldSelect();
				
			} else if(style == Typeface.ITALIC) {
				setItalicSelect();
				
			}
		} else {

			if(style == Typeface.BOLD) {
				setBoldUnselect();
				
			} else if(style == Typeface.ITALIC) {
				setItalicUnselect();
				
			}
		}
		
		if(isSelectStop) {
			setSelection(start, end);
		}
	}
	
	/**
	 * Its fields carry state across the three callbacks of a single edit, which Android calls in
	 * the order before, on, after.
	 */
	private class DWTextWatcher implements TextWatcher {

		private int textLength;
		/**
		 * Holds the start offset of the change, taken from beforeTextChanged's start.
		 */
		private int beforeChangeTextLength = 0;
		/**
		 * Distance from that start offset to the cursor after the edit, used as the number of
		 * characters just inserted.
		 */
		private int appendTextLength = 0;
		private boolean isTooMuch = false;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			// Selection.getSelectionStart returns -1 when the text has no selection, which is why
			// the value is clamped at 0 below.
			int index = Selection.getSelectionStart(getText());

			textLength = getEditText().getText().toString().length();
			
			// Counts the characters about to be inserted minus those being replaced, so only a
			// change that would push the text past the 1500 cap is flagged. The flag is acted on,
			// and cleared, in afterTextChanged.
			if (!((textLength + after - count) <= 1500)) {
				// Example: 1490 characters with 5 selected and 20 pasted over them gives 1490 + 20
				// - 5 = 1505, above 1500, so the flag is set.
				isTooMuch = true;
			}

			int selEndIndex = index < 0 ? 0 : index;

			beforeChangeTextLength = start;

			if (((count - after) == 1) || (s.length() == 0 && selEndIndex > 0)) {

				getText();
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// count is the number of characters inserted, so 0 marks a pure deletion.
			isDeleteCharaters = count == 0 ? true : false;

			// Once the text is empty, every remaining character span is removed so the next typed
			// text does not pick up spans left over from deleted text.
			if(getText().toString().isEmpty()) {
				
				CharacterStyle[] characterStyle = getText().getSpans(0, getText().length(), CharacterStyle.class);
				if(characterStyle.length > 0) {
					
					for(CharacterStyle item : characterStyle) {
						
						getText().removeSpan(item);
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
			// Marks the notebook as changed on every edit, deletions included.
			NotebookActivity.isViewsChange = true;
			
			try {

				int index = Selection.getSelectionStart(getText());

				// Example: an edit that started at offset 4 and left the cursor at 7 after typing
				// "abc" gives appendTextLength 3.
				appendTextLength = Math.abs(index - beforeChangeTextLength);

				// Nothing was inserted, so only textLength is refreshed and styling is skipped.
				if (appendTextLength == 0 || isDeleteCharaters) {

					textLength = getEditText().getText().toString().length();
					return;
				}

				int selEndIndex = index < 0 ? 0 : index;

				if (isTooMuch) {
					ToastUtils.showCenter(mContext, mContext.getString(R.string.error_copy_too_much));
					// Deletes the inserted run ending at the cursor, e.g. cursor 1505 with 20
					// appended removes 1485..1505. The nested callbacks from this delete count as
					// a deletion and return early, so isTooMuch is cleared only here.
					getEditableText().delete(selEndIndex - appendTextLength, selEndIndex);
					isTooMuch = false;
				} else {
					// apply the toggled styles to the inserted text

					CharacterStyle[] characterStyle;
					StyleSpan boldStyleSpans = null;
					StyleSpan italicStyleSpans = null;
					AgsUnderlineSpan underlineStyleSpans = null;
					ForegroundColorSpan colorStyleSpans = null;
					// With the cursor at 0 there is no character before it to inspect or style.
					if (selEndIndex > 0) {

						int selStartIndex = selEndIndex - 1;
						// Collects the spans covering the last inserted character; bold, italic
						// and underline each keep the last match found, and color keeps the first.
						characterStyle = s.getSpans(selStartIndex, selEndIndex, CharacterStyle.class);

						for (int i = 0; i < characterStyle.length; i++) {

							if (characterStyle[i] instanceof StyleSpan) {

								if (((StyleSpan) characterStyle[i]).getStyle() == Typeface.BOLD) {

									boldStyleSpans = (StyleSpan) characterStyle[i];
								} else if (((StyleSpan) characterStyle[i]).getStyle() == Typeface.ITALIC) {

									italicStyleSpans = (StyleSpan) characterStyle[i];
								}
							} else if (characterStyle[i] instanceof AgsUnderlineSpan) {

								underlineStyleSpans = (AgsUnderlineSpan) characterStyle[i];
							} else if (characterStyle[i] instanceof ForegroundColorSpan) {

								if (colorStyleSpans == null) {

									colorStyleSpans = (ForegroundColorSpan) characterStyle[i];
								}
							}
						}


						// bold span insert text, according to toggle button status
						// and main text's span, which is defined by current font style(bold or not)
						// to check out and remove original span or setting new span
						handleInsertBoldCharacter(s, selEndIndex, boldStyleSpans);

						// italic span insert text, according to toggle button status
						// to check out and remove original span or setting new span
						handleInsertItalicCharacter(s, selEndIndex, italicStyleSpans);
						
						// underline span insert text, according to toggle button status
						// to check out and remove original span or setting new span
						handleInsertUnderlineCharacter(s, selEndIndex, underlineStyleSpans);
					}
				}
			} catch (java.lang.IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * When the toggle is on and the inserted text is not underlined, the run [selEndIndex -
		 * appendTextLength, selEndIndex) gets an inclusive underline. When the toggle is off and
		 * an inclusive underline grew over the new text, that span is cut around the run. Example:
		 * underline 0..5, toggle off, typing "xy" at 5 grows it to 0..7; it is replaced by 0..5,
		 * and since end 7 is not past the cursor at 7, no trailing piece is added.
		 */
		private void handleInsertUnderlineCharacter(Editable s, int selEndIndex, AgsUnderlineSpan underlineStyleSpans){
			if (ivUnderline != null) {

				if (isUnderlineSelect && (underlineStyleSpans == null)) {

					s.setSpan(new AgsUnderlineSpan(), selEndIndex - appendTextLength, selEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				} else if (!isUnderlineSelect && (underlineStyleSpans != null)) {

					int start = s.getSpanStart(underlineStyleSpans);
					int end = s.getSpanEnd(underlineStyleSpans);

					s.removeSpan(underlineStyleSpans);

					if (start <= selEndIndex - appendTextLength) {
						s.setSpan(new AgsUnderlineSpan(), start, selEndIndex - appendTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					
					if (end > selEndIndex) {
						s.setSpan(new AgsUnderlineSpan(), selEndIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		
		/**
		 * Same rule as the underline handler, applied to ITALIC StyleSpans and skipped when no
		 * italic button is set.
		 */
		private void handleInsertItalicCharacter(Editable s, int selEndIndex, StyleSpan italicStyleSpans){
			if (ivItalic != null) {

				if (isItalicSelect && italicStyleSpans == null) {

					s.setSpan(new StyleSpan(Typeface.ITALIC), selEndIndex - appendTextLength, selEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				} else if (!isItalicSelect && italicStyleSpans != null) {

					int start = s.getSpanStart(italicStyleSpans);
					int end = s.getSpanEnd(italicStyleSpans);

					s.removeSpan(italicStyleSpans);

					if (start <= selEndIndex - appendTextLength) {
						s.setSpan(new StyleSpan(Typeface.ITALIC), start, selEndIndex - appendTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					
					if (end > selEndIndex) {
						s.setSpan(new StyleSpan(Typeface.ITALIC), selEndIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		
		/**
		 * Same rule for BOLD StyleSpans, skipped when no bold button is set.
		 */
		private void handleInsertBoldCharacter(Editable s, int selEndIndex, StyleSpan boldStyleSpans){
			if (ivBold != null) {

				if (isBoldSelect && boldStyleSpans == null) {

					s.setSpan(new StyleSpan(Typeface.BOLD), selEndIndex - appendTextLength, selEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				} else if (!isBoldSelect && boldStyleSpans != null) {

					int start = s.getSpanStart(boldStyleSpans);
					int end = s.getSpanEnd(boldStyleSpans);

					s.removeSpan(boldStyleSpans);

					if (start <= selEndIndex - appendTextLength) {
						s.setSpan(new StyleSpan(Typeface.BOLD), start, selEndIndex - appendTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					
					if (end > selEndIndex) {
						s.setSpan(new StyleSpan(Typeface.BOLD), selEndIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
	}
	
	/**
	 * Recomputes the toolbar from the text whenever the cursor or selection moves, so clicks and
	 * typed text start from the style under the cursor.
	 */
	@Override
    public void onSelectionChanged(int start, int end) {
		
		boolean isBold = false, isItalic = false, isUnderline = false;
		
		// For a bare cursor only the character before it counts, since that is the span typed text
		// would join. Example: "ab" with bold on 0..1 shows bold at cursor 1 but not at cursor 2.
		if(start > 0 && start == end) {
			
			CharacterStyle[] characterStyles = getText().getSpans(start-1, start, CharacterStyle.class);
			for(int i = 0; i < characterStyles.length; i ++) {
				
				if(characterStyles[i] instanceof StyleSpan) {
					
					if(((StyleSpan)characterStyles[i]).getStyle() == Typeface.BOLD) {
						
						isBold = true;
					} else if(((StyleSpan)characterStyles[i]).getStyle() == Typeface.ITALIC) {
						
						isItalic = true;
					} else if(((StyleSpan)characterStyles[i]).getStyle() == Typeface.BOLD_ITALIC) {
						
						isBold = true;
						isItalic = true;
					}
				} else if(characterStyles[i] instanceof AgsUnderlineSpan) {
					
					isUnderline = true;
				}
			}
		} else if(TextUtils.isEmpty(getText()) == false) {
			
			CharacterStyle[] characterStyles = getText().getSpans(start, end, CharacterStyle.class);
			for(int i = 0; i < characterStyles.length; i ++) {
				
				if(characterStyles[i] instanceof StyleSpan) {
					
					if(((StyleSpan)characterStyles[i]).getStyle() == Typeface.BOLD) {
						
						// A style counts for a range selection only when one span covers the whole
						// range, so a half-bold selection shows bold unchecked.
						if(getText().getSpanStart(characterStyles[i]) <= start && getText().getSpanEnd(characterStyles[i]) >= end)
							isBold = true;
						
					} else if(((StyleSpan)characterStyles[i]).getStyle() == Typeface.ITALIC) {
						
						if(getText().getSpanStart(characterStyles[i]) <= start && getText().getSpanEnd(characterStyles[i]) >= end)
							isItalic = true;
					} else if(((StyleSpan)characterStyles[i]).getStyle() == Typeface.BOLD_ITALIC) {
						
						if(getText().getSpanStart(characterStyles[i]) <= start && getText().getSpanEnd(characterStyles[i]) >= end) {
							isBold = true;
							isItalic = true;
						}
					}
				} else if(characterStyles[i] instanceof AgsUnderlineSpan) {
					
					if(getText().getSpanStart(characterStyles[i]) <= start && getText().getSpanEnd(characterStyles[i]) >= end)
						isUnderline = true;
				}
			}
		}
		
		// Each branch also saves the toggle state through the helpers below.
		if(ivBold != null) {
			
			if(isBold == true) {
				setBoldSelect();
			} else {
				setBoldUnselect();
			}
		}
		
		if(ivItalic != null) {
			
			if(isItalic == true) {
				setItalicSelect();
			} else {
				setItalicUnselect();
			}
		}
		
		if(ivUnderline != null) {
			
			if(isUnderline == true) {
				setUnderlineSelect();
			} else {
				setUnderlineUnselect();
			}
		}
	}

	EditText getEditText() {
		return this;
	}

	/**
	 * The numbers passed to SpfUtil are fixed per tool: 1 bold, 2 underline, 3 italic, with "1"
	 * for checked and "0" for unchecked. reloadOperateLast reads the same positions.
	 */
	private void setBoldSelect() {
		if(ivBold == null) {
			return;
		}
		ivBold.setImageResource(R.drawable.ico_tool_bold_checked);
		isBoldSelect = true;
		SpfUtil.saveEditToolOperate(mContext, 1, "1");
	}

	private void setBoldUnselect() {
		if(ivBold == null) {
			return;
		}
		ivBold.setImageResource(R.drawable.ico_tool_bold_unchecked);
		isBoldSelect = false;
		SpfUtil.saveEditToolOperate(mContext, 1, "0");
	}
	
	private void setUnderlineSelect() {
		if(ivUnderline == null) {
			return;
		}
		ivUnderline.setImageResource(R.drawable.ico_tool_underline_checked);
		isUnderlineSelect = true;
		SpfUtil.saveEditToolOperate(mContext, 2, "1");
	}

	private void setUnderlineUnselect() {
		if(ivUnderline == null) {
			return;
		}
		ivUnderline.setImageResource(R.drawable.ico_tool_underline_unchecked);
		isUnderlineSelect = false;
		SpfUtil.saveEditToolOperate(mContext, 2, "0");
	}
	
	private void setItalicSelect() {
		if(ivItalic == null) {
			return;
		}
		ivItalic.setImageResource(R.drawable.ico_tool_italic_checked);
		isItalicSelect = true;
		SpfUtil.saveEditToolOperate(mContext, 3, "1");
	}
	
	private void setItalicUnselect() {
		if(ivItalic == null) {
			return;
		}
		ivItalic.setImageResource(R.drawable.ico_tool_italic_unchecked);
		isItalicSelect = false;
		SpfUtil.saveEditToolOperate(mContext, 3, "0");
	}

	public void setSizeToggleButton(SeekBar seekBar_size) {
		this.seekBarSize = seekBar_size;
	}

	/**
	 * Resets the icon and the saved bold state to unchecked before wiring the click. A null view
	 * is stored as is, which leaves bold styling of typed text off.
	 */
	public void setBoldToggleButton(ImageView iv_bold) {
		
		this.ivBold = iv_bold;
		
		setBoldUnselect();
		
		if(iv_bold == null) {
			return;
		}
		
		iv_bold.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				CommonAPI.reportEvenByMTA(mContext, "WrittingBoard4", "Bold", "加粗处理");

				NotebookActivity.isViewsChange = true;
				toggleStyle(STYLE_BOLD);
			}
		});
	}

	/**
	 * Unlike the bold setter, this does not reset the initial toggle state.
	 */
	public void setUnderlineToggleButton(ImageView iv_underline) {
		this.ivUnderline = iv_underline;
		
		iv_underline.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				NotebookActivity.isViewsChange = true;
				toggleStyle(STYLE_UNDERLINE);
			}
		});
	}

	public void setItalicsToggleButton(ImageView iv_italic) {
		this.ivItalic = iv_italic;
		
		iv_italic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				NotebookActivity.isViewsChange = true;
				toggleStyle(STYLE_ITALIC);
			}
		});
	}

	/**
	 * Stores the font name even when its file is missing, so drafts keep it. A null or empty name,
	 * or a missing file, falls back to Typeface.DEFAULT.
	 */
	public void setTypeface(Context context, String fontName) {
		this.fontName = fontName;

		Typeface typeface = Typeface.DEFAULT;

		if ((fontName != null) && (fontName.length() > 0)) {
			File fontFile = CommonAPI.getFontFileFromName(context, fontName);
			if (fontFile.exists()) {
				typeface = Typeface.createFromFile(fontFile);
			}
		}
		// reset typeface
		setTypeface(typeface);
	}

	/**
	 * Builds a draft from the plain text, font name, gravity and proportion, plus one index record
	 * per BOLD, ITALIC or underline span with its range. BOLD_ITALIC spans and other span types
	 * are not recorded.
	 */
	public CustomEditTextData getDraftFromEdit() {
		CustomEditTextData customEditTextData = new CustomEditTextData(getText().toString(), fontName, getGravity(), proportion);

		if (!getText().toString().isEmpty()) {

			Editable editable = getText();

			// end is overwritten inside the loop, but only after getSpans has used it, so the scan
			// still covers the whole text.
			int end = getText().length();
			CharacterStyle characterStyle[] = editable.getSpans(0, end, CharacterStyle.class);
			for (CharacterStyle item : characterStyle) {

				if (item instanceof StyleSpan) {

					StyleSpan styleSpan = (StyleSpan) item;
					if (styleSpan.getStyle() == Typeface.BOLD) {

						int start = getText().getSpanStart(item);
						end = getText().getSpanEnd(item);

						LogUtils.iFromhml("bold start " + start + ", " + end);
						customEditTextData.addIndex(new CustomEditIndex(1,
								start, end));
					} else if (styleSpan.getStyle() == Typeface.ITALIC) {

						int start = getText().getSpanStart(item);
						end = getText().getSpanEnd(item);

						LogUtils.iFromhml("italic start " + start + ", " + end);
						customEditTextData.addIndex(new CustomEditIndex(3,
								start, end));
					}
				} else if (item instanceof AgsUnderlineSpan) {

					int start = getText().getSpanStart(item);
					end = getText().getSpanEnd(item);

					LogUtils.iFromhml("underline start " + start + ", " + end);
					customEditTextData.addIndex(new CustomEditIndex(2,
							start, end));
				}
			}
		}

		return customEditTextData;
	}

	/**
	 * setText runs the watcher first, and each record is then applied with the same toggle
	 * helpers, without restoring a selection. These also update the toolbar and saved tool state,
	 * and the final setSelection moves the cursor to the end, which recomputes the toolbar from
	 * the style there.
	 */
	public void reloadEdit(Context context, CustomEditTextData customEditTextData) {
		if (customEditTextData == null) {
			return;
		}

		setText(customEditTextData.getTextContent());

		setTypeface(context, customEditTextData.getFontName());

		setGravity(customEditTextData.getTextGravity());

		// The size index must lie in 0..15; proportion is not updated here, so a later
		// getDraftFromEdit saves the field's current value.
		setTextSize(sizeInts[customEditTextData.getTxtSizeIndex()]);
		
		for (CustomEditIndex item : customEditTextData.getEditIndexList()) {
			
			// index types: 1 bold, 2 underline, 3 italic
			switch (item.getType()) {
			case 1:
				
				handleStyleSpannable(item.getStart(), item.getEnd(), Typeface.BOLD, false);
				break;

			case 3:
				
				handleStyleSpannable(item.getStart(), item.getEnd(), Typeface.ITALIC, false);
				break;
				
			case 2:
				
				underlineButtonClick(item.getStart(), item.getEnd(), false);
				break;
			}
		}
		
		if(customEditTextData.getTextContent() != null)
			setSelection(customEditTextData.getTextContent().length());
	}
	
	/**
	 * operateArr positions 1 to 3 match the SpfUtil slots for bold, underline and italic, and "1"
	 * re-applies that style at offset 0..0. With no span at offset 0 this adds a zero-length
	 * inclusive span and checks the button, and if one is there it is removed instead. The array
	 * needs at least four numeric entries, or Integer.valueOf throws NumberFormatException.
	 */
	public void reloadOperateLast(String[] operateArr) {
		
		if(Integer.valueOf(operateArr[1]) == 1) {
			
			handleStyleSpannable(0, 0, Typeface.BOLD, false);
		}
		
		if(Integer.valueOf(operateArr[2]) == 1) {
			
			underlineButtonClick(0, 0, false);
		}
		
		if(Integer.valueOf(operateArr[3]) == 1) {
			
			handleStyleSpannable(0, 0, Typeface.ITALIC, false);
		}
	}
	
	// 判断编辑内容是否为空
	public boolean isContentNull() {
		// True only for zero-length text, so whitespace alone counts as content.
		return getText().toString().length() <= 0;
	}
}
