/*
 * Loads, caches, draws and frees the images listed in ImageList.FILES_NAME, where an image id is
 * an index into that list and into the parallel bitmap and bitmapCreateTime arrays that
 * initImageTool sizes, so initImageTool must run first. Each draw method calls createImage(int),
 * which loads the asset on demand or refreshes its last-use stamp, then paints the full bitmap, a
 * clipped slice of it, or a cropped copy kept in tempBitmaps for matrix draws. Asset bytes may be
 * stored after a prefix and a flag byte, in which case fixed header and trailer bytes are put back
 * around the body before decoding. A periodic run() evicts full images and crops whose stamp is
 * older than the cleanup age, and an OutOfMemoryError triggers a random partial release plus one
 * guarded retry. Frame helpers build composite sprites from slice and frame tables, and number
 * helpers draw digits cut from a strip image.
 */
package belsavia.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import garvilix.list.ImageList;

/**
 * All state is static, so the cache, the shared paint and the shared matrix are global to the
 * process; the unqualified screen, rate and scale getters are inherited through GlobalConstant.
 */
public class ImageTool extends GlobalConstant {
	
	/**为了避免重复调用而导致占用cpu时间过久*/
	private static long lastRecycleTime = 0;
	/**释放内存时释放的概率*/
	private static float bitmapReleasedAmount = 0.5f;
	/**
	 * Same rule as bitmapReleasedAmount, applied to each cached crop in tempBitmaps.
	 */
	private static float tempBitmapReleasedAmount = 0.5f;
	/**资源中图片的头*/
	private static byte[] imgHead = new byte[]{'1','2','3','4'};
	
	/**
	 * Cropped copies made for matrix draws, appended in creation order and searched newest first;
	 * each holds its own bitmap, which must be recycled when the entry is removed.
	 */
	private static Vector<TempBitmap> tempBitmaps = new Vector<ImageTool.TempBitmap>();
	
	/**
	 * Full images by id; null means not loaded yet or evicted.
	 */
	private static Bitmap[] bitmap;
	/**
	 * Last-use stamp per id, refreshed at most every 1.5 s by createImage(int) and compared
	 * against the cleanup age in recycleBitmaps.
	 */
	private static long[] bitmapCreateTime;
	private static AssetManager assetManager;
	private static Paint tempPaint;
	private static Matrix tempMatrix;
	/**
	 * Set while a post-OOM retry is running, so a second OutOfMemoryError inside it returns
	 * failure instead of recursing again; both createImage retry paths share it.
	 */
	private static boolean oomRetrying = false;
	
	/**
	 * Sets the AssetManager and sizes both arrays to the number of file names, so valid ids run
	 * from 0 to FILES_NAME.length-1.
	 */
	public static void initImageTool(Context context){
		assetManager=context.getResources().getAssets();
		bitmap=new Bitmap[ImageList.FILES_NAME.length];
		bitmapCreateTime=new long[ImageList.FILES_NAME.length];
		tempPaint=new Paint();
		tempMatrix=new Matrix();
		for (short i = 0; i < bitmapCreateTime.length; i++) {
			bitmapCreateTime[i]=0;
		}
	}
	
	/**
	 * Returns the Paint that every draw without a paint argument uses, so settings changed on it
	 * carry over to those draws.
	 */
	public static Paint getTempPaint() {
		return tempPaint;
	}
	
	/**
	 * 创建一张和屏幕一样大的bitmap
	 */
	public static Bitmap createBitmap(){
		// Uses the same getImageRate() divisor that createImage(int) uses as inSampleSize; a
		// 1280x720 screen with rate 2 gives a 640x360 bitmap.
		return Bitmap.createBitmap(getScreenWidth()/getImageRate(),getScreenHeight()/getImageRate(),Bitmap.Config.ARGB_8888);
	}
	
