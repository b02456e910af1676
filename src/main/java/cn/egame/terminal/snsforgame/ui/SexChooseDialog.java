/*
 * Builds a sex-choice dialog around a DialogBuilder. The constructor inflates the radio group as
 * the custom view, pre-checks it from gender and binds the positive button to
 * SexConfirmClickListener. showDialog shows a separate PopupDialog created from that builder, not
 * this instance.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import cn.egame.terminal.snsforgame.R;

/**
 * 修改性别对话框
 */
public class SexChooseDialog extends PopupDialog {

	private Context context;
	private DialogBuilder builder;
	private LayoutInflater inflater;
	private int mode;
	private int gender;

	public SexChooseDialog(Context context, int mode, int gender) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mode = mode;
		this.gender = gender;
		initDialog();
		bindConfirm();
	}

	private void initDialog() {
		builder = new DialogBuilder(context);
		//外层视图
		View vSex = inflater.inflate(R.layout.egame_sex_choose_dialog, null);
		builder.setCustomView(vSex);
		sexGroup = (RadioGroup)vSex.findViewById(R.id.chooseSex);
		checkSex();

		// Only mode 0 sets a title and the see label; other modes keep the builder's defaults,
		// which are no title and the platform OK label.
		if (mode == 0) {// check your information of sex
			builder.setPositiveText(context.getString(R.string.see));
			builder.setTitle(context.getString(R.string.choose_sex_tet));
		}
	}

	private void checkSex() {
		// 1 checks male and 2 female; any other value leaves nothing checked.
		switch (gender) {
			case 1:
				sexGroup.check(R.id.maleRadioBtn);
				break;
			case 2:
				sexGroup.check(R.id.femaleRadioBtn);
				break;
			default:break;
		}
	}

	private void bindConfirm() {
		builder.setPositiveButton(new SexConfirmClickListener(this));
	}

	/**
	 * Inverse of checkSex: an unmatched id, such as the -1 RadioGroup reports when nothing is
	 * checked, maps to 0.
	 */
	int sexToValue(int id) {
		if (id == R.id.maleRadioBtn) {
			return 1;
		} else if(id == R.id.femaleRadioBtn){
			return 2;
		} else {
			return 0;
		}
	}

	/**
	 * The listener is attached to the negative button.
	 */
	public void setOnConfirmListener(OnClickListener listener) {
		builder.setNegativeButton(listener);
	}

	RadioGroup sexGroup;
	OnSexSelectedListener listener;

	public void setOnSexSelectedListener(OnSexSelectedListener listener) {
		// A null listener is ignored and the previous one is kept.
		if (listener != null) {
			this.listener = listener;
		}
	}

	public void showDialog() {
		PopupDialog siDialog = builder.create();
		Window window = siDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.indialog);// 添加动画
		siDialog.show();

	}

}
