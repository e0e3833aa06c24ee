/*
 * Holds the client's server addresses as public static final strings, with no methods and no state
 * that changes. Most fields append a path to BASE_URL. A few do not: GATEWAY, the jump-link and
 * news bases, WITHDRAW_HOST, MEMBER_ID and PHONE. Concatenating two constant strings yields a
 * compile-time constant, so Java copies each value into every class that reads it. Changing
 * BASE_URL or any path therefore takes effect only after those callers are recompiled too.
 * Endpoints that belong to one flow sit next to each other in groups.
 */
package com.lanterio.zgclcapp.base;

public class URL {
    /**
     * Root that nearly every endpoint below is appended to. The join is plain string concatenation
     * with no path normalisation, so each result is exactly BASE_URL's text followed by the path's
     * text.
     */
    public static final String BASE_URL = "https://app.lending-platform.example/proxy/android/";// 正式接口

    /**
     * Institution signup pair: the member agreement page and the company registration call.
     * CHECK_COMPANY_NAME, CHECK_COMPANY_CODE and UPDATE_COMPANY_INFO further down belong to the
     * same signup.
     */
    public static final String PROTOCOL_FOR_MEMBER = BASE_URL + "/mobile/common/protocolForMember.html"; // 机构会员注册协议
    public static final String REGISTER_COMPANY = BASE_URL + "/companyregister"; // 机构注册接口

    /**
     * Debt-transfer endpoints for buying, listing, detail, transfer history and applying to
     * transfer. TRANSFER_CREDIT_INFO and SUBMIT_APPLY in the my-investment group also belong to
     * this flow.
     */
    public static final String ASSIGNMENT_OF_DEBTS_INVEST = BASE_URL + "/buyCredit.html"; // 购买债权
    public static final String ASSIGNMENT_OF_DEBTS_LIST = BASE_URL + "/mobile/credit/transferRecord/list"; // 获取转让记录列表数据接口
    public static final String ASSIGNMENT_OF_DEBTS_DETAIL = BASE_URL + "/mobile/credit/detail"; // 债券详情 债权转让详情接口
    public static final String TRANSFER_RECORD = BASE_URL + "/mobile/credit/transferRecord"; // 转让记录接口
    public static final String TRANSFER_APPLY = BASE_URL + "/applyCredit.html"; // 立即转让
    /**
     * Paired with RECALL_INVEST below. Its label describes it as the check run before an
     * investment is cancelled.
     */
    public static final String PREPARE_RECALL = BASE_URL + "/mobile/project/removeBidCheck.html"; // 撤销操作之前的检测
    public static final String RECALL_INVEST = BASE_URL + "/canclebidOrder.html"; // 撤销投资
    /**
     * Its label makes it the pre-check for INVEST further down, in the same way PREPARE_RECALL
     * precedes RECALL_INVEST.
     */
    public static final String CHECK_INVEST_AVAILABLE = BASE_URL + "/productAllValidate.html"; // 投资产品之前的检测

