/*
 * Reads the asset user_license.htm off the UI thread and then shows it as HTML. doInBackground
 * appends each line to activity.licenseBuilder. onPostExecute, which runs on the UI thread after
 * the background work ends, renders the whole buffer into licenseText. So the task writes the
 * builder in the background and reads it only afterwards.
 */
package com.mitetro.mplus.ui.activity;

import android.os.AsyncTask;
import android.text.Html;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class LicenseLoadTask extends AsyncTask<Void, Void, Void> {
    final LicenseActivity activity;

    LicenseLoadTask(LicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void[] voids) {
        BufferedReader reader = null;
        try {
            InputStreamReader inputStream = new InputStreamReader(activity.getAssets().open("user_license.htm"));
            reader = new BufferedReader(inputStream);
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    // readLine drops line terminators, so the lines are joined with no separator
                    // between them.
                    activity.licenseBuilder.append(line);
                } else {
                    // At end of file the reader is closed and null is returned; a failure to close
                    // is only printed.
                    if (reader != null) {
                        try {
                            reader.close();
                            return null;
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                            return null;
                        }
                    }
                    return null;
                }
            }
        } catch (IOException e) {
            // If opening or reading fails, the trace is printed and the reader is closed if it was
            // created. onPostExecute still renders whatever was appended, which may be nothing
            // when the open itself failed.
            e.printStackTrace();
            if (reader != null) {
                try {
                    reader.close();
                    return null;
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                    return null;
                }
            }
            return null;
        } catch (Throwable throwable) {
            // Any other throwable still closes the reader before it is rethrown to AsyncTask.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw throwable;
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        // setTextSize without a unit means 16 sp. The buffered HTML is then rendered; an empty
        // builder gives empty text.
        activity.licenseText.setTextSize(16.0f);
        activity.licenseText.setText(Html.fromHtml(activity.licenseBuilder.toString()));
    }
}
