/*
 * Shows an overlay menu whose image grows from 1% to full size while spinning through 1080 degrees
 * and fading in, then swings a counter between 0 and 255. The static fields record whether the
 * overlay is open, which index it shows and whether the first-index tip has been raised. sendSms
 * sets those fields and switches the game state. After that, each call to the instance's run
 * advances the animation and draw renders the image with the current scale, rotation and alpha.
 * Releasing a touch posts a message through InfoTool.handler, while down, move and key events are
 * left unconsumed.
 */
package belsavia.sms;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import belsavia.base.BaseCanvas;
import belsavia.expand.menu.SimpleMenu;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.InfoTool;

import garvilix.GameCanvas;

public class Sms extends SimpleMenu{
    private float scale ;
    private int rotate ;
    private int alpha;
    public static final byte SMS_ACTIVE = (byte)0;
    public static final byte SMS_ACTIVE2 = (byte)1;
    private static boolean isTipActive ;
    private static boolean isInSms ;
    private static byte smsIndex ;
    private static boolean[] smsSuccess = new boolean[1];
    Paint paint;
    Matrix matrix;
    private short[] usingIndex = new short[1];
    private boolean[] usingBoolean = new boolean[1];

    public Sms() {
        setCleanBeforeMenu(false);
        scale = 0.01f;
        rotate = 0;
        alpha = 0;
        paint = new Paint();
        matrix = new Matrix();
        usingIndex = new short[1];
        usingBoolean = new boolean[1];
    }
    /**
     * Does nothing while an overlay is already open. For SMS_ACTIVE, BaseCanvas.save() runs only
     * on the first call, because isTipActive stays true afterwards; SMS_ACTIVE2 and other indexes
     * never reach that save.
     */
    public static void sendSms(byte smsIndex){
        if(!isInSms){
            if(!isInSms){
                isInSms = !isInSms;
            }
            if(smsIndex==SMS_ACTIVE&&!isTipActive){
                isTipActive = !isTipActive?true:false;
                BaseCanvas.save();
            }
            Sms.smsIndex = smsIndex;
            GameCanvas.setState((byte) 11);
        }
    }
    
    public void run(){
        super.run();
        // Scale, rotation and alpha each grow by a per-call step derived from
        // GlobalConstant.getFramesPerSecond(300) and are clamped to their exact end values, which
        // is what lets the equality test below become true. Scale starts at 0.01, so its step
        // covers only the remaining 0.99.
        scale += 0.99f/GlobalConstant.getFramesPerSecond(300);
        if(scale>1.f)
            scale = 1.f;
        
        rotate += 1080/GlobalConstant.getFramesPerSecond(300);
        if(rotate>1080)
            rotate = 1080;
        alpha += 255/GlobalConstant.getFramesPerSecond(300);
        if(alpha>255)
            alpha = 255;
        
        // After the intro, usingIndex moves in steps of 10: 0, 10 ... 250, then 260 clamps to 255
        // and the direction flips; on the way down 5 becomes -5, clamps to 0 and flips again.
        if(scale==1.f&&rotate==1080&&alpha==255){
            if(!usingBoolean[0]){
                usingIndex[0]+=10;
                if(usingIndex[0]>255){
                    usingIndex[0] = 255;
                    usingBoolean[0] = !usingBoolean[0];
                }
            }else{
                usingIndex[0]-=10;
                if(usingIndex[0]<0){
                    usingIndex[0] = 0;
                    usingBoolean[0] = !usingBoolean[0];
                }
            }
        }
    }
    
    public static byte getSmsIndex() {
        return smsIndex;
    }
    public static boolean isInSms() {
        return isInSms;
    }
    public static boolean isTipActive() {
        return isTipActive;
    }
    public static void setSmsIndex(byte smsIndex) {
        Sms.smsIndex = smsIndex;
    }
    public static void setInSms(boolean isInSms) {
        Sms.isInSms = isInSms;
    }
    public static void setTipActive(boolean isTipActive) {
        Sms.isTipActive = isTipActive;
    }
    /**
     * Returns the shared array itself, so a caller's writes change the state that every other
     * caller sees.
     */
    public static boolean[] getSmsSuccess() {
        return smsSuccess;
    }
    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }
    @Override
    public boolean onMove(MotionEvent event) {
        return false;
    }
    @Override
    public boolean onUp(MotionEvent event) {
        // Each touch release posts empty message 8 and still reports the event as unconsumed.
        InfoTool.handler.sendEmptyMessage(8);
        return false;
    }
    @Override
    protected boolean keyDown(int keyCode) {
        return false;
    }
    @Override
    public void draw(Canvas c,float cameraX,float cameraY){
        // Puts the image's top-left 240 to the left of and 427 above the screen centre shifted by
        // x+cameraX and y+cameraY, each divided by GlobalConstant.isAnotherScaleMode for its axis.
        // The post-concatenated scale and rotation then pivot around that same shifted centre, so
        // the image grows and spins in place.
        matrix.setTranslate(
                (x+cameraX+GlobalConstant.getScreenWidth()/2-240.0F)/GlobalConstant.isAnotherScaleMode(0),
                (y+cameraY+GlobalConstant.getScreenHeight()/2-427.0F)/GlobalConstant.isAnotherScaleMode(1));
        matrix.postScale(scale, scale, (x+cameraX+GlobalConstant.getScreenWidth()/2)/GlobalConstant.isAnotherScaleMode(0),
                (y+cameraY+GlobalConstant.getScreenHeight()/2)/GlobalConstant.isAnotherScaleMode(1));
        matrix.postRotate(rotate,(x+cameraX+GlobalConstant.getScreenWidth()/2)/GlobalConstant.isAnotherScaleMode(0),
                (y+cameraY+GlobalConstant.getScreenHeight()/2)/GlobalConstant.isAnotherScaleMode(1));
        paint.setAlpha(alpha);
        // Both indexes draw the same image, and any other index draws nothing.
        switch (smsIndex) {
        case SMS_ACTIVE:
        case SMS_ACTIVE2:
            System.out.println("进入计费点");
            ImageTool.drawImage_paintAndMatrix(c, 65, paint, matrix);
            break;
        default:
            break;
        }
        // paint is reused across frames, so its alpha goes back to 255 after drawing.
        paint.setAlpha(255);
    }

    
}
