package shop.memobird.printer.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import shop.memobird.printer.R;

/**
 * Icon button whose background switches between an on and an off resource.
 */
public class EditBottomIco extends LinearLayout {
	private boolean state = false;
	private int resIdForOff;
	private int resIdForOn;
	private int resCore;
	private RelativeLayout editLayout;
	private ImageView ivIcon;
	Context mContext;

	public EditBottomIco(Context context) {
		super(context);
		mContext = context;
	}

	public EditBottomIco(Context context, int idRes) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.edit_bottom_ico_layout, this);
		ivIcon = (ImageView) findViewById(R.id.edit_bottom_icon);
		editLayout = (RelativeLayout) findViewById(R.id.edit_bottom_ico_layout);
		this.setImageResource(idRes);
	}

	/**
	 * This constructor and the icon resource id constructor inflate the layout and bind ivIcon and editLayout. setBg,
	 * setImageResource and reset depend on them.
	 */
	public EditBottomIco(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.edit_bottom_ico_layout, this);
		ivIcon = (ImageView) findViewById(R.id.edit_bottom_icon);
		editLayout = (RelativeLayout) findViewById(R.id.edit_bottom_ico_layout);
	}
	/**
	 * set the edit_bottom_ico_layout's background
	 * @param resId
	 */
	public void setBg(int resId) {
		editLayout.setBackgroundResource(resId);
	}
	
	public void setImageResource(int resId) {
		ivIcon.setImageResource(resId);
 	}
	
	public boolean isChecked() {
		return state;
	}
	
	/**
	 * Get the state
	 */
	public boolean getState() {
		return state;
	}
	
	/**
	 * Set the state
	 * @param res
	 */
	public void setState(boolean res) {
		// Changes only the flag, not the background. setChecked or toggle applies the matching
		// resource.
		state = res;
		invalidate();
	}
	
	/**
	 * Check event of the view
	 * @param flag
	 */
	public void setChecked(boolean flag) {
		state = flag;
		if(state){
			setBg(resIdForOn);
		} else {
			setBg(resIdForOff);
		}
		this.invalidate();
	}
	
	/**
	 * Reset the status of coreIco
	 */
	public void reset() {
		// Restores the icon given as resID_core. Resource ids stay 0 until initResource runs.
		ivIcon.setImageResource(resCore);
		if(state){
			setBg(resIdForOn);
		} else {
			setBg(resIdForOff);
		}
		invalidate();
	}
	

	/**
	 * Check or uncheck the view
	 */
	public void toggle() {
		state =!state;
		if(state){
			setBg(resIdForOn);
		} else {
			setBg(resIdForOff);
		}
		invalidate();
	}
	
	/**
	 * Init the res
	 * @param resID_On
	 * @param resID_Off
	 * @param resID_core
	 * @param flag
	 */
	public void initResource(int resID_On, int resID_Off, int resID_core, boolean flag) {
		resIdForOff = resID_Off;
		resIdForOn = resID_On;
		resCore = resID_core;
		setImageResource(resID_core);
		// The background is not applied here. It waits for setChecked, toggle or reset.
		setState(flag);
	}
	
	
}
