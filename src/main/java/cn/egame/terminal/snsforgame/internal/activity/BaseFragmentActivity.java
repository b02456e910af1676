/*
 * FragmentActivity counterpart of the plain base activity, with the same egame_main root and the
 * same title and button helpers. The activity is its own click listener, and both back and close
 * finish it. onCreate here binds nothing. A subclass must call bindClickListeners itself once its
 * content holding iv_back and iv_close has been inflated.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.R;

public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener  {
	private ViewGroup rootView = null;
	private LayoutInflater inflater = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (ViewGroup) inflater.inflate(R.layout.egame_main, null);
		setContentView(rootView);
	}
	
	public void inflateContent(int layoutId){
		// Appends the layout under rootView; onCreate must have run first, since inflater is set
		// there.
		inflater.inflate(layoutId, rootView);
	}
	
	// Shows the back button when true, hides it otherwise.
	public void setBackVisible(boolean visible){
		ImageView backButton = getBackButton();
		if(backButton != null){
			if(visible){
				backButton.setVisibility(View.VISIBLE);
			}else{
				backButton.setVisibility(View.INVISIBLE);
			}
			
		}
	}
	
	// Shows the close button when true, hides it otherwise.
	public void setCloseVisible(boolean visible){
		ImageView closeButton = getCloseButton();
		if(closeButton != null){
			if(visible){
				closeButton.setVisibility(View.VISIBLE);
			}else{
				closeButton.setVisibility(View.INVISIBLE);
			}
			
		}
	}
	
	public ImageView getBackButton(){
		return (ImageView) findViewById(R.id.iv_back);
	}
	
	public ImageView getCloseButton(){
		return (ImageView) findViewById(R.id.iv_close);
	}
	
	public boolean setTitleText(String title){
		TextView tv = (TextView)findViewById(R.id.tv_title);
		if(tv != null){
			tv.setText(title);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Call only after the content with iv_back and iv_close exists; either button missing would
	 * leave nothing to attach to.
	 */
	protected void bindClickListeners(){
		getBackButton().setOnClickListener(this);
		getCloseButton().setOnClickListener(this);
	}

	@Override
	public void onClick(View v){
		int id=v.getId();
		if(id==R.id.iv_back){
			finish();
		}else if(id==R.id.iv_close){
			finish();
		}
	}
}
