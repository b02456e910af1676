/*
 * Runs a scrollable leaderboard screen. The backdrop is starry, with two animated effect lists.
 * Each entry in MainMenu.score and MainMenu.name gets a row with a medal or rank number and an
 * optional picture read from external storage. A fixed header shows the player's own score, name
 * and rank, followed by a day and time readout and a button that wobbles and flashes. run()
 * advances the animations, may switch GameCanvas to a tip state, and copies the drag offset cj_y
 * into cj_yy, which draw() uses for row positions. The touch handlers keep cj_y within [jl, 0].
 * DeleteFolder and its helpers remove a file or a whole directory tree.
 */
package garvilix.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ImageView;

import belsavia.expand.menu.SimpleMenu;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.TextTool;

import java.io.File;
import java.util.Vector;

import garvilix.GameCanvas;
import garvilix.effect.Xingxing;
import garvilix.effect.liuXing;

public class Rank extends SimpleMenu{
	
	Paint paint = new Paint();
	Bitmap bmImg;
	ImageView imView;
	/**
	 * Drag state is static, so it is shared by all Rank instances and survives a new Rank. down_y
	 * is the press position, up_y the offset committed at release, cj_y the live offset and cj_yy
	 * the copy draw() reads.
	 */
	private static float down_y;
	private static float move_y;
	private static float up_y;
	private static float cj_y;
	private static float cj_yy;
	private Vector<liuXing> vc_liuXing = new Vector<liuXing>();
	private Vector<Xingxing> vc_Xingxing = null;
	
	private int angle;
	private int alpha;

	private int next;
	private int next2;
	private boolean is_alpha;
	public static short[] usingIndex2 = new short[2];
	private int angle_num;
	private int jl;

	/**
	 * The pictures are decoded when the object is built. decodeFile returns null for a missing or
	 * unreadable file, and draw() checks for null before each use. rawBitmap1 (xc0.jpg) belongs to
	 * the header, and the other ten serve rows 0 to 9.
	 */
	String SDCarePath = Environment.getExternalStorageDirectory().toString();
	    String filePath=SDCarePath+"/xc_Star2/xc0.jpg";
	    Bitmap rawBitmap1 = BitmapFactory.decodeFile(filePath,null);    
	    String filePath2=SDCarePath+"/xc_Star2/xc1.jpg";
	    Bitmap rawBitmap12 = BitmapFactory.decodeFile(filePath2,null);    
	    String filePath3=SDCarePath+"/xc_Star2/xc2.jpg";
	    Bitmap rawBitmap13 = BitmapFactory.decodeFile(filePath3,null);
	    String filePath4=SDCarePath+"/xc_Star2/xc3.jpg";
	    Bitmap rawBitmap14 = BitmapFactory.decodeFile(filePath4,null);
	    String filePath5=SDCarePath+"/xc_Star2/xc4.jpg";
	    Bitmap rawBitmap15 = BitmapFactory.decodeFile(filePath5,null);
	    String filePath6=SDCarePath+"/xc_Star2/xc5.jpg";
	    Bitmap rawBitmap16 = BitmapFactory.decodeFile(filePath6,null);
	    String filePath7=SDCarePath+"/xc_Star2/xc6.jpg";
	    Bitmap rawBitmap17 = BitmapFactory.decodeFile(filePath7,null);
	    String filePath8=SDCarePath+"/xc_Star2/xc7.jpg";
	    Bitmap rawBitmap18 = BitmapFactory.decodeFile(filePath8,null);
	    String filePath9=SDCarePath+"/xc_Star2/xc8.jpg";
	    Bitmap rawBitmap19 = BitmapFactory.decodeFile(filePath9,null);
	    String filePath10=SDCarePath+"/xc_Star2/xc9.jpg";
	    Bitmap rawBitmap110 = BitmapFactory.decodeFile(filePath10,null);
	    String filePath11=SDCarePath+"/xc_Star2/xc10.jpg";
	    Bitmap rawBitmap111 = BitmapFactory.decodeFile(filePath11,null);

		
		String[] del = {SDCarePath+"/xc_Star2"};
		/**
		 * file and flag are scratch state shared by the delete helpers, and every call overwrites
		 * them, including recursive calls.
		 */
		File file ;
		boolean flag;

	
	
    private boolean[] usingBoolean2 = new boolean[1];		
	private float[] scaleIndex2 = new float[2];		
	
