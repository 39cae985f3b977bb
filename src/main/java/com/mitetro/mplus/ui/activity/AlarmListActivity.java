/*
 * Shows the alarms read from the connected device in a RecyclerView and keeps the list in step
 * with Bluetooth events. onCreate registers four event codes with EventCentre, shows a progress
 * dialog and starts a SleepDataManager session. Event 226 later closes the dialog and swaps in the
 * device's item list. An edited alarm that comes back through onActivityResult replaces the entry
 * with the same column count. The screen finishes itself when a connect message reports anything
 * other than connected, or when the adapter reports closed.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.ItemRecord;
import com.mitetro.mplus.bt.event.AlarmSaveEvent;
import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.BtDeviceItemsMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.BtStateMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.service.AdapterState;
import com.mitetro.mplus.service.ConnectionState;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.ui.adapter.AlarmListAdapter;
import com.mitetro.mplus.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmListActivity extends BaseRestoreActivity {

	/**
	 * Starts empty so the adapter can be built before any device data arrives, and is replaced as
	 * a whole when event 226 delivers the items.
	 */
	List<ItemRecord> alarmList = new ArrayList<>();
	AlarmListAdapter alarmAdapter;

	private TextView titleView;
	private RecyclerView recyclerView;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyTranslucentStatusBar();
		setContentView(R.layout.activity_alarms);
		registerEventListeners();

		// The dialog stays up until event 226 dismisses it; no other path in this class closes it.
		showProgressDialog("正在加载");
        SleepDataManager.getInstance().startSession();
	}

	@Override
	protected void findProgressViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
		recyclerView = (RecyclerView) findViewById(R.id.list_view);
	}

	@Override
	protected void onPostViewsInit() {
		toolbar.setNavigationOnClickListener(new AlarmListCloseListener(this));
	}

	@Override
	protected void registerEventListeners() {
		// These registrations last until onDestroy removes this handler.
		EventCentre.getInstance().addHandler(226, this);
		EventCentre.getInstance().addHandler(225, this);
		EventCentre.getInstance().addHandler(1001, this);
		EventCentre.getInstance().addHandler(1009, this);
	}

	@Override
	protected void initViews() {
		titleView.setText(R.string.clock);

		// Relies on titleView and recyclerView having been found in findProgressViews.
		alarmAdapter = new AlarmListAdapter(context, alarmList);
		alarmAdapter.setItemListener(new AlarmListToggleListener(this));
		recyclerView.setAdapter(alarmAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		alarmAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onEvent(BtMessage msg) {
		// Returns true for 226, 225 and any unlisted code, and false for 1001 and 1009.
		switch (msg.getCode()) {
		case 226: {
			// alarms received from the device
			dismissProgressDialog();
			BtDeviceItemsMsg alarmMsg = (BtDeviceItemsMsg) msg;
			alarmList = alarmMsg.getItems();
			LogUtil.logDebug("lidongdong", "mAlarmList size" + alarmList.size());
			// The field now points at the received list, so that list is handed to the adapter
			// explicitly, and onActivityResult later edits this same list.
			alarmAdapter.setAlarms(alarmList);
			alarmAdapter.notifyDataSetChanged();
			break;
		}
		case 225: {
			// alarm saved
			AlarmSaveEvent ase = (AlarmSaveEvent) msg;
			// Only a result of 0 produces a toast; any other result is ignored without feedback.
			if (ase.getResult() == 0) {
				showToast("设置成功");
			}
			break;
		}
		case 1001: {
			BtConnectMsg btMsg = (BtConnectMsg) msg;
			// Any status other than eConnected closes the screen, including transitional ones.
			if (btMsg.getStatus() != ConnectionState.eConnected)
				finish();
			return false;
		}
		case 1009: {
			BtStateMsg btMsg = (BtStateMsg) msg;
			if (btMsg.getBtState() == AdapterState.eClosed)
				finish();
			return false;
		}
		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results for request 256 that came back RESULT_OK are applied, and a null alarm
		// extra changes nothing.
		if (requestCode == 256 && resultCode == RESULT_OK) {
			ItemRecord alarm = data.getParcelableExtra("alarm");
			if (alarm != null) {
				for (int i = 0; i < alarmList.size(); i++) {
					ItemRecord model = alarmList.get(i);
					model.setEnabled(false);

					// Entries are matched by getColCount, and a match is replaced by the returned
					// alarm stored with enabled set to false.
					if (alarm.getColCount() == model.getColCount()) {
						alarm.setEnabled(false);
						alarmList.set(i, alarm);
					}
				}

				alarmAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops the registrations made in registerEventListeners so EventCentre no longer calls
		// this activity.
		EventCentre.getInstance().removeHandler(this);
	}
}
