/*
 * Shows a grid of disclosure tabs over a content area where a FragmentNavigator swaps in the page
 * of the chosen tab. initView builds the grid and the navigator, shows page 0 first, and then
 * wires grid clicks so that the tab adapter and the navigator always move to the same position.
 * The page needs no server data, so its presenter does nothing.
 */
package com.lanterio.zgclcapp.activity.information;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.adapters.InformationOpenAdapter;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.navigator.FragmentNavigator;
import com.lanterio.zgclcapp.navigator.InformationFragmentAdapter;

import java.util.Map;

/**
 * 信息公开: seven disclosure tabs (labels from InformationOpenAdapter) above one content area
 * that shows the tab's image page from InformationFragmentAdapter. Static content, no request.
 */
public class InformationOpenActivity extends BaseActionBarActivity {

    private GridView gridView;
    private InformationOpenAdapter tabAdapter;
    private FragmentNavigator mNavigator;

    @Override
    protected BasePresenter createPresenter() {
        // The base class attaches whatever presenter is returned here. An empty one lets that step
        // run without any loading.
        return new BasePresenter() {
            @Override
            public void getData(Map map) {

            }
        };
    }

    @Override
    protected View setMyContentView() {
        // The view is inflated with no parent. The base class adds it to its content area with
        // match-parent layout params, so the root's own params are not needed.
        return LayoutInflater.from(this).inflate(R.layout.activity_information_open, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // This works because the default bar built by the base class has already set the title
        // view before initView runs.
        setMyActionBarTitle("信息公开");
        gridView = (GridView) findViewById(R.id.gv_information_open_tabs);
        tabAdapter = new InformationOpenAdapter(this);
        gridView.setAdapter(tabAdapter);

        mNavigator = new FragmentNavigator(getSupportFragmentManager(),
                new InformationFragmentAdapter(), R.id.fl_information_open_content);
        // The navigator gets its starting position and is created before the first showFragment
        // call. Page 0 matches the first tab in the grid.
        mNavigator.setDefaultPosition(0);
        mNavigator.onCreate(null);
        mNavigator.showFragment(0);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tab turns blue and its page replaces the one shown.
                tabAdapter.onClick(position);
                // Grid position and page position share one index, so the tabs of
                // InformationOpenAdapter and the pages of InformationFragmentAdapter must be
                // listed in the same order.
                mNavigator.showFragment(position);
            }
        });
    }
}
