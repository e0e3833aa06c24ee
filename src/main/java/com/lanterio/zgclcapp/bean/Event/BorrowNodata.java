package com.lanterio.zgclcapp.bean.Event;

//当前没有借款标
public class BorrowNodata {
}