    /**
     * These are the investment ("deal") password endpoints. They are separate from the
     * login-password endpoints at CHANGE_LOGIN_PASSWORD and the reset entries after it.
     */
    public static final String SET_DEAL_PASSWORD = BASE_URL + "/setInvestPassword.html"; // 设置投资密码
    public static final String VALID_DEAL_PWD = BASE_URL + "/validPayPassword.html"; // 校验投资密码是否正确
    public static final String CHANGE_DEAL_PASSWORD = BASE_URL + "/updatePayPwd.html"; // 修改投资密码
    /**
     * Its label names RESET_DEAL_PASSWORD_CHECK on the next line as the phone and ID card check
     * done before this reset.
     */
    public static final String RESET_DEAL_PASSWORD = BASE_URL + "/mobile/findTradePwd.html"; // 重置投资密码
    public static final String RESET_DEAL_PASSWORD_CHECK = BASE_URL + "/mobile/checkPhoneAndIdCard.html"; // 重置投资密码前校验手机号和身份证
    public static final String OPEN_ACCOUNT = BASE_URL + "/openAccount.html"; // 开通投资账户
    public static final String INVEST = BASE_URL + "/newInvest.html"; // 立即投资
    /**
     * SMS code fetch and validation. FIND_SMSCODES is a separate plural path, not an alias of
     * FIND_SMSCODE.
     */
    public static final String VALID_SMSCODE = BASE_URL + "/validateSMSCode.html"; // 校验验证码是否正确
    public static final String FIND_SMSCODE = BASE_URL + "/findSMSCode.html"; // 获取短信验证码
    public static final String FIND_SMSCODES = BASE_URL + "/findSMSCodes.html"; // 获取单每日/3每日/5每日验证码
    /**
     * Card-binding sequence as labelled: validate the card number, request the binding SMS code,
     * then bind.
     */
    public static final String BANK_CARD_NO_VALIDATE = BASE_URL + "/bankCardNoValidate.html"; // 检验银行卡的可绑定性和必填项
    public static final String BIND_CARD_SMSCODE = BASE_URL + "/bindCardSend.html"; // 绑定银行卡获取验证码
    public static final String BIND_CARD = BASE_URL + "/bindCard.html"; // 绑定银行卡
    /**
     * Despite its name, the path addresses the member bank-card list, not a code lookup.
     */
    public static final String GET_BANK_CODE = BASE_URL + "/mobile/member/bankCards"; // 获取用户银行卡信息

    public static final String COMMON_DATA = BASE_URL + "/mobile/common/getData"; // 获取字典_关于我们、团队介绍、平台实力、联系我们和应用背后故事数据接口
    /**
     * Region lists with three levels. Area_List points at the county list.
     */
    public static final String Province_List = BASE_URL + "/mobile/common/provinceList"; // 省份列表
    public static final String City_List = BASE_URL + "/mobile/common/cityList"; // 城市列表
    public static final String Area_List = BASE_URL + "/mobile/common/countyList"; // 区县列表

    /**
     * A literal identifier, not an address; it is not built from BASE_URL.
     */
    public static final String MEMBER_ID = "ff80808155dcaeb70155dcb41f770002"; //未设置之前的member_id 后期需修改
    /**
     * Device-related endpoints share the mobile/device segment. EQUIPMENT_LOGIN_RECORD,
     * ADD_EQUIPMENT_LOGIN_RECORD, DEL_BIND_EQUIPMENT, BIND_EQUIPMENT and FIND_EQUIPMENT use it
     * too.
     */
    public static final String APP_UPDATE = BASE_URL + "/mobile/device/appVersion.html"; // app版本更新
    public static final String NOTICE_MARKREAD = BASE_URL + "/notice/markread.html"; // 标记消息已读

    /**
     * Member lookups: the first is keyed by member id, the second by phone.
     */
    public static final String GET_USER_INFO = BASE_URL + "/mobile/findMemberInfoByMId.html"; // 获取用户信息接口
    public static final String GET_USER_INFO_BYPHONE = BASE_URL + "/mobile/findMemberInfoByPhone.html"; // 验证用户账号
    public static final String LOGIN = BASE_URL + "/login"; // 登陆 (参数格式为k=v form提交)
    public static final String LOGIN_ERROR_LIMIT = BASE_URL + "/loginerrorlimit.html"; // 登录错误次数限制接口(参数格式为k=v form提交)
    public static final String REGISTER_PERSONAL = BASE_URL + "/personalReg"; // 个人会员注册
    public static final String CHANGE_LOGIN_PASSWORD = BASE_URL + "/updateLoginPwd.html"; // 修改登录密码
    /**
     * Two forgot-password paths. The second path's name refers to a bank number, which sets it
     * apart from the first.
     */
    public static final String RESET_LOGIN_PWD1 = BASE_URL + "/mobile/findLoginPwd.html"; // 忘记登录密码(参数格式为k=v form提交)
    public static final String RESET_LOGIN_PWD2 = BASE_URL + "/mobile/findLoginPwdBybankno.html"; // 忘记登录密码(参数格式为k=v form提交)
    public static final String CHECK_OLD_PASSWORD = BASE_URL + "/checkOldPassword.html"; // 校验旧登陆密码(参数格式为k=v form提交)
    /**
     * Unlike CHANGE_LOGIN_PASSWORD, this reset does not take the old password, per its label.
     */
    public static final String RESET_PSW_WITHOUT_OLDPSW = BASE_URL + "/mobile/passwordReset.html"; // 重置登录密码(不需要旧密码).
    public static final String LOADMEMBERINFOR = BASE_URL + "/loadMemberInfo";  // 获取用户个数信息
    public static final String GET_NOTICE = BASE_URL + "/query/article/notices";  // 获取公告
    public static final String GET_USER_FUND = BASE_URL + "/mobile/member/fund";  // 获取用户的资金信息
    public static final String HOME_PAGE_PRODUCT_LIST = BASE_URL + "mobile/personalLoanListQuery.html"; // 获取首页货物列表


