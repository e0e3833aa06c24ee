/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.lanterio.zgclcapp.bean.Event;

public class RefreshEvent {
}
