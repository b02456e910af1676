package cn.egame.terminal.snsforgame.ui;

/**
 * 选择性别的回调
 */
public interface OnSexSelectedListener {
    /**
     * 性别点击确定后，特定的处理
     */
    void onSexSelected(int sex);
}
