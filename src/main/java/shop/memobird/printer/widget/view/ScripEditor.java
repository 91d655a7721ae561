/*
 * Scrolling editor that keeps a vertical list of text fields mixed with image, icon and QR-code
 * blocks, and turns that list into one tagged string. Image, icon and QR-code inserts split the
 * focused field at the cursor, place a block after it and move the rest of the text into a new
 * field. Backspace at the start of a field, or a block's close button, removes a block and joins
 * the neighbouring fields again. The focused field in mLastFocusEdit is the shared insertion
 * point, and the length of getText's tagged output is checked against the 4000-character limit
 * while typing and on each of those three inserts. When a block is removed, the surrounding fields
 * are merged only after the layout transition's disappearing animation ends, using the child index
 * recorded at removal.
 */
package shop.memobird.printer.widget.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.ImageObject;
import shop.memobird.printer.common.CommonAPI;

public class ScripEditor extends ScrollView {
    /**
     * Only child of the ScrollView; its child order is document order, read by getText,
     * buildEditData and getImageCount.
     */
    public LinearLayout mContainerLayout;
    private final LayoutInflater mInflater;
    /**
     * Insertion point for every insert method; updated by the focus listener, by backspace merges
     * and whenever a new field is added.
     */
    private EditText mLastFocusEdit;
    private Context mContext;
    /**
     * Fetched lazily by setFoucus and hideKeyboard and then reused.
     */
    InputMethodManager inputMethodManager;
    final public static int MAX_IMAGE_COUNT = 3;
    /**
     * Markers getText writes in place of blocks, e.g. an icon with id 12 becomes "<scripIcon
     * iconID=12>".
     */
    final public static String TAG_ICON = "<scripIcon iconID=";
    final public static String TAG_ICON_END = ">";
    final public static String TAG_IMAGE_START = "<scripImage imageID=";
    final public static String TAG_IMAGE_END = ">";
    final public static String TAG_QRCODE = "<scripQrcodeImage>";

    /**
     * Limit on the length of getText's output, tags included, not on visible characters only.
     */
    final private int maxLength = 4000;

    private final static int EDIT_PADDING = 10;
    private final static int EDIT_FIRST_PADDING_TOP = 10;
    /**
     * Child index of the last removed block; mergeEditText reads it once the removal animation
     * ends.
     */
    private int disappearingImageIndex = 0;
    /**
     * Left and right padding of every text field; stays 0 until initDefaultContent sets it to 10
     * dp.
     */
    private int editNormalPadding = 0;
    /**
     * Shared counter for the tags of text fields and image layouts, so each view this editor
     * creates gets its own number, starting at 1.
     */
    private int viewTagIndex = 1;

    private LayoutTransition mTransition;
    /**
     * Sample size from the latest getScaledBitmap call, shared by both overloads.
     */
    private int mSampleScale;
    /**
     * Result of the last insertImage call, read by insertImageByImageObject to decide whether to
     * register the image.
     */
    private boolean mImageInserted;

    private boolean isFirstInit = true; // first open, then set input_content in editText

    /**
     * When true, blocks and fields are appended at the end right away instead of being placed
     * after the focused field with a delay.
     */
    public boolean loadDraftMode = false;

    /**
     * Called whenever a text field gains focus, not only on a tap.
     */
    public interface OnEditTextClickListener{
        void editTextOnClick();
    }
    private OnEditTextClickListener mOnEditTextClickListener;
    public void setOnEditTextClickListener(OnEditTextClickListener editTextClickListener){
        this.mOnEditTextClickListener = editTextClickListener;
    }

    /**
     * Builds the white vertical container, attaches the layout transition before adding it, then
     * adds the first empty field.
     */
    public ScripEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mContainerLayout = new LinearLayout(context);
        mContainerLayout.setOrientation(LinearLayout.VERTICAL);
        mContainerLayout.setBackgroundColor(Color.WHITE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setupLayoutTransitions(mContainerLayout);
        addView(mContainerLayout, params);
        initDefaultContent();

    }

