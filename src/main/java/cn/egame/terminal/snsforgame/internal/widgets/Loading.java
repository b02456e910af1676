/*
 * A full-size overlay with three panels: loading with a spinning image, reload after a failure,
 * and no data with a hint text. It starts hidden. Each show method makes it visible with exactly
 * one panel showing, and hide() hides it. It is enabled only in the reload state, so the listener
 * set by setReloadListener fires only in that state.
 */
package cn.egame.terminal.snsforgame.internal.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.R;

public class Loading extends RelativeLayout {

	private Context context;
	private LayoutInflater inflater;
	private RelativeLayout loadingRelative;// 加载中
	private RelativeLayout reloadRelative;// 加载失败
	private RelativeLayout noDataRelative;// 无数据
	private ImageView loadingCircle;// 加载中图片
	private Animation loadAnimation;
	private TextView noDataText;// 无数据文字

	public Loading(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews();
	}

	public Loading(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews();
	}
	
	private void initViews() {
		View view = inflater.inflate(R.layout.egame_loading, null);
		addView(view, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		loadingRelative = (RelativeLayout) view.findViewById(R.id.loadingrelative);
		reloadRelative = (RelativeLayout) view.findViewById(R.id.reloadrelative);
		noDataRelative = (RelativeLayout) view.findViewById(R.id.nodatarelative);
		noDataText = (TextView) view.findViewById(R.id.textViewnodata);
		loadingCircle = (ImageView) view.findViewById(R.id.loadingcircle);
		loadAnimation = AnimationUtils.loadAnimation(context, R.anim.egame_load_more);
		setVisibility(GONE);
	}

	/**
	 * Adds the overlay as a match-parent child of the given container, so it covers that
	 * container's content while visible. It should be called once, because adding a view that
	 * already has a parent throws.
	 */
	public void attachTo(ViewGroup container) {
		container.addView(this, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public void hide(){
		setVisibility(GONE);
	}
	
	public void showReload(){
		setVisibility(VISIBLE);
		loadingRelative.setVisibility(GONE);
		reloadRelative.setVisibility(VISIBLE);
		noDataRelative.setVisibility(GONE);
		setEnabled(true);
	}
	
	public void showLoading(){
		setVisibility(VISIBLE);
		loadingRelative.setVisibility(VISIBLE);
		reloadRelative.setVisibility(GONE);
		noDataRelative.setVisibility(GONE);
		// The animation is loaded once and restarted on the spinning image on each call.
		loadingCircle.startAnimation(loadAnimation);
		setEnabled(false);
	}
	
	public void showNoData(String emptyHint){
		setVisibility(VISIBLE);
		loadingRelative.setVisibility(GONE);
		reloadRelative.setVisibility(GONE);
		noDataRelative.setVisibility(VISIBLE);
		// A null or empty hint leaves whatever text the no-data view already holds, either the
		// layout's own or an earlier hint.
		if(!TextUtils.isEmpty(emptyHint))
			noDataText.setText(emptyHint);
		setEnabled(false);
	}
	
	/**
	 * The listener is set on the overlay itself, so a tap anywhere on it counts while it is
	 * enabled.
	 */
	public void setReloadListener(OnClickListener onReloadClickListener) {
		setOnClickListener(onReloadClickListener);
	}
	
}
