/*
 * Holds a single data string and nothing else; there is no status field.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

/**
 * Reply of buying a transferred debt; data is the message passed on to the view.
 */
public class AssignmentOfDebtsInvestSuccessEntity {

    private String data;

    public String getData() {
        return data;
    }
}
