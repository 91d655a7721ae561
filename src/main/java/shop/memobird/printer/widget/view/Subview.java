/*
 * Implements one movable sticker on a notebook page: a FrameLayout that shows either a bitmap
 * (gallery picture, icon, QR code, or QR code stacked with text images) or a TextView, and places
 * it with a single cumulative Matrix. SubviewData holds the shared state: srcPs are the
 * bitmap-space corners plus centre as five x,y pairs, dstPs are those points mapped through the
 * matrix, and prePivot, lastPoint, the degrees and scaleValue carry values between gesture steps.
 * Every change goes through setMatrix(int), which post-concatenates a translate, scale or rotate
 * and then remaps srcPs into dstPs, so hit tests, the frame and the control icons all read dstPs.
 * Callers select with setSelect(MotionEvent) first, which records the control point that touch()
 * then uses to choose scaling, rotating or moving.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.util.Hashtable;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Icon;
import shop.memobird.printer.bean.data.IconManage;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.gugucircle.PictureUtils;
import shop.memobird.printer.ui.print.notebook.NoteTextboxToolFragment;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;
import shop.memobird.printer.ui.print.notebook.entity.CommonData;
import shop.memobird.printer.ui.print.notebook.entity.SubviewData;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.PhoneUtils;

/**
 * Constructors choose between a fresh placement (createInit), a rebuild from saved data
 * (recoverInit), or baseInit alone on an empty SubviewData.
 */
public class Subview extends FrameLayout {

	private final Context context;
	/**
	 * Index of the dstPs point hit by the last setSelect(MotionEvent), as returned by isOnCP: 0
	 * top-left (delete icon), 1 top-right (rotate icon), 2 bottom-right (scale icon), 3
	 * bottom-left, 4 centre, or -1 when no point was hit.
	 */
	public int current_ctr = -1;// 形体控制点号
	/**
	 * When true, addWordView skips textviewFrameInit, so a restored text frame keeps its saved
	 * size.
	 */
	boolean isRecover = false;// 是否是从草稿中恢复的
	/**
	 * Operation code of the last touch(): 0 move, 1 scale, 2 rotate, as mapped by
	 * getOperationType.
	 */
	public int lastOper = 0;

	// 数据结构
	private SubviewData data;
	/**
	 * Cumulative transform from bitmap space to view space; it is only created in baseInit, and
	 * every later step is post-concatenated onto it.
	 */
	private Matrix matrix;
	// 画笔
	private Paint paint, paintFrame;
	/**
	 * Main content bitmap plus the three icons drawn on the delete, rotate and scale corners.
	 */
	private Bitmap mainBmp, deleteBmp, rotateBmp, scaleBmp;
	/**
	 * Sizes cached by the setters; the main bitmap size defines srcPs and the default placement in
	 * baseInit.
	 */
	private int mainBmpWidth, mainBmpHeight, deleteBmpWidth, deleteBmpHeight,
			scaleBmpWidth, scaleBmpHeight;
	/**
	 * Created only for sticker type 2; null otherwise, which insertTextContent and
	 * getTextviewContent check.
	 */
	private TextView textbox;
	private int rotateBmpWidth;
	private int rotateBmpHeight;
	private OnDeleteListener mOnDeleteListener;

	/**
	 * Receives the sticker's priority when isDelete sees a tap on the top-left control point.
	 */
	public interface OnDeleteListener {
		void delete(int priority);
	}

	/**
	 * Copies only content, type and the type-specific fields from the template, runs baseInit to
	 * build and place the bitmap, then for types 0, 3 and 8 resizes it. Example: a 500-wide QR
	 * code (type 3) on a 1080-wide screen gives scaleValue = 1080 / 500 * 0.5 = 1.08 and
	 * halfBmpWidth = 270.
	 */
	private void createInit(SubviewData _data) {
		data = new SubviewData();
		// New stickers mark their pivot as the compatible form, so recoverInit later restores them
		// through move().
		data.setCompatibilityPivot(true);
		data.setContent(_data.getContent());
		data.setStickerType(_data.getStickerType());
		if (_data.getStickerType() == 2) {// 文字
			// Text starts at half the screen width by an eighth of its height; addWordView makes a
			// blank bitmap of that size, and textviewFrameInit later swaps in the measured
			// TextView size.
			data.setViewWidth(PhoneUtils.getScreenWidth(context) / 2);
			data.setViewHeight(PhoneUtils.getScreenHeight(context) / 8);
			data.setTextType(_data.getTextType());
			data.setTextBgRes(_data.getTextBgRes());
		} else if (_data.getStickerType() == 8) {
			// The remark is rendered under the QR code by addVoiceQrView.
			data.setRemark(_data.getRemark());
		}
		// Must run after the type fields are copied, because baseInit dispatches on the sticker
		// type and reads the view size.
		baseInit();
		/**
		 * 二维码和相册图片摆正并防止偏移
		 */
		if (_data.getStickerType() == 0 || _data.getStickerType() == 3 || _data.getStickerType() == 8) {
			// The target width is ratio times the screen width: 1.2 for pictures, 0.5 for the two
			// QR types.
			float ratio = _data.getStickerType() == 0 ? 1.2f : 0.5f;
			float scaleValue = CommonData.ScreenWidth / (float) getMainBmpWidth() * ratio;
			int halfBmpWidth = (int) (getMainBmpWidth() * scaleValue / 2f);
			int halfBmpHeight = (int) (getMainBmpHeight() * scaleValue / 2f);
			
			// Writes a box of the target size around the current centre into dstPs, so
			// getScaleValue, which compares the centre-to-first-corner distance, reads back the
			// wanted scale.
			data.getDstPs()[0] = data.getDstPs()[8] - halfBmpWidth;
			data.getDstPs()[2] = data.getDstPs()[8] + halfBmpWidth;
			data.getDstPs()[4] = data.getDstPs()[8] + halfBmpWidth;
			data.getDstPs()[6] = data.getDstPs()[8] - halfBmpWidth;
			
			data.getDstPs()[1] = data.getDstPs()[9] - halfBmpHeight;
			data.getDstPs()[3] = data.getDstPs()[9] - halfBmpHeight;
			data.getDstPs()[4] = data.getDstPs()[9] + halfBmpHeight;
			data.getDstPs()[7] = data.getDstPs()[9] + halfBmpHeight;
			
			data.setScaleValue(getScaleValue(data.getSrcPs(), data.getDstPs()));
			// Post-scales about the current centre; the remap at the end of setMatrix then
			// replaces the hand-written dstPs with the mapped corners.
			setMatrix(1);
			
			// Shifts down only: QR types by half the scaled height minus a sixth of the bitmap
			// height, pictures by half the scaled height minus half the bitmap height. Example: a
			// 500-high QR at scale 1.08 gives 270 - 83 = 187.
			data.setDeltaX(0);
			if(_data.getStickerType() == 3 || _data.getStickerType() == 8)
				data.setDeltaY(halfBmpHeight - getMainBmpHeight() * 1 / 6);
			else
				data.setDeltaY(halfBmpHeight - getMainBmpHeight() / 2);
			setMatrix(0);
			
			// prePivot is moved by the same delta that was applied to the matrix.
			data.getPrePivot().x += data.getDeltaX();
			data.getPrePivot().y += data.getDeltaY();
		}
	}

