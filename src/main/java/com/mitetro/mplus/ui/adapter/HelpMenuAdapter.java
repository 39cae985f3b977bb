/*
 * Feeds the help screen's expandable list from two fixed string tables: four group titles and, for
 * each group, an array of child titles. Only the group at index 1 has children, seven of them; the
 * other groups expand to nothing. Group and child rows are inflated once and then reused through
 * view holders stored as tags, and the ids are just positions.
 */
package com.mitetro.mplus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetro.mplus.R;

public class HelpMenuAdapter extends BaseExpandableListAdapter {

    /**
     * Shared scratch holders, overwritten on each getGroupView or getChildView call; they hold
     * only the row being bound at that moment.
     */
    private GroupViewHolder groupHolder = null;
    private ChildViewHolder childHolder = null;
    public String[] groupTitles = { "登陆/注册", "设备使用", "历史查看", "个人信息"};
    /**
     * Must have one row per entry in groupTitles, since getChildrenCount indexes it by group
     * position.
     */
    public String[][] childTitles = {
        {},
        {
            "设备连接（主页）", "连接设备（侧边栏）", "设备断开",
            "设备WIFI设置（侧边栏）", "设备WIFI设置（连接成功）",
            "查看设备状态", "查看睡眠"
        },
        {}, {}
    };
    private Context context;

    public HelpMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childTitles[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childTitles[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within a group, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_group_help, parent, false);
            groupHolder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            groupHolder.arrowView = (ImageView) convertView
                    .findViewById(R.id.arrow);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        groupHolder.titleView.setText(groupTitles[groupPosition]);
        // Collapsed groups turn the arrow to 180 degrees and expanded ones to 360, which looks the
        // same as no rotation.
        if(!isExpanded){
            groupHolder.arrowView.setRotation(180);
        }else{
            groupHolder.arrowView.setRotation(360);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            childHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_child_help, parent, false);
            childHolder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        childHolder.titleView.setText(childTitles[groupPosition][childPosition]);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list's child click listener to receive taps.
        return true;
    }

}
