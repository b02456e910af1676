/*
 * Static helpers that act on an android.widget.EdgeEffect held as a plain Object, casting it on
 * each call; createEdgeEffect makes one for a context, and the rest forward size, pull, release,
 * finish and draw to it.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

class EdgeEffectCompat {

    public static Object createEdgeEffect(Context context) {
        return new EdgeEffect(context);
    }

    public static void setSize2(Object edgeEffect, int width, int height) {
        ((EdgeEffect) edgeEffect).setSize(width, height);
    }

    public static boolean isFinished2(Object edgeEffect) {
        return ((EdgeEffect) edgeEffect).isFinished();
    }

    public static void finish2(Object edgeEffect) {
        ((EdgeEffect) edgeEffect).finish();
    }

    public static boolean onPull2(Object edgeEffect, float deltaDistance) {
        ((EdgeEffect) edgeEffect).onPull(deltaDistance);
        // Returns true after every pull, whatever state the effect is in.
        return true;
    }

    public static boolean onRelease(Object edgeEffect) {
        EdgeEffect eff = (EdgeEffect) edgeEffect;
        eff.onRelease();
        // After release, reports whether the effect has already finished.
        return eff.isFinished();
    }

    public static boolean draw2(Object edgeEffect, Canvas canvas) {
        return ((EdgeEffect) edgeEffect).draw(canvas);
    }
    
}
