/*
 * Stand-in for the SmartRefreshLayout 1.x library (not served here): the layout as handed to
 * listeners and headers (SmartRefreshLayout implements it). The project's code calls nothing on
 * it, so it declares nothing.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Lacks library methods such as finishRefresh and autoRefresh, so code that holds only this type
 * cannot call them.
 */
public interface RefreshLayout {
}
