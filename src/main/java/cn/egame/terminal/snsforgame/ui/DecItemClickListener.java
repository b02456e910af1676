/*
 * Toggles a single selection in the Dec chooser list. Tapping the selected row deselects it, and
 * tapping any other row selects that row. Each change is reported to the callback, copied into
 * DialogHelper's static fields and passed to the adapter.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.widget.AdapterView;

class DecItemClickListener implements AdapterView.OnItemClickListener {
    private final DecSelectCallback callback;
    private final String[] items;
    private final DefaultDecAdapter adapter;

    DecItemClickListener(DecSelectCallback callback, String[] items, DefaultDecAdapter adapter) {
        this.callback = callback;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Example: with selectedIndex 2, tapping row 2 gives -1 and "", while tapping row 4 gives
        // 4 and items[4].
        if (DialogHelper.selectedIndex == position) {
            DialogHelper.selectedIndex = -1;
            callback.onSelectionChanged("");
            DialogHelper.selectedItem = "";
        } else {
            DialogHelper.selectedIndex = position;
            callback.onSelectionChanged(items[DialogHelper.selectedIndex]);
            DialogHelper.selectedItem = items[DialogHelper.selectedIndex];
        }
        adapter.setSelectedIndex(DialogHelper.selectedIndex);
    }
}
