/*
 * Holds the three results as strings. Nothing here checks that three entries arrived, so check the
 * size before indexing.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

import java.util.List;

/**
 * Reply of the income calculator: three amount texts, this product first, then bankAuction, then bank.
 */
public class CalclateEntity {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
