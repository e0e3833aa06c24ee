/*
 * Shows a full-screen, zoomable gallery of image URLs. Callers start it through
 * startActivityWithURLs, which passes the list and a start index as extras. initView copies the
 * list, builds a pager adapter over it and jumps to the index. Each page inflates a PhotoView and
 * loads its URL with Picasso, and the activity fades both when opening and when finishing.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.ImagePagerPresenter;
import com.lanterio.zgclcapp.mvp.view.ImagePagerView;
import com.lanterio.zgclcapp.views.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerActivity extends BaseActionBarActivity<ImagePagerView, ImagePagerPresenter> implements ImagePagerView {

    private HackyViewPager mViewPager;
    private ArrayList<String> imageUrls; //大图时用的url数组
    private ImagePagerAdapter adapter;

    @Override
    protected ImagePagerPresenter createPresenter() {
        return new ImagePagerPresenter();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen.
     */
    public static void startActivityWithURLs(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent();
        intent.setClass(context, ImagePagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", position);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate so the fade replaces the default opening transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish for the fade to apply to the closing transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.image_pager_activity, null);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        hideActionBar();
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        imageUrls = new ArrayList<>();
        // The "urls" extra is required, because addAll on a null list throws a
        // NullPointerException.
        imageUrls.addAll(getIntent().getStringArrayListExtra("urls"));
        adapter = new ImagePagerAdapter(imageUrls);
        mViewPager.setAdapter(adapter);
        // Falls back to the first image when no "position" extra is given.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    class ImagePagerAdapter extends PagerAdapter {
        private List<String> images;

        ImagePagerAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // 使用可缩放的PhotoView显示图片
            View item = LayoutInflater.from(ImagePagerActivity.this).inflate(R.layout.image_pager_item, null);
            PhotoView imageView = (PhotoView) item.findViewById(R.id.photo_view);
            // Reads the activity's imageUrls field, which is the same list passed to the
            // constructor, so it indexes like images.
            Picasso.with(getBaseContext()).load(imageUrls.get(position)).into(imageView);
            container.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The inflated view itself is the page key: isViewFromObject matches it by identity,
            // and destroyItem removes it.
            return item;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
