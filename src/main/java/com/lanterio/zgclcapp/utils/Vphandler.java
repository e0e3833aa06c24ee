package com.lanterio.zgclcapp.utils;

/**
 * 轮播用的Handler的类型：HomeFragment2只声明了这个类型的字段，没有创建或调用它。
 */
public class Vphandler {
}
