/*
 * Supplies the four fragments of the main screen by position through the FragmentNavigatorAdapter
 * contract. onCreateFragment builds a brand-new instance on every call rather than reusing one,
 * and getTag names each page by its position.
 */
package com.lanterio.zgclcapp.navigator;

import android.support.v4.app.Fragment;

import com.lanterio.zgclcapp.fragments.AccountFragment;
import com.lanterio.zgclcapp.fragments.HomeFragment2;
import com.lanterio.zgclcapp.fragments.InfoFragment;
import com.lanterio.zgclcapp.fragments.managefinancesFragment.ManageFinancesFragment;

/**
 * Description:主页4个fragment的切换时候的Adapter
 * <p>
 */

public class FragmentAdapter implements FragmentNavigatorAdapter {

    //获取当前需要显示在目标视图位置的fragment
    @Override
    public Fragment onCreateFragment(int position) {
        // Stays null for any position outside 0 to 3, because the default branch assigns nothing;
        // getCount returns 4 to match exactly these cases.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new HomeFragment2();     //主页
                break;
            case 1:
                fragment = new ManageFinancesFragment();    //理财
                break;
            case 2:
                fragment = new InfoFragment();              //信息披露
                break;
            case 3:
                fragment = new AccountFragment();           //个人账户
                break;
            default:
        }
        return fragment;
    }

    @Override
    public String getTag(int position) {
        // The tag is the position as decimal text, e.g. position 3 gives "3", so tags are unique
        // across the four pages.
        return position + "";
    }

    @Override
    public int getCount() {
        return 4;
    }


}
