/*
 * Holds relative endpoint paths as string constants with no host and no leading slash. Unlike URL,
 * nothing here is joined to BASE_URL, so callers must put a base in front before making a request.
 * Being compile-time constants, the values are inlined into the classes that read them.
 */
package com.lanterio.zgclcapp.base;

public class UrlPath {
    /**
     * Platform statistics: home-page data, data for a custom period and daily deal volume by term.
     */
    public static final String PLATFORM_DATA = "dataCollect/getPlatFormData.html"; // 首页平台数据
    public static final String EDIT_PLATFORM_DATA = "dataCollect/getEditPlatFormData.html"; // 自定义期限平台数据
    public static final String DEAL_TOTAL_BY_TERM = "dataCollect/getDealTotalByTerm.html"; // 每日平台成交量数据
    /**
     * Login eligibility, first-time password detection and the password-free authorisation status.
     */
    public static final String IS_LOGIN = "mobile/device/isLoginEnable"; // 判断是否能登录
    public static final String IS_SET_PASSWORD = "isSetPassword"; // 检测是否是初次设置密码
    public static final String AUTHORIZATION_STATUS = "member/accountFreePwd/isFreePwd"; // 获取免密授权状态
    /**
     * Withdrawal fee calculation. WITHDRAW_CONFIG fetches the fee configuration it relates to.
     */
    public static final String SERVICE_CHARGE = "calculateExtractFee.html"; // 计算提现费用
    /**
     * Flash-sale reservation: list products, confirm, cancel.
     */
    public static final String SECKILL_PRODUCT = "mobile/couponAppoint/queryProductForYuYue.html"; // 可预约的产品
    public static final String CONFIRM_SECKILL = "mobile/couponAppoint/newAppointment.html"; // 确定预约秒杀产品
    public static final String CANCEL_SECKILL = "mobile/couponAppoint/cancleAppointment.html"; // 取消预约秒杀产品
    /**
     * Product reservation endpoints under mobile/appointmentSet. The entries from FIND_APPOINTMENT
     * to APPOINTMENT_CONFIRM use the same segment.
     */
    public static final String IF_HAS_APPOINTMENT = "mobile/appointmentSet/appointmentingProduct.html"; // 所以产品预约接口
    public static final String COMPANY_UPDATE_PASSWORD = "updatePasswordByCompanyCd.html"; // 首次设置密码
    public static final String FIND_APPOINTMENT = "mobile/appointmentSet/findAppointmentSetByMemberId.html"; // 记录提醒购买的产品信息
    public static final String GET_ALL_APPOINTMENTS = "mobile/appointmentSet/appointmentProducts.html"; // 获取所以预约的产品
    public static final String SAVE_APPOINTMENT = "mobile/appointmentSet/saveAppointmentSet.html"; // 保存产品预约
    public static final String CANCEL_APPOINTMENT = "mobile/appointmentSet/cancleAppointmentSet.html"; // 取消产品预约
    /**
     * Its label makes it the check for whether a reservation can be made before SAVE_APPOINTMENT.
     */
    public static final String APPOINTMENT_CHECK = "mobile/appointmentSet/isAppointcheck.html"; // 看是否可以预约
    public static final String APPOINTMENT_INFO = "mobile/appointmentSet/myappointcheck.html"; // 预约信息
    public static final String APPOINTMENT_CONFIRM = "mobile/appointmentSet/comfirmAppointmentSet.html"; // 通知预约信息
    /**
     * Download of archive material and the query behind it. Both paths are spelled "moblie" and
     * must stay that way.
     */
    public static final String DOWNLOAD_ARCHIVE = "front/moblieDownloadMessage.html"; // 资料下载
    public static final String QUERY_DOWNLOAD_ARCHIVE = "front/moblieFindMessage.html"; // 资料下载查询数据接口
    public static final String TRANSACTION_CHECKING = "member/transaction/checking"; // 检查用户是否交易
    public static final String EXPECT_COUPON = "expectProfitCoupon.html"; // 预期优惠券计算
    /**
     * Institution checks: organisation code existence, the authorisation template and lookup by
     * organisation code.
     */
    public static final String CHECK_ORGANIZATION_CODE = "checkCompanyCdIsExist.html"; // 机构会员检测机构组织机构码是否存在
    public static final String AUTHOR_PDF = "legalPerson.html"; // 机构注册,授权委托书模板截图
    public final static String GET_ORGANIZATION_INFO = "findCompanyByCompanyCd.html"; // 根据组织机构代码查询机构信息
    public static final String WARM_TIP = "warmSweet.html"; // 温馨提示
    public static final String WITHDRAW_CONFIG = "cash/findExtractPoundageList.html"; // 获取提现手续费配置
    /**
     * Checks whether the bound bank card may be changed.
     */
    public static final String CONFIRM_MODIFY = "mobile/member/updateBankCards"; // 是否能更改绑定银行卡
    /**
     * Same relative path as URL.GET_ADVERTISEMENT, without the base.
     */
    public final static String BANNER_ADS = "mobile/member/help/advertisement.html"; // 轮播图地址
}
