/*
 * Chained setters record a title, message, button texts, a custom view and an optional list, and
 * create turns them into a PopupDialog built from the egame_sns_dialog layout. Button and list
 * clicks go through small listener classes that keep a reference to this builder. They read its
 * package-private listener fields only when a click happens, so a listener set after create still
 * takes effect.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.R;

public class DialogBuilder {

	private Context context;
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;

	private View customView;
	private BaseAdapter adapter;
	/**
	 * Row the list scrolls to when an adapter is set; it defaults to 0, the first row.
	 */
	private int selection;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setPositiveText(String positiveText) {
		this.positiveText = positiveText;
		return this;
	}

	public DialogBuilder setNegativeText(String negativeText) {
		this.negativeText = negativeText;
		return this;
	}

	public DialogBuilder setCustomView(View customView) {
		this.customView = customView;
		return this;
	}

	public DialogBuilder setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		return this;
	}

	public DialogBuilder setSelection(int position) {
		this.selection = position;
		return this;
	}
	
	AdapterView.OnItemClickListener itemClickListener;


	public DialogBuilder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
		return this;
	}

	DialogInterface.OnClickListener positiveListener;

	public DialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
		this.positiveListener = listener;
		return this;
	}

	DialogInterface.OnClickListener negativeListener;

	public DialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
		this.negativeListener = listener;
		return this;
	}

	public PopupDialog create() {

		PopupDialog dialog = new PopupDialog(context, R.style.popup_dialog);
		dialog.setContentView(R.layout.egame_sns_dialog);
		LinearLayout content = (LinearLayout)dialog.findViewById(R.id.content);

		TextView vTitle = (TextView)dialog.findViewById(R.id.title);
		// Title and message are made visible only when non-empty; otherwise the visibility given
		// by the layout stays.
		if(!TextUtils.isEmpty(title)) {
			vTitle.setText(title);
			vTitle.setVisibility(View.VISIBLE);
		}

		TextView vMessage = (TextView)dialog.findViewById(R.id.message);
		if(!TextUtils.isEmpty(message)) {
			vMessage.setText(message);
			vMessage.setVisibility(View.VISIBLE);
		}

		// With an adapter, the list replaces the content area, which is set to GONE, so a custom
		// view added below is not shown.
		if(adapter != null) {
			ListView listview = (ListView)dialog.findViewById(R.id.dilog_listview);
			content.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);

			listview.setAdapter(adapter);
			listview.setSelection(selection);
			listview.setOnItemClickListener(new ListItemClickForwarder(this, listview));
		}

		Button vPositive = (Button)dialog.findViewById(R.id.positive);
		// An empty or null text falls back to the platform OK label and is stored back in the
		// field, so later create calls reuse it.
		if(TextUtils.isEmpty(positiveText)) positiveText = context.getString(android.R.string.ok);
		vPositive.setText(positiveText);
		vPositive.setOnClickListener(new PositiveClickListener(this, dialog));

		Button vNegative = (Button)dialog.findViewById(R.id.negative);
		if(TextUtils.isEmpty(negativeText)) negativeText = context.getString(android.R.string.cancel);
		vNegative.setText(negativeText);
		vNegative.setOnClickListener(new NegativeClickListener(this, dialog));

		if(customView != null) {
			// The custom view takes this dialog's content area as its parent, so only one created
			// dialog can hold it.
			content.addView(customView);
		}

		return dialog;
	}

}
