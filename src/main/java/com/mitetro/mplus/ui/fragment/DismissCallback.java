/*
 * Hook that SingleButtonDialog calls from onDismiss each time it closes.
 */
package com.mitetro.mplus.ui.fragment;

public interface DismissCallback {
    void onDismissed();
}
