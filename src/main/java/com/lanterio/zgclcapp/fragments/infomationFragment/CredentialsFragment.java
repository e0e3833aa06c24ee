/*
 * Loads the attachments of one item and shows each as an image with its title in a two-column
 * grid; tapping an image opens ImagePagerActivity at that position. setId must be called before
 * initView, because initView sends the id as pid to the presenter right after showing the loading
 * view. getDataSuccess builds a new adapter over the returned attachments, plus a parallel list of
 * their paths that the adapter's click handler passes to the pager.
 */
package com.lanterio.zgclcapp.fragments.infomationFragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.ImagePagerActivity;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.mvp.presenter.CredentialsPresenter;
import com.lanterio.zgclcapp.mvp.view.CredentialsView;
import com.lanterio.zgclcapp.views.BottomRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 债权凭证
 */
public class CredentialsFragment extends BaseUIFragment<CredentialsView, CredentialsPresenter> implements CredentialsView {

    private String id;


    private BottomRecyclerView recyclerView;
    private Adapter adapter;
    /**
     * Attachments from the latest response. Null attachments become an empty list, which the
     * adapter shows as no cells.
     */
    private ArrayList<InformationDetailEntity.DataBean.AttachmentsBean> urls;

    /**
     * Attachment paths in the same order as urls, so a tapped adapter position indexes the
     * matching image in the pager.
     */
    private ArrayList<String> picUrls;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_credentials, null);
        return view;
    }

    @Override
    protected CredentialsPresenter createPresenter() {
        return new CredentialsPresenter();
    }

    @Override
    protected void initView() {
        super.initView();


        recyclerView = findViewThroughId(R.id.recycler_view);
        // Two columns, laid out row by row and scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false));

        showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", id);
        mPresenter.getData(params);
    }

    @Override
    public void getDataSuccess(InformationDetailEntity entity) {
        hideLoadingView();

        urls = new ArrayList<>();
        if (entity.getData().getAttachments() != null) {
            urls.addAll(entity.getData().getAttachments());
        }
        // Each response gets a fresh adapter that replaces any earlier one, rather than updating
        // the old adapter.
        adapter = new Adapter(urls);
        recyclerView.setAdapter(adapter);

        picUrls = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            picUrls.add(urls.get(i).getAttachmentPath());
        }
        // Returns the grid to its first cell after the new data is bound.
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void getDataFail() {
        hideLoadingView();
    }

    /**
     * Keeps its own reference to the list it is given, which is the fragment's urls from that
     * response.
     */
    class Adapter extends RecyclerView.Adapter<ViewHolder> {

        private ArrayList<InformationDetailEntity.DataBean.AttachmentsBean> urls;

        public Adapter(ArrayList<InformationDetailEntity.DataBean.AttachmentsBean> urls) {
            this.urls = urls;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.view_loading_image, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Guard so that binding does nothing when the list is empty.
            if (urls.size() > 0) {
                String url = urls.get(position).getAttachmentPath();
                Picasso.with(getContext()).load(url).into(holder.imageView);

                holder.title.setText(urls.get(position).getAttachmentTitle());

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the fragment's picUrls at click time, and getDataSuccess fills
                        // that list right after setting the adapter.
                        ImagePagerActivity.startActivityWithURLs(getContext(), picUrls, position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }


    }

    /**
     * Caches the image and title views of view_loading_image, so binding does not have to look
     * them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title;
        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }


}
