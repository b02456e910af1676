/*
 * Drives a floating corner menu built from two windows: this view holds the close button and four
 * feature buttons, and a SnsMenuZBottom window holds the open button. show inflates and adds both
 * windows, then runs the expand animation; collapse reverses it. Opening swaps the open button for
 * the close button and moves the four buttons out from the corner one after another, and closing
 * moves them back. Listener classes share the state flags through the static accessors: animating
 * blocks outside-touch collapses and defers hideMenu, and topMode chooses which window showMenu
 * and hideMenu act on.
 */
package cn.egame.terminal.snsforgame.internal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.ButtonInAnimListener;
import cn.egame.terminal.snsforgame.ui.ButtonInRunnable;
import cn.egame.terminal.snsforgame.ui.ButtonOutRunnable;
import cn.egame.terminal.snsforgame.ui.CloseHideAnimListener;
import cn.egame.terminal.snsforgame.ui.CloseShowAnimListener;
import cn.egame.terminal.snsforgame.ui.DialogHelper;
import cn.egame.terminal.snsforgame.ui.EventReporter;
import cn.egame.terminal.snsforgame.ui.Logger;
import cn.egame.terminal.snsforgame.ui.MenuAnimationHelper;
import cn.egame.terminal.snsforgame.ui.MenuClickListener;
import cn.egame.terminal.snsforgame.ui.SdkMessageHandler;
import cn.egame.terminal.snsforgame.ui.OpenHideAnimListener;
import cn.egame.terminal.snsforgame.ui.OpenShowAnimListener;

