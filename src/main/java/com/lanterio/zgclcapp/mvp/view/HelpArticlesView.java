/*
 * Single callback receiving a list of article records for the implementer.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.ArticleEntity;

import java.util.List;

public interface HelpArticlesView {
    void setData(List<ArticleEntity.DataEntity.RecordsEntity> records);
}
