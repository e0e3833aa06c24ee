/*
 * Presenter for the image pager view; its getData does nothing, so no request is made.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.lanterio.zgclcapp.mvp.view.ImagePagerView;

import java.util.Map;

/**
 * 大图轮播窗口
 */
public class ImagePagerPresenter extends BasePresenter<ImagePagerView> {
    @Override
    public void getData(Map<String, String> params) {
    }
}