public class SnsMenuZTop extends RelativeLayout implements View.OnClickListener,
		View.OnTouchListener {

	private WindowManager windowManager;
	private Button closeButton = null;
	private Button homeButton = null;
	private Button playersButton = null;
	private Button pkButton = null;
	private Button rankButton = null;
	private Button openButton = null;
	private SnsMenuZBottom bottomMenu = null;
	/**
	 * Style 2 skips inflating the corner layout in createViews; any other value inflates it into
	 * this view.
	 */
	private int cornerStyle = 1;
	/**
	 * Tracks which layout-parameter form this window has, as in SnsMenuZBottom. It starts false to
	 * match the form used when the window is added.
	 */
	private boolean expanded = false;
	private boolean topMode = true;
	private boolean animating = false;
	/**
	 * Set when hideMenu is asked to hide during an animation; read and cleared through the
	 * accessors.
	 */
	private boolean pendingHide = false;

	public SnsMenuZTop(Context context) {
		this(context, null, 1);
	}

	public SnsMenuZTop(Context context, AttributeSet attrs, int style) {
		super(context, attrs);
		cornerStyle = style;
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
	}

	public void show() {
		createViews();
		expand();
	}

	private void createViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (cornerStyle != 2) {
			inflater.inflate(R.layout.egame_float_menu_corner, this);
		}
		bottomMenu = new SnsMenuZBottom(getContext());
		// The open button lives in the bottom window, so it is found there and gets
		// MenuClickListener rather than this class's onClick.
		openButton = (Button) bottomMenu.findViewById(R.id.egame_menu_btn_open);
		openButton.setOnClickListener(new MenuClickListener(this));

		// Each feature button is wired to both onClick and onTouch, so touching any of them first
		// switches this window to the true form.
		closeButton = (Button) findViewById(R.id.egame_float_btn_close);
		closeButton.setOnClickListener(this);
		closeButton.setOnTouchListener(this);
		homeButton = (Button) findViewById(R.id.egame_float_btn_home);
		homeButton.setOnClickListener(this);
		homeButton.setOnTouchListener(this);
		playersButton = (Button) findViewById(R.id.egame_float_btn_players);
		playersButton.setOnClickListener(this);
		playersButton.setOnTouchListener(this);
		pkButton = (Button) findViewById(R.id.egame_float_btn_pk);
		pkButton.setOnClickListener(this);
		pkButton.setOnTouchListener(this);
		rankButton = (Button) findViewById(R.id.egame_float_btn_rank);
		rankButton.setOnClickListener(this);
		rankButton.setOnTouchListener(this);
		// The bottom window is added first, with the true form. If either add fails, removeMenu
		// takes down whichever one was added.
		try {
			windowManager.addView(bottomMenu,
					DialogHelper.createPopupLayoutParams(true));
			windowManager.addView(this,
					DialogHelper.createPopupLayoutParams(false));
		} catch (Exception exp) {
			Logger.error("SNS_SDK", exp.getLocalizedMessage());
			removeMenu();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!expanded) {
			windowManager.updateViewLayout(this,
					DialogHelper.createPopupLayoutParams(true));
			expanded = true;
		}
		// Returning false lets the touch go on to become a click handled by onClick.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			if (expanded) {
				windowManager.updateViewLayout(this,
						DialogHelper.createPopupLayoutParams(false));
				expanded = false;
			}
			// Collapsing is skipped while an animation runs or when topMode is false, so an
			// outside touch at those times only changes the window form.
			if (!animating && topMode) {
				collapse();
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Same rule as SnsMenuZBottom: a key arriving while expanded switches to the false form
		// and is forwarded, and other keys only get the normal dispatch.
		if (expanded) {
			windowManager.updateViewLayout(this,
					DialogHelper.createPopupLayoutParams(false));
			expanded = false;
			SdkMessageHandler.handleKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The open branch runs only when a click on that id is routed here, since the open
		// button's own listener is MenuClickListener. Each other branch reports its click code
		// before opening the matching screen.
		if (viewId == R.id.egame_float_btn_open) {
			expand();
		} else if (viewId == R.id.egame_float_btn_close) {
			collapse();
		} else if (viewId == R.id.egame_float_btn_home) {
			EventReporter.reportClick(getContext(), 21038);
			EgameSns.openHomeUI(getContext());
		} else if (viewId == R.id.egame_float_btn_players) {
			EventReporter.reportClick(getContext(), 21039);
			EgameSns.openPlayersUI(getContext());
		} else if (viewId == R.id.egame_float_btn_pk) {
			EventReporter.reportClick(getContext(), 21040);
			EgameSns.openPkUI(getContext());
		} else if (viewId == R.id.egame_float_btn_rank) {
			EventReporter.reportClick(getContext(), 21041);
			EgameSns.openRankUI(getContext());
		}
	}

	private void expand() {
		// animating stays true until a listener clears it through setAnimating. Until then,
		// outside touches do not collapse the menu and hideMenu only defers.
		animating = true;
		// 0 is View.VISIBLE. The open button is unclickable while it fades out and the close
		// button while it fades in, so neither takes a click mid-animation.
		setVisibility(0);
		Animation hideAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.egame_float_corner_btn_hide);
		hideAnim.setAnimationListener(new OpenHideAnimListener(this));
		openButton.setClickable(false);
		openButton.startAnimation(hideAnim);
		Animation showAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.egame_float_corner_btn_show);
		showAnim.setAnimationListener(new OpenShowAnimListener(this));
		closeButton.setVisibility(0);
		closeButton.setClickable(false);
		closeButton.startAnimation(showAnim);
		animateButtonsOut();
		EventReporter.reportEvent(getContext(), 20018);
	}

	private void collapse() {
		animating = true;
		Animation hideAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.egame_float_corner_btn_hide);
		hideAnim.setAnimationListener(new CloseHideAnimListener(this));
		closeButton.setClickable(false);
		closeButton.startAnimation(hideAnim);
		Animation showAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.egame_float_corner_btn_show);
		showAnim.setAnimationListener(new CloseShowAnimListener(this));
		// The bottom window is made visible before its open button animates back in.
		bottomMenu.setVisibility(0);
		openButton.setClickable(false);
		openButton.startAnimation(showAnim);
		animateButtonsIn();
	}

	private void animateButtonsOut() {
		// Buttons go out in the order rank, pk, players, home, using stagger slots 0 to 3, and
		// only home is marked last. animateButtonsIn uses the reverse order and ends with rank.
		animateButtonOut(rankButton, getPixelOffset(R.dimen.float_menu_corner_rank_right),
				getPixelOffset(R.dimen.float_menu_corner_rank_bottom),
				getStaggerDelay(0), false);
		animateButtonOut(pkButton, getPixelOffset(R.dimen.float_menu_corner_pk_right),
				getPixelOffset(R.dimen.float_menu_corner_pk_bottom),
				getStaggerDelay(1), false);
		animateButtonOut(playersButton, getPixelOffset(R.dimen.float_menu_corner_players_right),
				getPixelOffset(R.dimen.float_menu_corner_players_bottom),
				getStaggerDelay(2), false);
		animateButtonOut(homeButton, getPixelOffset(R.dimen.float_menu_corner_home_right),
				getPixelOffset(R.dimen.float_menu_corner_home_bottom),
				getStaggerDelay(3), true);
	}

	private void animateButtonsIn() {
		animateButtonIn(homeButton, getPixelOffset(R.dimen.float_menu_corner_home_right),
				getPixelOffset(R.dimen.float_menu_corner_home_bottom),
				getStaggerDelay(0), false);
		animateButtonIn(playersButton, getPixelOffset(R.dimen.float_menu_corner_players_right),
				getPixelOffset(R.dimen.float_menu_corner_players_bottom),
				getStaggerDelay(1), false);
		animateButtonIn(pkButton, getPixelOffset(R.dimen.float_menu_corner_pk_right),
				getPixelOffset(R.dimen.float_menu_corner_pk_bottom),
				getStaggerDelay(2), false);
		animateButtonIn(rankButton, getPixelOffset(R.dimen.float_menu_corner_rank_right),
				getPixelOffset(R.dimen.float_menu_corner_rank_bottom),
				getStaggerDelay(3), true);
	}

	private int getPixelOffset(int dimenResId) {
		return getContext().getResources().getDimensionPixelOffset(dimenResId);
	}

	// Ease-out delay for the button at the given position in the sequence
	private long getStaggerDelay(int index) {
		if(index == 0){
			return  index;
		}
		// For index i the delay is 400 × (1 − (1 − i/3.5)²) ms, truncated: 1 gives 195, 2 gives
		// 326 and 3 gives 391, so the gaps shrink toward the end. Index 0 returns 0.
		long delay = (long) (400.0 * (1 - Math.pow(1 - ( index / 3.5f),
				2)));
		return delay;
	}

	private void animateButtonOut(View view, float translateX,
			float translateY, long delay, boolean isLast) {
		// AnimationSet(true) makes all four parts share the decelerate interpolator. Each part
		// lasts 150 ms: the button fades from 0.2 to full alpha, spins one turn, grows to 1.3
		// times its size, and moves left by translateX and up by translateY from where it sits.
		AnimationSet animSet = new AnimationSet(true);
		animSet.setInterpolator(getContext(),
				android.R.anim.decelerate_interpolator);
		AlphaAnimation alphaAnim = new AlphaAnimation(0.2F, 1.0F);
		alphaAnim.setDuration(150L);
		animSet.addAnimation(alphaAnim);
		RotateAnimation rotateAnim = new RotateAnimation(-360.0F,
				0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnim.setDuration(150L);
		animSet.addAnimation(rotateAnim);
		ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 1.3F,
				1.0F, 1.3F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnim.setDuration(150L);
		animSet.addAnimation(scaleAnim);
		TranslateAnimation transAnim = new TranslateAnimation(0.0F,
				-translateX, 0.0F, -translateY);
		transAnim.setDuration(150L);
		transAnim.setAnimationListener(new MenuAnimationHelper(this, view, translateX,
				translateY, isLast));
		animSet.addAnimation(transAnim);
		// The listener on the translate part receives the same offsets and the isLast flag.
		// ButtonOutRunnable starts the set after delay milliseconds, posted on this view.
		postDelayed(new ButtonOutRunnable(this, view, animSet), delay);
	}

	private void animateButtonIn(View view, float translateX, float translateY,
			long delay, boolean isLast) {
		AnimationSet animSet = new AnimationSet(true);
		animSet.setInterpolator(getContext(),
				android.R.anim.decelerate_interpolator);
		AlphaAnimation alphaAnim = new AlphaAnimation(1.0F, 0.2F);
		alphaAnim.setDuration(150L);
		animSet.addAnimation(alphaAnim);
		RotateAnimation rotateAnim = new RotateAnimation(0.0F,
				360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnim.setDuration(150L);
		animSet.addAnimation(rotateAnim);
		ScaleAnimation scaleAnim = new ScaleAnimation(1.3F,
				1.0F, 1.3F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnim.setDuration(150L);
		animSet.addAnimation(scaleAnim);
		// The inverse of animateButtonOut: alpha goes from 1 to 0.2, the button turns forward,
		// scales from 1.3 to 1 and moves right and down by the same offsets, again 150 ms per
		// part.
		TranslateAnimation transAnim = new TranslateAnimation(0.0F,
				translateX, 0.0F, translateY);
		transAnim.setDuration(150L);
		transAnim.setAnimationListener(new ButtonInAnimListener(this, view, isLast));
		animSet.addAnimation(transAnim);
		postDelayed(new ButtonInRunnable(this, view, animSet), delay);
	}

	public void showMenu() {
		// topMode picks the target: this window when true, the bottom window when false. A view
		// that is already shown is left alone.
		if (topMode) {
			if (!isShown()) {
				setVisibility(0);
			}
		} else if (!bottomMenu.isShown()) {
			bottomMenu.setVisibility(0);
		}
	}

	public void hideMenu() {
		if (topMode) {
			if (isShown()) {
				// A hide requested during an animation is recorded in pendingHide instead of
				// applied; 8 is View.GONE.
				if (!animating) {
					setVisibility(8);
				} else {
					pendingHide = true;
				}
			}
		} else if (bottomMenu.isShown()) {
			bottomMenu.setVisibility(8);
		}
	}

	public void removeMenu() {
		// Each removal has its own try, so a view that was never added, which makes removeView
		// throw IllegalArgumentException, does not stop the other removal.
		try {
			windowManager.removeView(this);
		} catch (IllegalArgumentException exp) {
			Logger.error("SNS_SDK", exp.getLocalizedMessage());
		}
		try {
			windowManager.removeView(bottomMenu);
		} catch (IllegalArgumentException exp) {
			Logger.error("SNS_SDK", exp.getLocalizedMessage());
		}
		// All four flags return to their constructor values.
		expanded = false;
		topMode = true;
		animating = false;
		pendingHide = false;
	}
	
	// Accessors used by the animation and click listeners
	public static Button getCloseButton(SnsMenuZTop zTop){
		return zTop.closeButton;
	}
	
	public static Button getOpenButton(SnsMenuZTop zTop){
		return zTop.openButton;
	}
	
	public static SnsMenuZBottom getBottomMenu(SnsMenuZTop zTop){
		return zTop.bottomMenu;
	}
	
	public static void setTopMode(SnsMenuZTop zTop , boolean mode ){
		zTop.topMode = mode;
	}
	
	public static void setAnimating(SnsMenuZTop zTop , boolean animating ){
		zTop.animating = animating;
	}
	
	public static boolean isPendingHide(SnsMenuZTop zTop){
		return zTop.pendingHide;
	}
	
	public static void setPendingHide(SnsMenuZTop zTop , boolean pendingHide ){
		zTop.pendingHide = pendingHide;
	}
	
	/**
	 * Lets code outside the class, such as the listeners, run the private expand sequence.
	 */
	public static void expand(SnsMenuZTop SnsMenuZTop){
		SnsMenuZTop.expand();
	}
}
