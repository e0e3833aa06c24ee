/*
 * Stand-in for the LRecyclerView library (not served here): its adapter type, which the app only
 * declares a field of and never builds.
 */
package com.github.jdsjlzx.recyclerview;

/**
 * Empty here; the library's class is a RecyclerView.Adapter.
 */
public class LRecyclerViewAdapter {
}
