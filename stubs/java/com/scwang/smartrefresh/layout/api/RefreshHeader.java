/*
 * Stand-in for the SmartRefreshLayout 1.x library (not served here): a header view that
 * SmartRefreshLayout shows above its content while it is pulled down and while it refreshes.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {

    /** The view to show (usually the header itself). */
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** Colours for the header (first: primary, second: accent). */
    void setPrimaryColors(int... colors);

    /** Called once the layout knows the header's height and the extra pull allowed past it. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    boolean isSupportHorizontalDrag();

    /** The finger's horizontal position while pulling (only when isSupportHorizontalDrag()). */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** The finger pulls the content down by offset px (percent = offset / headerHeight). */
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    /** The content moves on its own after the finger let go (springing back or to the header's height). */
    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    /** The refresh has started. */
    void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight);

    /** The refresh has finished; returns how many ms to wait before the header is closed. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
