/*
 * Draws outlined and filled rectangles, rounded rectangles, circles and translucent covers on a
 * Canvas using a caller's Paint. Variants that take an anchor first shift x and y from the anchor
 * point to the top-left corner. Most variants set the given color, draw, and then reset the paint
 * to the font color, which leaves a shared paint in a known state. The rounded-rectangle methods
 * reuse one static RectF, so initPolygonTool must run before them.
 */
package belsavia.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

public class PolygonTool extends GlobalConstant{
	
	/**
	 * Exposed for callers only; this class's own methods draw with the Paint passed in.
	 */
	private static Paint tempPaint; 
	/**
	 * Reused by every rounded-rectangle draw so that no RectF is allocated per call; it stays null
	 * until initPolygonTool runs.
	 */
	private static RectF dstRectF;

	public static Paint getTempPaint()
	{
		return tempPaint;
	}

	public static void initPolygonTool()
	{
		tempPaint=new Paint();
		dstRectF = new RectF();
	}
	
	
	public static void drawRect(Canvas canvas,Paint paint,float x,float y,int width,int height)
	{
		// Uses the font color and ANCHOR_TOP (TOP|LEFT), so x and y are the top-left corner.
		drawRect(canvas,paint,getFontColor(),x,y,width,height,GlobalConstant.ANCHOR_TOP);
	}

	

	
	
	public static void drawRect(Canvas canvas,Paint paint,int color,float x,float y,int width,int height,int anchor)
	{
		// RIGHT is tested before HCENTER and BOTTOM before VCENTER, so an edge bit wins when both
		// are set. The >>1 halves and rounds down, e.g. ANCHOR_HV at (100,50) with size 31x20
		// moves to (85,40).
		if((anchor & RIGHT)==RIGHT)
		{
			x-=width;
		} else if((anchor & HCENTER)==HCENTER){
			x-=width>>1;
		}
		if((anchor & BOTTOM)==BOTTOM)
		{
			y-=height;
		}else if((anchor & VCENTER)==VCENTER){
			y-=height>>1;
		}
		setColor(paint,color);
		paint.setStyle(Style.STROKE);
		canvas.drawRect(x,y, x+width, y+height, paint);
		// Only the color is restored; the stroke style set above stays on the paint.
		setColor(paint,getFontColor());
	}
	
	public static void drawFillRect(Canvas canvas,Paint paint,float x,float y,int width,int height)
	{
		// Unlike the other helpers, this draws with the paint's current color and leaves it
		// unchanged; x and y are always the top-left corner.
		paint.setStyle(Style.FILL);
		canvas.drawRect(x,y,x+width, y+height, paint);
	}
	
	
	
	public static void drawFillRect(Canvas canvas,Paint paint,int color,float x,float y,int width,int height,int anchor)
	{
		if((anchor & RIGHT)==RIGHT)
		{
			x-=width;
		} else if((anchor & HCENTER)==HCENTER){
			x-=width>>1;
		}
		if((anchor & BOTTOM)==BOTTOM)
		{
			y-=height;
		}else if((anchor & VCENTER)==VCENTER){
			y-=height>>1;
		}
		setColor(paint,color);
		paint.setStyle(Style.FILL);
		canvas.drawRect(x,y, x+width, y+height, paint);
		setColor(paint,getFontColor());
	}
	

	
	public static void drawRoundRect(Canvas canvas,Paint paint,int color,float x,float y,int width,int height,float round)
	{
		setColor(paint,color);
		paint.setStyle(Style.STROKE);	
		dstRectF.left=x;
		dstRectF.top=y;
		dstRectF.right=width+x;
		dstRectF.bottom=height+y;
		// round is used as both the x and y corner radius; without an anchor, x and y are the
		// top-left.
		canvas.drawRoundRect(dstRectF,round,round, paint);
		setColor(paint,getFontColor());
	}

	
	public static void drawRoundRect(Canvas canvas,Paint paint,int color,float x,float y,int width,int height,float round,int anchor)
	{
		if((anchor & RIGHT)==RIGHT)
		{
			x-=width;
		} else if((anchor & HCENTER)==HCENTER){
			x-=width>>1;
		}
		if((anchor & BOTTOM)==BOTTOM)
		{
			y-=height;
		}else if((anchor & VCENTER)==VCENTER){
			y-=height>>1;
		}
		setColor(paint,color);
		paint.setStyle(Style.STROKE);	
		dstRectF.left=x;
		dstRectF.top=y;
		dstRectF.right=width+x;
		dstRectF.bottom=height+y;
		canvas.drawRoundRect(dstRectF,round,round, paint);
		setColor(paint,getFontColor());
	}
	
