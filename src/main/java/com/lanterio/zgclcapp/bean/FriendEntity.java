/*
 * Holds a name, a type and remarks as three private strings with no accessors.
 */
package com.lanterio.zgclcapp.bean;

/**
 * 荐友--字段属性
 */
public class FriendEntity {
  private String name;
  private String type;
  private String remarks;
}
