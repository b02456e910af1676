package cn.egame.terminal.snsforgame.ui;

import android.support.v4.app.Fragment;

/**
 * 标签页片段的基类. 排行榜和好友页的各标签都是它的子类, 由 FragmentHost 放进标签内容区.
 */
public class AppFragment extends Fragment {
}
