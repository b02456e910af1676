/*
 * A radio button that registers, on construction, a RadioCheckedListener built from itself to
 * receive check changes. The static getContext takes the button as an argument and returns the
 * stored context; it does not override the instance getContext.
 */
package cn.egame.terminal.snsforgame.internal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import cn.egame.terminal.snsforgame.ui.RadioCheckedListener;

public class GamePlayersRadiobutton extends RadioButton{

	private Context context;
	
	public static Context getContext(GamePlayersRadiobutton img){
		return img.context;
	}

	public GamePlayersRadiobutton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		bindListener();
	}
	
	private void bindListener(){
		RadioCheckedListener l = new RadioCheckedListener(this);
		setOnCheckedChangeListener(l);
	}
	
}
