/*
 * Backs a ListView of discovered Bluetooth devices: addDevice appends each device only once,
 * clearDevices empties the list, and getView draws each device's name into a recycled row. The
 * list starts empty and is owned by the adapter.
 */
package com.mitetro.mplus.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetro.mplus.R;

import java.util.ArrayList;

public class BluetoothDeviceAdapter extends BaseAdapter {
    private ArrayList<BluetoothDevice> devices;
    private LayoutInflater inflater;

    public BluetoothDeviceAdapter(Context context) {
        super();
        devices = new ArrayList<BluetoothDevice>();
        inflater = LayoutInflater.from(context);
    }

    public BluetoothDevice getDevice(int position){
        return devices.get(position);
    }

    public void addDevice(BluetoothDevice device) {
        // BluetoothDevice equality compares the hardware address, so a device seen again in a scan
        // is not listed twice.
        if (!devices.contains(device)) {
            devices.add(device);
        }
    }

    public void clearDevices(){
        devices.clear();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across clearDevices and later
        // re-adds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;

        // A fresh row is inflated once and its TextView cached in the tag; recycled rows reuse
        // that cached holder instead of calling findViewById again.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_device, parent, false);
            holder = new DeviceViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.item_device_tv);
            convertView.setTag(holder);
        }else{
            holder = (DeviceViewHolder) convertView.getTag();
        }

        BluetoothDevice device = devices.get(position);
        String name = device.getName();
        // A null or empty device name falls back to the text unknown.
        if(name != null && name.length() > 0){
            holder.nameText.setText(name);
        }else{
            holder.nameText.setText("unknown");
        }
        return convertView;
    }
}
