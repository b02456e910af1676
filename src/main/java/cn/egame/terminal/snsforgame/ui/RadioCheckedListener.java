/*
 * Check-change listener that restyles one GamePlayersRadiobutton: white fake-bold text when
 * checked, dark_black regular text when not.
 */
package cn.egame.terminal.snsforgame.ui;

import android.widget.CompoundButton;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.widgets.GamePlayersRadiobutton;

/**
 * 选中之后添加字体样式的修饰
 */
public class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final GamePlayersRadiobutton radioButton;

	/**
	 * 构造方法
	 * @param radioButton 封装的RadioButton
	 */
	public RadioCheckedListener(GamePlayersRadiobutton radioButton) {
		this.radioButton = radioButton;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The state comes from the wrapped button itself, not from buttonView or isChecked, so
		// only radioButton is restyled, whichever button fired.
		if(this.radioButton.isChecked()){
			this.radioButton.setTextColor(GamePlayersRadiobutton.getContext(radioButton).getResources().getColor(R.color.white));
			this.radioButton.getPaint().setFakeBoldText(true);
		}else{
			this.radioButton.setTextColor(GamePlayersRadiobutton.getContext(radioButton).getResources().getColor(R.color.dark_black));
			this.radioButton.getPaint().setFakeBoldText(false);
		}
	}

}
