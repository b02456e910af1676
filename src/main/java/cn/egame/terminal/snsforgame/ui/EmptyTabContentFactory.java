package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * The empty implementation of the
 * {@link android.widget.TabHost.TabContentFactory} interface. It offers a empty
 * {@link View}.
 */
public class EmptyTabContentFactory implements TabHost.TabContentFactory {

	private Context context;

	/**
	 * Construct a EmptyTabContentFactory with the given {@link Context}.
	 * 
	 * @param context
	 *            The {@link Context} used when {@link #createTabContent(String)
	 *            create an empty view}
	 */
	public EmptyTabContentFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		// Returns a new blank View for every tag. The tag is ignored, so every tab gets identical
		// empty content.
		return new View(context);
	}

}
