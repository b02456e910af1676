/*
 * A small status marker for one sent message: hidden at first, a progress bar while sending, a
 * failure icon on failure, and hidden again on success. setState stores the number and switches
 * the views to match. A value of 0, or any value other than 1 to 3, is stored without changing
 * what is shown.
 */
package cn.egame.terminal.snsforgame.internal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.egame.terminal.snsforgame.R;

public class MsgSendFlag extends RelativeLayout {

	private Context context;
	private ProgressBar sendingBar;
	private ImageView failIcon;
	private RelativeLayout container;
	private int state;// 0：init; 1:sending; 2:fail; 3:success

	public MsgSendFlag(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public MsgSendFlag(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		container = (RelativeLayout)inflater.inflate(R.layout.egame_msg_send_flag, null);
		sendingBar = (ProgressBar) container.findViewById(R.id.sending);	
		failIcon = (ImageView) container.findViewById(R.id.sendfail);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(container, lp);
		setVisibility(GONE);
	}

	public void setState(int state) {
		this.state = state;
		switch (state) {
		case 1:// sending
			setVisibility(VISIBLE);
			sendingBar.setVisibility(VISIBLE);
			failIcon.setVisibility(GONE);
			break;
		case 2:// fail
			setVisibility(VISIBLE);
			sendingBar.setVisibility(GONE);
			failIcon.setVisibility(VISIBLE);		
			break;
		case 3:// success
			setVisibility(GONE);
			break;
		}
	}
	
	/**
	 * Only the failure icon takes the resend listener, and that icon is visible only in state 2.
	 */
	public void setOnReSendListener(OnClickListener sendListener){
		failIcon.setOnClickListener(sendListener);
	}
	
}