	public static void drawFillRoundRect(Canvas canvas,Paint paint,int color,float x,float y,int width,int height,float round)
	{
		setColor(paint,color);
		paint.setStyle(Style.FILL);	
		dstRectF.left=x;
		dstRectF.top=y;
		dstRectF.right=width+x;
		dstRectF.bottom=height+y;
		canvas.drawRoundRect(dstRectF, round,round,paint);
		setColor(paint,getFontColor());
	}
	
	

	public static void drawFillRoundRect(Canvas canvas,Paint paint,int color,float x,float y,int width,int height,float round,int anchor)
	{
		if((anchor & RIGHT)==RIGHT)
		{
			x-=width;
		} else if((anchor & HCENTER)==HCENTER){
			x-=width>>1;
		}
		if((anchor & BOTTOM)==BOTTOM)
		{
			y-=height;
		}else if((anchor & VCENTER)==VCENTER){
			y-=height>>1;
		}
		setColor(paint,color);
		paint.setStyle(Style.FILL);	
		dstRectF.left=x;
		dstRectF.top=y;
		dstRectF.right=width+x;
		dstRectF.bottom=height+y;
		canvas.drawRoundRect(dstRectF, round,round,paint);
		setColor(paint,getFontColor());
	}
	

	
	public static void drawCircle(Canvas canvas,Paint paint,float x,float y,float radius)
	{
		drawCircle(canvas,paint,getFontColor(),x,y,radius);
	}
	

	public static void drawCircle(Canvas canvas,Paint paint,int color,float x,float y,float radius)
	{

		setColor(paint,color);
		paint.setStyle(Style.STROKE);
		canvas.drawCircle(x,y,radius,paint);
		setColor(paint,getFontColor());
	}
	
	public static void drawFillCircle(Canvas canvas,Paint paint,float x,float y,float radius)
	{
		drawFillCircle(canvas,paint,getFontColor(),x,y,radius);
	}


	public static void drawFillCircle(Canvas canvas,Paint paint,int color,float x,float y,float radius)
	{
		setColor(paint,color);
		paint.setStyle(Style.FILL);	

		canvas.drawCircle(x,y,radius,paint);
		setColor(paint,getFontColor());
	}
	
	public static void drawTranslucentCover(Canvas canvas,Paint paint,float x,float y,int width,int height,int Alpha)
	{
		// Passes color 0, which setColor turns into opaque black before the alpha is applied.
		drawTranslucentCover(canvas,paint,x,y,width,height,ANCHOR_TOP,Alpha,0);
	}

	public static void drawTranslucentCover(Canvas canvas,Paint paint,float x,float y,int width,int height,int anchor,int Alpha,int color)
	{
		if((anchor & RIGHT)==RIGHT)
		{
			x-=width;
		} else if((anchor & HCENTER)==HCENTER){
			x-=width>>1;
		}
		if((anchor & BOTTOM)==BOTTOM)
		{
			y-=height;
		}else if((anchor & VCENTER)==VCENTER){
			y-=height>>1;
		}
		setColor(paint,color);
		// setAlpha must come after setColor, because setColor would replace the alpha. Alpha 255
		// is set again afterwards so that later draws with this paint are opaque.
		paint.setAlpha(Alpha);
		// The anchor shift is already applied, so the fill overload receives the adjusted
		// top-left.
		drawFillRect(canvas,paint,x,y,width,height);
		setColor(paint,getFontColor());
		paint.setAlpha(255);
	}
	
	
	// A color without alpha bits is treated as fully opaque
	public static void setColor(Paint paint,int color)
	{
		// The shift is arithmetic, so a color with the top bit set, e.g. 0x80FF0000, gives a
		// nonzero result and is kept; 0x00FF0000 becomes 0xFFFF0000. An alpha of 0 therefore
		// cannot be requested here.
		paint.setColor((color>>24)==0?color|0xFF000000:color);
		
	}
	
}