    /**
     * The shorter constructors delegate here, so each one ends with the default field in place.
     */
    public ScripEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public ScripEditor(Context context) {
        this(context, null);
        mContext = context;
    }

    /**
     * editNormalPadding must be set before createEditText, because createEditText uses it for the
     * side padding.
     */
    public void initDefaultContent() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        editNormalPadding = dip2px(EDIT_FIRST_PADDING_TOP);
        EditText editText = createEditText("", dip2px(EDIT_PADDING));
        mContainerLayout.addView(editText, params);
        mLastFocusEdit = editText;

        // The resource hint is set only on the first call; after clean and a later call, the new
        // field keeps the empty hint from createEditText.
        if (isFirstInit) {
            isFirstInit = false;
            SpannableString ss = new SpannableString(getResources().getText(R.string.pls_input_content));
            // The hint text is drawn at 16 dip, whatever the field's own text size is.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mLastFocusEdit.setHint(new SpannableString(ss));
        }
        setFoucus();
    }

    /**
     * Makes mLastFocusEdit focusable, focuses it and forces the soft keyboard open.
     */
    public void setFoucus(){
        mLastFocusEdit.setFocusable(true);
        mLastFocusEdit.setFocusableInTouchMode(true);
        mLastFocusEdit.requestFocus();
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.showSoftInput(mLastFocusEdit, InputMethodManager.SHOW_FORCED);
        // Toggled after showSoftInput so the keyboard is asked to appear a second way as well.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    public void hideKeyboard(){
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Creates a field with the shared key, focus and length listeners attached, and the next view
     * tag. Top padding is the caller's value; side padding is editNormalPadding.
     */
    private EditText createEditText(String hint, int paddingTop) {

        final EditText editText = (EditText) mInflater.inflate(R.layout.editor_item, null);
        editText.setOnKeyListener(mKeyListener);
        editText.setTag(viewTagIndex++);
        editText.setPadding(editNormalPadding, paddingTop, editNormalPadding, 0);
        editText.setHint(hint);
        editText.setOnFocusChangeListener(mFocusChangeListener);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Measures the whole document through getText, so text in other fields and block
                // tags count too.
                int count1 = ScripEditor.this.getText().length();
                if (count1 > maxLength) {
                    Toast.makeText(mContext, getResources().getString(R.string.words_over_limit), Toast.LENGTH_SHORT).show();
                    String str = editText.getText().toString();
                    // Drops the entire inserted run [start, start+count), not just the excess.
                    // With 3998 characters in total and 5 pasted at start 10, the total becomes
                    // 4003, and all 5 characters are cut.
                    String newStr = str.subSequence(0, start) + str.substring(start + count);
                    // setText fires onTextChanged again, but the shorter total no longer passes
                    // the limit, so it does not loop.
                    editText.setText(newStr);
                    // Moves the cursor to the end of the field; it is skipped when the field is
                    // empty.
                    if(newStr.length() != 0){
                        editText.setSelection(newStr.length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return editText;
    }

    /**
     * Inflates a block layout and gives it the next view tag. Its close button gets the same tag
     * and the shared close listener.
     */
    private RelativeLayout createImageLayout() {
        RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.edit_imageview, null);
        layout.setTag(viewTagIndex++);
        View closeView = layout.findViewById(R.id.image_close);
        closeView.setTag(layout.getTag());
        closeView.setOnClickListener(mCloseBtnListener);
        return layout;
    }


    private final OnKeyListener mKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // backspace pressed in an EditText
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                EditText edit = (EditText) v;
                onBackspacePress(edit);
            }
            // Returning false lets the field still handle the delete key itself.
            return false;
        }
    };


    private final OnClickListener mCloseBtnListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The close button sits directly inside the block layout, so its parent is the view to
            // remove.
            RelativeLayout parentView = (RelativeLayout) v.getParent();
            onImageCloseClick(parentView);
        }
    };


    /**
     * Converts dp to pixels, rounding to nearest: 10 dp at density 1.5 gives 15 + 0.5 = 15.5,
     * truncated to 15.
     */
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private final OnFocusChangeListener mFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Tracks the last focused field so inserts go where the user was typing.
                mLastFocusEdit = (EditText) v;
                if (mOnEditTextClickListener != null){
                    mOnEditTextClickListener.editTextOnClick();
                }
            }
        }
    };

    /**
     * Backspace at the start of an EditText removes the image before it
     * or merges the text into the previous EditText.
     */
    private void onBackspacePress(EditText editText) {
        int startSelection = editText.getSelectionStart();
        if (startSelection == 0) {
            int editIndex = mContainerLayout.indexOfChild(editText);
            // For the first field the index is -1, and getChildAt returns null, so nothing
            // happens.
            View preView = mContainerLayout.getChildAt(editIndex - 1);
            if (null != preView) {
                if (preView instanceof RelativeLayout) {
                    // Removes the block; its removal animation then calls mergeEditText to join
                    // this field with the one above.
                    onImageCloseClick(preView);
                } else if (preView instanceof EditText) {
                    String str1 = editText.getText().toString();
                    EditText preEdit = (EditText) preView;
                    String str2 = preEdit.getText().toString();

                    // The transition is turned off for this removal so the view goes at once and
                    // no disappearing-transition callback starts a second merge.
                    mContainerLayout.setLayoutTransition(null);
                    mContainerLayout.removeView(editText);
                    mContainerLayout.setLayoutTransition(mTransition);
                    preEdit.setText(str2 + str1);
                    preEdit.requestFocus();
                    // Puts the cursor at the join, i.e. after the previous field's original text.
                    preEdit.setSelection(str2.length(), str2.length());
                    mLastFocusEdit = preEdit;
                }
            }
        }
    }

    /**
     * Removes an image view, unless a layout transition is still running.
     */
    private void onImageCloseClick(View view) {
        // A removal is ignored while any transition is still running, so disappearingImageIndex is
        // never overwritten before the pending merge reads it.
        if (mTransition != null) {
            if (!mTransition.isRunning())
            {
                // After removal, the field that followed the block moves to this index, and the
                // field before it stays at index - 1.
                disappearingImageIndex = mContainerLayout.indexOfChild(view);
                ScripImageView imageView = (ScripImageView) view.findViewById(R.id.edit_imageView);
                if (imageView != null){
                    // Only bitmap images carry an image ID; removing the view also removes the
                    // image from the shared EditingScrip state.
                    EditingScrip.getInstance(getContext()).removeImageObject(imageView.getImageID());
                }
                mContainerLayout.removeView(view);
            }
        }
    }

    /**
     * Creates the 300 ms transition stored in mTransition. Its end listener merges fields once a
     * disappearing change has fully finished.
     */
    private void setupLayoutTransitions(LinearLayout mContainer) {
        mTransition = new LayoutTransition();
        mContainer.setLayoutTransition(mTransition);
        mTransition.addTransitionListener(new LayoutTransition.TransitionListener() {

            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // Waits until no transition is running and the change is CHANGE_DISAPPEARING, so
                // the merge runs once, after the neighbours have moved up.
                if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {
                    mergeEditText();
                }
            }
        });
        mTransition.setDuration(300);
        mContainerLayout.setLayoutTransition(mTransition);
    }

    /**
     * Merges the two EditTexts that surrounded a removed image.
     */
    private void mergeEditText() {
        // Acts only when text fields sit on both sides of the removed block; otherwise the layout
        // is left as it is.
        View preView = mContainerLayout.getChildAt(disappearingImageIndex - 1);
        View nextView = mContainerLayout.getChildAt(disappearingImageIndex);
        if (preView != null && preView instanceof EditText && null != nextView && nextView instanceof EditText) {
            EditText preEdit = (EditText) preView;
            EditText nextEdit = (EditText) nextView;
            String str1 = preEdit.getText().toString();
            String str2 = nextEdit.getText().toString();
            // 在中间添加一个换行
            String mergeText;
            // Adds a newline only when the lower field has text. "ab" and "cd" become "ab\ncd",
            // while "ab" and "" stay "ab".
            if(str2.length() > 0){
                mergeText = str1 + "\n" + str2;
            }else{
                mergeText = str1;
            }
            // The transition is off during this removal so it is not animated and does not trigger
            // another merge.
            mContainerLayout.setLayoutTransition(null);
            mContainerLayout.removeView(nextEdit);
            preEdit.setText(mergeText);
            preEdit.requestFocus();
            preEdit.setSelection(str1.length(), str1.length());
            mContainerLayout.setLayoutTransition(mTransition);
        }
    }

    /**
     * Reads only the bounds first, then decodes with sample size 1 + outWidth / width. A
     * 1000-px-wide file with width 384 uses 1 + 2 = 3; a file no wider than width uses 1.
     */
    private Bitmap getScaledBitmap(String filePath, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        mSampleScale = 1;
        if (options.outWidth > width) {
            mSampleScale += options.outWidth / width;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = mSampleScale;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Same sampling as the file overload, applied to a drawable resource.
     */
    private Bitmap getScaledBitmap(int bitmapID, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), bitmapID, options);
        mSampleScale = 1;
        if (options.outWidth > width) {
            mSampleScale += options.outWidth / width;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = mSampleScale;
        return BitmapFactory.decodeResource(getResources(), bitmapID, options);
    }

    /**
     * Builds a QR-code block from the qr_image drawable, sized to the bitmap. It returns false,
     * with a toast, if adding its tag would exceed the length limit.
     */
    private boolean addQrCodeAtIndex(final int index, int leftStringLen) {

        final RelativeLayout imageLayout = createImageLayout();
        if (imageLayout != null) {
            ScripImageView imageView = (ScripImageView) imageLayout.findViewById(R.id.edit_imageView);

            // 3: QR code
            imageView.setType(3);

            Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qr_image);
            imageView.setImageBitmap(imageBitmap);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.height = imageBitmap.getHeight();
            lp.width = imageBitmap.getWidth();
            imageView.setLayoutParams(lp);

            String allTagText = getText();
            // getText no longer holds the text after the cursor, because the caller already cut it
            // from the field, so leftStringLen adds it back into the check.
            int totalLength = TAG_QRCODE.length() + allTagText.length() + leftStringLen;

            if (totalLength <= maxLength) {
            	if(loadDraftMode){
            		mContainerLayout.addView(imageLayout);
            	}else{
					// The delayed add lets the caller insert the new text field at the same index
					// first, so the block ends up in front of it.
					mContainerLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							mContainerLayout.addView(imageLayout, index);
						}
					}, 200);
            	}
                return true;
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.words_over_limit), Toast.LENGTH_SHORT).show();
                return false;
            }
        }else{
        	return false;
        }
    }

    /**
     * Empties the container without resetting mLastFocusEdit, which still points at a removed
     * field until initDefaultContent or an insert replaces it.
     */
    public void clean(){
        mContainerLayout.removeAllViews();
    }

    /**
     * Registers the image with EditingScrip only when the view was really added.
     */
    public void insertImageByImageObject(ImageObject imageObject){
        insertImage(imageObject.getImageBitmap(), null, imageObject.getImageId());
        if (mImageInserted) {
            EditingScrip.getInstance(getContext()).addImage(imageObject);
        }
    }

    /**
     * Splits the focused field at the cursor and trims both halves. The first half stays in the
     * field, the block goes after it and the second half goes into a new field after the block.
     */
    private void insertImage(Bitmap bitmap, String imagePath, Long imageID) {
        CommonAPI.PrintLog("insertImage ");
        String lastEditStr = mLastFocusEdit.getText().toString();
        int cursorIndex = mLastFocusEdit.getSelectionStart();
        String firstStr = lastEditStr.substring(0, cursorIndex).trim();
        int lastEditIndex = mContainerLayout.indexOfChild(mLastFocusEdit);

        // The field is cut to the first half before the block is built, so the block's length
        // check sees the document without the second half.
        mLastFocusEdit.setText(firstStr);
        String secondStr = lastEditStr.substring(cursorIndex).trim();

        // The new block goes right after the focused field.
        mImageInserted = addImageViewAtIndex(lastEditIndex + 1, bitmap, imagePath, imageID, secondStr.length());
        if (mImageInserted) {
            if(loadDraftMode){
                addEditTextAtIndex(secondStr);
            }else{
                addEditTextAtIndex(lastEditIndex + 1, secondStr);
            }
            mLastFocusEdit.requestFocus();
            mLastFocusEdit.setSelection(mLastFocusEdit.getText().toString().length());
        } else {
            // On rejection the halves are rejoined, but the whitespace trimmed at the cursor is
            // not restored.
            mLastFocusEdit.setText(firstStr + secondStr);
        }
        hideKeyBoard();
    }

    /**
     * Always appends a new field with the string at the end of the document and moves focus there.
     * There is no length check or split.
     */
    public void insertString(String insertStr) {
        addEditTextAtIndex(insertStr);
        mLastFocusEdit.requestFocus();
        mLastFocusEdit.setSelection(mLastFocusEdit.getText().toString().length());
        hideKeyBoard();
    }

    /**
     * Same split-and-insert flow as insertImage, with a QR-code block.
     */
    public void insertQrcode() {
        String lastEditStr = mLastFocusEdit.getText().toString();
        int cursorIndex = mLastFocusEdit.getSelectionStart();
        String firstStr = lastEditStr.substring(0, cursorIndex).trim();
        int lastEditIndex = mContainerLayout.indexOfChild(mLastFocusEdit);
        mLastFocusEdit.setText(firstStr);
        String secondStr = lastEditStr.substring(cursorIndex).trim();

        if (addQrCodeAtIndex(lastEditIndex + 1, secondStr.length())) {
            if(loadDraftMode){
                addEditTextAtIndex(secondStr);
            }else{
                addEditTextAtIndex(lastEditIndex + 1, secondStr);
            }
        	mLastFocusEdit.requestFocus();
            mLastFocusEdit.setSelection(mLastFocusEdit.getText().toString().length());
        } else {
            mLastFocusEdit.setText(firstStr + secondStr);
        }
        hideKeyBoard();
    }

    /**
     * Same split-and-insert flow as insertImage, with an icon block decoded from resourceID and
     * tagged with iconId.
     */
    public void insertIcon(int resourceID, int iconId) {
        String lastEditStr = mLastFocusEdit.getText().toString();
        int cursorIndex = mLastFocusEdit.getSelectionStart();
        String firstStr = lastEditStr.substring(0, cursorIndex).trim();
        int lastEditIndex = mContainerLayout.indexOfChild(mLastFocusEdit);
        mLastFocusEdit.setText(firstStr);
        String secondStr = lastEditStr.substring(cursorIndex).trim();

        if (addIconAtIndex(lastEditIndex + 1, resourceID, iconId, secondStr.length())) {
            if(loadDraftMode){
                addEditTextAtIndex(secondStr);
            }else{
                addEditTextAtIndex(lastEditIndex + 1, secondStr);
            }
        	mLastFocusEdit.requestFocus();
            mLastFocusEdit.setSelection(mLastFocusEdit.getText().toString().length());
        } else {
            mLastFocusEdit.setText(firstStr + secondStr);
        }
        hideKeyBoard();
    }

    /**
     * Appends the field at the end of the container and makes it the new insertion point.
     */
    private void addEditTextAtIndex(String editStr) {
    	EditText editText_secondStr = createEditText("", getResources().getDimensionPixelSize(R.dimen.edit_padding_top));
        editText_secondStr.setText(editStr);
    	// The add is not animated, so only block removals produce the disappearing transitions
    	// that lead to merges.
    	mContainerLayout.setLayoutTransition(null);
        mContainerLayout.addView(editText_secondStr);
        mContainerLayout.setLayoutTransition(mTransition);
        mLastFocusEdit = editText_secondStr;
    }

    /**
     * Inserts the field at the given index and makes it the new insertion point.
     */
    private void addEditTextAtIndex(final int index, String editStr) {
    	EditText editText_secondStr = createEditText("", getResources().getDimensionPixelSize(R.dimen.edit_padding_top));

        editText_secondStr.setText(editStr);
    	mContainerLayout.setLayoutTransition(null);
        mContainerLayout.addView(editText_secondStr, index);
        mContainerLayout.setLayoutTransition(mTransition);
        mLastFocusEdit = editText_secondStr;
    }

    /**
     * Builds a bitmap-image block holding the bitmap, path and ID, laid out at the bitmap's pixel
     * size. It checks the tag length against the limit and adds the block, either appended or
     * after a 200 ms delay.
     */
    private boolean addImageViewAtIndex(final int index, Bitmap bitmap, String imagePath, long imageID, int leftStringLen) {

        final RelativeLayout imageLayout = createImageLayout();
        if (imageLayout != null) {
            ScripImageView imageView = (ScripImageView) imageLayout.findViewById(R.id.edit_imageView);
            imageView.setImageBitmap(bitmap);

            // 5: bitmap image
            imageView.setType(5);
            imageView.setPicturePath(imagePath);
            imageView.setImage(bitmap);
            imageView.setImageID(imageID);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.height = bitmap.getHeight();
            lp.width = bitmap.getWidth();
            imageView.setLayoutParams(lp);

            String allTagText = getText();
            Long imageIDTemp = imageView.getImageID();
            String imageTagTemp = TAG_IMAGE_START + imageIDTemp + TAG_IMAGE_END;
            // Total = tag length + current document + text still waiting to be placed. With ID 7
            // the tag "<scripImage imageID=7>" adds 22 characters.
            int totalLength = imageTagTemp.length() + allTagText.length() + leftStringLen;
            if (totalLength <= maxLength) {
            	if(loadDraftMode){
            		mContainerLayout.addView(imageLayout);
            	}else{
            		// Example: with [field0] focused, the new field is added at 1 at once, giving
            		// [field0, field1]. After 200 ms the image is added at 1, giving [field0,
            		// image, field1].
            		mContainerLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							mContainerLayout.addView(imageLayout, index);
						}
					}, 200);
            	}
                return true;
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.words_over_limit), Toast.LENGTH_SHORT).show();
                return false;
            }
        }else{
        	return false;
        }
    }

    /**
     * Builds an icon block decoded at full size from resourceID, keeps iconId for its tag, and
     * adds it under the same length rule and placement as images.
     */
    private boolean addIconAtIndex(final int index, int resourceID, int iconId, int leftStringLen) {

        final RelativeLayout imageLayout = createImageLayout();
        if (imageLayout != null) {
            ScripImageView imageView = (ScripImageView) imageLayout.findViewById(R.id.edit_imageView);

            // 4: icon
            imageView.setType(4);

            Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), resourceID);
            imageView.setImageBitmap(imageBitmap);
            imageView.setIconID(iconId);
            // Fit-centre scaling with adjusted bounds keeps the icon's aspect ratio inside the
            // fixed size.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setAdjustViewBounds(true);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.height = imageBitmap.getHeight();
            lp.width = imageBitmap.getWidth();
            imageView.setLayoutParams(lp);

            String allTagText = getText();
            long iconID = imageView.getIconID();
            String iconTag = TAG_ICON + iconID + TAG_ICON_END;
            int totalLength = iconTag.length() + allTagText.length() + leftStringLen;

            if (totalLength <= maxLength) {
                if(loadDraftMode){
                    mContainerLayout.addView(imageLayout);
                }else{
                    mContainerLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mContainerLayout.addView(imageLayout, index);
                        }
                    }, 200);
                }
                return true;
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.words_over_limit), Toast.LENGTH_SHORT).show();
                return false;
            }
        }else{
        	return false;
        }
    }

    /**
     * Hides the keyboard using the focused field's window token, while hideKeyboard uses this
     * view's token.
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLastFocusEdit.getWindowToken(), 0);
    }


    /**
     * Produces one EditData per child, in order: type 1 with the text for fields, type 5 with path
     * and bitmap for images, and type 4 with resource ID and bitmap for icons.
     */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<EditData>();
        int num = mContainerLayout.getChildCount();
        for (int index = 0; index < num; index++) {
            View itemView = mContainerLayout.getChildAt(index);
            EditData itemData = new EditData();
            if (itemView instanceof EditText) {
                EditText item = (EditText) itemView;
                itemData.type = 1;
                itemData.inputStr = item.getText().toString();
            } else if (itemView instanceof RelativeLayout) {
                ScripImageView item = (ScripImageView) itemView.findViewById(R.id.edit_imageView);
                if (item != null) {
                    int type = item.getType();
                    switch (type) {
                        case 5: {
                            itemData.type = 5;
                            itemData.imagePath = item.getPicturePath();
                            itemData.picture = item.getImage();
                            break;
                        }
                        // QR-code blocks still add an entry, but no fields of it are set here.
                        case 3: {
                            break;
                        }
                        case 4: {
                            itemData.type = 4;
                            itemData.resourceID = item.getResourceID();
                            itemData.picture = item.getImage();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            dataList.add(itemData);
        }
        return dataList;
    }

    /**
     * Counts only bitmap-image blocks (type 5); icons and QR codes do not count.
     */
    public int getImageCount() {
    	int imageCount = 0;
        int num = mContainerLayout.getChildCount();
        for (int index = 0; index < num; index++) {
            View itemView = mContainerLayout.getChildAt(index);
            EditData itemData = new EditData();
            if (itemView instanceof EditText) {
                EditText item = (EditText) itemView;
                itemData.type = 1;
                itemData.inputStr = item.getText().toString();
            } else if (itemView instanceof RelativeLayout) {
            	ScripImageView item = (ScripImageView) itemView.findViewById(R.id.edit_imageView);
                if (item != null) {
                    int type = item.getType();
                    switch (type) {
                        case 5: {
                            itemData.type = 5;
                            itemData.imagePath = item.getPicturePath();
                            itemData.picture = item.getImage();
                            imageCount++;
                            break;
                        }
                        case 3: {
                            break;
                        }
                        case 4: {
                            itemData.type = 4;
                            itemData.resourceID = item.getResourceID();
                            itemData.picture = item.getImage();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
        return imageCount;
    }
    
    
    /**
     * Joins field text and block tags in child order. A field "Hi", an image with ID 7 and a field
     * "yo" give "Hi<scripImage imageID=7>yo". This string is also what the length limit measures.
     */
    public String getText() {
        StringBuffer stringBuffer = new StringBuffer();
        int num = mContainerLayout.getChildCount();
        for (int index = 0; index < num; index++) {
            View itemView = mContainerLayout.getChildAt(index);
            if (itemView instanceof EditText) {
                EditText item = (EditText) itemView;
                stringBuffer.append(item.getText().toString());
            } else if (itemView instanceof RelativeLayout) {
            	ScripImageView item = (ScripImageView) itemView.findViewById(R.id.edit_imageView);
				if (item != null) {
					int type = item.getType();
					switch (type) {
						case 5: {
							stringBuffer.append(TAG_IMAGE_START + item.getImageID() + TAG_IMAGE_END);
							break;
						}
						case 3: {
							stringBuffer.append(TAG_QRCODE);
							break;
						}
						case 4: {
							stringBuffer.append(TAG_ICON + item.getIconID() + TAG_ICON_END);
							break;
						}
					}
				}
			}
        }
        return stringBuffer.toString();
    }

}