    /**
     * Personal member info, detail and detail update. The enterprise counterpart for info is
     * GET_COMPANY_INFO.
     */
    public static final String Personal_Info = BASE_URL + "/mobile/member/personalInfo"; // 个人会员信息查询
    public static final String Personal_Detail = BASE_URL + "/mobile/member/personalDetail"; // 个人会员详细信息
    public static final String UPDATE_PERSON_DETAIL = BASE_URL + "/mobile/member/updatePersonalDetail"; // 更新个人用户信息(参数格式为k=v form提交)

    public static final String GET_COMPANY_INFO = BASE_URL + "/mobile/member/enterpriseInfo"; // 企业会员信息查询

    /**
     * Personal and enterprise list endpoints come in pairs whose paths differ only in the personal
     * or enterprise segment. Code that switches on member type can swap one field for its partner.
     * GET_COMPANY_REGULAR_MONEY_ITEM has no personal partner here.
     */
    public static final String GET_PERSON_ASSIGNMENT_OF_DEBTS = BASE_URL + "/mobile/credit/personal/list"; // 个人会员债权列表接口
    public static final String GET_COMPANY_ASSIGNMENT_OF_DEBTS = BASE_URL + "/mobile/credit/enterprise/list"; // 企业会员债权列表接口
    public static final String GET_PERSON_PRODUCT_PREVIEW_ITEM = BASE_URL + "/mobile/project/personal/forecast/list"; // 个人会员项目预告列表接口
    public static final String GET_COMPANY_PRODUCT_PREVIEW_ITEM = BASE_URL + "/mobile/project/enterprise/forecast/list"; // 企业会员项目预告列表接口
    public static final String GET_PERSON_MF_AUCTION_ITEM = BASE_URL + "/mobile/project/personal/direct/list"; // 个人会员直投竞标列表接口
    public static final String GET_COMPANY_MF_AUCTION_ITEM = BASE_URL + "/mobile/project/enterprise/direct/list"; // 企业会员直投竞标列表接口
    public static final String GET_COMPANY_REGULAR_MONEY_ITEM = BASE_URL + "/mobile/project/enterprise/compete/list"; // 企业会员定期理财竞标列表接口
    public static final String PERSONAL_DEPOSIT_LIST = BASE_URL + "/mobile/project/personal/deposit/list"; // 个人会员存管项目列表
    public static final String ENTERPRISE_DEPOSIT_LIST = BASE_URL + "/mobile/project/enterprise/deposit/list"; // 企业会员存管项目列表

    /**
     * Product list, product detail and the yield calculator.
     */
    public static final String PRODUCT_LIST = BASE_URL + "/mobile/member/productLoanTypeList"; // 获取产品列表
    public static final String PRODUCT_DETAIL = BASE_URL + "mobile/project/detail"; // 获取产品详情
    public static final String CALCLATE = BASE_URL + "/profitCalculator.html"; // 收益率计算器接口

    /**
     * Member asset records and trade detail lists.
     */
    public static final String CASH_RECORD_LIST = BASE_URL + "/mobile/member/cashRecordList"; // 获取用户的资产记录列表数据接口
    public static final String DEAL_DETAIL_LIST = BASE_URL + "/mobile/member/tradeDetailList"; // 获取用户的交易明细列表数据接口