	/**
	 * Rebuilds a saved sticker: baseInit places it at the default spot, then it is moved to the
	 * saved pivot, scaled by the saved dstPs-to-srcPs ratio about its new centre, and rotated by
	 * the saved lastDegree minus the default lastDegree computed in baseInit.
	 */
	private void recoverInit(SubviewData _data) {
		data = new SubviewData();
		data.setCompatibilityPivot(_data.isCompatibilityPivot());
		data.setContent(_data.getContent());
		data.setStickerType(_data.getStickerType());
		if (_data.getStickerType() == 2) {
			data.setViewWidth(_data.getViewWidth());
			data.setViewHeight(_data.getViewHeight());
			data.setTextType(_data.getTextType());
			data.setTextBgRes(_data.getTextBgRes());
		} else if (_data.getStickerType() == 0) {
			// Picture stickers reload their pixels from the draft file named by the content and
			// park them in the shared temp bitmap, which addImgView reads inside baseInit; the
			// content then becomes a new millisecond timestamp string.
			File file = new File(GlobalInfo.rootPath
					+ "/memobird_imag/draft/child/" + _data.getContent()
					+ ".jpg");
			Bitmap bitmap = PictureUtils.setPicByFile(file);
			GlobalInfo.getInstance().setBitmapTemp(bitmap);
			data.setContent(System.currentTimeMillis() + "");
		} else if (_data.getStickerType() == 8) {
			data.setRemark(_data.getRemark());
		}

		baseInit();

		// Priority is what OnDeleteListener later receives.
		data.setPriority(_data.getPriority());

		// A compatible pivot is an absolute point reached via move(); the other form treats the
		// saved pivot minus half the bitmap as a shift added on top of the default placement, e.g.
		// pivot (400, 600) with a 200x100 bitmap adds (300, 550). The flag is then set so the data
		// is stored in the compatible form.
		if (data.isCompatibilityPivot()) {
			move(_data.getPrePivot());
		} else {
			data.setDeltaX(_data.getPrePivot().x - getMainBmpWidth() / 2);
			data.setDeltaY(_data.getPrePivot().y - getMainBmpHeight() / 2);
			setMatrix(0);
			data.getPrePivot().x += data.getDeltaX();
			data.getPrePivot().y += data.getDeltaY();
			data.setCompatibilityPivot(true);
		}
		data.setPreDegree(_data.getLastDegree());

		// The fresh matrix is at scale 1 here, so posting the saved absolute scale restores the
		// saved size.
		data.setScaleValue(getScaleValue(_data.getSrcPs(), _data.getDstPs()));
		setMatrix(1);

		// preDegree holds the saved lastDegree and lastDegree still holds the default, so this
		// rotates by their difference about the centre.
		setMatrix(2);

		// Copied after the matrix work because setMatrix(2) reads preDegree and lastDegree.
		data.setDefaultDegree(_data.getDefaultDegree());
		data.setPreDegree(_data.getPreDegree());
		data.setLastDegree(_data.getLastDegree());
	}

	/**
	 * Moves the sticker by newPivot minus prePivot and advances prePivot by the same amount.
	 * Example: prePivot (540, 960) and newPivot (600, 900) give a delta of (60, -60).
	 */
	public void move(Point newPivot) {
		data.setDeltaX(newPivot.x - data.getPrePivot().x);
		data.setDeltaY(newPivot.y - data.getPrePivot().y);
		setMatrix(0);
		data.getPrePivot().x += data.getDeltaX();
		data.getPrePivot().y += data.getDeltaY();
	}

	/**
	 * Rotates by oldDegree minus the stored lastDegree, then stores newDegree as preDegree and
	 * oldDegree as lastDegree for the next step.
	 */
	public void rotate(float oldDegree, float newDegree) {
		data.setPreDegree(oldDegree);
		setMatrix(2);
		data.setPreDegree(newDegree);
		data.setLastDegree(oldDegree);
	}

