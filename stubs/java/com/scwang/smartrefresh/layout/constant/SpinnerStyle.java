/*
 * Stand-in for the SmartRefreshLayout 1.x library (not served here): how a header follows the
 * pull. Scale: the header is stretched to the pulled distance.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Only Scale; the library also offers Translate and fixed styles.
 */
public enum SpinnerStyle {
    Scale
}