    public static final String COUPON_LIST = BASE_URL + "/mobile/member/couponList"; // 获取用户的代金券列表
    /**
     * BID_INVEST_RECORD_LIST and BID_INVEST_RECORD_COUNT share the bidInvestRecord segment. The
     * count is taken per product id, per its label.
     */
    public static final String BID_INVEST_RECORD_LIST = BASE_URL + "/mobile/project/bidInvestRecord/list"; // 竞标投资记录
    public static final String RECOMMOND_PRODUCT = BASE_URL + "/mobile/project/recommondProduct"; // 推荐项目项目
    public static final String BID_INVEST_RECORD_COUNT = BASE_URL + "/mobile/project/bidInvestRecord/count"; // 根据产品id获取投资记录条数
    public static final String INVEST_LIST = BASE_URL + "/mobile/project/investRecord/list"; // 投资记录列表
    /**
     * Marquee feeds, again split into personal and enterprise paths.
     */
    public static final String PERSONAL_SHORT_LIST = BASE_URL + "/mobile/project/personal/short/list"; // 获取个人会员跑马灯滚动信息
    public static final String ENTERPRISE_SHORT_LIST = BASE_URL + "/mobile/project/enterprise/short/list"; // 获取企业会员跑马灯滚动信息
    public static final String IS_DANGER_TEST = BASE_URL + "/isDangerTest.html"; // 测试是否通过风险测评
    public static final String INVEST_FINISH_INFORMATION = BASE_URL + "/mobile/project/order"; // 获取投资详情
    public static final String REPAY_PLAN = BASE_URL + "/mobile/project/repayplan/list"; // 获取还款计划
    public static final String IS_CLOSE_FREE_PWD = BASE_URL + "/member/accountFreePwd/isCloseFreePwd"; // 获取获取是否开通免密功能
    /**
     * Expected profit for a plain investment. UrlPath.EXPECT_COUPON is the coupon variant.
     */
    public static final String GET_INCOME = BASE_URL + "/expectProfit.html"; // 预期收益

    /**
     * Only a relative path with no host, so it must be joined to a base before it can be called.
     */
    public static final String GATEWAY = "member/transaction/create"; // 托管调用接口
    /**
     * Recharge endpoints under the cash segment, shared with WITHDRAW, WITHDRAW_BUILD and the
     * quick-recharge fields below.
     */
    public static final String RECHARGE_SYNCHRONISE = BASE_URL + "/cash/rechargeSynchronise"; // 充值同步回调
    public static final String RECHARGE_BUILD = BASE_URL + "/cash/rechargeBuild"; // 托管充值
    public static final String FIND_ACCOUNT_CD_BY_MEMBER_ID = BASE_URL + "/findAccountCdByMemberId.html"; // 根据会员ID查询账户号

    /**
     * My-investment lists split by status: fundraising, repaying and repaid. Detail, earned income
     * and contract downloads follow.
     */
    public static final String MYINVESTMENT_FUNDRAISING = BASE_URL + "/mobile/member/invest/fundraising"; // 我的投资 招标中
    public static final String MYINVESTMENT_REPAYING = BASE_URL + "/mobile/member/invest/repaying"; // 我的投资 还款中
    public static final String MYINVESTMENT_REPAYED = BASE_URL + "mobile/member/invest/repayed"; // 我的投资 已还款
    public static final String TRANSFER_CREDIT_INFO = BASE_URL + "/mobile/member/invest/transCreditInfo"; // 转让债券信息
    public static final String SUBMIT_APPLY = BASE_URL + "/submitApply.html"; // 提交债权转让申请
    public static final String MYINVESTMENT_DETAIL = BASE_URL + "/mobile/member/invest/detail"; // 我的投资 详情
    public static final String MYINVESTMENT_INCOME_LIST = BASE_URL + "/mobile/member/invest/proceeds"; // 已产生的收益
    /**
     * There are two contract downloads: one for the investment agreement and one for the
     * debt-transfer agreement.
     */
    public static final String CONTRACT_DOWNLOAD = BASE_URL + "/mobile/common/contractDownload.html"; // 投资协议下载
    public static final String TRANS_CONTRACT_DOWNLOAD = BASE_URL + "/mobile/common/transContractDownload.html"; // 投资债权转让协议下载