	/**
	 * Shared setup: loads the icons, builds the main bitmap for the sticker type, fills srcPs and
	 * dstPs with the bitmap corners and centre, and places the bitmap centred at half the screen
	 * width and a quarter of the screen height plus the scroll offset.
	 */
	private void baseInit() {
		if (data == null)
			data = new SubviewData();
		// Marks the notebook as changed.
		NotebookActivity.isViewsChange = true;
		matrix = new Matrix();
		matrix.postTranslate(0, 0);
		// Only posts a redraw through a Handler; the Matrix passed in is not read.
		setMatrix(matrix);
		setDeleteBmp(BitmapFactory.decodeResource(getResources(), R.drawable.ico_notebook_remove_unchecked));
		setScaleBmp(BitmapFactory.decodeResource(getResources(), R.drawable.ico_conversion_unchecked));
		setRotateBmp(BitmapFactory.decodeResource(getResources(), R.drawable.ico_rotate_unchecked));
		// For a type not listed here no main bitmap is set, so mainBmp stays null and its cached
		// sizes stay 0.
		if (data.getStickerType() == 0) {
			addImgView();
		} else if (data.getStickerType() == 2) {
			addWordView();
		} else if (data.getStickerType() == 1) {
			addIconView();
		} else if (data.getStickerType() == 3) {
			addQrView();
		} else if (data.getStickerType() == 8) {
			addVoiceQrView();
		}

		// Example: screen 1080x1920, bitmap 500x500, offsetY 0 give a shift of (290, 230), so the
		// centre lands at (540, 480).
		data.setDeltaX(CommonData.ScreenWidth / 2 - getMainBmpWidth() / 2);
		data.setDeltaY(CommonData.ScreenHeight/2/2 - getMainBmpHeight() / 2
				+ NoteScrollView.offsetY);
		// Point order is top-left, top-right, bottom-right, bottom-left, centre; the centre uses
		// integer division.
		data.setSrcPs(new float[] { 0, 0, getMainBmpWidth(), 0,
				getMainBmpWidth(), getMainBmpHeight(), 0, getMainBmpHeight(),
				getMainBmpWidth() / 2, getMainBmpHeight() / 2 });
		// A copy, so the setMatrix remap writes into dstPs without touching srcPs.
		data.setDstPs(data.getSrcPs().clone());
		// prePivot starts at the screen centre shifted by the scroll offset.
		data.setPrePivot(new Point(CommonData.ScreenWidth / 2, CommonData.ScreenHeight / 2
				+ NoteScrollView.offsetY));
		data.setLastPoint(new Point(0, 0));
		paint = new Paint();
		paint.setAntiAlias(true);
		paintFrame = new Paint();
		paint.setStrokeWidth(3);
		paintFrame.setColor(getResources().getColor(R.color.bg_me_page2));
		paintFrame.setAntiAlias(true);
		// Angle of the top-right corner around the centre; a square bitmap gives 45. defaultDegree
		// keeps this starting value for recoverInit.
		data.setLastDegree(computeDegree(new Point(getMainBmpWidth(), 0),
				new Point(getMainBmpWidth() / 2, getMainBmpHeight() / 2)));
		data.setDefaultDegree(data.getLastDegree());

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// FrameLayout skips onDraw by default; clearing this flag makes onDraw run.
		setWillNotDraw(false);
		// Applies the placement shift and maps dstPs from srcPs.
		setMatrix(0);
	}

	public Subview(Context context) {
		super(context);
		this.context = context;
		baseInit();
	}

	/**
	 * Both paths build their own SubviewData and copy selected fields from _data rather than
	 * keeping it.
	 */
	public Subview(Context context, boolean isRecover, SubviewData _data) {
		super(context);
		this.context = context;
		if (isRecover) {
			this.isRecover = true;
			recoverInit(_data);
		} else {
			this.isRecover = false;
			createInit(_data);
		}
	}

