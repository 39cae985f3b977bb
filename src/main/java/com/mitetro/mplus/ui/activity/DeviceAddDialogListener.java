/*
 * Handles a choice in the add-device popup: the popup is always dismissed, and item 0, the only
 * item DeviceAddClickListener adds, starts a new Bluetooth search.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;

import com.mitetro.mplus.service.BtMonitor;
import com.mitetro.mplus.ui.widget.MenuPopupWindow;
import com.mitetro.mplus.ui.widget.OnMenuItemSelectListener;
import com.mitetro.mplus.ui.widget.SheetItem;

class DeviceAddDialogListener implements OnMenuItemSelectListener {
    final DeviceAddClickListener owner;
    final MenuPopupWindow dialog;

    DeviceAddDialogListener(DeviceAddClickListener owner, MenuPopupWindow dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int index, SheetItem item) {
        // The popup is dismissed before the switch, so it closes for any index, including ones
        // that do nothing.
        dialog.dismiss();
        switch (index) {
            case 0: {
                // Every existing connection is dropped through BtMonitor before the search screen
                // opens.
                BtMonitor.getInstance().disconnectAll();

                Intent intent = new Intent();
                intent.setClass(this.owner.activity, BTSearchActivity.class);
                // Started for a result with request code 257, so the outcome comes back to
                // DeviceActivity under that code.
                owner.activity.startActivityForResult(intent, 257);
                break;
            }
            default: {
            }
        }
    }
}
