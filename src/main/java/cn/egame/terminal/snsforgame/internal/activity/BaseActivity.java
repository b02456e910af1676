/*
 * Base activity that installs a shared frame layout (egame_main) as the content root and gives
 * subclasses helpers for the title bar. It also shows or hides the back and close buttons and sets
 * their click listeners. onCreate sets up the inflater and root view and then binds one
 * BackClickListener to both back and close. Subclasses must therefore call super.onCreate before
 * inflateContent or any of the button helpers.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.BackClickListener;
import cn.egame.terminal.snsforgame.internal.widgets.GamePlayersTitleButton;

public class BaseActivity extends Activity {
	
	public static int primaryCode=10;
	public static int secondaryCode=11;
	
	/**
	 * Null until onCreate runs; afterwards every layout passed to inflateContent is appended under
	 * this group.
	 */
	private ViewGroup rootView = null;
	private LayoutInflater inflater = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, then made the content view, so findViewById on the activity
		// searches this tree and whatever is later added to it.
		rootView = (ViewGroup) inflater.inflate(R.layout.egame_main, null);
		setContentView(rootView);
		
		// Must follow setContentView: the button lookups use findViewById, which only finds views
		// already in the content.
		bindClickListeners();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	protected void inflateContent(int layoutId){
		// With a non-null root, inflate attaches the new views as children of rootView rather than
		// returning a detached tree.
		inflater.inflate(layoutId, rootView);
	}
	
	/**
	 * Shows either the plain title or the players title button, never both; GONE means the hidden
	 * one takes no layout space.
	 */
	protected void setPlayersTitleVisible(boolean state){
		if(state){
			getTitleView().setVisibility(View.GONE);
			getGamePlayersTitleButton().setVisibility(View.VISIBLE);
		}else{
			getTitleView().setVisibility(View.VISIBLE);
			getGamePlayersTitleButton().setVisibility(View.GONE);
		}
	}
	
	protected GamePlayersTitleButton getGamePlayersTitleButton(){
		return (GamePlayersTitleButton)findViewById(R.id.title_GamePlayers);
	}
	
	// Shows the back button when true, hides it otherwise.
	protected void setBackVisible(boolean visible){
		ImageView backButton = getBackButton();
		if(backButton != null){
			if(visible){
				backButton.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE, unlike GONE, keeps the button's space in the title bar.
				backButton.setVisibility(View.INVISIBLE);
			}
			
		}
	}
	// Shows the close button when true, hides it otherwise.
	protected void setCloseVisible(boolean visible){
		ImageView closeButton = getCloseButton();
		if(closeButton != null){
			if(visible){
				closeButton.setVisibility(View.VISIBLE);
			}else{
				closeButton.setVisibility(View.INVISIBLE);
			}
			
		}
	}
	
	protected ImageView getBackButton(){
		return (ImageView) findViewById(R.id.iv_back);
	}
	
	protected ImageView getCloseButton(){
		return (ImageView) findViewById(R.id.iv_close);
	}
	
	/**
	 * Returns false when the current content has no tv_title view, so callers can tell whether the
	 * title was applied.
	 */
	public boolean setTitleText(String title){
		TextView tv = (TextView)findViewById(R.id.tv_title);
		if(tv != null){
			tv.setText(title);
			return true;
		}
		
		return false;
	}
	
	protected TextView getTitleView(){
		return (TextView) findViewById(R.id.tv_title);
	}
	
	/**
	 * Built during field initialisation, before onCreate, and one instance is shared by the back
	 * and close buttons.
	 */
	private View.OnClickListener backClickListener = new BackClickListener(this);
	
	private void bindClickListeners(){
		setBackClickListener(backClickListener);
		setCloseClickListener(backClickListener);
	}

	/**
	 * Requires iv_back to be present; calling this replaces the default listener bound in
	 * onCreate.
	 */
	protected void setBackClickListener(View.OnClickListener l) {
		ImageView iv = getBackButton();
		iv.setOnClickListener(l);
	}
	
	protected void setCloseClickListener(View.OnClickListener l) {
		ImageView iv = getCloseButton();
		iv.setOnClickListener(l);
	}
}