    /**
     * My-borrowing lists mirror the my-investment statuses and add an "applied" state.
     */
    public static final String MYBORROW_FUNDRAISING = BASE_URL + "/mobile/member/loan/fundraising"; // 我的借款 募款中
    public static final String MYBORROW_REPAYING = BASE_URL + "/mobile/member/loan/repaying"; // 我的借款 还款中
    public static final String MYBORROW_REPAYED = BASE_URL + "/mobile/member/loan/repayed"; // 我的借款 已还款
    public static final String MYBORROW_APPLIED = BASE_URL + "/mobile/member/loan/apply"; // 我的借款 申请中

    /**
     * Eligibility to apply for a loan, plus the server time.
     */
    public static final String APPLY_STATUS = BASE_URL + "/mobile/creditCash/init"; // 可否申请借款的状态信息
    public static final String GET_SERVICE_DATE = BASE_URL + "/mobile/common/getServiceDate"; // 获取服务时间

    /**
     * Help centre: channels, articles and search under the help segment. COMPANY_BORROW_MONEY_AD
     * and GET_ADVERTISEMENT use the same segment.
     */
    public final static String HELP_LIST = BASE_URL + "/mobile/member/help/channels"; // 获取帮助列表
    public final static String HELP_DETAIL = BASE_URL + "/mobile/member/help/articles"; // 获取帮助信息
    public final static String HELP_SEARCH = BASE_URL + "/mobile/member/help/search"; // 搜索帮助信息
    public final static String MESSAGE_LIST = BASE_URL + "/mobile/member/noticeList"; // 消息列表数据接口
    /**
     * Updates an existing risk survey. SAVE_RISK_SCORE further down submits one.
     */
    public final static String UPDATE_RISK_SCORE = BASE_URL + "/updateSurveys.html"; // 修改风险评估信息
    public final static String FIND_MEM_ISBROKER = BASE_URL + "/findMemIsBroker.html"; // 根据证件号和 手机号获取用户信息
    public final static String CHECK_ID_CARD = BASE_URL + "/login/checkIdCard"; // 验证身份证
    public final static String GET_MY_FRIEND_LIST = BASE_URL + "/mobile/member/friendList"; // 邀请好友列表接口
    public final static String GET_MY_INVITED_INFORMATION = BASE_URL + "/mobile/member/myInviteInfo"; // 我被邀请的信息
    public final static String FIND_MEM_IS_BROKER_FOR_PROMOTION_ID = BASE_URL + "/findMemIsBrokerForPromotionId.html"; // 根据推广号查询经纪人信息
    /**
     * The labels of both bank checks say the same thing, but the paths differ, so they reach
     * different server handlers.
     */
    public final static String CHECK_BANK_PHONE = BASE_URL + "/checkBankAccountAndPhone.html"; // 检测银行账号是否正确
    public final static String VALID_ISDOUBLE = BASE_URL + "/isDouble.html"; // 检测银行账号是否正确
    /**
     * Recommendation endpoints: product list, application list and application detail.
     */
    public final static String RECOMMAND_APPLY_PRODUCT_LIST = BASE_URL + "/mobile/member/recommandProductList"; // 基金、债权转让产品列表
    public final static String RECOMMAND_APPLY_LIST = BASE_URL + "/mobile/member/recommandApplyList"; // 推荐申请列表
    public final static String RECOMMAND_APPLY_DETAIL = BASE_URL + "/mobile/member/recommandApplyDetail"; // 推荐申请详情
    public final static String CHECK_COMPANY_NAME = BASE_URL + "/checkCompanyNmValidate.html"; // 检测机构名称是否存在（注册新商户）
    public final static String CHECK_COMPANY_CODE = BASE_URL + "/checkCompanyCdValidate.html"; // 检测机构组织机构代码是否存在（注册新商户）
    public final static String UPDATE_COMPANY_INFO = BASE_URL + "/companyupdate"; // 完善企业信息
    public final static String EQUIPMENT_LOGIN_RECORD = BASE_URL + "/mobile/device/equipmentLoginRecord.html"; // 获取当前用户登录设备信息
    public final static String BORROW_APPLY = BASE_URL + "/mobile/member/borrowApply"; // 评估申请的信息
    public final static String FIND_CATEGORYATTR = BASE_URL + "/findCategoryAttr.html"; // 获取项目分类
    public final static String BORROW_COMPANY_CHECK = BASE_URL + "/checkCompanyNmOrCd.html"; // 获取营业执照
    public final static String COMPANY_BORROW_MONEY_AD = BASE_URL + "/mobile/member/help/repayAdvertisement"; // 企业借款广告
    /**
     * Repayment views: review eligibility, account assets, receivables and repayment list and
     * detail.
     */
    public final static String FOR_PAYMENT = BASE_URL + "/mobile/member/forPayment"; // 检验是否可以复审
    public final static String ACCOUNT_PROPERTY = BASE_URL + "/mobile/member/account"; // 账户资产
    public final static String MY_BACK_DETAIL_LIST = BASE_URL + "/mobile/member/receivables"; // 我的待收列表
    public final static String MY_REPAY_LIST = BASE_URL + "/mobile/member/repay/repayList"; // 我的还款列表
    public final static String MY_REPAY_DETAIL = BASE_URL + "/mobile/member/repay/repayDetail"; // 我的还款详情
    /**
     * Path spelling "repayedDetialList" must stay as it is, since it is matched literally. It is a
     * different endpoint from PAYBACK_LIST_BY_DATE, whose path is "repayDetailList".
     */
    public final static String MY_REPAY_DETAIL_LIST = BASE_URL + "/mobile/member/repay/repayedDetialList"; // 我的已还款明细列表
    public final static String PAYBACK_LIST_BY_DATE = BASE_URL + "/mobile/member/repay/repayDetailList"; // 按日期获取还款列表
    /**
     * Data for the daily profit chart and the calendar.
     */
    public final static String LINE_CHART_DATA = BASE_URL + "/mobile/member/lineChart"; // 每日收益折线图数据
    /**
     * This entry and GET_CURDAYDATE share a label but call different paths, dataForCalendar and
     * dataForShow.
     */
    public final static String GET_CALENDAR_FROM_DATE = BASE_URL + "/mobile/member/dataForCalendar"; // 根据日期获取再日历上的显示数据
    public final static String GET_CURDAYDATE = BASE_URL + "/mobile/member/dataForShow"; // 根据日期获取再日历上的显示数据
    public final static String GET_LEAVE_INCOME = BASE_URL + "/mobile/common/getLeaveIncome.html"; // 我的预留收益
    /**
     * Uses the same relative path as UrlPath.BANNER_ADS, but with BASE_URL in front.
     */
    public final static String GET_ADVERTISEMENT = BASE_URL + "/mobile/member/help/advertisement.html"; // 帮助中心广告接口
    public final static String GET_HOT_EVENT = BASE_URL + "/mobile/hotActivity.html"; // 热门活动
    public final static String GET_HOT_EVENT_DETAIL = BASE_URL + "/mobile/hotActivityDetail.html"; // 热门活动详情
    public final static String SAVE_RISK_SCORE = BASE_URL + "/surveys.html"; // 风险评估接口
    public final static String GET_IS_NEW = BASE_URL + "/mobile/member/isNovice"; // 是否是新人
    public final static String ADD_EQUIPMENT_LOGIN_RECORD = BASE_URL + "/mobile/device/addLoginRecord.html"; // 登记登录设备信息
    public final static String DEL_BIND_EQUIPMENT = BASE_URL + "/mobile/device/removeBindEquipment.html"; // 删除绑定设备
    public final static String BIND_EQUIPMENT = BASE_URL + "/mobile/device/bindEquipment.html"; // 绑定设备信息
    /**
     * Checks for a pending bid order awaiting payment, and fetches the order cancellation timeout.
     */
    public final static String GET_IS_INVEST = BASE_URL + "/mobile/project/bidValidInvestRecord.html"; // 判断是否有竞标待支付的订单
    public final static String GET_OVER_TIME = BASE_URL + "/mobile/common/getOverTime.html"; // 获取订单取消超时时间
    /**
     * Early-repayment group: apply, fetch info, repay. REPAY_APPLY is the normal repayment
     * application.
     */
    public final static String PRE_PAYMENT_APPLY = BASE_URL + "/prePaymentApply.html"; // 提前还款申请
    public final static String PRE_PAYMENT_INFO = BASE_URL + "/preRepayInfo.html"; // 提前还款信息
    public final static String PRE_REPAY = BASE_URL + "/preRepay.html"; // 提前还款
    public final static String REPAY_APPLY = BASE_URL + "/repayApply.html"; // 还款申请
    /**
     * These three link bases are full addresses of their own, not built from BASE_URL. Each ends
     * in a query parameter followed by "=", so the caller appends the id; appending 123 ends the
     * link in "creditId=123" here and "pid=123" in the two below.
     */
    public final static String ZR_PROJECT_JUMP_URL_BASE = "https://mobile.lending-platform.example/credit/detail/show.html?creditId="; // 债权跳转连接
    public final static String ZT_PROJECT_JUMP_URL_BASE = "https://mobile.lending-platform.example/product/direct/detail/show.html?pid="; // 直投跳转连接
    public final static String JT_PROJECT_JUMP_URL_BASE = "https://mobile.lending-platform.example/product/bid/detail/show.html?pid="; // 竞投跳转连接
    /**
     * News bases are also standalone. The picture base ends in a slash for a file name to be
     * appended. The jump base ends in "articleId=" for an article id.
     */
    public final static String NEWS_PIC_URL_BASE = "https://www.lending-platform.example/upload/"; // 新闻跳转
    public final static String NEWS_PIC_JUMP_URL_BASE = "https://www.lending-platform.example/aboutus?method=newsdetail&articleId="; // 新闻跳转回调网站
    /**
     * Checks whether a product can be bid on; COUPON_WITHDRAW withdraws a coupon and VISIT_COUNT
     * records a site visit.
     */
    public final static String GET_IS_CHECK_CODE = BASE_URL + "/mobile/project/isInvestProduct.html"; // 检查是否能被竞标拍卖
    public final static String COUPON_WITHDRAW = BASE_URL + "/query/mycoupon/withDraw"; // 撤回代金卷
    public final static String VISIT_COUNT = BASE_URL + "/visitCount.html"; // 访问站点记录

