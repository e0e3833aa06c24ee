/*
 * Shows a full-screen, swipeable introduction of three image pages with a dot indicator. onCreate
 * sets the fullscreen window flag before inflating the layout. initView then builds one fragment
 * per drawable, wraps them in a fragment adapter and binds the indicator to the pager.
 */
package com.lanterio.zgclcapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.adapters.MyFragmentAdapter;
import com.lanterio.zgclcapp.fragments.GuidancePageFragment;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class GuidanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guidance);

        initView();
    }

    private void initView() {
        ViewPager vpContent = (ViewPager) findViewById(R.id.vp_ga_content);
        CircleIndicator ciIndicator = (CircleIndicator) findViewById(R.id.ci_ga_indicator);
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new GuidancePageFragment(R.drawable.guidance_page_1, false));
        fragments.add(new GuidancePageFragment(R.drawable.guidance_page_2, false));
        // Only the last page passes true as the second constructor argument.
        fragments.add(new GuidancePageFragment(R.drawable.guidance_page_3, true));
        MyFragmentAdapter mFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        vpContent.setAdapter(mFragmentAdapter);
        // Bound after the adapter is set so the indicator can read the page count.
        ciIndicator.setViewPager(vpContent);
    }
}
