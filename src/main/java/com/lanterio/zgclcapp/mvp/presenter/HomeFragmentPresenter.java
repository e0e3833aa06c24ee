/*
 * Drives the home screen's data loads. Each public method sends one HTTP request through
 * ClientUtils, parses the JSON body with Gson into a bean, and hands it to the attached
 * HomeFragmentView. A private chain fetches three lists one after another, starting each request
 * only from the previous one's success callback while the view is still attached, so the view gets
 * them in a fixed order and a failure stops the rest. Every callback checks isViewAttached first,
 * so a detached view gets no calls. Most failure paths end in loadFailed.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.CompanyBorrowMoneyEntity;
import com.lanterio.zgclcapp.bean.HotNewsEntity;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;
import com.lanterio.zgclcapp.bean.RecommondProductBean;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.HomeFragmentView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeFragmentPresenter extends BasePresenter<HomeFragmentView> {

    @Override
    public void getData(Map<String, String> params) {
        // The caller's params map is sent unchanged with the GET. On success the result goes to
        // setPersonDing, the same view setter the private chain's first link uses, so both paths
        // fill the same slot in the view.
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android/mobile/personalLoanListQuery.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                // The body is parsed before the attach check, so a response that arrives after the
                // view detaches is still parsed and then dropped.
                RecommondProductBean personDing = gson.fromJson(json, RecommondProductBean.class);

                if (isViewAttached()) {
                    getView().setPersonDing(personDing);
                }

            }

            @Override
            public void onDataError(String msg) {
                // A server-reported error and a transport failure both end in the same loadFailed
                // call, and the error message is not passed on.
                if (isViewAttached()) {
                    getView().loadFailed();
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().loadFailed();
                }
            }
        });

    }

    /**
     * Failures share loadFailed with the other home loads, so the view cannot tell which of its
     * requests failed.
     */
    public void getNotice(HashMap<String, String> map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//query/article/notices", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                HotNewsEntity hotNewsEntity = new Gson().fromJson(json, HotNewsEntity.class);

                if (isViewAttached()) {
                    getView().getNoticeSuccess(hotNewsEntity);
                }
            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().loadFailed();
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().loadFailed();
                }
            }
        });
    }


    public void getBannerData(HashMap<String, String> params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/help/advertisement.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                // Unlike the other handlers here, the JSON is parsed only after the view is known
                // to be attached, so a detached view costs no parsing.
                if (isViewAttached()) {
                    BannerEntity banner = new Gson().fromJson(json, BannerEntity.class);

                    getView().getBanner(banner);
                }
            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().loadFailed();
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().loadFailed();
                }
            }
        });
    }

    public void getCompanyProductList() {
        // Takes no parameters and uses okGet. On a data error or a transport failure nothing
        // reaches the view, so it keeps whatever it showed before.
        ClientUtils.okGet("https://app.lender.example/proxy/android//mobile/member/help/repayAdvertisement", new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                CompanyBorrowMoneyEntity entity = new Gson().fromJson(json, CompanyBorrowMoneyEntity.class);
                if (isViewAttached()) {
                    getView().getCompanyProductListSuccess(entity);
                }
            }

            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * First link of the chain. On success it stores the list via setPersonDing, then passes the
     * same params map on to getCompanyShortData. If the view has detached, the chain stops here
     * and the later lists are never requested. params is final so the anonymous callback can
     * capture it.
     */
    private void getPersonDingData(final Map<String, String> params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/project/personal/deposit/list", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                RecommondProductBean personDing = gson.fromJson(json, RecommondProductBean.class);

                if (isViewAttached()) {
                    getView().setPersonDing(personDing);
                    // This call sits inside the attach check, so the next request goes out only
                    // after this list has been delivered.
                    getCompanyShortData(params);
                }
            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().loadFailed();
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().loadFailed();
                }
            }
        });
    }

    /**
     * Only forwards to getPersonShortData, and the same map keeps flowing down the chain.
     */
    private void getCompanyShortData(final Map<String, String> params) {
        getPersonShortData(params);
    }

    /**
     * Second link: stores its result via setPersonShort, then starts the third request with the
     * same map, again only while the view is attached.
     */
    private void getPersonShortData(Map<String, String> params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/project/personal/short/list", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                RecommondProductBean personShort = gson.fromJson(json, RecommondProductBean.class);

                if (isViewAttached()) {
                    getView().setPersonShort(personShort);
                    getAssignmentOfDebtsData(params);
                }
            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().loadFailed();
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().loadFailed();
                }
            }
        });
    }

    /**
     * Pure forwarder to the third link.
     */
    private void getAssignmentOfDebtsData(Map<String, String> map) {
        getPersonAssignmentOfDebtsData(map);
    }

    /**
     * Last link. A server-reported error does nothing here, while a transport failure still calls
     * loadFailed, so only the latter tells the view that this final list did not arrive.
     */
    private void getPersonAssignmentOfDebtsData(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/credit/personal/list", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                PersonalAssignmentOfDebtsEntity entity = gson.fromJson(json, PersonalAssignmentOfDebtsEntity.class);
                if (isViewAttached()) {
                    getView().getPersonAssignmentOfDebtsSuccess(entity);
                }
            }

            @Override
            public void onDataError(String msg) {
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().loadFailed();
                }
            }
        });
    }

}