	/**
	 * 将指定图片创建到内存中。如果已存在只将其创建时间刷新
	 * @param imageId 图片id
	 */
	public static boolean createImage(int imageId){
		// On a cache hit the stamp is rewritten only when it is more than 1500 ms old, so an image
		// in constant use never ages past the 2000 ms default cleanup age.
		if (bitmap[imageId]!=null) {
			if(System.currentTimeMillis()>bitmapCreateTime[imageId]+1500.0){
				bitmapCreateTime[imageId]=System.currentTimeMillis();
			}
		}else {
			if(assetManager==null){
				LogTool.logE("assetManager为空，createImage failed");
				return false;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// BitmapFactory shrinks each side by a power of two not above this value, so a rate of
			// 2 halves the width and height.
			options.inSampleSize = getImageRate();
			options.inJustDecodeBounds = false;
			try {
				InputStream inputStream = assetManager.open(ImageList.FILES_NAME[imageId]);
				
				if (imgHead!=null) {
					inputStream.skip(imgHead.length);
				}
				byte[] r;
				// The byte after the prefix picks the layout: 0 means the rest is a complete
				// encoded image; any other value, including -1 at end of stream, means the body
				// was stored without its header and trailer, and they are put back around it.
				int flag=inputStream.read();
				if (flag==0) {
					// available() is taken as the remaining length of the asset stream, and the
					// single read assumes it fills the whole buffer.
					r=new byte[inputStream.available()];
					inputStream.read(r);
					inputStream.close();
				}else {	
					// Example: 100 remaining bytes give a 128-byte buffer (16 + 100 + 12), with
					// the body read into offsets 16 to 115.
					r=new byte[inputStream.available()+HARD.length+TAIL.length];
					inputStream.read(r, HARD.length, r.length-HARD.length-TAIL.length);
					inputStream.close();
					
					System.arraycopy(HARD, 0, r, 0, HARD.length);
					System.arraycopy(TAIL, 0, r, r.length-TAIL.length, TAIL.length);
				}
				// Decoding returns null on unreadable data, which is reported as false with
				// nothing cached.
				bitmap[imageId] = BitmapFactory.decodeByteArray(r, 0, r.length,options);
				if (bitmap[imageId]!=null) {
					bitmapCreateTime[imageId]=System.currentTimeMillis();
				}else {
					return false;
				}
			}catch (OutOfMemoryError e) {
				releaseMemory();
				e.printStackTrace();
				return retryCreateImage(imageId);
			}catch (FileNotFoundException e) {
				System.out.println("不是");
				try {
					InputStream inputStream = assetManager.open(ImageList.FILES_NAME[imageId]);
					bitmap[imageId]=BitmapFactory.decodeStream(inputStream, null, options);
					inputStream.close();
				} catch (OutOfMemoryError e2) {
					LogTool.logE("createImage failed!!!");
					releaseMemory();
					e2.printStackTrace();
					return retryCreateImage(imageId);
				} catch (Exception e2) {
					LogTool.logE("createImage failed!!!");
					e2.printStackTrace();
					return false;
				}
				bitmapCreateTime[imageId]=System.currentTimeMillis();
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Gives createImage one more attempt after an OutOfMemoryError; if a retry is already running
	 * the flag makes this return false, which ends the recursion, and finally clears the flag even
	 * when the retry throws.
	 */
	private static boolean retryCreateImage(int imageId){
		if (oomRetrying) {
			return false;
		}
		oomRetrying=true;
		try {
			return createImage(imageId);
		} finally {
			oomRetrying=false;
		}
	}
	
	/**
	 * 创建一张新的图片，并将新建图片信息缓存
	 * @param imageId
	 * @param srcx
	 * @param srcy
	 * @param srcw
	 * @param srch
	 */
	private static Bitmap createImage(int imageId,int srcx,int srcy,int srcw,int srch){
		Bitmap b=null;
		// Clamp the rectangle to the image: srcx=-5, srcw=20 becomes srcx=0, srcw=15, and on a
		// 100-wide image srcx=90, srcw=20 becomes srcw=10; getImageWidth may read bounds from the
		// asset if the image is not loaded.
		if (srcx<0) {
			srcw+=srcx;
			srcx=0;
		}
		if (srcy<0) {
			srch+=srcy;
			srcy=0;
		}
		if (srcx+srcw>getImageWidth(imageId)) {
			srcw=getImageWidth(imageId)-srcx;
		}
		if (srcy+srch>getImageHeight(imageId)) {
			srch=getImageHeight(imageId)-srcy;
		}
		
		// The full image must be loaded to crop from it; if loading fails, b stays null and the
		// caller receives null.
		if(!createImage(imageId)){
			LogTool.logE("drawImage failed!!!");
		}else {
			// Reuse a cached crop with the same id and clamped rectangle, scanning from the newest
			// entry.
			if(!tempBitmaps.isEmpty()){
				for (int i = tempBitmaps.size()-1; i >=0; i--) {
					b=tempBitmaps.elementAt(i).getTempBitmap(imageId, srcx, srcy, srcw, srch);
					if (b!=null) {
						return b;
					}
				}
			}
			try {
				// Bitmap.createBitmap may hand back the source itself when the rectangle covers a
				// whole immutable image; that result is not cached, because recycling the cache
				// entry would recycle the full image too.
				b=Bitmap.createBitmap(bitmap[imageId],srcx,srcy,srcw,srch);
				if (b!=bitmap[imageId]) {
					tempBitmaps.addElement(new TempBitmap(imageId, srcx, srcy, srcw, srch, b));
				}
			} catch (OutOfMemoryError e) {
				LogTool.logE("createImage failed!!!");
				releaseMemory();
				e.printStackTrace();
				if (!oomRetrying) {
					oomRetrying=true;
					try {
						b=createImage(imageId, srcx, srcy, srcw, srch);
					} finally {
						oomRetrying=false;
					}
				}
			} 
		}
		return b;
	}
	
	
	/**HARD&&TAIL:给.dat图片的头尾，使其正常显示*/
	private final static byte[] HARD={ -119, 80, 78, 71, 13, 10, 26, 10, 0, 0,0, 13, 'I', 'H', 'D', 'R'};
	/**
	 * HARD (16 bytes) goes before the body and TAIL (12 bytes) after it, so every wrapped buffer
	 * below is 28 bytes longer than the body.
	 */
	private final static byte[] TAIL={ 0, 0, 0, 0, 'I', 'E', 'N', 'D', -82, 'B', '`', -126};
	/**
	 * 将资源文件夹下的dat图片加载到内存
	 * @param name dat图片名字，如exp(.dat不要加)
	 * @return	图片类
	 */
	public final static Bitmap createImage(String name){
		Bitmap image = null;
		try {
			// Reads name + ".dat" with no flag byte, so the body is always wrapped in HARD and
			// TAIL; the result is neither cached nor sampled, and any IOException yields null.
			InputStream is = assetManager.open(name+".dat");
			byte[] r;
			if (imgHead!=null) {
				// available() is measured before the skip, so the prefix length is subtracted: 104
				// available bytes give 104 + 16 + 12 - 4 = 128.
				r=new byte[is.available()+HARD.length+TAIL.length-imgHead.length];
				is.skip(imgHead.length);
			}else {
				r=new byte[is.available()+HARD.length+TAIL.length];
			}
			is.read(r, HARD.length, r.length-HARD.length-TAIL.length);
			is.close();
			System.arraycopy(HARD, 0, r, 0, HARD.length);
            System.arraycopy(TAIL, 0, r, r.length-TAIL.length, TAIL.length);
			image = BitmapFactory.decodeByteArray(r, 0, r.length);
		}catch (IOException ex){}
 
		return image;
	}
	
	/**
	 * Runs after an OutOfMemoryError and recycles each cached crop and each loaded full image with
	 * the chance set by the fields above; crops are walked backward so removeElementAt does not
	 * shift entries not yet visited, and freed full images reload on their next draw.
	 */
	private static void releaseMemory(){
		if(!tempBitmaps.isEmpty()){
			for (int i = tempBitmaps.size()-1; i >=0; i--) {
				if (AlgorithmTool.getRandomInt(100)<tempBitmapReleasedAmount*100) {
					tempBitmaps.elementAt(i).recycle();
					tempBitmaps.removeElementAt(i);
				}
			}
		}
		for (int i = 0; i < bitmap.length; i++) {
			if (bitmap[i]!=null&&!bitmap[i].isRecycled()) {
				if (AlgorithmTool.getRandomInt(100)<bitmapReleasedAmount*100) {
					bitmap[i].recycle();
					bitmap[i]=null;
				}
			}
		}
	}
	
	/**
	 * A loaded image reports its decoded, sampled width; otherwise only the bounds are decoded
	 * from the asset, with no inSampleSize set, and if that read fails the null options make this
	 * throw NullPointerException.
	 */
	public static int getImageWidth(int imageId) {
		return bitmap[imageId]==null?getImageOptions(imageId).outWidth:bitmap[imageId].getWidth();
	}
	 
	public static int getImageHeight(int imageId) {
		return bitmap[imageId]==null?getImageOptions(imageId).outHeight:bitmap[imageId].getHeight();
	}
	/**
	 * 取得Options以获取图片宽高
	 */
	private static BitmapFactory.Options getImageOptions(int imageId){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream inputStream = assetManager.open(ImageList.FILES_NAME[imageId]);
			if (imgHead!=null) {
				inputStream.skip(imgHead.length);
			}
			byte[] r;
			int flag=inputStream.read();
			if (flag==0) {
				r=new byte[inputStream.available()];
				inputStream.read(r);
				inputStream.close();
			}else {	
				r=new byte[inputStream.available()+HARD.length+TAIL.length];
				inputStream.read(r, HARD.length, r.length-HARD.length-TAIL.length);
				inputStream.close();
				System.arraycopy(HARD, 0, r, 0, HARD.length);
				System.arraycopy(TAIL, 0, r, r.length-TAIL.length, TAIL.length);
			}
			BitmapFactory.decodeByteArray(r, 0, r.length,options);
		} catch (FileNotFoundException e) {
			try {
				InputStream inputStream = assetManager.open(ImageList.FILES_NAME[imageId]);
				BitmapFactory.decodeStream(inputStream, null, options);
				inputStream.close();
			}catch (Exception e1) {
				LogTool.logE("createImage failed!!!");
				e1.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return options;
	}
	
	
	
	
	public static void drawImage(Canvas canvas, int imageId) {
		// Draws the whole image with its top-left at the canvas origin.
		drawImage(canvas,imageId,0,0);
	}
	
	

	/**
	 * 无锚点，以图片左上角为基准画图
	 * @param canvas		画布
	 * @param imageId		图片id
	 * @param x		画图x坐标
	 * @param y		画图y坐标
	 */
	public static void drawImage(Canvas canvas, int imageId, float x, float y) {
		// No on-screen test here; the image loads if needed and is drawn with tempPaint at its
		// top-left.
		if(!createImage(imageId)){
			LogTool.logE("drawImage failed!!!");
		}else {
			canvas.drawBitmap(bitmap[imageId], x, y, tempPaint);
		}
	}
	
	/**
	 * 指定锚点，以图片对应锚点为基准画图
	 * @param canvas		画布
	 * @param imageId		图片id
	 * @param x		画图x坐标
	 * @param y		画图y坐标
	 * @param anchor	锚点
	 */
	public static void drawImage(Canvas canvas, int imageId, float x, float y, byte anchor) {
		if(!createImage(imageId)){
			LogTool.logE("drawImage failed!!!");
		}else {
			// The on-screen test runs after loading, with the size scaled by getCrossScale and
			// getVerticalScale checked against the area from (0,0) to getActWidth, getActHeight; a
			// miss returns without drawing.
			if (!AlgorithmTool.isHit_rectangleToRectangle(x, y, (int)(getImageWidth(imageId)*getCrossScale()), (int)(getImageHeight(imageId)*getVerticalScale()), anchor, 0, 0, GlobalConstant.getActWidth(), GlobalConstant.getActHeight(), 20)) {
				LogTool.logD("图片不在屏幕中不绘制");
				return ;
			}
			// Anchor bits move x,y from the anchor point to the top-left: 8 subtracts the full
			// width, otherwise 1 subtracts half, and 32 and 2 do the same for the height; anchor 3
			// on a 40x20 image at (100,50) draws from (80,40).
			if((anchor & 8) == 8) {
				x -= getImageWidth(imageId);
			}else if((anchor & 1) == 1) {
				x -= getImageWidth(imageId) >> 1;
			}
			if((anchor & 32) == 32) {
				y -= getImageHeight(imageId);
			}else if((anchor & 2) == 2) {
				y -= getImageHeight(imageId) >> 1;
			}
			canvas.drawBitmap(bitmap[imageId], x, y, tempPaint);
		}
	}
	
	/**
	 * 切图操作，并画出
	 * @param canvas
	 * @param x
	 * @param y
	 */
	public static void drawCutImage(Canvas canvas, int imageId, int srcx, int srcy, int srcw, int srch, float x, float y) {
		if (srcx<0) {
			srcw+=srcx;
			srcx=0;
		}
		if (srcy<0) {
			srch+=srcy;
			srcy=0;
		}
		if (srcx+srcw>getImageWidth(imageId)) {
			srcw=getImageWidth(imageId)-srcx;
		}
		if (srcy+srch>getImageHeight(imageId)) {
			srch=getImageHeight(imageId)-srcy;
		}
		// The test runs before loading, so a slice off screen does not load its image.
		if (!AlgorithmTool.isHit_rectangleToRectangle(x, y, (int)(srcw*getCrossScale()), (int)(srch*getVerticalScale()), 20, 0, 0, GlobalConstant.getActWidth(), GlobalConstant.getActHeight(), 20)) {
			LogTool.logD("切片不在屏幕中不绘制");
			return ;
		}
		if(!createImage(imageId)){
			LogTool.logE("drawImage failed!!!");
		}else {
			// The clip limits drawing to the slice rectangle at (x,y), and the full bitmap is
			// shifted by -srcx,-srcy so that source column srcx lands at x; srcx=30 at x=100 draws
			// the bitmap from 70, and save/restore keeps the clip out of later draws.
			canvas.save();// 保存当前的图层
			canvas.clipRect(x, y, srcw+x, srch+y);// 剪切画布
			canvas.drawBitmap(bitmap[imageId], x-srcx, y-srcy, tempPaint);
			canvas.restore();// 恢复画布
		}
	}
	
	/**
	 * 切图操作，并画出
	 * @param canvas
	 * @param x
	 * @param y
	 */
	public static void drawCutImage(Canvas canvas, int imageId, int srcx, int srcy, int srcw, int srch, float x, float y, byte anchor) {
		if (srcx<0) {
			srcw+=srcx;
			srcx=0;
		}
		if (srcy<0) {
			srch+=srcy;
			srcy=0;
		}
		if (srcx+srcw>getImageWidth(imageId)) {
			srcw=getImageWidth(imageId)-srcx;
		}
		if (srcy+srch>getImageHeight(imageId)) {
			srch=getImageHeight(imageId)-srcy;
		}
		if (!AlgorithmTool.isHit_rectangleToRectangle(x, y, (int)(srcw*getCrossScale()), (int)(srch*getVerticalScale()), anchor, 0, 0, GlobalConstant.getActWidth(), GlobalConstant.getActHeight(), 20)) {
			LogTool.logD("切片不在屏幕中不绘制");
			return ;
		}
		if(!createImage(imageId)){
			LogTool.logE("drawImage failed!!!");
		}else {
			// Anchor shifts use the clamped slice size, not the full image size.
			if((anchor & 8) == 8) {
				x -= srcw;
			}else if((anchor & 1) == 1) {
				x -= srcw >> 1;
			}
			if((anchor & 32) == 32) {
				y -= srch;
			}else if((anchor & 2) == 2) {
				y -= srch >> 1;
			}
			canvas.save();// 保存当前的图层
			canvas.clipRect(x, y, srcw+x, srch+y);// 剪切画布
			x-=srcx;y-=srcy;
			canvas.drawBitmap(bitmap[imageId], x, y,tempPaint);
			canvas.restore();// 恢复画布
		}
	}
	
	/**指定锚点，使用指定画笔画图
	 * @param canvas
	 * @param imageId
	 * @param x
	 * @param y
	 * @param anchor
	 * @param paint
	 */
	public static void drawImage_paint(Canvas canvas, int imageId, float x, float y, byte anchor, Paint paint) {
		// Same steps as the anchored drawImage, but paints with the caller's Paint instead of
		// tempPaint.
		if(!createImage(imageId)){
			LogTool.logE("drawImage failed!!!");
		}else {
			if (!AlgorithmTool.isHit_rectangleToRectangle(x, y, (int)(getImageWidth(imageId)*getCrossScale()), (int)(getImageHeight(imageId)*getVerticalScale()), anchor, 0, 0, GlobalConstant.getActWidth(), GlobalConstant.getActHeight(), 20)) {
				LogTool.logD("图片不在屏幕中不绘制");
				return ;
			}
			if((anchor & 8) == 8) {
				x -= getImageWidth(imageId);
			}else if((anchor & 1) == 1) {
				x -= getImageWidth(imageId) >> 1;
			}
			if((anchor & 32) == 32) {
				y -= getImageHeight(imageId);
			}else if((anchor & 2) == 2) {
				y -= getImageHeight(imageId) >> 1;
			}
			canvas.drawBitmap(bitmap[imageId], x, y, paint);
		}
	}
	
	/**
	 * 根据Matrix画图
	 * @param canvas
	 * @param imageId
	 * @param matrix
	 */
	public static void drawImage_matrix(Canvas canvas, int imageId, Matrix matrix) {
		// Matrix draw of the whole image with the shared tempPaint.
		drawImage_paintAndMatrix(canvas, imageId, tempPaint, matrix);
	}
	
	/**
	 * 根据Paint和Matrix画图
	 * @param canvas
	 * @param imageId
	 * @param paint
	 * @param matrix
	 */
	public static void drawImage_paintAndMatrix(Canvas canvas, int imageId, Paint paint, Matrix matrix) {
		if(!createImage(imageId)){
			LogTool.logE("drawImage failed!!!");
		}else {
			// The matrix alone places the bitmap; there is no on-screen test and no anchor.
			canvas.drawBitmap(bitmap[imageId], matrix, paint);
		}
	}
	
	/**
	 * 切图操作，并画出
	 * @param canvas
	 * @param x
	 * @param y
	 * @param paint
	 */
	public static void drawCutImage_paint(Canvas canvas, int imageId, int srcx, int srcy, int srcw, int srch, float x, float y, byte anchor, Paint paint) {
		// Same clamp, on-screen test, anchor shift and clip as the anchored drawCutImage, drawn
		// with the caller's Paint; the number helpers draw each digit through here.
		if (srcx<0) {
			srcw+=srcx;
			srcx=0;
		}
		if (srcy<0) {
			srch+=srcy;
			srcy=0;
		}
		if (srcx+srcw>getImageWidth(imageId)) {
			srcw=getImageWidth(imageId)-srcx;
		}
		if (srcy+srch>getImageHeight(imageId)) {
			srch=getImageHeight(imageId)-srcy;
		}
		
		if (!AlgorithmTool.isHit_rectangleToRectangle(x, y, (int)(srcw*getCrossScale()), (int)(srch*getVerticalScale()), anchor, 0, 0, GlobalConstant.getActWidth(), GlobalConstant.getActHeight(), 20)) {
			LogTool.logD("切片不在屏幕中不绘制");
			return ;
		}
		if(!createImage(imageId)){
			LogTool.logE("drawImage failed!!!");
		}else {
			if((anchor & 8) == 8) {
				x -= srcw;
			}else if((anchor & 1) == 1) {
				x -= srcw >> 1;
			}
			if((anchor & 32) == 32) {
				y -= srch;
			}else if((anchor & 2) == 2) {
				y -= srch >> 1;
			}
			canvas.save();// 保存当前的图层
			canvas.clipRect(x, y, srcw+x, srch+y);// 剪切画布
			x-=srcx;y-=srcy;
			canvas.drawBitmap(bitmap[imageId], x, y, paint);
			canvas.restore();// 恢复画布
		}
	}
	
	public static void drawCutImage_matrix(Canvas canvas, int imageId, int srcx, int srcy, int srcw, int srch, Matrix matrix) {
		// Matrix slice draw with the shared tempPaint.
		drawCutImage_paintAndMatrix(canvas, imageId, srcx, srcy, srcw, srch, tempPaint, matrix);
	}
	
	/**
	 * 切图操作，并画出(只有临时Bitmap有效)
	 * @param canvas
	 * @param matrix
	 */
	public static void drawCutImage_paintAndMatrix(Canvas canvas, int imageId, int srcx, int srcy, int srcw, int srch, Paint paint, Matrix matrix) {
		try {
			// Unlike the clip-based cuts, this draws a cropped copy from the cropping createImage,
			// cached in tempBitmaps and reused for the same rectangle; any exception from the draw
			// is logged and not rethrown.
			canvas.drawBitmap(createImage(imageId, srcx, srcy, srcw, srch), matrix, paint);
		} catch (Exception e) {
			LogTool.logE(e.toString());
			LogTool.logE("drawCutImage_paintAndMatrix 绘制失败，图片为null！");
		}
	}
	
	/**
	 * 画出经过CoolEdit编辑过的图片
	 * @param canvas
	 * @param x
	 * @param y
	 */
	public static void drawCoolEditImage(Canvas canvas, int[] imageList, short[][] sliceList, short[] frameList,float x, float y){
		int tempFrame=0;
		// frameList is read as triples of slice index, x offset and y offset, so its length must
		// be a multiple of 3; a slice holds an imageList index alone (1 value), plus a source
		// rectangle (5), plus a transform code (6).
		for (int i = 0; i < frameList.length; i+=3) {
			tempFrame=frameList[i];
			if (sliceList[tempFrame].length==1) {
				// Anchor 3 centers the piece on its offset: offset (10,-4) with x=100, y=50
				// centers it at (110,46).
				drawImage(canvas, imageList[sliceList[tempFrame][0]], x+frameList[i+1], y+frameList[i+2], (byte)3);
			}else if(sliceList[tempFrame].length==5){
				drawCutImage(canvas, imageList[sliceList[tempFrame][0]], sliceList[tempFrame][1], sliceList[tempFrame][2], sliceList[tempFrame][3], sliceList[tempFrame][4], x+frameList[i+1], y+frameList[i+2], (byte)3);
			}else if (sliceList[tempFrame].length==6) {
				// tempMatrix is one shared instance, reset for each transformed entry.
				tempMatrix.reset();
				switch (sliceList[tempFrame][5]) {
				case 1://90度翻转
					// Cases 1 to 3 build on the identity matrix set above. Cases 4 and 5
					// replace it through setScale.
					tempMatrix.preTranslate((frameList[i+1]-sliceList[tempFrame][3]/2.0f)/isAnotherScaleMode(0), (frameList[i+2]-sliceList[tempFrame][4]/2.0f + sliceList[tempFrame][3])/isAnotherScaleMode(1));
					tempMatrix.preRotate(270, 0, 0);
					break;
				case 2://180度翻转
					tempMatrix.preTranslate((frameList[i+1]+sliceList[tempFrame][3]/2.0f)/isAnotherScaleMode(0), (frameList[i+2]+sliceList[tempFrame][4]/2.0f)/isAnotherScaleMode(1));
					tempMatrix.preRotate(180, 0, 0);
					
					break;
				case 3://270度翻转
					tempMatrix.preTranslate((frameList[i+1]-sliceList[tempFrame][3]/2.0f + sliceList[tempFrame][4])/isAnotherScaleMode(0), (frameList[i+2]-sliceList[tempFrame][4]/2.0f)/isAnotherScaleMode(1));
					tempMatrix.preRotate(90, 0, 0);
					
					break;
				case 4://横向翻转
					tempMatrix.setScale(-1, 1, sliceList[tempFrame][3]/2/isAnotherScaleMode(0), sliceList[tempFrame][4]/2/isAnotherScaleMode(1));
					break;
				case 5://纵向翻转
					tempMatrix.setScale(1, -1, sliceList[tempFrame][3]/2/isAnotherScaleMode(0), sliceList[tempFrame][4]/2/isAnotherScaleMode(1));
					break;
				default:
					break;
				}
				// Moves the slice so its center lands at the offset plus x,y, each axis divided by
				// isAnotherScaleMode for that axis; halving the slice size here is integer
				// division.
				tempMatrix.postTranslate((frameList[i+1]+x-sliceList[tempFrame][3]/2)/isAnotherScaleMode(0), (frameList[i+2]+y-sliceList[tempFrame][4]/2)/isAnotherScaleMode(1));
				drawCutImage_matrix(canvas, imageList[sliceList[tempFrame][0]], sliceList[tempFrame][1], sliceList[tempFrame][2], sliceList[tempFrame][3], sliceList[tempFrame][4], tempMatrix);
			}else {
				LogTool.logE("sliceList长度有误，画图失败。");
			}
		}
	}
	
	/**
	 * 画出经过CoolEdit编辑过的图片
	 * @param canvas
	 * @param paint
	 * @param matrix
	 */
	public static void drawCoolEditImage(Canvas canvas, int[] imageList, short[][] sliceList, short[] frameList,Paint paint, Matrix matrix){
		int tempFrame=0;
		// A null paint or matrix is replaced by a fresh default, so a null matrix acts as
		// identity.
		if (paint==null) {
			paint=new Paint();
		}
		if (matrix==null) {
			matrix= new Matrix();
		}
		// Each entry starts from a copy of the caller's matrix in tempMatrix, so the caller's
		// matrix is not modified and transforms do not build up across entries.
		for (int i = 0; i < frameList.length; i+=3) {
			tempFrame=frameList[i];
			if (sliceList[tempFrame].length==1) {
				tempMatrix.set(matrix);
				// A whole image gets the matrix with no offset, while 5- and 6-value entries are
				// centered on their offset.
				drawImage_paintAndMatrix(canvas, imageList[sliceList[tempFrame][0]], paint, tempMatrix);
			}else if(sliceList[tempFrame].length==5){
				tempMatrix.set(matrix);
				// preTranslate applies the offset in the matrix's local space, before the caller's
				// transform.
				tempMatrix.preTranslate((frameList[i+1]-sliceList[tempFrame][3]/2)/isAnotherScaleMode(0), (frameList[i+2]-sliceList[tempFrame][4]/2)/isAnotherScaleMode(1));
				drawCutImage_paintAndMatrix(canvas, imageList[sliceList[tempFrame][0]], sliceList[tempFrame][1], sliceList[tempFrame][2], sliceList[tempFrame][3], sliceList[tempFrame][4], paint, tempMatrix);
			}else if (sliceList[tempFrame].length==6) {
				tempMatrix.set(matrix);
				switch (sliceList[tempFrame][5]) {
				case 1://90度翻转
					tempMatrix.preTranslate((frameList[i+1]-sliceList[tempFrame][3]/2.0f)/isAnotherScaleMode(0), (frameList[i+2]-sliceList[tempFrame][4]/2.0f + sliceList[tempFrame][3])/isAnotherScaleMode(1));
					tempMatrix.preRotate(270, 0, 0);
					break;
				case 2://180度翻转
					tempMatrix.preTranslate((frameList[i+1]+sliceList[tempFrame][3]/2.0f)/isAnotherScaleMode(0), (frameList[i+2]+sliceList[tempFrame][4]/2.0f)/isAnotherScaleMode(1));
					tempMatrix.preRotate(180, 0, 0);
					
					break;
				case 3://270度翻转
					tempMatrix.preTranslate((frameList[i+1]-sliceList[tempFrame][3]/2.0f + sliceList[tempFrame][4])/isAnotherScaleMode(0), (frameList[i+2]-sliceList[tempFrame][4]/2.0f)/isAnotherScaleMode(1));
					tempMatrix.preRotate(90, 0, 0);
					
					break;
				case 4://横向翻转
					// The flip is applied about the slice center after the slice has been moved to
					// its offset.
					tempMatrix.preTranslate((frameList[i+1]-sliceList[tempFrame][3]/2.0f)/isAnotherScaleMode(0), (frameList[i+2]-sliceList[tempFrame][4]/2.0f)/isAnotherScaleMode(1));
					tempMatrix.preScale(-1, 1,sliceList[tempFrame][3]/2.0f/isAnotherScaleMode(0), sliceList[tempFrame][4]/2.0f/isAnotherScaleMode(1));
					break;
				case 5://纵向翻转
					tempMatrix.preTranslate((frameList[i+1]-sliceList[tempFrame][3]/2.0f)/isAnotherScaleMode(0), (frameList[i+2]-sliceList[tempFrame][4]/2.0f)/isAnotherScaleMode(1));
					tempMatrix.preScale(1, -1, sliceList[tempFrame][3]/2.0f/isAnotherScaleMode(0), sliceList[tempFrame][4]/2.0f/isAnotherScaleMode(1));
					break;
				default:
					break;
				}
				drawCutImage_paintAndMatrix(canvas, imageList[sliceList[tempFrame][0]], sliceList[tempFrame][1], sliceList[tempFrame][2], sliceList[tempFrame][3], sliceList[tempFrame][4], paint, tempMatrix);
			}else{
				LogTool.logE("sliceList长度有误，画图失败。");
			}
		}
	}
	
	public static void removeBitmap(int index){
		// Recycles and clears one full image and leaves a null or already recycled slot as it is;
		// crops made from it in tempBitmaps are separate bitmaps and stay.
		if (bitmap[index]!=null&&!bitmap[index].isRecycled()) {
			LogTool.logD("bitmap[index] != null && !bitmap[index].isRecycled()");
			bitmap[index].recycle();
			bitmap[index]=null;
		}
	}
	
	public static void removeTempBitmap(){
		// Recycles every cached crop, then empties the list.
		if(!tempBitmaps.isEmpty()){
			for (int i = tempBitmaps.size()-1; i >=0; i--) {
				tempBitmaps.elementAt(i).recycle();
			}
			tempBitmaps.removeAllElements();
		}
	}
	
	public static void removeAllBitmap(){
		// Frees every loaded full image, then every cached crop.
		for (int i = 0; i < bitmap.length; i++) {
			if (bitmap[i]!=null&&!bitmap[i].isRecycled()) {
				bitmap[i].recycle();
				bitmap[i]=null;
			}
		}
		removeTempBitmap();
	}
	
	/**清理完整图片和临时图片工具2000ms*/
	private final static int CLEAN_UP_INTERVAL=2000;
	/**run方法间隔1000ms*/
	private final static int RECYCLE_INTERVAL=1000;
	
	/**
	 * 释放所有完整图片和临时图片的,清理时间是CLEAN_UP_INTERVAL
	 */
	public static void recycleBitmaps(){
		// Uses one clock reading for the whole sweep: an image last stamped at t=10000 is recycled
		// by a sweep at t=12001, and crops are judged by their createTime in the same way.
		int i=0;
		long tempTime=System.currentTimeMillis();
		for (i = 0; i < bitmap.length; i++) {
			if (bitmap[i]!=null) {
				if(tempTime>bitmapCreateTime[i]+CLEAN_UP_INTERVAL){
					removeBitmap(i);
				}
			}
		}
		// Walked backward so removeElementAt does not shift entries not yet checked.
		for (i = tempBitmaps.size()-1; i >=0; i--) {
			if(tempTime>tempBitmaps.elementAt(i).createTime+CLEAN_UP_INTERVAL){
					tempBitmaps.elementAt(i).recycle();
					tempBitmaps.removeElementAt(i);
			}
		}
	}
	
	/**
	 * 释放所有完整图片和临时图片的
	 * @param cleanUpInterval 清理时间
	 */
	public static void recycleBitmaps(int cleanUpInterval){
		// A cache hit refreshes a stamp only when it is over 1500 ms old, so an age below that can
		// recycle an image drawn every frame, which then reloads on its next draw.
		int i=0;
		long tempTime=System.currentTimeMillis();
		for (i = 0; i < bitmap.length; i++) {
			if (bitmap[i]!=null) {
				if(tempTime>bitmapCreateTime[i]+cleanUpInterval){
					removeBitmap(i);
				}
			}
		}
		for (i = tempBitmaps.size()-1; i >=0; i--) {
			if(tempTime>tempBitmaps.elementAt(i).createTime+cleanUpInterval){
					tempBitmaps.elementAt(i).recycle();
					tempBitmaps.removeElementAt(i);
			}
		}
	}
	
	/**清理完整图片和临时图片工具。间隔RECYCLE_INTERVAL即清理一次,清理时间为默认CLEAN_UP_INTERVAL*/
	public static void run(){//清理
		// Meant to be called often: it sweeps with the default age at most once per
		// RECYCLE_INTERVAL.
		if(System.currentTimeMillis()>lastRecycleTime+RECYCLE_INTERVAL){
			recycleBitmaps();
			lastRecycleTime=System.currentTimeMillis();
		}
	}
	/**
	 * 清理完整图片和临时图片工具。间隔recycleInterval即清理一次
	 * @param recycleInterval 清理间隔
	 */
	public static void run(int recycleInterval){//清理
		// The argument only sets the spacing between sweeps; the age limit stays CLEAN_UP_INTERVAL
		// because recycleBitmaps() is called with no argument.
		if(System.currentTimeMillis()>lastRecycleTime+recycleInterval){
			recycleBitmaps();
			lastRecycleTime=System.currentTimeMillis();
		}
	}
	
	public static Bitmap[] getBitmap() {
		// Returns the live cache array itself, so changes made by callers change the cache.
		return bitmap;
	}
	
	public static void drawTimeNum(Canvas canvas,Paint paint,int imageId,int time,float x,float y,int w,int h,int spacingBetweenWords){
		// time is in seconds, drawn as two-digit hours, minutes and seconds with the slice at
		// (210,0,21,28) of the same image as separator, and x steps by w after each piece; 3725
		// gives 0,1, separator, 0,2, separator, 0,5.
		drawNumber(canvas, paint, imageId, time/3600/10, x, y, w, h, 0, (byte)1);
		x+=w;
		drawNumber(canvas, paint, imageId, time/3600%10, x, y, w, h, 0, (byte)1);
		x+=w;
		drawCutImage_paint(canvas, imageId,210,0,21,28,x,y,(byte)3,paint);
		x+=w;
		drawNumber(canvas, paint, imageId, time%3600/60/10, x, y, w, h, 0, (byte)1);
		x+=w;
		drawNumber(canvas, paint, imageId,time%3600/60%10, x, y, w, h, 0, (byte)1);
		x+=w;
		drawCutImage_paint(canvas, imageId,210,0,21,28,x,y,(byte)3,paint);
		x+=w;
		drawNumber(canvas, paint, imageId,time%60/10, x, y, w, h, 0, (byte)1);
		x+=w;
		drawNumber(canvas, paint, imageId,time%60%10, x, y, w, h, 0, (byte)1);
	}
	
	/**
	 * 
	 * <br>函数描述：画数字
	 * @param canvas	画布
	 * @param paint 画笔
	 * @param imageId	图片id号
	 * @param number	画数字
	 * @param x	x坐标
	 * @param y	y坐标
	 * @param w	单个数字的宽
	 * @param h	单个数字的高
	 * @param spacingBetweenWords	字符间的间距，如为0字符就紧挨在一起
	 * @param dir	dir=0是左靠齐，dir=1是中心点靠齐，其他值是右靠齐
	 */
	public static void drawNumber(Canvas canvas,Paint paint,int imageId,int number,float x,float y,int w,int h,int spacingBetweenWords,int dir){
		int i=number,k=0;
		// Digit d is cut from column d*w of the strip image, and every digit is drawn centered
		// with anchor 3.
		if (dir==0) {
			// Left-aligned: digits come from the least significant end and fill slots counting
			// down, so 123 with w=10 and spacing 2 puts 3 at x+24, 2 at x+12 and 1 at x, with the
			// count from AlgorithmTool.getIntLength.
			k=AlgorithmTool.getIntLength(i)-1;
			while (k>=0) {
				drawCutImage_paint(canvas, imageId, i%10*w, 0, w, h, x+(w+spacingBetweenWords)*k, y, (byte)3,paint);
				i/=10;
				k--;
			}
		}else if (dir!=1) {
			k=0;i=number;
			// Right-aligned: slot 0 at x holds the last digit and later digits step left; the k==0
			// test makes a 0 still draw one digit.
			while (i>0||k==0) {
				drawCutImage_paint(canvas, imageId, i%10*w, 0, w, h, x-(w+spacingBetweenWords)*k, y, (byte)3,paint);
				i/=10;
				k++;
			}
		}else {
			// Centered: 3 digits with w=10 and spacing 2 give adjustX=2*(5+6)=22, so the digits
			// sit at x-11, x+1 and x+13.
			int adjustX=(AlgorithmTool.getIntLength(number)-1)*(w/2+(w+spacingBetweenWords)/2);
			i=number;
			k=AlgorithmTool.getIntLength(i)-1;
			while (k>=0) {
				drawCutImage_paint(canvas, imageId, i%10*w, 0, w, h, x-adjustX/2+(w+spacingBetweenWords)*k, y, (byte)3,paint);
				i/=10;
				k--;
			}
		}
	}
	
	/**
	 * 
	 * <br>函数描述：画数字
	 * @param canvas	画布
	 * @param paint	画笔
	 * @param matrix 矩阵
	 * @param imageId	图片id号
	 * @param number	画数字
	 * @param x	x坐标
	 * @param y	y坐标
	 * @param w	单个数字的宽
	 * @param h	单个数字的高
	 * @param spacingBetweenWords	字符间的间距，如为0字符就紧挨在一起
	 * @param dir	dir=0是左靠齐，dir=1是中心点靠齐，其他值是右靠齐
	 * @param scale 放大倍率
	 */
	public static void drawNumberMatrix(Canvas canvas,Paint paint,Matrix matrix,int imageId,int number,float x,float y,int w,int h,int spacingBetweenWords,int dir,float scale){
		int i=number,k=0;
		// Same digit layout as drawNumber, but each digit's matrix is rebuilt: setTranslate puts
		// the digit's top-left half a cell up and left of its slot, then postScale scales about
		// (x,y), with both axes divided by isAnotherScaleMode; the caller's matrix is overwritten.
		if (dir==0) {
			k=AlgorithmTool.getIntLength(i)-1;
			while (k>=0) {
				matrix.setTranslate((x-w/2+(w+spacingBetweenWords)*k)/isAnotherScaleMode(0), (y-h/2)/isAnotherScaleMode(1));
				matrix.postScale(scale, scale, x/isAnotherScaleMode(0), y/isAnotherScaleMode(1));
				drawCutImage_paintAndMatrix(canvas, imageId,i%10*w, 0, w, h,paint, matrix);
				i/=10;
				k--;
			}
		}else if (dir!=1) {
			k=0;i=number;
			while (i>0||k==0) {
				matrix.setTranslate((x-w/2-(w+spacingBetweenWords)*k)/isAnotherScaleMode(0), (y-h/2)/isAnotherScaleMode(1));
				matrix.postScale(scale, scale, x/isAnotherScaleMode(0), y/isAnotherScaleMode(1));
				drawCutImage_paintAndMatrix(canvas, imageId, i%10*w, 0, w, h, paint,matrix);
				i/=10;
				k++;
			}
		}else {
			int adjustX=(AlgorithmTool.getIntLength(number)-1)*(w/2+(w+spacingBetweenWords)/2);
			i=number;
			k=AlgorithmTool.getIntLength(i)-1;
			while (k>=0) {
				matrix.setTranslate((x-w/2-adjustX/2+(w+spacingBetweenWords)*k)/isAnotherScaleMode(0), (y-h/2)/isAnotherScaleMode(1));
				matrix.postScale(scale, scale, x/isAnotherScaleMode(0), y/isAnotherScaleMode(1));
				drawCutImage_paintAndMatrix(canvas, imageId, i%10*w, 0, w, h,paint, matrix);
				i/=10;
				k--;
			}
		}
	}
	
	/**
	 * 
	 * <br>函数描述：画数字
	 * @param canvas	画布
	 * @param paint 画笔
	 * @param imageId	图片id号
	 * @param time	画数字
	 * @param x	x坐标
	 * @param y	y坐标
	 * @param w	单个数字的宽
	 * @param h	单个数字的高
	 * @param spacingBetweenWords	字符间的间距，如为0字符就紧挨在一起
	 */
	public static void DRAWTIMENUM_SHIJIAN(Canvas canvas, Paint paint,int imageId, int time, float x, float y, int w, int h, int spacingBetweenWords){
		// Draws the same pieces in the same order as drawTimeNum.
		drawNumber(canvas, paint, imageId, time/3600/10, x, y, w, h, 0, (byte)1);
		x+=w;
		drawNumber(canvas, paint, imageId, time/3600%10, x, y, w, h, 0, (byte)1);
		x+=w;
		drawCutImage_paint(canvas, imageId,210,0,21,28,x,y,(byte)3,paint);
		x+=w;
		drawNumber(canvas, paint, imageId, time%3600/60/10, x, y, w, h, 0, (byte)1);
		x+=w;
		drawNumber(canvas, paint, imageId,time%3600/60%10, x, y, w, h, 0, (byte)1);
		x+=w;
		drawCutImage_paint(canvas, imageId,210,0,21,28,x,y,(byte)3,paint);
		x+=w;
		drawNumber(canvas, paint, imageId,time%60/10, x, y, w, h, 0, (byte)1);
		x+=w;
		drawNumber(canvas, paint, imageId,time%60%10, x, y, w, h, 0, (byte)1);
	}
	
	/**
	 * A cached crop keyed by image id and the clamped source rectangle, with the time it was made
	 * or last refreshed; recycleBitmaps evicts it by that time.
	 */
	private static class TempBitmap{
		int index,srcx,srcy,srcw,srch;
		Bitmap bitmap;
		long createTime;
		private TempBitmap(int index, int srcx, int srcy, int srcw,
				int srch, Bitmap bitmap) {
			this.index = index;
			this.srcx = srcx;
			this.srcy = srcy;
			this.srcw = srcw;
			this.srch = srch;
			this.bitmap = bitmap;
			this.createTime=System.currentTimeMillis();
		}
		
		private Bitmap getTempBitmap(int index, int srcx, int srcy, int srcw, int srch) {
			// Returns the cached bitmap only when all five keys match exactly, refreshing
			// createTime at most every 1.5 s like the full-image stamps; any other request gets
			// null.
			if (index==this.index&&srcx==this.srcx&&srcy==this.srcy&&srcw==this.srcw&&srch==this.srch) {
				if (System.currentTimeMillis()>createTime+1500.0) {
					createTime=System.currentTimeMillis();
				}
				return bitmap;
			}
			return null;
		}
		
		private void recycle(){
			// Frees the pixels; the entry must also leave tempBitmaps, as each caller here
			// arranges.
			bitmap.recycle();
		}
		
	}
}
