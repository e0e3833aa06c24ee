/*
 * Stand-in for the SmartRefreshLayout 1.x library (not served here): the states of a pull to
 * refresh.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Four states only; the library also has states for loading more, for the release and for
 * finishing.
 */
public enum RefreshState {
    /** Nothing pulled, not refreshing. */
    None,
    /** Pulled less than the header's height: letting go springs back. */
    PullDownToRefresh,
    /** Pulled past the header's height: letting go starts a refresh. */
    ReleaseToRefresh,
    /** Refreshing until finishRefresh() is called. */
    Refreshing
}
