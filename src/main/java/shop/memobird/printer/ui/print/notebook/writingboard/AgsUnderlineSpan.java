/*
 * Underline span for the writing board that turns on the paint's underline flag each time its text
 * range is drawn.
 */
package shop.memobird.printer.ui.print.notebook.writingboard;

import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.text.style.UpdateAppearance;

public class AgsUnderlineSpan extends UnderlineSpan implements UpdateAppearance, ParcelableSpan{

	@Override
	public int getSpanTypeId() {
		return 6;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	/**
	 * Reads nothing from the Parcel, matching writeToParcel, which writes nothing.
	 */
	public AgsUnderlineSpan(Parcel src) {

	}

	public AgsUnderlineSpan() {
		super();
	}

	@Override
	public void updateDrawState(TextPaint ds){
		ds.setUnderlineText(true);
	}
}
