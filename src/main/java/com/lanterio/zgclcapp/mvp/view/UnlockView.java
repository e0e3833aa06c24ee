/*
 * Has a single callback that passes an int array to the implementer; the type does not fix the
 * array's length.
 */
package com.lanterio.zgclcapp.mvp.view;

public interface UnlockView {
   void setAnswer(int[] temp);
}
