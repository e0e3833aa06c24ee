/*
 * Main screen with a bottom RadioGroup of four tabs, each of which swaps the fragment shown in the
 * content container and the title bar text. These overrides of BaseActivity hooks split the setup:
 * the layout is set in initViews, and the tab group is found in initFindViewById. A
 * FragmentNavigator over FragmentAdapter and R.id.content is built in initDatas, and the tab
 * listener is attached in initListeners.
 */
package com.lanterio.zgclcapp.activity;

import android.widget.RadioGroup;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActivity;
import com.lanterio.zgclcapp.navigator.FragmentAdapter;
import com.lanterio.zgclcapp.navigator.FragmentNavigator;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private FragmentNavigator mNavigator;

    private static final int DEFAULT_POSITION = 0;

    private RadioGroup rg_tab;//底部菜单

    @Override
    public void initViews() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initTitleBuilder(String title, int leftId, int rightId) {
        // Discards the title passed in and always uses the fixed app name, keeping the left and
        // right ids. That text stays until the first tab change replaces it.
        super.initTitleBuilder("领创金服", leftId, rightId);
    }

    @Override
    protected void initFindViewById() {
        rg_tab = findViewThroughId(R.id.rg_tab);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mNavigator = new FragmentNavigator(getSupportFragmentManager(), new FragmentAdapter(), R.id.content);
        mNavigator.setDefaultPosition(DEFAULT_POSITION);
        // Hands the saved state to the navigator before the first showFragment call. It then shows
        // position 0, the same value as DEFAULT_POSITION.
        mNavigator.onCreate(savedInstanceState);
        mNavigator.showFragment(0);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rg_tab.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab ids map in order to fragment positions 0 to 3, each paired with its bottom_text
        // string as the title. Unknown ids change nothing.
        switch (checkedId) {
            case R.id.rb_one:
                builder.setTitleText(getResources().getString(R.string.bottom_text_one));
                mNavigator.showFragment(0);
                break;
            case R.id.rb_two:
                builder.setTitleText(getResources().getString(R.string.bottom_text_two));
                mNavigator.showFragment(1);
                break;
            case R.id.rb_three:
                builder.setTitleText(getResources().getString(R.string.bottom_text_three));
                mNavigator.showFragment(2);
                break;
            case R.id.rb_four:
                builder.setTitleText(getResources().getString(R.string.bottom_text_four));
                mNavigator.showFragment(3);
                break;
            default:
                break;
        }
    }
}
