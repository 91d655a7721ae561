/*
 * Lets the user draw pen and eraser strokes with a finger, optionally over a background image that
 * is scaled to the view width and can be scrolled vertically. Strokes are painted straight into an
 * offscreen ALPHA_8 bitmap as the finger moves, and onDraw paints the background and then that
 * bitmap to the screen. Each finished gesture is kept as a path plus its own paint copy, so undo
 * rebuilds the bitmap by replaying the kept strokes, while redo replays one restored stroke. A
 * second finger switches the gesture to scrolling, which shifts the image bounds and the touch
 * offset used for later strokes. getImage composes the result, and saveImage writes it as a PNG.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.utils.FileUtils;

public class DrawingView extends View implements View.OnTouchListener
{
	/**
	 * Finished strokes in drawing order; undo moves the last one to historyForwardList and redo
	 * moves it back.
	 */
	public List<Draw> historyBackList;
	private Handler handler;
	private Paint mPenPaint, mEraserPaint;
	private Bitmap mBitmap, bitmapBackground, tempBitmap;
	private Canvas mCanvas; 
	private Path mPenPath, mEraserPath, mPath;
	private Paint mBitmapPaint;
	private boolean isEraser = false;
	private boolean isMove = false;
	/**
	 * startY and stopY are in stroke-bitmap coordinates (screen Y minus mMoveCount), while
	 * moveStartY and moveStopY hold raw screen Y between move events for scrolling.
	 */
	private float startX, startY, stopX, stopY, moveStartX, moveStartY, moveStopX, moveStopY;
	private Draw draw;
	private List<Draw> historyForwardList;
	private final static int HISTORY_LIST_SIZE_MAX = 5;
	private Matrix matrix;
	private final Message msg = null;
	private String backGroundPath = null;
	private boolean isScale = false;
	/**
	 * mMoveCount is the total scroll offset; it goes negative as the content is dragged upward.
	 */
	private float mTranslateY = 0f, mMoveCount = 0f;
	/**
	 * top and bottom are the current on-screen image edges; mMoveFlag follows the scrolled bottom
	 * edge and is compared against the view height and scaleHeight to stop scrolling.
	 */
	private int top, bottom, mMoveY = 0, mMoveFlag = 0, scaleHeight;
	private int mHistoryBackListSize = 0;
	private Rect src,dest,src2;
	private final PointF startPoint = new PointF();
    private final PointF midPoint = new PointF();
    private float mScale;
    private float oriDis = 1f;
    /**
     * Image bounds fixed at layout time in stroke-bitmap coordinates; both 0 means no background,
     * so drawing is allowed anywhere.
     */
    private int imageStartY = 0;
    private int imageStopY = 0;
    private boolean canDraw = true;
    public DrawingView(Context context)
	{
		super(context);
		this.setOnTouchListener(this);
		initDraw();
		this.invalidate();
	}
	
	public DrawingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setOnTouchListener(this);
		initDraw();
		this.invalidate();
	}
	
	public DrawingView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.setOnTouchListener(this);
		initDraw();
		this.invalidate();
	}
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	
	public void setMove(boolean isMove){
		this.isMove = isMove;
	}
	
	public void setBackGroundPath(String path){
		this.backGroundPath = path;
	}
	
	/**
	 * The eraser uses DST_OUT, so it removes alpha from the stroke bitmap and lets the background
	 * show through instead of painting a colour.
	 */
	public void initDraw()
	{
		mBitmapPaint = new Paint(); 
		mPenPaint = new Paint();
		mPenPaint.setAntiAlias(true);
		mPenPaint.setDither(true);
		mPenPaint.setColor(Color.BLACK);
		mPenPaint.setStyle(Paint.Style.STROKE);
		mPenPaint.setStrokeJoin(Paint.Join.ROUND);
		mPenPaint.setStrokeCap(Paint.Cap.ROUND);
		mPenPaint.setStrokeWidth(25);
		mPenPaint.getStrokeWidth();
		mEraserPaint = new Paint();
		mEraserPaint.setAntiAlias(true);
		mEraserPaint.setDither(true);
		mEraserPaint.setColor(0xFF000000);
		mEraserPaint.setStrokeWidth(25);
		mEraserPaint.setStyle(Paint.Style.STROKE);
		mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
		mEraserPaint.setStrokeCap(Paint.Cap.ROUND);
		mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		mPenPath = new Path();
		mEraserPath = new Path();
		matrix = new Matrix();
		historyBackList = new ArrayList<Draw>();  
		historyForwardList = new ArrayList<Draw>();
	}
 
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas); 
		// A background given only by path is decoded lazily on the first draw.
		if(bitmapBackground == null && backGroundPath != null){
			bitmapBackground = BitmapFactory.decodeFile(backGroundPath);
		}
		// Layout runs once per background until setBackgroundBitmap clears isScale. Example: a
		// 1080x1920 view and a 540x800 image give mScale 2, mTranslateY (960-400)/2 = 280, and
		// scaleHeight 1600+280 = 1880, so dest is (0,280,1080,1880). A 540x1200 image gives
		// scaleHeight 2580, which is taller than the view, so mTranslateY becomes 0.
		if(!isScale && bitmapBackground != null){
			setShowBitmapScale(bitmapBackground, this.getWidth(), this.getHeight());
			mTranslateY = (float) (this.getHeight() / 2.0 - bitmapBackground.getHeight() / 2.0);
			mTranslateY= mTranslateY / mScale;
			scaleHeight = (int) ((mScale * bitmapBackground.getHeight()) + mTranslateY);
			mMoveFlag = scaleHeight;
			if(mTranslateY < 0 || scaleHeight > this.getHeight()){
				mTranslateY = 0;
			}
			src =new Rect(0, 0, bitmapBackground.getWidth(), bitmapBackground.getHeight());
			dest=new Rect(0, (int) mTranslateY, this.getWidth(), scaleHeight);
			top = dest.top;
			bottom = dest.bottom;
			imageStartY = top;
			imageStopY = bottom;
			isScale = true;
		}
		// When the scaled image is taller than the view, the stroke bitmap is made that tall so
		// strokes can cover the whole scrollable image.
		if(mBitmap == null){
			if(scaleHeight > this.getHeight()){
				mBitmap = Bitmap.createBitmap(this.getWidth(), scaleHeight, Bitmap.Config.ALPHA_8);
			}else{
				mBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ALPHA_8);
			}
			src2 =new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		}
		if(mCanvas == null){
			mCanvas = new Canvas(mBitmap);
			mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG  
                    | Paint.FILTER_BITMAP_FLAG));
		}
		if(bitmapBackground != null){
			// dest is refreshed each frame from the scroll-adjusted edges, so the image follows
			// scrolling.
			dest.top = top;
			dest.bottom = bottom; 
			canvas.drawBitmap(bitmapBackground, src, dest, mBitmapPaint);
		}
		// A tall stroke bitmap is stretched into the same dest rectangle as the image so it
		// scrolls with it; otherwise it is drawn at the origin through the unchanged matrix.
		if(scaleHeight > this.getHeight()){
			canvas.drawBitmap(mBitmap, src2, dest, mBitmapPaint);
		}else{
			canvas.drawBitmap(mBitmap, matrix, mBitmapPaint);
		}	
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		// Masking strips the pointer index, so ACTION_POINTER_DOWN matches for any extra finger.
		switch (e.getAction() & MotionEvent.ACTION_MASK)
		{ 
		case MotionEvent.ACTION_DOWN:
			startX = e.getX();
			startY = e.getY() - mMoveCount;
			draw = new Draw();
			mPath = new Path();
			// With a background, a stroke may start only inside the image's vertical bounds.
			if(imageStartY != 0 && imageStopY != 0){
				if(startY <= imageStopY && startY >= imageStartY){
					canDraw = true;
					mPath.moveTo(startX, startY);
				}else{
					canDraw = false;
				}
			}else{
				canDraw = true;
				mPath.moveTo(startX, startY);
			}
			// Starting a gesture with no finished strokes drops any redo history.
			if(historyBackList.size() == 0){
				historyForwardList.clear();	
			}
			moveStartY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A stroke that left the image resumes with moveTo at the re-entry point, so no line
			// joins across the gap.
			if(!canDraw){
				if((e.getY()  - mMoveCount <= imageStopY && e.getY() - mMoveCount >= imageStartY)){
					startX = e.getX();
					startY = e.getY() - mMoveCount;
					mPath.moveTo(startX, startY);
					canDraw = true;
				}
			}else{
				if(imageStopY != 0 && imageStartY != 0){
					if((e.getY()  - mMoveCount > imageStopY || e.getY() - mMoveCount < imageStartY)){
						canDraw = false;
					}
				}else{
					canDraw = true;
				}
			}
			
			// Scrolling happens only when the scaled image is taller than the view. Example: a
			// 30px upward drag gives mMoveY 30, so top, bottom, mMoveCount and mMoveFlag each drop
			// by 30. Upward scrolling runs only while mMoveFlag is at least the view height, and
			// downward scrolling only while it is at most scaleHeight.
			if(isMove && scaleHeight > this.getHeight()){
				moveStopY = e.getY();
				mMoveY = (int) (moveStartY - moveStopY);
				moveStartY = e.getY();
				if(mMoveY > 0){
					if(mMoveFlag >= this.getHeight()){
						top = top -  mMoveY;
						bottom = bottom - mMoveY;
						mMoveCount = mMoveCount - mMoveY;
						mMoveFlag = mMoveFlag - mMoveY;
					}
				}else{
					if(mMoveFlag <= scaleHeight){
						top = top - mMoveY;
						bottom = bottom - mMoveY;
						mMoveCount = mMoveCount - mMoveY;
						mMoveFlag = mMoveFlag - mMoveY;
					}
				}
				invalidate();
			}else if(canDraw){ 
				stopX = e.getX();
				stopY = e.getY() - mMoveCount ;
				// The previous point is the control point and the current point is the end. The
				// whole growing path is drawn again onto mCanvas on each move event.
				mPath.quadTo(startX, startY, stopX, stopY);
				
				if (isEraser) {
					mCanvas.drawPath(mPath, mEraserPaint);
				} else {
					mCanvas.drawPath(mPath, mPenPaint);
				}
				// Any new drawing discards the redo history.
				historyForwardList.clear();	
				startX = stopX;
				startY = stopY;
				invalidate();		
			}
			break;
		case MotionEvent.ACTION_UP:
			// Every gesture is recorded on release, including a scroll or one that stayed outside
			// the image.
			isMove = false;
			draw.path = mPath;
			// A separate paint is stored so that later size or tool changes do not alter how this
			// stroke replays.
			draw.paint = createHistoryPaint();
			historyBackList.add(draw);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// a second finger far enough from the first switches to scrolling
			oriDis = distance(e);
            if (oriDis > 10f) {
                isMove = true;
            }
            break;
 
		}
		return true;
	}

 
	
	/**
	 * Ignored while scrolling. Clears the stroke bitmap and replays all remaining strokes in
	 * order, so an eraser stroke still only removes strokes drawn before it.
	 */
	public void undo() 
	{
		if(isMove){
			return;
		}
		mBitmap.recycle();
		mBitmap = null;
		if(mBitmap == null){
			if(scaleHeight > this.getHeight()){
				mBitmap = Bitmap.createBitmap(this.getWidth(), scaleHeight, Bitmap.Config.ALPHA_8);
			}else{
				mBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ALPHA_8);
			}
			src2 =new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		}
		// Needs mCanvas, which exists only after onDraw has run once.
		mCanvas.setBitmap(mBitmap);
		if(historyBackList.size() > 0) 
		{
			historyForwardList.add(historyBackList.remove(historyBackList.size() - 1));
			mHistoryBackListSize--;
			for(Draw draw : historyBackList)
			{
				mCanvas.drawPath(draw.path, draw.paint);
			}
		}
		invalidate();
	}
	
	public void redo()
	{
		// Only the restored stroke is painted on top of the current bitmap; nothing is replayed.
		if(historyForwardList.size() > 0 && !isMove)
		{
			Draw redoDraw = historyForwardList.remove(historyForwardList.size() - 1);
			historyBackList.add(redoDraw);
			mCanvas.drawPath(redoDraw.path, redoDraw.paint);
			invalidate();
		}
	}
 
	public void eraser()
	{
		isEraser = true;
	}
	
	public void pen()
	{
		isEraser = false;
	}
	
	public void setPenSize(float size)
	{
		// The new size affects only later strokes, because recorded strokes keep their own paints.
		mPenPath.reset();
		mPenPaint.setStrokeWidth(size);
	}
	
	public void setEraserSize(float size)
	{
		mEraserPath.reset();
		mEraserPaint.setStrokeWidth(size);
	}
	
	/**
	 * Returns to pen mode with an empty stroke bitmap and no undo or redo history.
	 */
	public void clear()
	{
		isEraser = false;
		mBitmap = null;
		if(mBitmap == null){
			if(scaleHeight > this.getHeight()){
				mBitmap = Bitmap.createBitmap(this.getWidth(), scaleHeight, Bitmap.Config.ALPHA_8);
			}else{
				mBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ALPHA_8);
			}
			src2 =new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		}
		mCanvas.setBitmap(mBitmap);
		historyBackList.clear();
		historyForwardList.clear();
		mHistoryBackListSize = 0;
		invalidate();
	}
	/**
	 * Reads only the bounds first, then decodes with an integer subsample. Example: a 4000x3000
	 * file for a 1080x1920 view gives ratios 3 and 1, so inSampleSize is 3. Ratios below 1 keep 1,
	 * and a zero view size throws ArithmeticException.
	 */
	public Bitmap loadBitmap(String path, int viewWidth, int viewHeight) {
		int inSampleSize = 1;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int bitmapWidth = options.outWidth;
		int bitmapHeight = options.outHeight;

		int widthRatio = bitmapWidth / viewWidth;
		int heightRatio = bitmapHeight / viewHeight;

		if (widthRatio >= heightRatio && widthRatio >= 1) {
			inSampleSize = widthRatio;
		} else if (widthRatio < heightRatio && heightRatio >= 1) {
			inSampleSize = heightRatio;
		}

		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
	/**
	 * Only the width sets mScale; onDraw applies the same factor to the height.
	 */
	public void setShowBitmapScale(Bitmap bitmap, int screenWidth,
			int screenHeight) {
		int bitmapWidth = bitmap.getWidth();
		bitmap.getHeight();
		// Scales the image to the view width, enlarging or shrinking it.
		float ws = (float) screenWidth / bitmapWidth;
		mScale = ws;
	}
	
	/**
	 * Clearing isScale makes the next onDraw recompute the image layout; the stroke bitmap keeps
	 * its size.
	 */
	public void setBackgroundBitmap(Bitmap bitmap){
		bitmapBackground = bitmap;
		isScale = false;
		this.invalidate();
	}
	
	/**
	 * Builds a standalone paint matching the current tool and stroke width.
	 */
	public Paint createHistoryPaint(){
		Paint paint = null;
		if (isEraser) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setColor(0xFF000000);
			paint.setStrokeWidth(mEraserPaint.getStrokeWidth());
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		} else {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(mPenPaint.getStrokeWidth());
			paint.getStrokeWidth();
		}
		return paint;
	} 
	
	//返回画好的照片
	public Bitmap getImage(){
		Bitmap b = null;
		// With a background, the output has the image's own pixel size, and the strokes are scaled
		// down into it from the stroke bitmap or from the on-screen image rectangle.
		if(bitmapBackground != null){
			Rect rect =new Rect(0, 0, bitmapBackground.getWidth(), bitmapBackground.getHeight());
			b = Bitmap.createBitmap(bitmapBackground.getWidth(), bitmapBackground.getHeight(), Bitmap.Config.RGB_565); 
			Canvas cas = new Canvas(b);
			tempBitmap = bitmapBackground;
			cas.drawBitmap(tempBitmap, src, rect, mBitmapPaint);
			tempBitmap = mBitmap;
			cas.drawBitmap(tempBitmap, scaleHeight > this.getHeight() ? src2 : dest, rect, mBitmapPaint);
		}else{
			// With no background and no history, null is returned.
			if(historyForwardList.size() == 0 && historyBackList.size() == 0){
				return b;
			}
			b = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.RGB_565); 
			Canvas cas = new Canvas(b);
			// RGB_565 has no alpha, so a white fill is needed for the alpha-only strokes to show
			// as black.
			cas.drawColor(Color.WHITE);
			tempBitmap = mBitmap;
			cas.drawBitmap(tempBitmap, new Matrix(), mBitmapPaint);
		}
		return b;
	}
	
	/**
	 * Returns "" for null or a failed write. The file name is fixed, so each save overwrites the last, and the given
	 * bitmap is recycled and unusable afterward.
	 */
	public String saveImage(Bitmap b) {
		if(b == null){
			return "";
		}
		 File file = FileUtils.getCacheFile(DrawingView.class.getSimpleName() + ".png");
		 FileOutputStream out = null;
		 try {
		  out = new FileOutputStream(file);
		 } catch (FileNotFoundException e) {
		  e.printStackTrace();
		  return "";
		 }
		 // PNG is lossless, so the quality value has no effect.
		 b.compress(Bitmap.CompressFormat.PNG, 100, out);
		 b.recycle();
		 try {
		  out.close();
		 } catch (IOException e) {
		  e.printStackTrace();
		  return "";
		 }
		 return file.getAbsolutePath();
		}
	
	/**
	 * Reads pointers 0 and 1, so it requires at least two pointers, which ACTION_POINTER_DOWN
	 * guarantees.
	 */
	private float distance(MotionEvent e) {
        float x = e.getX(0) - e.getX(1);
        float y = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
	
	/**
	 * One history entry, a stroke's path and the paint to replay it with.
	 */
	private class Draw 
	{
		
		public Path path;
		public Paint paint;
	}
}
