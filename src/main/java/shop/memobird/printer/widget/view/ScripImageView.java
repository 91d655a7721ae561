/*
 * Image view that also stores the details ScripEditor keeps for each block: a kind code, an icon
 * number, the source bitmap, a resource ID, a file path and an image identifier. The editor reads
 * these back when it serializes content, lists its data or removes images.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScripImageView extends ImageView {

	/**
	 * Kind code set by ScripEditor: 3 for QR code, 4 for icon, 5 for bitmap image. It is 0 until
	 * set.
	 */
	private int type;
	private int iconID;
	private Bitmap image;
	private int resourceID;
	private String imagePath;
	private long imageID;

	public Bitmap getImage() {
		return image;
	}
	public void setImage(Bitmap image) {
		this.image = image;
	}


	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getResourceID() {
		return resourceID;
	}
	public void setResourceID(int resourceID) {
		this.resourceID = resourceID;
	}

	public ScripImageView(Context context) {
		super(context);
	}

	public ScripImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScripImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public String getPicturePath() {
		return imagePath;
	}
	public void setPicturePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public int getIconID() {
		return iconID;
	}
	public void setIconID(int iconID) {
		this.iconID = iconID;
	}
	public long getImageID() {
		return imageID;
	}
	public void setImageID(long imageID) {
		this.imageID = imageID;
	}

}
