/*
 * A title bar for a player list that shows a count and an arrow flipping between two angles.
 * Clicks go to a TitleButtonClickListener built from this view. setCheckChange toggles the checked
 * flag, rotates the arrow and reports the new value to the listener set through
 * setOnCheckChangedListener.
 */
package cn.egame.terminal.snsforgame.internal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.OnResultListener;
import cn.egame.terminal.snsforgame.ui.TitleButtonClickListener;

public class GamePlayersTitleButton extends RelativeLayout {

	private Context context;
	private boolean checked = false;
	private ImageView arrowView;
	private TextView playerNumText;
	private Animation collapseAnimation;
	private Animation expandAnimation;
	private LayoutInflater inflater;
	private OnResultListener checkChangedListener;

	public static Context getContext(GamePlayersTitleButton img) {
		return img.context;
	}

	public GamePlayersTitleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		initViews();
		bindClick();
	}

	private void bindClick(){
		TitleButtonClickListener imageBitmap = new TitleButtonClickListener(this);
		setOnClickListener(imageBitmap);
	}
	
	public void setCheckChange() {
		// With no listener set, the call does nothing at all: the flag and the arrow stay as they
		// are.
		if(checkChangedListener != null){
			if (checked) {
				arrowView.startAnimation(collapseAnimation);
				checked = false;
				checkChangedListener.onResult(checked);
			} else {
				arrowView.startAnimation(expandAnimation);
				checked = true;
				checkChangedListener.onResult(checked);
			}
		}
	}

	private void initViews() {
		View view = inflate(context,
				R.layout.egame_game_players_title_button, null);
		addView(view, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		arrowView = (ImageView) view.findViewById(R.id.imageView1);
		playerNumText = (TextView) view.findViewById(R.id.players_title_num);
		// Both rotations turn about the arrow's center for 500 ms. Fill-after holds the arrow at
		// its end angle: 180 degrees when expanded and 0 when collapsed.
		collapseAnimation = new RotateAnimation(180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		collapseAnimation.setFillAfter(true);
		collapseAnimation.setDuration(500);
		expandAnimation = new RotateAnimation(0.0f, 180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		expandAnimation.setFillAfter(true);
		expandAnimation.setDuration(500);
	}

	public void setPlayerNum(int num) {
		String str = "";
		// A count of 5 shows "(5)"; zero or a negative count shows nothing.
		if(num > 0){
			str = String.format("(%s)", String.valueOf(num));
		}
		playerNumText.setText(str);
	}
	
	public void setOnCheckChangedListener(OnResultListener checkChangedListener){
		// A null argument is ignored, so once a listener is set it can be replaced but not
		// cleared.
		if(checkChangedListener !=null)
			this.checkChangedListener = checkChangedListener;
	}

}
