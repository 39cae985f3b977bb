/*
 * A ringtone dialog kept as one shared instance. newInstance creates the instance lazily, stores
 * the ring list and checked song as arguments, and attaches the caller as listener when it
 * implements OnValueSelectedListener. onCreateView reads the arguments back, fills a single-choice
 * list, pre-checks the saved song and wires the cancel, confirm and row-click listeners. Those
 * listener classes read the package-private fields listView, rings, adapter and selectedRing. From
 * onCreate until onDestroyView the fragment handles Bluetooth event 228, and a chosen ring is sent
 * to SleepDataManager with argument 0 on tap and 1 on pause.
 */
package com.mitetro.mplus.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtCodeMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing ringtones. One shared instance is reused until onDestroyView() clears it.
 */
public class RingtonePickerFragment extends DialogFragment implements EventHandler {

    static final String TAG = RingtonePickerFragment.class.getSimpleName();
    /**
     * Shared across calls and set back to null in onDestroyView, so the next newInstance after the
     * view is destroyed builds a fresh fragment.
     */
    private static RingtonePickerFragment sInstance;
    /**
     * These four fields are package-private because the click-listener classes in this package
     * read and write them directly.
     */
    ListView listView;
    List<String> rings;
    OptionAdapter adapter;
    String selectedRing;
    public OnValueSelectedListener listener;
    private Button confirmButton;
    private Button cancelButton;
    private String checkedSong;

    public RingtonePickerFragment() {
    }

    public static RingtonePickerFragment newInstance(Context context, List<String> list, String checkedSong) {
        // The inner check repeats the test under the class lock, so two threads racing here do not
        // both create an instance.
        if (sInstance == null) {
            synchronized (RingtonePickerFragment.class) {
                if (sInstance == null) {
                    sInstance = new RingtonePickerFragment();
                }
            }
        }

        // When the context does not implement the interface, a reused instance keeps whatever
        // listener it already had.
        if (context instanceof OnValueSelectedListener) {
            sInstance.setListener((OnValueSelectedListener) context);
        }

        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException.
        args.putStringArrayList("ringList", (ArrayList<String>) list);
        args.putString("checkSong", checkedSong);
        sInstance.setArguments(args);
        return sInstance;
    }

    @Override
    public boolean onEvent(BtMessage btMessage) {
        switch (btMessage.getCode()) {
            // D_TO_C_ALARM_CLOCK_MUSIC_PREVIEW
            case 228: {
                BtCodeMsg previewMsg = (BtCodeMsg) btMessage;
                if (previewMsg != null) {
                    LogUtil.logDebug(TAG, "D_TO_C_ALARM_CLOCK_MUSIC_PREVIEW " + ((BtCodeMsg) btMessage).getStatusCode());
                    // A nonzero status code in the preview reply counts as a failed preview and is shown
                    // as a toast.
                    if (previewMsg.getStatusCode() != 0) {
                        Toast.makeText(this.getActivity(), "预览闹铃失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
        // Returns true for every message code, not only 228.
        return true;
    }

    public void setListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void notifyRingSelected(String ring) {
        if (listener != null) {
            listener.onValueSelected(ring);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(0, 2131296431);
        // Registers for code 228 here; the handler is removed again in onDestroyView().
        registerMessageListener();
    }

    private void registerMessageListener() {
        EventCentre.getInstance().addHandler(228, this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // putStringArrayList stores an ArrayList, which is Serializable, so getSerializable
        // returns the same list. Without a ring list, rings keeps its previous value, and
        // initViews falls back to an empty list.
        if (this.getArguments() != null && this.getArguments().getSerializable("ringList") != null) {
            this.rings = (List<String>) this.getArguments().getSerializable("ringList");
            this.checkedSong = this.getArguments().getString("checkSong");
            LogUtil.logDebug(TAG, "list:" + rings.size() + ", checkedSong:" + checkedSong);
        }
        View view = inflater.inflate(2130968668, container, false);
        initViews(view);
        setClickListeners();
        return view;
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        confirmButton = (Button) view.findViewById(R.id.positiveButton);
        cancelButton = (Button) view.findViewById(R.id.negativeButton);
        if (rings == null) {
            rings = new ArrayList<String>();
        }
        adapter = new OptionAdapter(this, this.getActivity(), 2130968639, rings);
        listView.setAdapter(adapter);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        setListHeight(listView);
        // The song is pre-checked only when it is in the list. For example, with rings [A, B, C]
        // and checkedSong B, row 1 is checked and selectedRing becomes B, so onPause sends B even
        // without a tap.
        if (!TextUtils.isEmpty(checkedSong) && rings != null && rings.size() > 0) {
            int index = rings.indexOf(checkedSong);
            if (index != -1) {
                selectedRing = checkedSong;
                listView.setItemChecked(index, true);
            }
        }
    }

    /**
     * 最多显示6个条目，设置listView的高度
     */
    private void setListHeight(ListView listView) {
        // Measures every row, sums the heights, caps the total at six rows of the last measured
        // row's height, then adds divider space.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null && adapter.getCount() < 6) {
            return;
        }
        int totalHeight = 0;
        int itemHeight = 0;
        int maxHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes an UNSPECIFIED spec of size 0, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            itemHeight = listItem.getMeasuredHeight();
            totalHeight += listItem.getMeasuredHeight();
        }
        maxHeight = totalHeight;
        // Example: 10 rows of 50px sum to 500, which is more than 300, so maxHeight becomes 300.
        // With 4 rows the sum of 200 is kept.
        if (totalHeight > 6 * itemHeight) {
            int visibleCount = 6;
            maxHeight = visibleCount * itemHeight;

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Divider space covers count minus 1 gaps. With 10 rows and 1px dividers, the final height
        // is 300 + 9.
        params.height = maxHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void setClickListeners() {
        cancelButton.setOnClickListener(new CancelClickListener2(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        listView.setOnItemClickListener(new RingItemClickListener(this));
    }

    /**
     * The adapter is refreshed only when the view has already been created; otherwise the new list
     * is picked up by initViews.
     */
    public void setRings(List<String> rings) {
        this.rings = rings;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the current selection with argument 1 each time onPause() runs, if a ring was chosen.
        sendSelectedRing();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The handler registered in onCreate is removed here, and sInstance is cleared so the next
        // newInstance builds a new fragment.
        EventCentre.getInstance().removeHandler(this);
        sInstance = null;

    }

    private void sendSelectedRing() {
        // Nothing is sent when no ring was tapped or pre-checked.
        if (!TextUtils.isEmpty(selectedRing)) {
            SleepDataManager.getInstance().sendCommand(selectedRing, 1);
        }
    }
}
