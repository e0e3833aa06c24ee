/*
 * Shows a fixed menu of five labelled icons built in onCreateView and opens another screen when
 * some of its rows are tapped. The click handler maps a row's position straight to an activity, so
 * it depends on the order in which the items are added.
 */
package com.lanterio.zgclcapp.fragments.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.AboutUsActivity;
import com.lanterio.zgclcapp.activity.information.InformationOpenActivity;
import com.lanterio.zgclcapp.activity.information.OperateDataActivity;
import com.lanterio.zgclcapp.adapters.InformationListAdapter;

import java.util.ArrayList;

public class InformationFragment extends Fragment {

    /**
     * Items in display order; each index is the position that the click listener switches on.
     */
    private ArrayList<InformationListAdapter.KeyValue> items;
    private InformationListAdapter adapter;
    private ListView list;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.information_fragment_layout, container, false);
        list = (ListView) rootView.findViewById(R.id.list);
        items = new ArrayList<>();
        // The order of these adds must match the cases in setListener, because moving an entry
        // changes which screen its row opens.
        items.add(new InformationListAdapter.KeyValue(R.drawable.icon_about_lc, "关于领创"));
        items.add(new InformationListAdapter.KeyValue(R.drawable.icon_operational, "运营数据"));
        items.add(new InformationListAdapter.KeyValue(R.drawable.icon_information_disclosure, "信息公开"));
        items.add(new InformationListAdapter.KeyValue(R.drawable.icon_loans_school, "网贷学堂"));
        items.add(new InformationListAdapter.KeyValue(R.drawable.icon_risk_management, "风险管理"));
        adapter = new InformationListAdapter(getActivity(), items);
        list.setAdapter(adapter);
        // The click listener is attached to the same ListView that goes back inside the returned
        // root view, after its adapter has been set.
        setListener();
        return rootView;
    }

    /*
* 设置监听事件
* */
    private void setListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0 to 2 start an activity; any other position passes through the
                // switch and nothing happens.
                switch (position) {
                    case 0:
                        //关于领创
                        startActivity(new Intent(getActivity(), AboutUsActivity.class));
                        break;
                    case 1:
                        //运营数据
                        startActivity(new Intent(getActivity(), OperateDataActivity.class));
                        break;
                    case 2:
                        //信息公开
                        startActivity(new Intent(getActivity(), InformationOpenActivity.class));
                        break;
                }
            }
        });
    }


}
