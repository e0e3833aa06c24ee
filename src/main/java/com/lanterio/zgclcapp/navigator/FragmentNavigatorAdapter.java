package com.lanterio.zgclcapp.navigator;

import android.support.v4.app.Fragment;

/**
 * Supplies the fragment, tag and tab count for each tab; positions run from 0 to getCount() - 1.
 */
public interface FragmentNavigatorAdapter {
    /**
     * 获取当前需要显示在目标视图位置的fragment
     *
     * @param position 需要显示的视图位置
     * @return 需要显示的fragment
     */
    Fragment onCreateFragment(int position);

    /**
     * fragment的tag
     * @param position
     * @return
     */
    String getTag(int position);

    /**
     * fragment选项卡的个数
     * @return
     */
    int getCount();


}