    /**
     * Account-opening lookups. The path names show what each one is keyed on: cities by province
     * number, branches by city number and bank number, card details by card BIN. A cascading
     * picker can feed each answer into the next lookup.
     */
    public static final String CERTIFICATION_PROVINCE = BASE_URL + "/findAllOfBankProvince.html"; // 查询开户省份
    public static final String CERTIFICATION_CITY = BASE_URL + "/findBankCityByProvinceNo.html"; // 查询开户省市
    public static final String CERTIFICATION_BANK = BASE_URL + "/findAllOfBank.html"; // 查询所有开户的银行列表
    public static final String CERTIFICATION_BANK_SITE = BASE_URL + "/findBranchInfoByCityNoAndBankNo.html"; // 查询可使用银行卡开户的分行信息
    public static final String CERTIFICATION_BANK_BIN = BASE_URL + "/findBankCardByCardBin.html"; // 快速充值查询卡信息

    /**
     * Withdrawal and its preparatory build step, alongside the device lookup.
     */
    public static final String WITHDRAW = BASE_URL + "/cash/withDraw"; // 提现
    public static final String WITHDRAW_BUILD = BASE_URL + "/cash/withDrawBuild"; // 提现充值前处理
    public static final String FIND_EQUIPMENT = BASE_URL + "/mobile/device/findEquipment.html"; // 检查之前有没登录的设备信息
    /**
     * A standalone host for withdrawal, not derived from BASE_URL, with a trailing slash for a
     * path to be appended.
     */
    public static final String WITHDRAW_HOST = "https://www.lending-platform.example/";//提现域名
    /** ----------------------------------------------快速充值 begin----------------------------------------------------**/
    public final static String QUICK_RECHARGE_SEND_CODE = BASE_URL + "/cash/quickRechargeSendCode"; // 快速充值发送短信
    /**
     * Quick recharge. QUICK_RECHARGE_SEND_CODE, just above, sends the SMS code this call goes
     * with.
     */
    public final static String QUICK_RECHARGE = BASE_URL + "/cash/quickRecharge"; // 快速充值
    /** ----------------------------------------------快速充值 end----------------------------------------------------**/


    public final static String PHONE = "4000000000";

}
