/*
 * Stand-in for the SmartRefreshLayout 1.x library (not served here): the handle a header receives
 * in onInitialized. The project's header uses none of it, so it declares nothing.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Unlike this empty kernel, the library's kernel lets a header reach the layout and move or
 * animate its content.
 */
public interface RefreshKernel {
}
