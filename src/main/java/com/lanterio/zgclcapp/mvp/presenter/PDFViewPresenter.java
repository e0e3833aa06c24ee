package com.lanterio.zgclcapp.mvp.presenter;

import java.util.Map;

/**
 * Has no request of its own; getData does nothing.
 */
public class PDFViewPresenter extends BasePresenter {
    @Override
    public void getData(Map params) {
    }
}
