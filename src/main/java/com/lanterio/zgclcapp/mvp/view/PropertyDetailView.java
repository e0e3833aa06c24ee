/*
 * Has a single callback that hands an implementer a LineChartEntity; no failure callback is
 * declared.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.LineChartEntity;

public interface PropertyDetailView {
    void setLineChartData(LineChartEntity data);
}
