/*
 * Static helpers that build and show the SDK's dialogs, toasts and popups, start rank loading and
 * game sharing, and run the Dec chooser. The first-login dialog and both toasts check network
 * availability first and do nothing when offline. The chooser's state lives in two package-private
 * static fields. showDecChooser resets them, then DecItemClickListener, DecConfirmListener and
 * DecClearListener read and write them, so two choosers open at once would share one selection.
 * showRankToast can chain into showWelcomeDialog, which sets an AppConfig flag so later rank
 * toasts skip it while that flag reports it shown.
 */
package cn.egame.terminal.snsforgame.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.sdk.model.GameItem;
import cn.egame.terminal.snsforgame.sdk.model.NickNameItem;
import cn.egame.terminal.snsforgame.sdk.model.RankItem;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Dialog display helpers
 * 弹出窗口的通用方法
 */
public class DialogHelper {
	
	/**
	 * Index of the highlighted row in the Dec chooser, or -1 for none; written by showDecChooser
	 * and DecItemClickListener.
	 */
	static int selectedIndex = -1;
	/**
	 * Text of the chosen row. It is null right after showDecChooser opens and "" after a deselect
	 * or clear; otherwise it holds the row's string, which DecConfirmListener hands to the
	 * callback.
	 */
	static String selectedItem;

