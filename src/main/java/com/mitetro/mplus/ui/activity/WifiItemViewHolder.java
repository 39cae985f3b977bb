/*
 * Holds a wifi row's name, state and icon views so a recycled row skips findViewById.
 */
package com.mitetro.mplus.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

class WifiItemViewHolder
{
    TextView ssidView;
    TextView stateView;
    ImageView iconView;
}
