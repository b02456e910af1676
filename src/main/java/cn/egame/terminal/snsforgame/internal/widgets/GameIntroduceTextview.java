/*
 * A collapsible game description: an inflated text view with a "more" icon, placed in this
 * container. setText shows the body and, after layout, enables the container and shows the icon
 * only when the text needs more than two lines. Clicks on the container go to an
 * ExpandToggleClickListener built from this view, and a LinesHandler is also built from it. The
 * expanded flag, line counts, lock object and handler are private, and outside code reaches them
 * only through the static accessors.
 */
package cn.egame.terminal.snsforgame.internal.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.ExpandToggleClickListener;
import cn.egame.terminal.snsforgame.ui.LinesHandler;

public class GameIntroduceTextview extends RelativeLayout {

	private Context context = null;
	private LayoutInflater inflater = null;
	private TextView introduceText = null;
	private ImageView moreIcon =  null;
	/**
	 * Starts false; this class never changes it except through setExpanded.
	 */
	private boolean expanded =  false;
	/**
	 * Both line counts are set to 2 by setDefaults. After that, collapsedLines changes through
	 * setCollapsedLines and minLines through setMinLines.
	 */
	private int collapsedLines =  0;
	private int minLines =  0;
	private String text;// 原始文本
	private Object lock =  new Object();
	private Handler handler = null;
	
	public static TextView getIntroduceText(GameIntroduceTextview introduceTxt){
		return introduceTxt.introduceText;
	}
	
	public static Handler getHandler(GameIntroduceTextview introduceTxt){
		return introduceTxt.handler;
	}
	
	public static void setCollapsedLines(GameIntroduceTextview img, int collapsedLines){
		img.collapsedLines = collapsedLines;
	}
	
	public static int getCollapsedLines(GameIntroduceTextview img){
		return img.collapsedLines;
	}
	
	public static int getMinLines(GameIntroduceTextview img){
		return img.minLines;
	}
	
	public GameIntroduceTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The inflater must be fetched before initViews, which uses it; the handler is created
		// last.
		inflater =  (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews();
		setDefaults();
		bindClick();
		handler = new LinesHandler(this);
	}

	public static void setExpanded(GameIntroduceTextview introduceTxt, boolean expanded){
		introduceTxt.expanded = expanded;
	}
	
	public static boolean isExpanded(GameIntroduceTextview introduceTxt){
		return introduceTxt.expanded;
	}
	
	private void setDefaults() {
		minLines = 2;
		collapsedLines = 2;
	}
	
	public void setMinLines(int minLines) {
		this.minLines = minLines;
	}
	
	public void setText(String body) {
		text = body;
		// The raw body is stored even when it is null or empty. In that case the text view keeps
		// its previous text, and the icon and enabled state are not updated.
		if(body == null || body.equals("")) return ;
		introduceText.setText(body);
		// The line count is read once the text has been laid out. The threshold is fixed at 2 lines,
		// whatever minLines or collapsedLines hold. At or under it, the view can't be clicked and
		// the icon is hidden.
		introduceText.post(new Runnable() {
			@Override
			public void run() {
				if (introduceText.getLineCount() <= 2) {
					// hide expand button
					setEnabled(false);
					moreIcon.setVisibility(View.GONE);
				} else {
					// show expand button
					setEnabled(true);
					moreIcon.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	private void initViews() {
		View view = (View) inflater.inflate(R.layout.egame_game_introduce_textview, null);
		addView(view, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		introduceText = (TextView) view.findViewById(R.id.introduce);
		moreIcon = (ImageView) view.findViewById(R.id.more);
	}
	
	public static Object getLock(GameIntroduceTextview img){
		return img.lock;
	}
	
	private void bindClick(){
		ExpandToggleClickListener l =  new ExpandToggleClickListener(this);
		this.setOnClickListener(l);
	}
	
}
