/*
 * A list footer that shows one of three panels: loading with a running animation, reload after a
 * failure, or click-to-load. It starts hidden. Each show method makes the footer visible, shows
 * its own panel and hides the other two, while hide() hides the whole footer. The footer is
 * enabled only in the reload and click-to-load states, so the listener from setLoadListener fires
 * only in those states.
 */
package cn.egame.terminal.snsforgame.internal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.NetworkUtils;

public class Footer extends RelativeLayout {

	private Context context;
	private LinearLayout loadingLayout;//在加载
	private LinearLayout reloadLayout;//失败
	private LinearLayout clickToLoadLayout;//点击加载
	private ImageView loadingImage;
	private Animation loadAnimation;
	private LayoutParams layoutParams;
	
	public Footer(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public Footer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout autoloadingRelativeLayout = (RelativeLayout)inflater.inflate(R.layout.egame_list_loading, null);
		if(layoutParams == null)
			layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, NetworkUtils.dimenToPixels(R.dimen.footh));
		addView(autoloadingRelativeLayout, layoutParams);
		clickToLoadLayout = (LinearLayout) autoloadingRelativeLayout.findViewById(R.id.clicktodownlayout);
		loadingLayout = (LinearLayout) autoloadingRelativeLayout.findViewById(R.id.loadinglayout);
		reloadLayout = (LinearLayout) autoloadingRelativeLayout.findViewById(R.id.reloadlayout);
		loadingImage = (ImageView) autoloadingRelativeLayout.findViewById(R.id.loadingimg);	
		setVisibility(GONE);
		// The animation is loaded once here and restarted on the loading icon on each showLoading
		// call.
		loadAnimation = AnimationUtils.loadAnimation(context, R.anim.egame_load_more);
	}
	
	public void hide(){
		setVisibility(GONE);
	}
	
	public void showReload(){
		setVisibility(VISIBLE);
		loadingLayout.setVisibility(GONE);
		reloadLayout.setVisibility(VISIBLE);
		clickToLoadLayout.setVisibility(GONE);
		setEnabled(true);
	}
	
	public void showLoading(){
		setVisibility(VISIBLE);
		loadingLayout.setVisibility(VISIBLE);
		reloadLayout.setVisibility(GONE);
		clickToLoadLayout.setVisibility(GONE);
		loadingImage.startAnimation(loadAnimation);
		setEnabled(false);
	}
	
	public void showClickToLoad(){
		setVisibility(VISIBLE);
		clickToLoadLayout.setVisibility(VISIBLE);
		loadingLayout.setVisibility(GONE);
		reloadLayout.setVisibility(GONE);
		setEnabled(true);
	}
	
	/**
	 * The listener is set on the footer itself, so a tap anywhere on it counts while the footer is
	 * enabled.
	 */
	public void setLoadListener(OnClickListener onReloadClickListener) {
		setOnClickListener(onReloadClickListener);
	}
	
}