	public static void showFirstLoginDialog(Context context, NickNameItem nicknameItem){
		if(context == null || !NetworkUtils.isNetworkAvailable(context)){
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		View alertDialogView = inflater.inflate(
				R.layout.egame_first_login_sub_view, null);
		ImageView ivIcon = (ImageView) alertDialogView.findViewById(R.id.avatar);
		TextView txtNickname = (TextView) alertDialogView.findViewById(R.id.name);
		txtNickname.setText(nicknameItem.nickName);
		ImageLoader.getInstance().displayImage(nicknameItem.avatarUrl, ivIcon, ImageOptions.avatarMiddleOptions);

		// The view is inflated and the avatar load is started even when this check skips the
		// dialog; skip reports an event and the positive button opens registration.
		if (!AccountUtils2.hasSetAccount(context)) {
			new DialogBuilder(context)
					.setTitle(context
							.getString(R.string.first_login_title))
					.setMessage(context.getString(R.string.first_login_message))
					.setNegativeText(context.getString(R.string.i_know))
					.setPositiveText(context.getString(R.string.first_login_set_account))
					.setCustomView(alertDialogView)
					.setNegativeButton(new LoginSkipListener(context))
					.setPositiveButton(new RegisterClickListener(context))
					.create().show();
		}
	}
	
	/**
	 * 欢迎提示
	 */
	public static void showWelcomeToast(Context context,RankItem item){
		// When offline, no toast is built at all.
		if (NetworkUtils.isNetworkAvailable(context)) {
			Toast toast = new Toast(context);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View pop = inflater.inflate(R.layout.egame_welcome1, null);
			ImageView ivIcon = (ImageView) pop.findViewById(R.id.iv_head);
			ImageLoader.getInstance().displayImage(item.getAvatar(), ivIcon, ImageOptions.avatarSmallOptions);
			TextView txtNickname = (TextView) pop
					.findViewById(R.id.egame_txt_nickname);
			txtNickname.getPaint().setFakeBoldText(true);
			txtNickname.setText(item.getNicknameStr());
			toast.setView(pop);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
	/**
	 * 当前游戏的排行提示
	 */
	static void showRankToast(Context context, RankItem item) {
		// Builds a long, top-centred toast with avatar, nickname, best score and rank; when
		// offline nothing happens.
		if (NetworkUtils.isNetworkAvailable(context)) {
			Toast toast = new Toast(context);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View pop = inflater.inflate(R.layout.egame_welcome, null);
			ImageView ivIcon = (ImageView) pop.findViewById(R.id.iv_head);
			ImageLoader.getInstance().displayImage(item.getAvatar(), ivIcon, ImageOptions.avatarSmallOptions);
			TextView txtNickname = (TextView) pop
					.findViewById(R.id.egame_txt_nickname);
			txtNickname.getPaint().setFakeBoldText(true);
			txtNickname.setText(item.getNicknameStr());
			if (item != null) {
				TextView txtScore = (TextView) pop
						.findViewById(R.id.egame_txt_score);
				// The score is concatenated with "" to make the string for the %1$s slot, which is
				// rendered in bold yellow through Html.fromHtml.
				txtScore.setText(Html.fromHtml(String.format(
								"最高成绩：<font color='#ffe50d'><b>%1$s</b></font>",
								item.getScore() + "")));
				TextView txtScoreUnit = (TextView) pop
						.findViewById(R.id.egame_txt_score_unit);
				txtScoreUnit.setText(item.getRankUnit());
				TextView txtRankName = (TextView) pop
						.findViewById(R.id.egame_txt_rank_name);
				// Rank type 2 always shows rank/total, so rank 3 of 120 renders as "3/120名". Type
				// 3 shows it only when a city is selected, and any other type keeps the layout's
				// default rank text.
				if (item.getRankType() == 2) {
					txtRankName.setText(Html
							.fromHtml(String.format(
									"当前排名：<font color='#ffe50d'><b>%1$s名</b></font>",
									item.getRank() + "/" + item.getRankTotal())));
				} else if (item.getRankType() == 3) {
					// Without a selected city, the score and rank lines become prompts and the
					// unit is hidden.
					if(AppConfig.isCitySelected()){
						txtRankName.setText(Html.fromHtml(String.format(
								"当前排名：<font color='#ffe50d'><b>%1$s名</b></font>",
								item.getRank() + "/" + item.getRankTotal())));
					}else{
						txtScore.setText(Html.fromHtml(String.format(
								"最高成绩：<font color='#ffe50d'><b>%1$s</b></font>",
								"成绩暂未进入排行榜")));
						txtScoreUnit.setVisibility(View.GONE);
						txtRankName.setText(Html.fromHtml(String.format(
								"当前排名：<font color='#ffe50d'><b>%1$s</b></font>",
								"选择所在地进入排行就能看见")));
						// Guarded by the AppConfig flag that showWelcomeDialog sets, so repeated
						// rank toasts do not reopen the dialog.
						if(!AppConfig.isWelcomeDialogShown()){
							showWelcomeDialog(context);
						}
					}
				}
			}
			
			toast.setView(pop);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}
	}

	private static void showWelcomeDialog(Context context){
		// The flag is set before the dialog is built, so the dialog counts as shown even if the
		// user only cancels.
		AppConfig.setWelcomeDialogShown(true);

		// Only the positive button gets a listener; the negative button has text but no listener.
		new DialogBuilder(context)
				.setTitle(context.getString(R.string.wellcome_dialog_title))
				.setNegativeText(context.getString(R.string.wellcome_dialog_cancer))
				.setPositiveText(context.getString(R.string.wellcome_dialog_select))
				.setPositiveButton(new WelcomeSelectListener(context))
				.create().show();
	}

	/**
	 * Gets frequently-used values for popup layout params.
	 *
	 * @param touchable 为false时窗口不获取焦点
	 * @return WindowManager.LayoutParams
	 */
	public static WindowManager.LayoutParams createPopupLayoutParams(boolean touchable) {
		// Window params for an RGBA overlay anchored bottom-right and sized to its content.
		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		p.format = PixelFormat.RGBA_8888;
		// 接收窗口外的触摸事件
		p.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				// 点窗口外面能点到别的窗口
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// Only the focus flags depend on the parameter; the outside-touch and non-modal flags are
		// set in both cases.
		if (!touchable) {
			// 不获取焦点
			p.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		}
		p.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		p.width = WindowManager.LayoutParams.WRAP_CONTENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return p;
	}
	
	
	/**
	 * 加载游戏排行信息
	 */
	public static void loadRankList(final Context context,boolean isReGetCookie,int cityId) {
		// A cityId of 0 requests the plain rank URL, and any other value adds the city filter, so
		// 15 appends "&is_city=1&city_id=15". The response goes to GameLaunchCallback.
		String url = SnsUrls.markInfoUrl();
		if(cityId!=0){
			url = url+"&is_city=1&city_id="+cityId;
		}
		GameLaunchCallback callBack = new GameLaunchCallback(context);
		RequestManager.getInstance().request(url, callBack);
		
	}
	
	/**
	 * 弹出一个可复制的提示框
	 */
	public static  void showCopyPopup(Context context,String text,View view){
		// Shows a small popup with a copy button next to the anchor view; its CopyClickListener
		// receives the clipboard, the text and the popup window.
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		View pop = null;
		int offsetY = 0;
		// Near the top of the window the popup drops below the anchor; otherwise the upward layout
		// is lifted above it.
		if(isNearTop(view)){
			LayoutInflater inflater= LayoutInflater.from(context);
			pop = inflater.inflate(R.layout.egame_msg_detail_copy_pop_down, null);
			offsetY = -10;
		}else{
			LayoutInflater inflater= LayoutInflater.from(context);
			pop = inflater.inflate(R.layout.egame_msg_detail_copy_pop_up, null);
			// Example: an anchor 60 px tall gives offsetY -150, which is the anchor height plus 90
			// px above the drop-down position.
			offsetY = -view.getHeight()-90;
		}
		// 获取自定义布局文件的视图  
		TextView txtCopy = (TextView)pop.findViewById(R.id.msg_copy_pop_txt);
		// Roughly centres the popup on the anchor: a view 300 px wide gives offsetX 100.
		int offsetX = view.getWidth()/2-50;
		// 创建PopupWindow实例
		final PopupWindow popWnd = new PopupWindow(pop);
		txtCopy.setOnClickListener(new CopyClickListener(cm, text, popWnd));
		// 需要设置一下此参数，点击外边可消失
		popWnd.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击窗口外边窗口消失
		popWnd.setOutsideTouchable(true);
		// 宽高随内容自适应
		popWnd.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		popWnd.showAsDropDown(view,offsetX,offsetY);
	}
	
	/**
	 * 视图在窗口中的顶部位置是否小于80
	 */
	public static boolean isNearTop(View view){
		// Uses the y position within the window, not on screen, so a top of 79 counts as near and
		// 80 does not.
		int location[] = new int[2];
		view.getLocationInWindow(location);
		int top =  location[1];
		Logger.debug("jordan", "top-->"+top);
		if(top<80){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Shares one game.
	 *
	 * @param context Context
	 */
	public static void shareGame(Context context, GameItem gameBriefInfo, String imagePath) {
		// Null game info means nothing is shared, and a null download URL becomes empty so the
		// link slot does not print null.
		if (gameBriefInfo == null)
			return;
		String downloadUrl = gameBriefInfo.downloadUrl == null ? "" : gameBriefInfo.downloadUrl;
		String gameTitle = gameBriefInfo.name;
		String summary = String.format(context.getString(R.string.share_game_info), gameTitle, downloadUrl);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));
		intent.putExtra(Intent.EXTRA_TEXT, summary);
		// NEW_TASK lets the chooser start from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
			
	}
	
	public static void showNetworkDialog(Activity context){
		// The built dialog goes to AppConfig.showDialog instead of being shown here, with
		// DismissClickListener and NetworkSettingsClickListener on its buttons.
		AppConfig.showDialog(new DialogBuilder(context).setTitle(context.getString(R.string.check_network)).setNegativeText(context.getString(R.string.i_know)).setPositiveText(context.getString(R.string.set_now)).setNegativeButton(new DismissClickListener()).setPositiveButton(new NetworkSettingsClickListener(context)).create());
	}
	
	public static void showDeleteDialog(Context context, Refreshable refresher){
		// The title is a fixed Chinese string rather than a resource, and the positive button
		// passes refresher to RetryClickListener.
		new DialogBuilder(context).setTitle("确认删除？").setPositiveButton(new RetryClickListener(refresher)).setNegativeButton(new EmptyClickListener()).create().show();
	}
	
	/**
	 * Opens the Dec chooser with the row equal to value preselected; a null or unmatched value
	 * preselects nothing.
	 */
	public static void showDecChooser(Context context, String value, final DecSelectCallback callback){
		String defaultItem[] = context.getResources().getStringArray(R.array.defalt_dec);
		// Static state is reset on every open so an earlier chooser's choice does not carry over.
		// selectedItem stays null until a row is tapped, even when a row is preselected, so an
		// immediate confirm passes null.
		selectedIndex = -1;
		selectedItem = null;
		// The first match wins if the array holds duplicates.
		for(int i = 0;i < defaultItem.length;i++){
			if(defaultItem[i].equals(value)){
				selectedIndex = i;
				break;
			}
		}
		Logger.info("MainActivity",selectedIndex+"");
		final DefaultDecAdapter adapter = new DefaultDecAdapter(context,defaultItem,selectedIndex);

		// Tapping an item toggles the selection, the positive button reports selectedItem, and the
		// negative button clears it to "".
		new DialogBuilder(context).setAdapter(adapter).setSelection(selectedIndex).setOnItemClickListener(new DecItemClickListener(callback, defaultItem, adapter)).setPositiveButton(new DecConfirmListener(callback)).setNegativeButton(new DecClearListener()).create().show();
	}

	/**
	 * Formats the cache size into the clear_cache string and shows it as a toast; an empty size
	 * string shows nothing.
	 */
	public static void clearCache(){
		String storage = NetworkUtils.getCacheSize();
		if(!storage.equals("")){
			String clearCache = EgameSnsApp.getApp().getString(R.string.clear_cache);
			String showCache = String.format(clearCache,storage);
			ToastUtils.showToast(showCache);
		}
	}
}
