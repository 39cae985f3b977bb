/*
 * Popup menu anchored to a view: items are collected with addItem, and each showAt turns them into
 * TextView rows separated by 1 dp dividers inside the inflated LinearLayout, then shows the popup
 * at the anchor's bottom edge. A click on a row goes through a MenuItemClickListener to
 * notifyItemSelected, which calls the registered listener if there is one.
 */
package com.mitetro.mplus.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitetro.mplus.R;

import java.util.ArrayList;
import java.util.List;

public class MenuPopupWindow extends PopupWindow {
    private Context context;
    private List<SheetItem> items;
    private int[] location = new int[2];
    public OnMenuItemSelectListener listener;

    public MenuPopupWindow(Context context) {
        this(context, R.layout.popupwindow_menu);
    }

    public MenuPopupWindow(Context context, int layoutId) {
        super(context);
        this.context = context;
        if (items == null) {
            items = new ArrayList<SheetItem>();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout's root view must be a LinearLayout, because populateItems casts
        // getContentView to one.
        View contentView = inflater.inflate(layoutId, null);
        this.setContentView(contentView);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void addItem(SheetItem item) {
        if (items == null) {
            items = new ArrayList<SheetItem>();
        }
        items.add(item);
    }

    public void show(View view) {
        this.showAt(view, 5, 0);
    }

    public void showAt(View view, int horizontalOffset, int verticalOffset) {
        view.getLocationOnScreen(location);
        // The y passed to showAtLocation is the anchor's bottom edge on screen plus the dp offset
        // converted to pixels.
        int viewBottom = location[1] + view.getHeight();
        this.populateItems();
        this.showAtLocation(view, 53, dpToPx(horizontalOffset),
                viewBottom + dpToPx(verticalOffset));
    }

    private void populateItems() {
        LinearLayout contentLayout = (LinearLayout) getContentView();
        int totalItems = items.size();
        // Row order is divider, item, divider, item and so on, ending with an item: one divider
        // above the first row and one between rows, none after the last. Three items give D I D I
        // D I, and an empty list adds nothing.
        for (int i = 0; i < totalItems; i++) {
            SheetItem item = items.get(i);
            if (i == 0) {
                contentLayout.addView(createDivider());
            }
            contentLayout.addView(createItemView(item, i));
            if (i != totalItems - 1) {
                contentLayout.addView(createDivider());
            }
        }
    }

    private TextView createItemView(SheetItem item, int index) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        CharSequence title = item.getTitle();
        if (!TextUtils.isEmpty(title)) {
            tv.setText(title);
        }
        // A text size or color of -1 means unset, and falls back to 16 sp and white.
        if (item.getTextSize() == -1) {
            tv.setTextSize(16);
        } else {
            tv.setTextSize(item.getTextSize());
        }
        if (item.getTextColor() == -1) {
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setTextColor(item.getTextColor());
        }
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dpToPx(20), dpToPx(15), dpToPx(20), dpToPx(15));
        // The listener stores this row's index, so a selection reports the row's position in
        // items.
        tv.setOnClickListener(new MenuItemClickListener(
                this, index, item));
        return tv;
    }

    public void setOnItemSelectListener(OnMenuItemSelectListener listener) {
        this.listener = listener;
    }

    public void notifyItemSelected(int index, SheetItem item) {
        // With no listener the tap is ignored; nothing here dismisses the popup.
        if (this.listener != null) {
            this.listener.onItemSelected(index, item);
        }
    }

    // HELPERS
    private int dpToPx(float dp) {
        if (dp == 0) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 gives
        // 22.5 + 0.5, truncated to 23.
        return (int) (scale * dp + 0.5f);
    }

    private ImageView createDivider() {
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1)));
        iv.setBackgroundColor(Color.BLACK);
        return iv;
    }
}
