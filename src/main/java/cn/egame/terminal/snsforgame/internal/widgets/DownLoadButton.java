/*
 * A button that shows one of four download or install labels. setButtonTexts must be called first:
 * it fills each label, using a string resource for any that is null, and leaves the button
 * disabled with the download label. Each set...State method then switches the text, background and
 * enabled flag. Only the download and install states are clickable, and they use the green
 * selector. setState stores a number without changing the look.
 */
package cn.egame.terminal.snsforgame.internal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import cn.egame.terminal.snsforgame.R;

public class DownLoadButton extends Button{

	private String downloadText = null;
	private String downloadingText = null;
	private String installedText = null;
	private String installText = null;
	private Context context = null;
	private int state;
	
	public DownLoadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setButtonTexts(String downloadText, String downloadingText, String installedText, String installText){
		// Only null falls back to the resource; an empty string is kept and shows a blank label.
		this.downloadText = downloadText == null ? context.getString(R.string.download):downloadText;
		this.downloadingText = downloadingText == null ? context.getString(R.string.downloading):downloadingText;
		this.installedText = installedText == null ? context.getString(R.string.installed):installedText;
		this.installText = installText == null ? context.getString(R.string.install):installText;
		setBackgroundResource(R.drawable.egame_btn_disabled);
		setText(this.downloadText);
		setEnabled(false);
	}
	
	public void setState(int state){
		this.state = state;
	}
	
	public void setDownState(){
		setBackgroundResource(R.drawable.egame_button_green_click_selector);
		setText(downloadText);
		setEnabled(true);
	}
	
	public void setDowningState(){
		setBackgroundResource(R.drawable.egame_btn_disabled);
		setText(downloadingText);
		setEnabled(false);
	}
	
	public void setInstalledState(){
		setBackgroundResource(R.drawable.egame_btn_disabled);
		setText(installedText);
		setEnabled(false);
	}
	
	public void setInstallState(){
		setBackgroundResource(R.drawable.egame_button_green_click_selector);
		setText(installText);
		setEnabled(true);
	}
	
}