	Matrix matrix = new Matrix();
	private boolean is_file;
	/**
	 * Registers one effect of each kind, resets both animation phases and derives the scroll limit
	 * from the entry count.
	 */
	public Rank(){
		super();	
	    vc_liuXing.add(new liuXing(80));	
		vc_Xingxing = new Vector<Xingxing>();
		vc_Xingxing.add(new Xingxing(200));
		cj_yy = 0;
		angle = 0;
		alpha = 0;
		next = 0;
		next2 = 0;
		is_alpha = false;
		usingBoolean2[0] = false;
		usingIndex2[0] = 0;
		usingIndex2[1] = 6;
		angle_num = 0;
		
		// lowest scroll offset for the list, depending on the number of entries
		switch (MainMenu.myw_num) {
		case 1:
		case 2:
		case 3:
		case 4:
			jl = 0;
			break;
		// Each extra entry past four lowers the limit by 130, the row pitch used in draw(): 5
		// entries give -87 and 6 give -217. Counts outside 1 to 10 leave jl at 0, so the list
		// cannot scroll.
		case 5:
			jl = -87;
			break;
		case 6:
			jl = -217;
			break;
		case 7:
			jl = -347;
			break;
		case 8:
			jl = -477;
			break;
		case 9:
			jl = -607;
			break;
		case 10:
			jl = -737;
			break;
		}
		
		is_file = false;
		// Makes the next run() show tip 22 once, unless tip 17 is still pending.
		MainMenu.is_fuli5 = true;
	}
	protected void run() {

		super.run();
		// Tip 17 takes priority. Its flag is cleared and saved, so it appears only once. is_fuli5
		// stays true in that branch, so tip 22 follows on a later frame.
		if(GameCanvas.getPlayTip(17)){
			GameCanvas.setPlayTip(17, false);
			GameCanvas.baseState.setState((byte)10);
			PlayTip.setTipIndex(17);
			GameCanvas.save();
		} else {
			if (MainMenu.is_fuli5) {
				GameCanvas.baseState.setState((byte)10);
				PlayTip.setTipIndex(22);
				MainMenu.is_fuli5 = false;
			
			}
		}
		  // draw() positions rows from this copy, so a drag shows up only after the next run().
		  cj_yy = cj_y;
		int i;
		for (i = 0; i < vc_liuXing.size(); i++) {
			liuXing l = (liuXing) vc_liuXing.elementAt(i);
			l.run();
		}	
		for (i = 0; i < vc_Xingxing.size(); i++) {
			Xingxing l = (Xingxing) vc_Xingxing.elementAt(i);
			l.run();
		}
		// Wobble phase, 4 degrees per frame. Angle climbs 4, 8 and so on to 24, falls back to 0
		// and wraps to 360, drops to 340, then rises to 360 and wraps to 0. After three such
		// cycles the fade phase takes over.
		if (!is_alpha) {
			switch (next) {
			case 0:
				angle += 4;
				if (angle > 20) {
					next++;
				}
				break;
			case 1:
				angle -= 4;
				if (angle <= 0) {
					angle = 360;
					next++;
				}
				break;
			case 2:
				angle -= 4;
				if (angle <= 340) {
					angle = 340;
					next++;
				}
				break;
			case 3:
				angle += 4;
				if (angle >= 360) {
					angle = 0;
					next++;
				}
				break;
			case 4:
				next = 0;
				angle_num++;
				if (angle_num >= 3) {
					angle_num = 0;
					is_alpha = true;
					next2 = 0;
				}
				break;

			}
		} else {
			// Fade phase. Alpha goes 0 to 255 in 15 steps of 17 and back to exactly 0, twice.
			// next2 0 and 1 fade the first sprite and 2 and 3 the second; reaching 4 hands control
			// back to the wobble.
			switch (next2) {
			case 0:
				alpha += 17;
				if (alpha >= 255) {
					next2++;
				}
				break;
			case 1:
				alpha -= 17;
				if (alpha <= 0) {
					next2++;
				}
				break;
			case 2:
				alpha += 17;
				if (alpha >= 255) {
					next2++;
				}
				break;
			case 3:
				alpha -= 17;
				if (alpha <= 0) {
					next2++;
					is_alpha = false;
				}
				break;
			}
		}
	}
	/**
	 * Only records the press point; the offset itself changes in onMove.
	 */
	public boolean onDown(MotionEvent e) {
		down_y = e.getY();
		if (cj_y < jl) {
			cj_y = jl;
		}
		if (cj_y > 0) {
			cj_y = 0;
		}
		return false;
	}
	/**
	 * The new offset is the offset committed at the last release plus this drag's delta. Example:
	 * up_y -100 and a 50-pixel upward drag give -150, which clamps to -87 when jl is -87.
	 */
	public boolean onMove(MotionEvent e) {
		move_y = e.getY() - down_y;
		cj_y = up_y + move_y;

		if (cj_y < jl) {
			cj_y = jl;
		}
		if (cj_y > 0) {
			cj_y = 0;
		}
		return false;
	}
	/**
	 * Touch coordinates are scaled into the layout space before the two hit tests. The first
	 * switches GameCanvas to state 3, and the second opens tip 18.
	 */
	public boolean onUp(MotionEvent e) {
		if (AlgorithmTool.isHit_pointToRectangle(e.getX()	* GlobalConstant.getCrossScale(),
								e.getY() * GlobalConstant.getVerticalScale(),
								AlgorithmTool.getScreenWidth() / 2, 1150, 350, 200, 3)) {
			GameCanvas.setState((byte)3);
		}
		if (AlgorithmTool.isHit_pointToRectangle(e.getX()	* GlobalConstant.getCrossScale(),
								e.getY() * GlobalConstant.getVerticalScale(),
								620, 1180, 200, 200, 3)) {

			GameCanvas.baseState.setState((byte)10);
			PlayTip.setTipIndex(18);
		}
		// Commits the offset so the next drag continues from where this one ended.
		up_y = cj_y;
		if (cj_y < jl) {
			cj_y = jl;
		}
		if (cj_y > 0) {
			cj_y = 0;
		}
		return false;
	}
	/**
	 * Paint order is background, effects, title, list rows, then the fixed frame, header and
	 * button drawn over the list.
	 */
	public void draw(Canvas g, float move_x, float move_y) {
		ImageTool.drawImage(g, 176);
		int i;
		for (i = 0; i < vc_Xingxing.size(); i++) {
		       vc_Xingxing.elementAt(i).draw(g);
		 }
		for (i = 0; i < vc_liuXing.size(); i++) {
		       vc_liuXing.elementAt(i).draw(g);
		 }
		ImageTool.drawImage(g, 212, 49, 400 ,(byte)20);

		// Row i sits at i*130 + 505 + cj_yy and is drawn only below y 150. Example: i=2 with cj_yy
		// -217 gives 548 and is drawn, while i=0 with cj_yy -400 gives 105 and is skipped.
		for (i = 0; i < MainMenu.myw_num; i++) {
			if (i* 130 + 505 + cj_yy > 150) {ImageTool.drawImage(g, 214, AlgorithmTool.getScreenWidth() /2,i* 130 + 505 + cj_yy, (byte)3);
			
			ImageTool.drawNumber(g, paint, 287, MainMenu.score[i], AlgorithmTool.getScreenWidth() /2 - 40, 2 + (i * 130 + 505 + cj_yy+ 20), 34,44, 0,0);
			paint.setTextSize(30);

	// Badge strip from image 316: row 0 uses source y 0, rows 1 and 2 use y 51, and later rows use
	// y 102.
	if (i == 0) {
		ImageTool.drawCutImage(g, 316,0,0,67,51, AlgorithmTool.getScreenWidth() - 105,
		2 + (i * 130 + 455 + cj_yy+ 20), (byte)3);}
		if (i > 0&&i<3) {
			ImageTool.drawCutImage(g, 316,0,51,67,51, AlgorithmTool.getScreenWidth() - 105,
			2 + (i * 130 + 455 + cj_yy+ 20), (byte)3);}
		if (i > 2) {
			ImageTool.drawCutImage(g, 316,0,102,67,51, AlgorithmTool.getScreenWidth() - 105,
					2 + (i * 130 + 455 + cj_yy+ 20), (byte)3);}
			// The top three rows draw a 91-wide cell of image 215 at source x 0, 91 or 182. Other
			// rows draw the number i+1 instead.
			if (i < 3) {
				switch (i) {
				case 0:
					ImageTool.drawCutImage(g, 215,0,0,91,96,125,20+ (i * 130 + 485
							+ cj_yy), (byte)3);
					break;
				case 1:
					ImageTool.drawCutImage(g, 215,91,0,91,96,125,20+ (i * 130 + 485
							+ cj_yy), (byte)3);
					break;
				case 2:
					ImageTool.drawCutImage(g, 215,182,0,91,96,125,20+ (i * 130 + 485
							+ cj_yy), (byte)3);
					break;
				}

			} else {
				ImageTool.drawNumber(g, paint, 287, (i + 1),125,20+ (i * 130 + 485
								+ cj_yy), 34,44, 0,0);
			}
			}
			// The name has its own visibility threshold, 100 pixels above the row's.
			if (i * 130 + 405 + cj_yy - 20 > 150) {
				paint.setTextSize(30);
				TextTool.drawStringPaint(g, MainMenu.name[i], -1 << 24, 420,
						(i * 130 + 375 + cj_yy - 20 + 130)-10, 3, paint);

			}
			// Pictures appear only when MainMenu.is_show2 is set, at half size with their corner
			// at (190, rowY). Row i shows xc(i+1).jpg. setTranslate resets the shared matrix, so
			// no earlier transform carries over.
			if (i * 130 + 460 + cj_yy > 150&&MainMenu.is_show2){
				matrix.setTranslate(190,i * 130 + 460 + cj_yy);
				matrix.preScale(0.5f, 0.5f);
				
				switch (i) {
				
				
				case 0:
				    if (rawBitmap12 != null) {
					g.drawBitmap(rawBitmap12,matrix,paint);
				    }    
					break;
				case 1:
					 if (rawBitmap13 != null) {
						g.drawBitmap(rawBitmap13,matrix,paint);
					    }   
					break;
				case 2:
					 if (rawBitmap14 != null) {
						g.drawBitmap(rawBitmap14,matrix,paint);
					    }   
					break;
				case 3:
					 if (rawBitmap15 != null) {
						g.drawBitmap(rawBitmap15,matrix,paint);
					    }   
					break;
				case 4:
					 if (rawBitmap16 != null) {
						g.drawBitmap(rawBitmap16,matrix,paint);
					    }   
					break;
				case 5:
					 if (rawBitmap17 != null) {
						g.drawBitmap(rawBitmap17,matrix,paint);
					    }   
					break;
				case 6:
					 if (rawBitmap18 != null) {
						g.drawBitmap(rawBitmap18,matrix,paint);
					    }   
					break;
				case 7:
					 if (rawBitmap19 != null) {
						g.drawBitmap(rawBitmap19,matrix,paint);
					    }   
					break;
				case 8:
					 if (rawBitmap110 != null) {
						g.drawBitmap(rawBitmap110,matrix,paint);
					    }   
					break;
				case 9:
					 if (rawBitmap111 != null) {
						g.drawBitmap(rawBitmap111,matrix,paint);
					    }   
					break;

				}

				
				ImageTool.drawCutImage(g, 300,102,0,102,102,185,i * 130 + 460 + cj_yy-7);
			}}
			ImageTool.drawImage(g, 211);
			ImageTool.drawImage(g, 213, 0,1019, (byte)20);
			ImageTool.drawImage(g, 216,38,953,  (byte)20);
			ImageTool.drawCutImage(g, 286,70,0,70,491,36,462,  (byte)20);
			ImageTool.drawCutImage(g, 286,0,0,70,491,614,462,  (byte)20);
		// Header picture from xc0.jpg, placed the same way as the row pictures.
		if(MainMenu.is_show2){
			if (rawBitmap1 != null) {
				matrix.setTranslate(190,265);
				matrix.preScale(0.5f, 0.5f);
				g.drawBitmap(rawBitmap1,matrix,paint);
			} 
		} 
		ImageTool.drawCutImage(g, 300,0,0,102,102,185,260);
		ImageTool.drawNumber(g, paint, 287, MainMenu.score2,325,338, 34,44, 0,0);
		TextTool.drawStringPaint(g, MainMenu.name2, -1 << 24, 420, 270+10, 3, paint);
		// Ranks 1 to 3 reuse the row medals, and any other value is drawn as a number.
		switch (MainMenu.rank2) {
		case 1:
			ImageTool.drawCutImage(g, 215,0,0,91,96,80, 260,  (byte)20);
			break;
		case 2:
			ImageTool.drawCutImage(g, 215,91,0,91,96,80, 260,  (byte)20);
			break;
		case 3:
			ImageTool.drawCutImage(g, 215,182,0,91,96,80, 260,  (byte)20);
			break;
		default:
			ImageTool.drawNumber(g, paint, 287, MainMenu.rank2,160,310, 34,44, -3,2);
			break;
		}
		// Values 1 to 6 display 7 minus the value (for example, 2 shows 5). Any other value is
		// shown as is.
		switch(DateUtil.getCurrentDayOfWeek()){
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:{
			ImageTool.drawNumber(g, paint, 305, 7-DateUtil.getCurrentDayOfWeek(),
					AlgorithmTool.getScreenWidth() / 2 - 150 + 95, AlgorithmTool.getScreenHeight()
							- 220 + 1, 18, 25, 0, 1);
			break;
		}
		default:{
			ImageTool.drawNumber(g, paint, 305, DateUtil.getCurrentDayOfWeek(),
					AlgorithmTool.getScreenWidth() / 2 - 150 + 95, AlgorithmTool.getScreenHeight()
							- 220 + 1, 18, 25, 0, 1);
			break;
		}
		}
		// Hour and second readouts, each paired with a separator glyph from image 306 at source x
		// 0, 30 and 60.
		ImageTool.drawCutImage(g, 306,0, 0,30,31, AlgorithmTool.getScreenWidth() / 2 - 100 + 75,
						AlgorithmTool.getScreenHeight() - 220 + 2, (byte)3);
		ImageTool.drawNumber(g, paint, 305, DateUtil.getCurrentDayTIME_Hour(), AlgorithmTool
								.getScreenWidth()
								/ 2 - 100 + 75 + 40, AlgorithmTool.getScreenHeight() - 220 + 2,
						18, 25, 0, 1);
		ImageTool.drawCutImage(g, 306,30,0,30,31, AlgorithmTool.getScreenWidth() / 2 - 100 + 75 + 75,
						AlgorithmTool.getScreenHeight() - 220 + 2, (byte)3);
		ImageTool.drawNumber(g, paint, 305, DateUtil.getCurrentDayTIME_Second(), AlgorithmTool
								.getScreenWidth()
								/ 2 - 100 + 75 + 75 + 40, AlgorithmTool.getScreenHeight() - 220 + 2,
						18, 25, 0, 1);
		ImageTool.drawCutImage(g, 306,60,0,30,31, AlgorithmTool.getScreenWidth() / 2 - 100 + 75 + 155,
						AlgorithmTool.getScreenHeight() - 220 + 2, (byte)3);
		// Moves point (122,102) of image 182 to (618,1178).
		matrix.setTranslate(-122,-102);
		matrix.postTranslate(618,1178);
		ImageTool.drawImage_matrix(g, 182,matrix);
		
		// Moves point (79,55) of image 183 to (616,1105), then rotates it by the wobble angle
		// about (616,1160).
		matrix.setTranslate(-79,-55);
		matrix.postTranslate(616,1105);
		matrix.postRotate(angle, 616, 1160);
		ImageTool.drawImage_matrix(g, 183,matrix);
		// The fade draws the first sprite while next2 is 0 or 1 and the second while it is 2 or 3.
		// Alpha is restored to 0xff afterwards so later users of the shared paint stay opaque.
		if (is_alpha) {
			switch (next2) {
			case 0:
			case 1:
				 paint.setAlpha(alpha);
				ImageTool.drawCutImage_paint(g, 308,0,0,99,71,583,1163, (byte)3,paint);
				 paint.setAlpha(0xff);
				break;
			case 2:
			case 3:
				 paint.setAlpha(alpha);
					ImageTool.drawCutImage_paint(g, 308,0,71,103,56,668,1213, (byte)3,paint);
					 paint.setAlpha(0xff);
				break;

			}
		}
}
	/**
	 * Returns false when the path does not exist. Otherwise it dispatches on whether the path is a
	 * file or a directory.
	 */
	public boolean DeleteFolder(String sPath) {
        flag = false;
        file = new File(sPath);
        if (!file.exists()) {
            return  flag;
        } else {
                if (file.isFile()) {
                        return deleteFile(sPath);
                } else{
                        return deleteDirectory(sPath);
                }
        }
   }

    /**
     * True only when a regular file existed and File.delete succeeded.
     */
    public boolean deleteFile(String sPath) {
        flag = false;
        file = new File(sPath);
        if (file.isFile() && file.exists()) {
                flag = file.delete();
        }
        return flag;
	}

    /**
     * Deletes depth-first and stops at the first failure, leaving the remaining entries in place.
     * An empty directory skips the loop and is removed directly, and a null listing returns false.
     */
    public boolean deleteDirectory(String sPath) {
    	System.out.println("运行");
        if (!sPath.endsWith(File.separator)) {
                sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
                return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        if (files == null) {
                return false;
        }
        for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                        flag = deleteFile(files[i].getAbsolutePath());
                        if (!flag){
                        	break;
                        }
                 }
                else
              {
                        flag = deleteDirectory(files[i].getAbsolutePath());
                        if (!flag){
                        	break;
                        }
               }
        }
        if (!flag)
              return false;
       if (dirFile.delete()) {
    	   System.out.println("删除成功");
               return true;
       } else {
    	   System.out.println("删除失败");
               return false;
       }
		
	}

		

	/**
	 * Returns false for every key code.
	 */
	@Override
	protected boolean keyDown(int keyCode) {
		return false;
	}
}
