/*
 * Fills each row of a rank list from the RankItem at that position, using the platform's
 * activity_list_item layout: the avatar goes into its icon, and rank, nickname, score and unit go
 * into one text line.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.sdk.model.RankItem;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 排行榜列表: 每行为头像、名次、昵称和分数. 分页加载的各页依次追加.
 */
public class RankListAdapter extends ItemListAdapter<RankItem> {

	private final Context context;

	public RankListAdapter(Context context) {
		this.context = context;
	}

	public void clearItems() {
		clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row already has this layout, so a row is only inflated when the list has
			// none to reuse.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.activity_list_item, parent, false);
		}
		RankItem item = items.get(position);
		// 例: 第 3 名 小明 1200分 显示为 "3. 小明  1200分"
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getRank() + ". "
				+ item.getNicknameStr() + "  " + item.getScore() + item.getRankUnit());
		ImageLoader.getInstance().displayImage(item.getAvatar(),
				(ImageView) convertView.findViewById(android.R.id.icon), ImageOptions.avatarSmallOptions);
		return convertView;
	}
}
