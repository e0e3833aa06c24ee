/*
 * Shows a lending product's description as a list of label and value rows, built from the
 * HTML-like typeContent of the parcelable passed under the data argument. initView splits that
 * text into paragraphs, turns each paragraph that contains a span end tag into a row, and fills
 * the ListView. The button's text and its click action both depend on whether the current login
 * state is a company login.
 */
package com.lanterio.zgclcapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.BorrowAskCompanyActivity;
import com.lanterio.zgclcapp.bean.CompanyProductEntity;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class LearnAboutLCfragment extends Fragment implements View.OnClickListener {
    private TextView tv_type;
    private ListView listview;
    private CompanyProductEntity.DataEntity mDataEntity;
    private AppCompatButton appCompatButton;
    private List<String> contentList = new ArrayList<>();
    private List<Entity> mEntities = new ArrayList<>();
    private Adapter mAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learnabout_lc, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The data argument must be present, and its typeContent must be non-null, since
        // divideToList calls isEmpty on it.
        mDataEntity = getArguments().getParcelable("data");
        tv_type = (TextView)view.findViewById(R.id.tv_type);
        listview = (ListView)view.findViewById(R.id.listview);
        appCompatButton = (AppCompatButton)view.findViewById(R.id.appCompatButton);
        appCompatButton.setText(LoginUtils.getLoginState() instanceof CompanyLoginedIn ? "我要借款" : "企业用户才能借款");
        appCompatButton.setOnClickListener(this);
        // The lists are fields, so clearing them keeps a recreated view from listing its rows
        // twice.
        contentList.clear();
        mEntities.clear();
        //按“</p>”分割 contentList<数据>集合
        divideToList(mDataEntity.getTypeContent());
        //初始化List<Entity>数据
        setUpEntity();
        tv_type.setText(mDataEntity.getTypeName());
    }

    /**
     * 切割rawContent
     * @param rawContent
     */
    private void divideToList(String rawContent) {
        if (!rawContent.isEmpty()) {
            // Each chunk ends with its "</p>". If the rest has no "</p>", the whole rest becomes
            // the last chunk. One recursion level is used per paragraph.
            int end = rawContent.indexOf("</p>") < 0 ? rawContent.length() : rawContent.indexOf("</p>") + 4;
            String divideContent = rawContent.substring(0, end);
            contentList.add(divideContent);
            divideToList(rawContent.substring(end));
        }
    }

    /**
     * 初始化List<Entity>数据 contentList -> mEntities
     */
    private void setUpEntity() {
        for (String content : contentList) {
            // Example: <p><span>Rate</span>5%</p> gives the key Rate and the value 5%. Paragraphs
            // without </span> produce no row.
            if (!content.contains("</span>")) continue;
            Entity entity = new Entity();
            //key
            String key = content.substring(0,content.indexOf("</span>")).replace("<p>","").replace("<span>","");
            //value
            String value = content.substring(content.indexOf("</span>")).replaceAll("</span>","").replace("</p>","").replace("<i>","").replace("</i>","");
            // Text from the first full-width opening parenthesis onward moves after a newline, so
            // 5%（x） becomes 5%, a newline, then （x）.
            if (value.contains("（")) {
                value = value.substring(0,value.indexOf("（")) + "\n" + value.substring(value.indexOf("（"));
            }
            entity.setKey(key);
            entity.setValue(value);
            mEntities.add(entity);
        }
        // A new local adapter is set on the list each time this runs, and it reads mEntities
        // directly.
        Adapter mAdapter = new Adapter();
        listview.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appCompatButton:
                // The login state is checked again at click time, so for any other login state the
                // click does nothing.
                if (LoginUtils.getLoginState() instanceof CompanyLoginedIn)
                    startActivity(new Intent(getActivity(), BorrowAskCompanyActivity.class));
                break;
        }
    }

    private class Entity {
        private String key,value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    private class Adapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mEntities.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused. The value is
            // parsed as HTML, so any leftover tags render as formatting.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.learnaboutlc_item,parent,false);
            TextView key = (TextView)view.findViewById(R.id.tv_key);
            TextView value = (TextView)view.findViewById(R.id.tv_value);
            key.setText(mEntities.get(position).getKey());
            value.setText(Html.fromHtml(mEntities.get(position).getValue()));
            return view;
        }
    }
}
