/*
 * Supplies seven pages, each an InformationOpenFragment that receives one drawable resource id
 * through its arguments. onCreateFragment picks the drawable by position and delegates to create,
 * which builds the fragment and its Bundle; getTag names each page by its position as text.
 */
package com.lanterio.zgclcapp.navigator;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.fragments.infomationFragment.InformationOpenFragment;

public class InformationFragmentAdapter implements FragmentNavigatorAdapter {
    @Override
    public Fragment onCreateFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = create(R.drawable.information_1_1);
                break;
            case 1:
                fragment = create(R.drawable.information_2_1);
                break;
            case 2:
                fragment = create(R.drawable.information_3_1);
                break;
            case 3:
                fragment = create(R.drawable.information_4_1);
                break;
            case 4:
                fragment = create(R.drawable.information_5_1);
                break;
            case 5:
                fragment = create(R.drawable.information_6_1);
                break;
            case 6:
                fragment = create(R.drawable.information_7_1);
                break;
            // Positions outside 0 to 6 fall back to the first image instead of returning null,
            // e.g. position 9 shows information_1_1.
            default:
                fragment = create(R.drawable.information_1_1);
        }
        return fragment;
    }

    private Fragment create(int img) {
        InformationOpenFragment infomationOpenFragment = new InformationOpenFragment();
        Bundle bundle = new Bundle();
        // The drawable id travels under the key "img" through setArguments, so it stays attached
        // when Android recreates the fragment.
        bundle.putInt("img", img);
        infomationOpenFragment.setArguments(bundle);
        return infomationOpenFragment;
    }

    @Override
    public String getTag(int position) {
        return position+"";
    }

    @Override
    public int getCount() {
        // Matches the seven cases 0 to 6 handled in onCreateFragment.
        return 7;
    }
}
