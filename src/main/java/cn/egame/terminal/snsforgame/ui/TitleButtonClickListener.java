/*
 * Title button click handler. When AccountUtils2.needsAccountCheck returns true for the button's
 * context, it calls AccountUtils.isAllowedToEnter; otherwise it calls setCheckChange on the
 * button.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.internal.widgets.GamePlayersTitleButton;
import cn.egame.terminal.snsforgame.sdk.utils.AccountUtils;

public class TitleButtonClickListener implements View.OnClickListener {

	final GamePlayersTitleButton button;

	public TitleButtonClickListener(GamePlayersTitleButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		if(AccountUtils2.needsAccountCheck(GamePlayersTitleButton.getContext(button))){
			AccountUtils.isAllowedToEnter(GamePlayersTitleButton.getContext(button));
		}else{
			button.setCheckChange();
		}
	}

}
