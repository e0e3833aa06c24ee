/*
 * Declares no methods, so implementers take on no callbacks.
 */
package com.lanterio.zgclcapp.mvp.view;

public interface EmptyVIew {


}
