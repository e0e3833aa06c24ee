package com.lanterio.zgclcapp.bean;

/**
 * Reply of the company product list on the home page; its content is not read.
 */
public class CompanyBorrowMoneyEntity {
}
