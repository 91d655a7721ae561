/*
 * TextView that draws its text with an outline. It keeps a second TextView whose paint strokes the
 * glyphs, and draws that copy beneath its own filled text. Layout params, measure and layout are
 * forwarded to the copy so both line up, and onMeasure copies the text across when it differs. The
 * copy is never added to a view hierarchy; this class measures, lays out and draws it by hand.
 * Select, unselect and disabled states swap the outline color and background drawable, and when
 * touchAutoTab is set, touch events do the same.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import shop.memobird.printer.R;

public class StrokeTextView extends TextView {

    /**
     * Built from the same constructor arguments as this view, so it picks up the same XML
     * attributes, such as text size.
     */
    private TextView outlineTextView = null;
    /**
     * Read by init when the outline paint is set up; setStrokeWidth only updates this field.
     */
    public float strokeWidth = 4.0f;
    /**
     * Field initializers run after the superclass constructor returns, so getResources is already
     * usable here.
     */
    private final int strokeUnselectColor = getResources().getColor(R.color.stroke_out_unselect_color);
    private final int strokeSectColor = getResources().getColor(R.color.stroke_out_select_color);
    private final int textColorFill = getResources().getColor(R.color.white);
    private final int textColorAp = getResources().getColor(R.color.stroke_text_a_white);
    /**
     * When true, onTouchEvent swaps text color and background on press and release. Setting
     * btnUnable, which setBtnUnable does, blocks that.
     */
    public boolean touchAutoTab = false;
    public boolean btnUnable = false;

    public StrokeTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        outlineTextView = new TextView(context, attributeSet);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        outlineTextView = new TextView(context, attributeSet, defStyle);
        init();
    }

    /**
     * STROKE style with this width makes the copy paint only glyph outlines, and fake bold
     * thickens them. Copying this view's gravity keeps the outline aligned with the fill. Every
     * constructor calls this after creating outlineTextView.
     */
    public void init() {
        TextPaint tp1 = outlineTextView.getPaint();
        tp1.setStrokeWidth(strokeWidth);  //描边宽度
        tp1.setStyle(Paint.Style.STROKE);  //描边种类
        outlineTextView.setTextColor(strokeUnselectColor);  //描边颜色
        outlineTextView.setGravity(getGravity());
        tp1.setFakeBoldText(true); // 外层text采用粗体
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text can be changed on this view without the copy knowing, so it is compared on each
        // measure. For example, setText("Print") alone is copied to the outline on the next
        // measure.
        CharSequence tt = outlineTextView.getText();
        if (tt == null || !tt.equals(this.getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        // Measuring with the same specs gives the copy the same size as this view.
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The copy is given the same bounds so its width and height match this view; draw then
        // paints it at the canvas origin.
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first and the filled text on top, so the fill covers the inner half
        // of the stroke.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeColor(int strokeColor) {
        outlineTextView.setTextColor(strokeColor);
    }

    /**
     * Sets the same text on both views so they stay in step after a color or background change.
     */
    public void resetText() {
        setText(getText().toString());
        outlineTextView.setText(getText().toString());
    }

    public void resetText(CharSequence str) {
        setText(str);
        outlineTextView.setText(str);
    }

    public void resetText(String str) {
        setText(str);
        outlineTextView.setText(str);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.touchAutoTab) {
            if (!btnUnable) {
                // Both backgrounds are cleared before the new drawable is set on this view.
                this.setBackgroundResource(0);
                outlineTextView.setBackgroundResource(0);
                // ACTION_DOWN and ACTION_MOVE give the pressed look (textColorAp with selectDraw).
                // ACTION_UP and any other action, such as ACTION_CANCEL, give the normal look
                // (textColorFill with unselectDraw).
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下TextView要显示的内容  
                    this.setTextColor(textColorAp);
                    this.setBackgroundDrawable(selectDraw);//按下状态设置背景颜色
                    this.resetText();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {//放开的Item要显示的内容  
                    this.setTextColor(textColorFill);
                    this.setBackgroundDrawable(unselectDraw);
                    this.resetText();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    this.setTextColor(textColorAp);
                    this.setBackgroundDrawable(selectDraw);
                    this.resetText();
                } else {
                    this.setTextColor(textColorFill);
                    this.setBackgroundDrawable(unselectDraw);
                    this.resetText();
                }
            }
        }
        // The superclass result is returned whatever the flags are, so click handling still runs.
        return super.onTouchEvent(event);
    }

    /**
     * The three drawables stay null until one of these overloads loads them, so earlier select or
     * unselect calls set a null background.
     */
    public void setSelectDraw(boolean touchAutoTab, int selectDraw, int unselectDraw) {
        this.touchAutoTab = touchAutoTab;
        this.selectDraw = getResources().getDrawable(selectDraw);
        this.unselectDraw = getResources().getDrawable(unselectDraw);
    }

    /**
     * Also loads the disabled drawable and applies the disabled look at once through setBtnUnable.
     */
    public void setSelectDraw(boolean touchAutoTab, int selectDraw, int unselectDraw, int unableDraw) {
        this.touchAutoTab = touchAutoTab;
        this.selectDraw = getResources().getDrawable(selectDraw);
        this.unselectDraw = getResources().getDrawable(unselectDraw);
        this.unableDraw = getResources().getDrawable(unableDraw);
        setBtnUnable();
    }

    public void setSelect() {
        this.setBackgroundResource(0);
        outlineTextView.setBackgroundResource(0);
        this.setStrokeColor(strokeSectColor);
        this.setBackgroundDrawable(selectDraw);//按下状态设置背景颜色
        this.resetText();
    }

    public void setUnselect() {
        this.setBackgroundResource(0);
        outlineTextView.setBackgroundResource(0);
        this.setStrokeColor(strokeUnselectColor);
        this.setBackgroundDrawable(unselectDraw);
        this.resetText();
    }

    /**
     * Setting btnUnable stops onTouchEvent from changing the look. The outline takes the select
     * color and the background becomes unableDraw.
     */
    public void setBtnUnable() {
        this.btnUnable = true;
        this.setBackgroundResource(0);
        outlineTextView.setBackgroundResource(0);
        this.setStrokeColor(strokeSectColor);
        this.setBackgroundDrawable(unableDraw);
        this.resetText();
    }

    /**
     * Clears btnUnable so touch feedback works again, and restores the unselect outline and
     * background.
     */
    public void setBtnAble() {
        this.btnUnable = false;
        this.setBackgroundResource(0);
        outlineTextView.setBackgroundResource(0);
        this.setStrokeColor(strokeUnselectColor);
        this.setBackgroundDrawable(unselectDraw);
        this.resetText();
    }

    private Drawable selectDraw;
    private Drawable unselectDraw;
    private Drawable unableDraw;
}
