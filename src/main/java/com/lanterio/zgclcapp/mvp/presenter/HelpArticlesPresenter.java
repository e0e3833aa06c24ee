/*
 * Fetches help articles. getData sends a GET for the article list and search sends a GET for
 * search results, both with the caller's map. Both parse the reply into an ArticleEntity and pass
 * its records to setData. Because both go through setData, a search result replaces the list on
 * screen instead of adding to it.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.ArticleEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.HelpArticlesView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class HelpArticlesPresenter extends BasePresenter<HelpArticlesView> {
    @Override
    public void getData(Map<String, String> map) {
       String url="https://app.backend.example/proxy/android//mobile/member/help/articles";
       ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {
           @Override
           public void onSuccess(String json) {
               Gson gson=new Gson();
               ArticleEntity articleEntity=gson.fromJson(json,ArticleEntity.class);
               if(isViewAttached()){
                   getView().setData(articleEntity.getData().getRecords());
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
     * The caller's map supplies the search parameters. Results share setData with getData, so when
     * both requests are in flight, the reply that arrives last is what the view shows.
     */
    public void search(Map map){
        String url="https://app.backend.example/proxy/android//mobile/member/help/search";
        ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson=new Gson();
                ArticleEntity articleEntity=gson.fromJson(json,ArticleEntity.class);
                if(isViewAttached()){
                    getView().setData(articleEntity.getData().getRecords());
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
}
