/*
 * List adapter for networks reported as BtScanResult records: addWifi appends results whose
 * address is not yet listed, and getView draws each one with a security label, a signal icon and
 * highlighting. The activity sets connectingSsid and connectedSsid to override the label, and
 * connected wins when both match the same row. Rows are recycled through a WifiItemViewHolder
 * stored in each view's tag.
 */
package com.mitetro.mplus.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtScanResult;
import com.mitetro.mplus.util.LogUtil;

import java.util.ArrayList;

class WifiListAdapter extends BaseAdapter
{
    final WifiListActivity activity;
    /**
     * Insertion order is display order, and entries are unique by address.
     */
    private ArrayList<BtScanResult> wifiList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Compared with each row's address; a null value matches no row.
     */
    private String connectingSsid = null;
    private String connectedSsid;

    public WifiListAdapter(WifiListActivity activity)
    {
        super();
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    public BtScanResult getWifiInfo(int position)
    {
        return wifiList.get(position);
    }

    /**
     * Does not notify the list, so the caller must call notifyDataSetChanged before new entries
     * appear.
     */
    public void addWifi(BtScanResult wifi)
    {
        if (!containsWifi(wifi))
        {
            wifiList.add(wifi);
        }
    }

    private boolean containsWifi(BtScanResult wifi)
    {
        for (BtScanResult wifii : wifiList)
        {
            // A linear scan, so adding n results costs O(n²) comparisons in total, and every
            // address must be non-null.
            if (wifii.address.equals(wifi.address))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public int getCount()
    {
        return wifiList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        WifiItemViewHolder viewHolder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.listitem_wifi, null);
            viewHolder = new WifiItemViewHolder();
            viewHolder.ssidView = (TextView) convertView.findViewById(R.id.wifiName);
            viewHolder.stateView = (TextView) convertView.findViewById(R.id.wifiState);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.wifiIcon);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (WifiItemViewHolder) convertView.getTag();
        }

        // The address field is shown as the row's name and is what the connecting and connected
        // values are compared with.
        String ssid = wifiList.get(position).address;
        String bssid = wifiList.get(position).name;
        String state = wifiList.get(position).type;
        int signalLevel = wifiList.get(position).rssi;

        // Checked in priority order: a type of "[WPA2-PSK][WPS]" gets the WPS label, "[WEP]" gets
        // WEP and an open network gets no label; the type must be non-null.
        String stateText = state.contains("WPS") ? "安全(WPS可用)" :
                state.contains("WPA") ? "安全" :
                        state.contains("WEP") ? "WEP" : "";

        // Connecting changes only the label here, since the branch below always sets both colours;
        // if the same address is also connected, the connected label replaces it.
        if (ssid.equals(connectingSsid)) {
            viewHolder.stateView.setTextColor(0x50FFFFFF);
            stateText = "正在连接";
        }

        if (connectedSsid != null && connectedSsid.equals(ssid)) {
            viewHolder.ssidView.setTextColor(activity.getResources().getColor(R.color.clean_week_day));
            viewHolder.stateView.setTextColor(0xFFFFFFFF);
            stateText = "已连接";
        } else {
            viewHolder.ssidView.setTextColor(0xFFFFFFFF);
            viewHolder.stateView.setTextColor(0x50FFFFFF);
        }

        viewHolder.ssidView.setText(ssid);
        viewHolder.stateView.setText(stateText);
        // rssi is used directly as an index into activity.iconIds, so it must already be a level
        // within that array's bounds.
        viewHolder.iconView.setBackgroundResource(activity.iconIds[signalLevel]);

        return convertView;
    }

    public void setConnectingSsid(String connectingSsid) {
        this.connectingSsid = connectingSsid;
    }

    /**
     * Null clears the highlight; the change shows only on the next getView, so callers refresh the
     * list afterwards.
     */
    public void setConnectedSsid(String connectedSsid) {
        if (connectedSsid != null) {
            LogUtil.logDebug("WifiListActivity", "ssid:" + connectedSsid);
        }
        this.connectedSsid = connectedSsid;
    }
}
