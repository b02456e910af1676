/*
 * Draws text on a Canvas, either as single-line strings placed by anchor flags or as text wrapped
 * at a width with an optional one-pixel outline. The wrapping draw first calls the measuring
 * getStrH to collect each line's width. It then walks the characters again with a matching break
 * test, taking one stored width per line to align that line. The static paints, strRect and
 * one-char buffer are shared scratch state reused by every call.
 */
package belsavia.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.Vector;

public class TextTool extends GlobalConstant{

	static Paint paint=new Paint();
	static  Paint tempPaint=new Paint();
	
	public static Rect strRect=new Rect();
	
	public static void initTextTool(Context p)
	{	
		// With the scale mode off the divisor is 1, so the size is 30.
		paint.setTextSize(30.0f/isAnotherScaleMode(1));
		
	}
	
	public static Typeface getTypeface()
	{
		return paint.getTypeface();
	}
	
	public static int getStrW(String str,Paint paint)
	{
		// Measures into the shared strRect, so the result reflects the glyph ink bounds, and the
		// next call overwrites it.
		paint.getTextBounds(str, 0, str.length(), strRect);
		return strRect.width();
	}
	
	public static float getStrH(Paint paint)
	{
		return paint.getTextSize();
	}
	
	public static void drawString(Canvas canvas,String str,int color,float x,float y,int anchor)
	{
		if(str==null) return;
		if((anchor&RIGHT)==RIGHT)
		{
			x-=getStrW(str,paint);
		}else if((anchor & HCENTER)==HCENTER ){
			x-=getStrW(str,paint)>>1;
		}
		// TOP moves y down from the top to the baseline by the full text size, and VCENTER by half
		// of it, e.g. a size of 30 adds 15.
		if((anchor&TOP)==TOP)
		{
			y+=getStrH(paint);			
		}else if((anchor&VCENTER)==VCENTER){
			y+=((int)getStrH(paint))>>1;
		}
		// Same opaque-color rule as PolygonTool.setColor.
		paint.setColor((color>>24)==0?color|0xFF000000:color);
		canvas.drawText(str,x,y,paint);
	}
	

	public static void drawStringPaint(Canvas canvas,String str,int color,float x,float y,int anchor,Paint p)
	{
		if(str==null) return;
		if((anchor&RIGHT)==RIGHT)
		{
			x-=getStrW(str,p);
		}else if((anchor & HCENTER)==HCENTER ){
			x-=getStrW(str,p)>>1;
		}
		if((anchor&TOP)==TOP)
		{
			y+=getStrH(p);			
		}else if((anchor&VCENTER)==VCENTER){
			y+=((int)getStrH(p))>>1;
		}
		p.setColor((color>>24)==0?color|0xFF000000:color);
		canvas.drawText(str,x,y,p);
	}
	
	
	// Wraps the text at width w, stores each line's width in v and returns the total height
	public static float getStrH(String str,Paint p,int w,Vector<Float> v)
	{

		char[] temp=str.toCharArray();

		int nStrol=1;
		float temp_x=0;

		for(int i=0;i<temp.length;i++)
		{
			
			// A line breaks on '\n' or when the next char would pass w, and the newline itself
			// adds no width. E.g. w=50 with 20-wide chars: "abc" gives widths [40,20] and height
			// 2*size. A char wider than w first records an empty line of width 0.
			if(p.measureText(temp, i, 1)+temp_x>w || temp[i]=='\n')
			{
				v.addElement(temp_x);
				temp_x=0;
				nStrol++;
				if(temp[i]=='\n')
				{
					continue;
				}
			}
			temp_x+=p.measureText(temp, i, 1);
		}
	
		v.addElement(temp_x);
		
		return nStrol*p.getTextSize();
		
	}
	
	public static void drawString(Canvas canvas,Paint p,String str,float temp_x,float temp_y,int anchor,int width,TextStroke borderColor)
	{

		char[] temp=str.toCharArray();
		
		// ascent is negative, so this moves y from the top of the text down to the first baseline.
		temp_y+=-p.ascent()-1;
		
		Vector<Float>v  =new Vector<Float>();
		
		float temp_h=getStrH(str,p,width,v);

		if((anchor&BOTTOM)==BOTTOM){
			temp_y-=temp_h;
		}else if((anchor & VCENTER)==VCENTER ){
			temp_y-=temp_h/2;
		}
		// v holds one width per line from the measuring pass, and each break below removes the
		// next width. The break test must therefore split lines where getStrH did, or elementAt
		// fails on an empty vector.
		float tw=v.elementAt(0);
		v.removeElementAt(0);
		// fx keeps the unadjusted x so that each line's alignment starts again from it.
		float fx=temp_x;
		
		if((anchor&RIGHT)==RIGHT)
		{
			temp_x-=tw;
		}else if((anchor & HCENTER)==HCENTER){
			temp_x-=tw/2;
		}
		float initx=temp_x;
		
		for(int i=0;i<temp.length;i++)
		{
			
			// Instead of checking against width, this compares with the current line's measured
			// width tw, which reproduces the breaks found by the measuring pass.
			if(temp[i]=='\n' ||p.measureText(temp, i, 1)+temp_x>initx+tw)
			{
				temp_x=fx;
				tw=v.elementAt(0);
				v.removeElementAt(0);
				
				if((anchor&RIGHT)==RIGHT)
				{
					temp_x-=tw;
				}else if((anchor & HCENTER)==HCENTER){
					temp_x-=tw/2;
				}
				initx=temp_x;
				
				temp_y+=p.getTextSize();
				
				if(temp[i]=='\n')
				{
					continue;
				}
			}
			drawChar(canvas,p,temp[i],temp_x,temp_y,borderColor);
			temp_x+=p.measureText(temp, i, 1);	
		}
	}	
	static char[] tempCharr= new char[1];
	static void drawChar(Canvas canvas,Paint paint,char tempChar,float x,float y,TextStroke borderColor)
	{
		tempCharr[0]=tempChar;
		// Without a stroke only this draw happens; with a stroke, the glyph is covered by the
		// outline and then redrawn.
		canvas.drawText(tempCharr, 0, 1, x, y, paint);
		
		if(borderColor!=null)
		{
			tempPaint.reset();  
			tempPaint.setAntiAlias(true);
			tempPaint.setColor(borderColor.color);
			tempPaint.setTypeface(paint.getTypeface());
			tempPaint.setTextSize(paint.getTextSize());
			
			// Eight copies, each offset by one pixel in a different direction, form the outline;
			// the glyph is then redrawn on top in the main paint's color.
			canvas.drawText(tempCharr, 0, 1, x - 1, y, tempPaint);
			canvas.drawText(tempCharr, 0, 1, x - 1, y + 1, tempPaint);
			canvas.drawText(tempCharr, 0, 1, x - 1, y - 1, tempPaint);
			canvas.drawText(tempCharr, 0, 1, x, y + 1, tempPaint);
			canvas.drawText(tempCharr, 0, 1, x, y - 1, tempPaint);
			canvas.drawText(tempCharr, 0, 1, x + 1, y, tempPaint);
			canvas.drawText(tempCharr, 0, 1, x + 1, y + 1, tempPaint);
			canvas.drawText(tempCharr, 0, 1, x + 1, y - 1, tempPaint);
			
			


			tempPaint.setColor(paint.getColor());

			canvas.drawText(tempCharr, 0, 1, x, y, tempPaint);
		}
	}
	
	
	
    /**
     * Carries only the outline color that drawChar reads.
     */
    public static class TextStroke {  
        int color;  
        public TextStroke(int mColor) {  
            color = mColor;  
        }  
    }  
	
}
