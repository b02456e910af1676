package belsavia.expand.effect;

import android.graphics.Matrix;
import android.graphics.Paint;

import belsavia.base.effect.BaseEffect;

/**
 * Effect drawn through its own Paint and Matrix, with an x scale, a second (y) scale and a facing
 * direction.
 */
public abstract class EditEffect extends BaseEffect
{
	/** 朝右，为0时图像水平翻转 */
	private static final byte DIR_RIGHT=1;
	private Paint paint;
	private Matrix matrix;
	/** 缩放 */
	private float scale;
	/** 第二缩放（纵向） */
	private float scale2;
	/** 当前方向 */
	private byte currentDir;
	
	public EditEffect(float x,float y)
	{
		setPosition(x, y);
		paint=new Paint();
		matrix=new Matrix();
		scale=1;
		scale2=1;
		currentDir=DIR_RIGHT;
	}
	public Paint getPaint()
	{
		return paint;
	}
	public Matrix getMatrix()
	{
		return matrix;
	}
	public float getScale()
	{
		return scale;
	}
	public void setScale(float scale)
	{
		this.scale=scale;
	}
	public float getScale2()
	{
		return scale2;
	}
	public void setScale2(float scale2)
	{
		this.scale2=scale2;
	}
	public byte getCurrentDir()
	{
		return currentDir;
	}
}
