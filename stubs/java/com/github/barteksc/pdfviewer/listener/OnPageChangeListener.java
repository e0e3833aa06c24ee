/*
 * Stand-in for the AndroidPdfViewer library (not served here): told which page is shown.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    /** page counts from 0. */
    void onPageChanged(int page, int pageCount);
}
