/*
 * Callback that reports, through a single boolean, whether an ad finished loading.
 */
package com.sg.talrolor.update.datalayers.serverad;

public interface OnAdLoaded {

    void adLoad(boolean adLoaded);
}
