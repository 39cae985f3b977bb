/*
 * Shows a one-item popup menu anchored to the device screen's toolbar. DeviceAddDialogListener
 * handles the choice; it gets this listener and the popup so it can reach the activity and dismiss
 * the menu.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.mitetro.mplus.ui.widget.MenuPopupWindow;
import com.mitetro.mplus.ui.widget.SheetItem;

class DeviceAddClickListener implements View.OnClickListener {
    final DeviceActivity activity;

    DeviceAddClickListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MenuPopupWindow dialog = new MenuPopupWindow(activity);
        dialog.addItem(new SheetItem("连接新设备"));
        dialog.setOnItemSelectListener(new DeviceAddDialogListener(this, dialog));

        // Skips showing while the activity is finishing, since a popup needs a live window to
        // attach to.
        if (!activity.isFinishing()) {
            dialog.show(this.activity.toolbar);
        }
    }
}