	public Subview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		baseInit();
	}

	public Subview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		baseInit();
	}

	/**
	 * Wraps type and content in a template for createInit.
	 */
	public Subview(Context context, int stickerType, String content) {
		super(context);
		this.context = context;
		SubviewData _data = new SubviewData();
		_data.setStickerType(stickerType);
		_data.setContent(content);
		createInit(_data);
	}

	/**
	 * Copies the shared temp bitmap's pixels into a new RGB_565 bitmap, which has no alpha
	 * channel; falls back to the empty drawable when no temp bitmap is set.
	 */
	private void addImgView() {
		if (GlobalInfo.getInstance().getBitmapTemp() != null) {
			setMainBmp(Bitmap.createBitmap(
					ImageUtil.getArrOfBmpPixel(GlobalInfo.getInstance()
							.getBitmapTemp()), GlobalInfo.getInstance()
							.getBitmapTemp().getWidth(), GlobalInfo
							.getInstance().getBitmapTemp().getHeight(),
					Bitmap.Config.RGB_565));
		} else {
			setMainBmp(BitmapFactory.decodeResource(getResources(),
					R.drawable.empty));
		}
	}

	/**
	 * Falls back to the empty drawable when encodeAsBitmap returns null.
	 */
	private void addQrView() {
		Bitmap qrbmp = encodeAsBitmap(data.getContent());
		if (qrbmp != null)
			setMainBmp(qrbmp);
		else
			setMainBmp(BitmapFactory.decodeResource(getResources(),
					R.drawable.empty));
	}


	/**
	 * When the remark renders to a bitmap, stacks the title image, then the QR code, then the
	 * remark image; the result takes the title image's width, since each stacked part is resized
	 * to the width of the part above it.
	 */
	private void addVoiceQrView() {
		Bitmap qrbmp = encodeAsBitmap(data.getContent());
		if(qrbmp!=null) {
			Bitmap voiceContent = ImageUtil.convertStringToBitmap(data.getRemark());
			if (voiceContent != null) {
				Bitmap voiceTitle = ImageUtil.convertStringToBitmap(context.getString(R.string.scan_voice_alert));
				qrbmp = addVoiceQrTxt(voiceTitle,qrbmp);
				qrbmp = addVoiceQrTxt(qrbmp, voiceContent);
			}
			setMainBmp(qrbmp);
		}
		else
			setMainBmp(BitmapFactory.decodeResource(getResources(),
				R.drawable.empty));
	}
	/**
	 * Passes the source width to ImageUtil.compressBitmapWith and draws the result under the
	 * source; output width is the source width and height is the sum. Example: a 60-high title
	 * over a 400-high resized code gives 460.
	 */
	private Bitmap addVoiceQrTxt(Bitmap sourceBitmap , Bitmap contentBitmap){

		contentBitmap = ImageUtil.compressBitmapWith(contentBitmap,sourceBitmap.getWidth());

		Bitmap bitmap2 = Bitmap.createBitmap(sourceBitmap.getWidth(),
				sourceBitmap.getHeight() + contentBitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		//创建画布
		Canvas canvas = new Canvas(bitmap2);
		canvas.drawBitmap(sourceBitmap, 0, 0, null);
		canvas.drawBitmap(contentBitmap, 0, sourceBitmap.getHeight(), null);
		canvas.save();
		canvas.restore();
		return bitmap2;
	}
	/**
	 * Encodes the string as a 500x500 QR code with the highest error correction, UTF-8 text and a
	 * one-module margin, then paints set modules black and the rest white. Returns null when
	 * encoding throws, including the IllegalArgumentException ZXing raises for empty content.
	 */
	Bitmap encodeAsBitmap(String str) {
		BitMatrix result = null;
		Bitmap bitmap = null;
		MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1); // 边框距
		int width = 500;
		int height = 500;
		try {
			result = multiFormatWriter.encode(str, BarcodeFormat.QR_CODE, width, height, hints);
			int w = width;
			int h = height;
			// Row-major pixel buffer: index y * w + x.
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					if (result.get(x, y)) {
						pixels[y * w + x] = 0xff000000;
					} else {
						pixels[y * w + x] = 0xffffffff;
					}
				}
			}
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException illegalArgumentException) {
			return null;
		}

		return bitmap;
	}

	/**
	 * Builds the text child by text type: 4 limits lines to 11 ems, 5 to one em with letter
	 * spacing on API 21 and up, 6 keeps one line, 7 uses the size, padding and background at index
	 * textBgRes. The blank main bitmap only sets the frame size; onDraw never draws it for text.
	 */
	private void addWordView() {
		textbox = new TextView(context);
		textbox.getPaint().setFakeBoldText(true);
		textbox.setTextSize(25);
		textbox.setTextColor(getResources().getColor(R.color.black));

		switch (data.getTextType()) {
		case 4:// 横
			textbox.setMaxEms(11);
			break;
		case 5:// 纵向
			textbox.setMaxEms(1);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				textbox.setLetterSpacing(1f);
			}
			break;
		case 6:// 单线
			textbox.setLines(1);
			break;
		case 7:// 便签
			textbox.setMaxEms(7);
			textbox.setLines(5);
			textbox.setTextSize(NoteTextboxToolFragment.arrTextSize[data
					.getTextBgRes()]);
			Integer[] padding = NoteTextboxToolFragment.getPaddingArr().get(
					data.getTextBgRes());
			textbox.setPadding(CommonAPI.dp2px(context, padding[0]), CommonAPI
					.dp2px(context, padding[1]),
					CommonAPI.dp2px(context, padding[2]), CommonAPI.dp2px(
							context, padding[3]));
			textbox.setBackgroundResource(NoteTextboxToolFragment.getImages()
					.get(data.getTextBgRes()));
			break;
		}
		textbox.setText(data.getContent());
		textbox.setGravity(Gravity.CENTER);
		setMainBmp(Bitmap.createBitmap(data.getViewWidth(),
				data.getViewHeight(), Bitmap.Config.ARGB_8888));
		addView(textbox);
		setTextLayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// By the first pre-draw the TextView has been laid out, so its real width and height are
		// known; the listener removes itself so the frame is set up once.
		textbox.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						textbox.getViewTreeObserver().removeOnPreDrawListener(
								this);
						if (!isRecover) {
							textviewFrameInit();
						}
						return true;
					}
				});
	}

	/**
	 * MATCH_PARENT is a marker for WRAP_CONTENT; any other value is a pixel size. textbox must
	 * already be added, so it has layout params.
	 */
	private void setTextLayoutParams(int widthPixels, int heightPixels) {
		ViewGroup.LayoutParams lp = textbox.getLayoutParams();
		lp.width = (widthPixels == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT
				: widthPixels);
		lp.height = (heightPixels == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT
				: heightPixels);
		textbox.setLayoutParams(lp);
	}

	/**
	 * 根据文字的文本框初始化形体框。一次性的
	 */
	private void textviewFrameInit() {
		// Sets both boxes to the measured TextView size with the top-left corner fixed, recomputes
		// the centres, moves prePivot by the centre shift and recomputes lastDegree. It edits x
		// and y separately, so it relies on the box still being unrotated. Example: a 540-wide box
		// and a 300-wide TextView move the right corners left by 240.
		int newWidth = textbox.getWidth();
		int newHeight = textbox.getHeight();

		data.setViewWidth(newWidth);
		data.setViewHeight(newHeight);

		// 储原中点以计算平移
		float oldPivotX = data.getDstPs()[8];
		float oldPivotY = data.getDstPs()[9];

		data.getDstPs()[2] -= (data.getDstPs()[2] - data.getDstPs()[0] - newWidth);
		data.getDstPs()[4] -= (data.getDstPs()[4] - data.getDstPs()[0] - newWidth);
		data.getDstPs()[5] -= (data.getDstPs()[5] - data.getDstPs()[1] - newHeight);
		data.getDstPs()[7] -= (data.getDstPs()[7] - data.getDstPs()[1] - newHeight);
		data.getDstPs()[8] = data.getDstPs()[0]
				+ (data.getDstPs()[2] - data.getDstPs()[0]) / 2f;
		data.getDstPs()[9] = data.getDstPs()[1]
				+ (data.getDstPs()[5] - data.getDstPs()[1]) / 2f;

		data.getSrcPs()[2] -= (data.getSrcPs()[2] - data.getSrcPs()[0] - newWidth);
		data.getSrcPs()[4] -= (data.getSrcPs()[4] - data.getSrcPs()[0] - newWidth);
		data.getSrcPs()[5] -= (data.getSrcPs()[5] - data.getSrcPs()[1] - newHeight);
		data.getSrcPs()[7] -= (data.getSrcPs()[7] - data.getSrcPs()[1] - newHeight);
		data.getSrcPs()[8] = data.getSrcPs()[0]
				+ (data.getSrcPs()[2] - data.getSrcPs()[0]) / 2f;
		data.getSrcPs()[9] = data.getSrcPs()[1]
				+ (data.getSrcPs()[5] - data.getSrcPs()[1]) / 2f;

		data.getPrePivot().x += data.getDstPs()[8] - oldPivotX;
		data.getPrePivot().y += data.getDstPs()[9] - oldPivotY;

		data.setLastDegree(computeDegree(new Point((int) data.getDstPs()[2],
				(int) data.getDstPs()[3]), new Point((int) data.getDstPs()[8],
				(int) data.getDstPs()[9])));

		// Single-line text is turned a quarter turn clockwise about its centre.
		if (data.getTextType() == 6) {
			data.setPreDegree(data.getLastDegree() + 90f);
			setMatrix(2);
			data.setLastDegree(data.getPreDegree());
		}
	}

	/**
	 * 根据不同的情况修改文本的宽高。 文字的边框和形体框
	 */
	private void resetTextviewFrame(int lineCountDelta) {
		// Returns before the TextView has laid out any lines.
		if (textbox.getLineCount() == 0) {
			return;
		}

		int newWidth = textbox.getWidth();
		int newHeight = textbox.getHeight();
		data.setViewWidth(newWidth);
		data.setViewHeight(newHeight);

		// 储原中点以计算平移
		float oldPivotX = data.getDstPs()[8];
		float oldPivotY = data.getDstPs()[9];

		if (lineCountDelta != 0) {
			// 长度调整比例
			float scale = getScaleValue() * newHeight
					/ getDistanceOfTwoPoints(data.getDstPs()[0],
							data.getDstPs()[1], data.getDstPs()[6],
							data.getDstPs()[7]);
			data.getDstPs()[6] = data.getDstPs()[0]
					+ (data.getDstPs()[6] - data.getDstPs()[0]) * scale;
			data.getDstPs()[7] = data.getDstPs()[1]
					+ (data.getDstPs()[7] - data.getDstPs()[1]) * scale;
			data.getSrcPs()[6] = data.getSrcPs()[0]
					+ (data.getSrcPs()[6] - data.getSrcPs()[0]) * scale;
			data.getSrcPs()[7] = data.getSrcPs()[1]
					+ (data.getSrcPs()[7] - data.getSrcPs()[1]) * scale;
		}

		// 宽度调整比例
		float scale = getScaleValue() * newWidth
				/ getDistanceOfTwoPoints(data.getDstPs()[0],
						data.getDstPs()[1], data.getDstPs()[2],
						data.getDstPs()[3]);
		data.getDstPs()[2] = data.getDstPs()[0]
				+ (data.getDstPs()[2] - data.getDstPs()[0]) * scale;
		data.getDstPs()[3] = data.getDstPs()[1]
				+ (data.getDstPs()[3] - data.getDstPs()[1]) * scale;
		// The bottom-right corner is the bottom-left plus the top edge vector, and the centre is
		// the middle of the diagonal.
		data.getDstPs()[4] = data.getDstPs()[6] + (data.getDstPs()[2]
				- data.getDstPs()[0]);
		data.getDstPs()[5] = data.getDstPs()[7] + (data.getDstPs()[3]
				- data.getDstPs()[1]);
		data.getDstPs()[8] = data.getDstPs()[0]
				+ (data.getDstPs()[4] - data.getDstPs()[0]) / 2f;
		data.getDstPs()[9] = data.getDstPs()[1]
				+ (data.getDstPs()[5] - data.getDstPs()[1]) / 2f;

		data.getSrcPs()[2] = data.getSrcPs()[0]
				+ (data.getSrcPs()[2] - data.getSrcPs()[0]) * scale;
		data.getSrcPs()[3] = data.getSrcPs()[1]
				+ (data.getSrcPs()[3] - data.getSrcPs()[1]) * scale;
		data.getSrcPs()[4] = data.getSrcPs()[6] + (data.getSrcPs()[2]
				- data.getSrcPs()[0]);
		data.getSrcPs()[5] = data.getSrcPs()[7] + (data.getSrcPs()[3]
				- data.getSrcPs()[1]);
		data.getSrcPs()[8] = data.getSrcPs()[0]
				+ (data.getSrcPs()[4] - data.getSrcPs()[0]) / 2f;
		data.getSrcPs()[9] = data.getSrcPs()[1]
				+ (data.getSrcPs()[5] - data.getSrcPs()[1]) / 2f;

		data.getPrePivot().x += data.getDstPs()[8] - oldPivotX;
		data.getPrePivot().y += data.getDstPs()[9] - oldPivotY;

		data.setLastDegree(computeDegree(new Point((int) data.getDstPs()[2],
				(int) data.getDstPs()[3]), new Point((int) data.getDstPs()[8],
				(int) data.getDstPs()[9])));
	}

	/**
	 * Shows the placeholder string for null or empty content, sizes single-line text to its
	 * measured width, and after the next layout stores the text and resizes the frame. Note text
	 * (type 7) over five lines reverts to the old text, also in the input fragment.
	 */
	public void insertTextContent(final String content) {
		if (textbox != null) {
			NotebookActivity.isViewsChange = true;
			// Captured before setText so the frame reset can tell whether the height changed.
			final int lineCountBefore = textbox.getLineCount();
			final String contentBefore = textbox.getText().toString();
			if (content == null || content.length() == 0) {
				textbox.setText(R.string.double_click_edit);
			} else {
				textbox.setText(content);
			}
			if (data.getTextType() == 6) {
				setTextLayoutParams((int) textbox.getPaint().measureText(
						textbox.getText().toString()), LayoutParams.MATCH_PARENT);
			}
			textbox.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {
						
						@Override
						public boolean onPreDraw() {
							data.setContent(textbox.getText().toString());
							textbox.getViewTreeObserver()
									.removeOnPreDrawListener(this);
							int lineCountAfter = textbox.getLineCount();
							if (data.getTextType() != 7) {
								resetTextviewFrame(lineCountAfter
										- lineCountBefore);
							} else {
								// 便签最多五行，超出则恢复原文字
								if (lineCountAfter > 5) {
									textbox.setText(contentBefore);
									((NotebookActivity) context).getTextboxInputFragment(null).setEditTextContent(contentBefore);
								}
							}

							return true;
						}
					});
		}
	}

	/**
	 * Falls back to the placeholder string when there is no TextView.
	 */
	public String getTextviewContent() {
		if (textbox != null) {
			return textbox.getText().toString();
		}
		return context.getString(R.string.double_click_edit);
	}

	/**
	 * The content must be a numeric icon id, or parseInt throws NumberFormatException; an unknown
	 * id shows the empty drawable.
	 */
	private void addIconView() {
		int iconID = Integer.parseInt(data.getContent());
		Icon icon = IconManage.getInstance().getIconById(iconID);
		if (icon != null) {
			setMainBmp(BitmapFactory.decodeResource(getResources(),
					icon.getDrawableId()));
		} else {
			setMainBmp(BitmapFactory.decodeResource(getResources(),
					R.drawable.empty));
		}

		
	}

	/**
	 * Draws the main bitmap through the matrix, except for text; when selected, also draws the
	 * outline and control icons straight from dstPs, which are already in view coordinates.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setVisibility(View.INVISIBLE);
		if (data.isSelected()) {
			if (data.getStickerType() != 2) {
				canvas.drawBitmap(mainBmp, matrix, paint);
			}
			drawFrame(canvas);
			drawControlPoints(canvas);
		} else {
			if (data.getStickerType() != 2) {
				canvas.drawBitmap(mainBmp, matrix, paint);
			}
		}
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// View.draw calls dispatchDraw right after onDraw without restoring the canvas, so the
		// TextView child is drawn through this matrix.
		canvas.concat(matrix);
		setLayerType(View.LAYER_TYPE_NONE, null);
		setVisibility(View.VISIBLE);
	}

	/**
	 * Draws the top, right, bottom and left edges.
	 */
	private void drawFrame(Canvas canvas) {
		canvas.drawLine(data.getDstPs()[0], data.getDstPs()[1],
				data.getDstPs()[2], data.getDstPs()[3], paintFrame);
		canvas.drawLine(data.getDstPs()[2], data.getDstPs()[3],
				data.getDstPs()[4], data.getDstPs()[5], paintFrame);
		canvas.drawLine(data.getDstPs()[4], data.getDstPs()[5],
				data.getDstPs()[6], data.getDstPs()[7], paintFrame);
		canvas.drawLine(data.getDstPs()[0], data.getDstPs()[1],
				data.getDstPs()[6], data.getDstPs()[7], paintFrame);
	}

	/**
	 * Centres the delete icon on the top-left, rotate on the top-right and scale on the
	 * bottom-right corner; the bottom-left has no icon, though isOnCP still reports it.
	 */
	private void drawControlPoints(Canvas canvas) {
		canvas.drawBitmap(getDeleteBmp(), data.getDstPs()[0]
				- (getDeleteBmpWidth()) / 2,
				data.getDstPs()[1] - getDeleteBmpHeight() / 2, paint);
		canvas.drawBitmap(getRotateBmp(), data.getDstPs()[2]
				- (getRotateBmpWidth()) / 2,
				data.getDstPs()[3] - getRotateBmpHeight() / 2, paint);
		canvas.drawBitmap(getScaleBmp(), data.getDstPs()[4]
				- (getScaleBmpWidth()) / 2,
				data.getDstPs()[5] - getScaleBmpHeight() / 2, paint);
	}

	@Override
	public Matrix getMatrix() {
		return matrix;
	}

	/**
	 * new Handler() binds to the calling thread's looper, so this must run on a looper thread.
	 */
	public void setMatrix(Matrix matrix) {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				Subview.this.postInvalidate();
			}

		});

	}

	/**
	 * Converts the raw event into page coordinates by removing the touch offsets and adding the
	 * scroll offset, then hits on the content area or any control point.
	 */
	public boolean isOntouch(MotionEvent ev) {
		int evX = (int) ev.getX() - CommonData.touchOffsetX;
		int evY = (int) ev.getY() + NoteScrollView.offsetY - CommonData.touchOffsetY;
		LogUtils.iFromhml("evY = " + CommonData.touchOffsetY);
		return isOnPic(evX, evY) || isOnCP(evX, evY) != -1;
	}

	/**
	 * Only point 0, the top-left delete corner, counts; returns true there even without a
	 * listener.
	 */
	public boolean isDelete(MotionEvent ev) {
		int result = isOnCP((int) ev.getX() - CommonData.touchOffsetX, (int) ev.getY() + NoteScrollView.offsetY - CommonData.touchOffsetY);
		switch (result) {
		case 0:
			if (mOnDeleteListener != null) {
				NotebookActivity.isViewsChange = true;
				mOnDeleteListener.delete(data.getPriority());
			}
			invalidate();
			return true;
		default:
			return false;
		}
	}

	/**
	 * Maps the touch back through the inverted matrix into bitmap space and checks it lies
	 * strictly inside the bitmap, or the view size for text. If the matrix cannot be inverted,
	 * inverse stays identity.
	 */
	private boolean isOnPic(int evX, int evY) {
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] dst = { 0, 0 };
		float[] src = { evX, evY };
		inverse.mapPoints(dst, src);
		int returnResult;
		if (data.getStickerType() != 2) {
			returnResult = getMainBmp().getWidth();
		} else {
			returnResult = data.getViewWidth();
		}
		int returnHight;
		if (data.getStickerType() != 2) {
			returnHight = getMainBmp().getHeight();
		} else {
			returnHight = data.getViewHeight();
		}
		return dst[0] > 0 && dst[0] < returnResult && dst[1] > 0
				&& dst[1] < returnHight;
	}

	/**
	 * Builds a box of the scale icon's size around the touch and returns the index of the first of
	 * the five dstPs points inside it, so overlapping points resolve to the lower index. Example:
	 * a 60x60 icon and a touch at (100, 100) test the box 70..130.
	 */
	private int isOnCP(int evX, int evY) {
		Rect downRect = new Rect(evX - (getScaleBmpWidth()) / 2, (int) evY
				- getScaleBmpHeight() / 2, evX + (getScaleBmpWidth()) / 2,
				(int) evY + getScaleBmpHeight() / 2);
		int p = 0;
		for (int i = 0; i < data.getDstPs().length; i += 2) {
			if (downRect.contains((int) data.getDstPs()[i],
					(int) data.getDstPs()[i + 1])) {
				return p;
			}
			p++;
		}
		return -1;
	}

	public void setUnselect() {
		data.setSelected(false);
		invalidate();
	}

	public void setSelect() {
		data.setSelected(true);
		invalidate();
	}

	/**
	 * The recorded control point chooses the touch() operation, and lastPoint is the base for the
	 * first move delta.
	 */
	public void setSelect(MotionEvent ev) {
		int evX = (int) ev.getX() - CommonData.touchOffsetX;
		int evY = (int) ev.getY() + NoteScrollView.offsetY - CommonData.touchOffsetY;
		current_ctr = isOnCP(evX, evY);
		data.setSelected(true);
		data.getLastPoint().x = evX;
		data.getLastPoint().y = evY;
		invalidate();
	}

	/**
	 * Point 2 scales, point 1 rotates, and any other value, including -1, moves.
	 */
	private int getOperationType() {
		return current_ctr == 2 ? 1 : current_ctr == 1 ? 2 : 0;
	}

	public void touch(MotionEvent ev) {
		int evXC = (int) ev.getX() - CommonData.touchOffsetX;
		int evYC = (int) ev.getY() + NoteScrollView.offsetY
				- CommonData.touchOffsetY;
		int current_operation = getOperationType();
		NotebookActivity.isViewsChange = true;
		switch (current_operation) {
		case 1:
			scale(ev);
			break;
		case 2:
			rotate(ev);
			break;
		case 0:
			translate(evXC, evYC);
			break;
		}
		// Updated every step so translate works on per-event deltas.
		data.getLastPoint().x = evXC;
		data.getLastPoint().y = evYC;
		lastOper = current_operation;
		data.setSelected(true);
		invalidate();
	}

	/**
	 * Shift since the previous event, applied to prePivot and the matrix.
	 */
	private void translate(int evX, int evY) {
		data.setDeltaX(evX - data.getLastPoint().x);
		data.setDeltaY(evY - data.getLastPoint().y);
		data.getPrePivot().x += data.getDeltaX();
		data.getPrePivot().y += data.getDeltaY();
		setMatrix(0);
	}

	/**
	 * Reached only with current_ctr 2, so base is 4: the dragged corner is the bottom-right and
	 * the anchor at base - 4 is the top-left. The factor is new over old distance from that
	 * anchor, e.g. 330 / 300 = 1.1, posted about the centre; shrinking is skipped once the
	 * absolute scale is under 0.3.
	 */
	private void scale(MotionEvent ev) {// 调整scaleValue
		int base = current_ctr * 2;
		float curX = data.getDstPs()[base];
		float curY = data.getDstPs()[base + 1];
		float x = ev.getX() - CommonData.touchOffsetX;
		float y = ev.getY() - CommonData.touchOffsetY;
		float centerX = data.getDstPs()[base - 4];
		float centerY = data.getDstPs()[base - 3];
		float oldDistance = getDistanceOfTwoPoints(curX, curY, centerX, centerY);
		float newDistance = getDistanceOfTwoPoints(x, y + NoteScrollView.offsetY, centerX,
				centerY);
		data.setScaleValue(newDistance / oldDistance);
		if (getScaleValue() < 0.3f && data.getScaleValue() < 1) {
		} else {
			setMatrix(1);
		}
	}

	/**
	 * Applies scale as a factor on the current size; values of 0 or less are ignored, with the
	 * same 0.3 floor.
	 */
	public void scaleByValue(float scale) {
		if (scale <= 0) {
			return;
		}
		data.setScaleValue(scale);
		if (getScaleValue() < 0.3f && data.getScaleValue() < 1) {
		} else {
			setMatrix(1);
		}
	}

	/**
	 * With two fingers the angle is pointer 0 around pointer 1; with one it is the touch around
	 * the centre, shifted back by the scroll offset into screen coordinates. The matrix rotates by
	 * the change since lastDegree.
	 */
	private void rotate(MotionEvent ev) {
		if (ev.getPointerCount() == 2) {
			data.setPreDegree(computeDegree(
					new Point((int) ev.getX(0) - CommonData.touchOffsetX, (int) ev.getY(0) - CommonData.touchOffsetY),
					new Point((int) ev.getX(1) - CommonData.touchOffsetX, (int) ev.getY(1) - CommonData.touchOffsetY)));
		} else {
			data.setPreDegree(computeDegree(
					new Point((int) ev.getX() - CommonData.touchOffsetX, (int) ev.getY() - CommonData.touchOffsetY),
					new Point((int) data.getDstPs()[8], (int) data.getDstPs()[9] - NoteScrollView.offsetY)));
		}
		LogUtils.iFromhml("degree " + data.getPreDegree() + ","+ data.getLastDegree());
		setMatrix(2);
		data.setLastDegree(data.getPreDegree());
	}

	/**
	 * 0 posts the shift, 1 the scale about the centre, 2 the rotation by preDegree minus
	 * lastDegree about the centre; any other value only remaps. Post-concatenation applies each
	 * step in view space after the existing transform.
	 */
	private void setMatrix(int operation) {
		switch (operation) {
		case 0:// 平移
			matrix.postTranslate(data.getDeltaX(), data.getDeltaY());
			break;
		case 1:// 缩放
			matrix.postScale(data.getScaleValue(), data.getScaleValue(), data
					.getDstPs()[8], data.getDstPs()[9]);
			break;
		case 2:// 旋转
			matrix.postRotate(data.getPreDegree() - data.getLastDegree(),
					data.getDstPs()[8], data.getDstPs()[9]);
			break;
		}
		matrix.mapPoints(data.getDstPs(), data.getSrcPs());
	}

	/**
	 * 返回绝对缩放倍数
	 */
	public float getScaleValue() {
		return getScaleValue(data.getSrcPs(), data.getDstPs());
	}

	/**
	 * 返回dstPs框相对于srcPs框的绝对缩放倍数
	 */
	public float getScaleValue(float[] srcPs, float[] dstPs) {
		if (srcPs.length < 10 || dstPs.length < 10) {
			return 0;
		}
		float oldScale = (srcPs[8] - srcPs[0]) * (srcPs[8] - srcPs[0])
				+ (srcPs[9] - srcPs[1]) * (srcPs[9] - srcPs[1]);
		float newScale = (dstPs[8] - dstPs[0]) * (dstPs[8] - dstPs[0])
				+ (dstPs[9] - dstPs[1]) * (dstPs[9] - dstPs[1]);
		return (float) Math.sqrt(newScale / oldScale);
	}

	/**
	 * Angle in degrees of point1 around pivot, clockwise from straight up with screen y pointing
	 * down: up 0, right 90, left -90, down -180, down-right 135. When both points coincide, asin
	 * gets NaN and the result is 0.
	 */
	public float computeDegree(Point point1, Point pivot) {
		float tran_x = point1.x - pivot.x;
		float tran_y = point1.y - pivot.y;
		float degree = 0;
		float angle = (float) (Math.asin(tran_x / Math
				.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);
		if (!Float.isNaN(angle)) {
			if (tran_x >= 0 && tran_y <= 0) {
				degree = angle;
			} else if (tran_x <= 0 && tran_y <= 0) {
				degree = angle;
			} else if (tran_x <= 0 && tran_y >= 0) {
				degree = -180 - angle;
			} else if (tran_x >= 0 && tran_y >= 0) {
				degree = 180 - angle;
			}
		} else {
			degree = 0;
		}
		return degree;
	}

	private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
		float dx = x1 - x2;
		float dy = y1 - y2;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public void setOnDeleteListener(OnDeleteListener listener) {
		mOnDeleteListener = listener;
	}

	public void showToastMsg(int resId) {
		Toast.makeText(context, getResources().getString(resId),
				Toast.LENGTH_SHORT).show();
	}

	public SubviewData getData() {
		return data;
	}

	/**
	 * Replaces only the data object; the matrix and TextView are left as they are.
	 */
	public void setData(SubviewData data) {
		this.data = data;
	}

	public Bitmap getMainBmp() {
		return mainBmp;
	}

	/**
	 * A null bitmap is ignored and the previous bitmap and sizes stay.
	 */
	public void setMainBmp(Bitmap mainBmp) {
		if (mainBmp != null) {
			this.mainBmp = mainBmp;
			mainBmpWidth = mainBmp.getWidth();
			mainBmpHeight = mainBmp.getHeight();
		}
	}

	public Bitmap getDeleteBmp() {
		return deleteBmp;
	}

	/**
	 * The cached size centres the icon on its corner in drawControlPoints.
	 */
	public void setDeleteBmp(Bitmap deleteBmp) {
		this.deleteBmp = deleteBmp;
		deleteBmpWidth = deleteBmp.getWidth();
		deleteBmpHeight = deleteBmp.getHeight();
	}

	public Bitmap getScaleBmp() {
		return scaleBmp;
	}

	public void setScaleBmp(Bitmap scaleBmp) {
		this.scaleBmp = scaleBmp;
		scaleBmpWidth = scaleBmp.getWidth();
		scaleBmpHeight = scaleBmp.getHeight();
	}

	public int getMainBmpWidth() {
		return mainBmpWidth;
	}

	public int getMainBmpHeight() {
		return mainBmpHeight;
	}

	public int getDeleteBmpWidth() {
		return deleteBmpWidth;
	}

	public int getDeleteBmpHeight() {
		return deleteBmpHeight;
	}

	public int getScaleBmpWidth() {
		return scaleBmpWidth;
	}

	public void setRotateBmp(Bitmap rotateBmp) {
		this.rotateBmp = rotateBmp;
		rotateBmpWidth = rotateBmp.getWidth();
		rotateBmpHeight = rotateBmp.getHeight();
	}

	public int getScaleBmpHeight() {
		return scaleBmpHeight;
	}

	public Bitmap getRotateBmp() {
		return rotateBmp;
	}

	public int getRotateBmpWidth() {
		return rotateBmpWidth;
	}

	public int getRotateBmpHeight() {
		return rotateBmpHeight;
	}
}
