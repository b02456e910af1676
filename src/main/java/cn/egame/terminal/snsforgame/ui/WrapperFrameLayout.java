/*
 * Puts a view inside a new frame that takes over the view's original layout params, while the view
 * is resized to fill the frame. Saving and restoring state on the frame covers only the frame
 * itself.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// Wraps a view so that its children do not save or restore their own state.
class WrapperFrameLayout extends FrameLayout {
	static ViewGroup wrap(View view) {
	    WrapperFrameLayout frame = new WrapperFrameLayout(view.getContext());
	    // Read before being replaced below; null when the view has no params yet, in which case
	    // the frame keeps its defaults.
	    ViewGroup.LayoutParams params = view.getLayoutParams();
	    if (params != null) {
	    	frame.setLayoutParams(params);
	    }
	    FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(
	            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    view.setLayoutParams(newParams);
	
	    frame.addView(view);
	    return frame;
	}
	
	public WrapperFrameLayout(Context context) {
	     super(context);
	}
	
	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
	     // dispatchFreezeSelfOnly records this frame's state alone and does not pass the call on
	     // to the children.
	     dispatchFreezeSelfOnly(container);
    }
	
	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
	     dispatchThawSelfOnly(container);
    }
}
