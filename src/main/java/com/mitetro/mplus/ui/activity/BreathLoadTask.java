/*
 * Loads a breath record on a worker thread and draws it on the UI thread. doInBackground flattens
 * the packets of activity.breathEvent into activity.waveformBuffer; onPostExecute then reads that
 * buffer with activity.breathInfo and the chart container's width. An empty buffer redirects and
 * closes the screen. Otherwise the icon and the start and end time labels are placed over the
 * chart, and a HistoryBreathChart gets a window of samples around the breath. Every result is a
 * field on the activity, not a return value.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;

import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtSamplePoint;
import com.mitetro.mplus.service.BtMonitor;
import com.mitetro.mplus.service.ConnectionState;
import com.mitetro.mplus.ui.widget.HistoryBreathChart;
import com.mitetro.mplus.util.DensityUtil;

public class BreathLoadTask extends AsyncTask<Void, Void, Void> {
    final BreathDetailActivity activity;

    public BreathLoadTask(BreathDetailActivity activity) {
        this.activity = activity;
    }

    protected Void computeWaveform(Void... voids) {
        // Starting from an empty array stops a second run from appending to earlier data and lets
        // drawWaveform see length 0 when there are no packets.
        this.activity.waveformBuffer = new float[0];
        // getCount() bounds the loop while getPackets() is indexed, so the count must not exceed
        // the array's length.
        int pointCount = this.activity.breathEvent.getCount();
        // Appends the first point.length values of each point: lengths of 3 and 5 give 8 floats.
        // Every step reallocates and copies, so the cost grows with the square of the point count.
        for (int i = 0; i < pointCount; i++) {
            BtSamplePoint point = this.activity.breathEvent.getPackets()[i];
            float[] newM = new float[(this.activity.waveformBuffer.length + point.length)];
            System.arraycopy(this.activity.waveformBuffer, 0, newM, 0, this.activity.waveformBuffer.length);
            System.arraycopy(point.values, 0, newM, this.activity.waveformBuffer.length, point.length);
            this.activity.waveformBuffer = newM;
        }
        return null;
    }

    protected void drawWaveform(Void aVoid) {
        Intent intent;
        super.onPostExecute(aVoid);
        // With no samples, only the connection state picks the target: anything but eConnected
        // opens DeviceActivity, eConnected opens WifiListActivity.
        if (this.activity.waveformBuffer.length == 0) {
            this.activity.showToast(this.activity.getString(R.string.no_breath));
            if (BtMonitor.getInstance().getState() != ConnectionState.eConnected) {
                intent = new Intent(this.activity.context, DeviceActivity.class);
            } else {
                intent = new Intent(this.activity.context, WifiListActivity.class);
            }
            this.activity.startActivity(intent);
            this.activity.finish();
            return;
        }
        this.activity.dismissProgressDialog();
        // If the container has not been laid out yet, its width is 0 and each margin derived from
        // it below comes out 0 or negative.
        float width = (float) this.activity.chartContainer.getWidth();
        // With n = endIndex - startIndex and width W, marginLeft = (n-1)*W/(n+18) and marginTop =
        // 9*W/(n+18), where n+18 is one less than the samples length; for n = 12 and W = 620 these
        // give 227 (truncated) and 186.
        this.activity.marginLeft = (int) ((((float) ((this.activity.breathInfo.endIndex - this.activity.breathInfo.startIndex) - 1)) * width) / ((float) ((this.activity.breathInfo.endIndex - this.activity.breathInfo.startIndex) + 18)));
        this.activity.marginTop = (int) ((9.0f * width) / ((float) ((this.activity.breathInfo.endIndex - this.activity.breathInfo.startIndex) + 18)));
        // -1 is MATCH_PARENT: the icon is marginLeft wide and full height, shifted marginTop from
        // the left, so its right edge sits at marginTop + marginLeft.
        this.activity.centerParams = new FrameLayout.LayoutParams(this.activity.marginLeft, -1);
        this.activity.centerParams.setMargins(this.activity.marginTop, 0, 0, 0);
        this.activity.iconView.setLayoutParams(this.activity.centerParams);
        this.activity.iconView.setVisibility(View.VISIBLE);
        // -2 is WRAP_CONTENT; giving the start label the same left margin lines its left edge up
        // with the icon's.
        this.activity.rightParams = new FrameLayout.LayoutParams(-2, -2);
        this.activity.marginRight = this.activity.marginTop - DensityUtil.dpToPx(this.activity.context, 36.0f);
        this.activity.rightParams.setMargins(this.activity.marginTop, 0, 0, 0);
        this.activity.startTimeText.setLayoutParams(this.activity.rightParams);
        this.activity.startTimeText.setVisibility(View.VISIBLE);
        this.activity.leftParams = new FrameLayout.LayoutParams(-2, -2);
        // Subtracting the end label's measured text width lines its right edge up with the icon's
        // right edge; with the numbers above and a 60 px label, 186 + 227 - 60 = 353.
        this.activity.marginBottom = (this.activity.marginTop + this.activity.marginLeft) - ((int) this.activity.endTimeText.getPaint().measureText(this.activity.endTimeText.getText().toString()));
        this.activity.leftParams.setMargins(this.activity.marginBottom, 0, 0, 0);
        this.activity.endTimeText.setLayoutParams(this.activity.leftParams);
        this.activity.endTimeText.setVisibility(View.VISIBLE);
        // Copies n + 19 samples starting 10 before startIndex. Positions that fall outside
        // waveformBuffer are left as zero. For example, start
        // 100 and end 112 copy 31 samples, indexes 90 to 120.
        this.activity.samples = new float[(((this.activity.breathInfo.endIndex - this.activity.breathInfo.startIndex) + 1) + 18)];
        int copyFrom = Math.max(0, this.activity.breathInfo.startIndex - 10);
        int copyTo = Math.min(this.activity.waveformBuffer.length, this.activity.breathInfo.endIndex + 9);
        if (copyTo > copyFrom) {
            // The destination offset is copyFrom - (startIndex - 10), normally 0; for startIndex
            // 4, copyFrom is 0 and copying begins at samples[6].
            System.arraycopy(this.activity.waveformBuffer, copyFrom, this.activity.samples, copyFrom - (this.activity.breathInfo.startIndex - 10), copyTo - copyFrom);
        }
        HistoryBreathChart chart = new HistoryBreathChart(this.activity.context);
        chart.setData(this.activity.samples);
        this.activity.chartContainer.addView(chart.getChart(), -1, -1);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return computeWaveform(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        drawWaveform(aVoid);
    }
}
