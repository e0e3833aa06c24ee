/*
 * Shows help articles as an expandable list. Each article title is a group, and its single child
 * is the article body converted from HTML to plain text. The launching intent picks the query:
 * when the boolean "data" extra is true it searches by the "s" extra, and otherwise it loads the
 * channel named by the "code" extra. HelpCenterActivity sends both forms. The presenter answers
 * through setData, which appends to mEntities, the one list that both the adapter's counts and its
 * views read.
 */
package com.lanterio.zgclcapp.activity.HelpCenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.ArticleEntity;
import com.lanterio.zgclcapp.mvp.presenter.HelpArticlesPresenter;
import com.lanterio.zgclcapp.mvp.view.HelpArticlesView;
import com.lanterio.zgclcapp.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpArticlesActivity2 extends BaseActionBarActivity<HelpArticlesView, HelpArticlesPresenter> implements HelpArticlesView {
    private ExpandableListView listview;
    private RelativeLayout activity_help_articles;

    private Adapter mAdapter;
    /**
     * Backing list shared with the adapter. This class only ever appends to it, so group position
     * n is the n-th record received.
     */
    private List<ArticleEntity.DataEntity.RecordsEntity> mEntities = new ArrayList<>();
    private String s;
    /**
     * Read once from the "data" extra in initView. It defaults to false, so an intent without that
     * extra loads by channel code.
     */
    private boolean isSearch = false;

    @Override
    protected HelpArticlesPresenter createPresenter() {
        return new HelpArticlesPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(HelpArticlesActivity2.this).inflate(R.layout.activity_help_articles2, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isSearch = getIntent().getBooleanExtra("data", false);
        setMyActionBarTitle("帮助中心");
        listview = (ExpandableListView) findViewById(R.id.listview);
        mAdapter = new Adapter();
        listview.setAdapter(mAdapter);
        activity_help_articles = (RelativeLayout) findViewById(R.id.activity_help_articles);

        // Both branches hand a one-entry map to the presenter. Only the channel branch shows the
        // loading view before the reply, while setData hides it either way.
        if (isSearch) {
            s = getIntent().getStringExtra("s");
            // The search key arrives with spaces already turned into commas by HelpCenterActivity,
            // so "rate fee" arrives as "rate,fee".
            Map map = new HashMap();
            map.put("searchKey", s);
            mPresenter.search(map);
        } else {
            String channelCode = getIntent().getStringExtra("code");
            Map<String, String> map = new HashMap();
            map.put("channelCode", channelCode);
            mPresenter.getData(map);
            showLoadingView();
        }
    }


    @Override
    public void setData(List<ArticleEntity.DataEntity.RecordsEntity> entities) {
        // Appends rather than replaces, so a later reply would add its records after earlier ones.
        // An empty list just hides the loader and redraws.
        mEntities.addAll(entities);
        hideLoadingView();
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Every group has exactly one child, and both ids equal the group position. That is why
     * hasStableIds can return true while the list only grows at its end.
     */
    private class Adapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mEntities.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            GroupVh holder;
            // A recycled group row keeps its GroupVh in the view tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(HelpArticlesActivity2.this).inflate(R.layout.article_group, parent, false);
                holder = new GroupVh(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupVh) convertView.getTag();
            }
            holder.tv_title.setText(mEntities.get(groupPosition).getArticleTitle());
            // The indicator is set on every bind because a recycled row may still show the icon of
            // a group in the other expansion state.
            if (isExpanded) {
                holder.indicator.setImageResource(R.drawable.ic_expand_more_grey_600_24dp);
            } else {
                holder.indicator.setImageResource(R.drawable.ic_chevron_right_grey_600_24dp);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The child row is inflated on each call, ignoring convertView. Its text is the
            // article content passed through StringUtil.Html2Text.
            View view = LayoutInflater.from(HelpArticlesActivity2.this).inflate(R.layout.article_child, parent, false);
            TextView tv = (TextView) view.findViewById(R.id.tv_content);
            String content = StringUtil.Html2Text(mEntities.get(groupPosition).getArticleContent());
            tv.setText(content);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Holds the title, indicator and root of one group row so that rebinding a recycled row skips
     * the view lookups.
     */
    public static class GroupVh {
        public TextView tv_title;
        public ImageView indicator;
        public View rootView;

        public GroupVh(View itemView) {
            rootView = itemView;
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            indicator = (ImageView) itemView.findViewById(R.id.article_indicator);
        }
    }
}
