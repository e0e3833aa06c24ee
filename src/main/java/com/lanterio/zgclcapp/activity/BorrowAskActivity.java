/*
 * Runs a loan application form. initView binds the inputs and wires the listeners, then asks the
 * presenter for qualifications, industries and the member's own data, while getPeriodData fetches
 * the period units for the popup. Text watchers enable the save button only while the required
 * fields are filled, and clamp the amount and the period to their caps. The check boxes keep the
 * collateral string danbao, and the spinner and dialog keep manageBusiness and enQualification.
 * submit validates the fields in a fixed order and builds the request map, optionally checks the
 * invite code over HTTP and the company through the presenter, then sends the map; the view
 * callbacks end the loading state and either open the result screen or show a warning dialog.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vise.log.ViseLog;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.CommonDataEntity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BorrowAskPresenter;
import com.lanterio.zgclcapp.mvp.view.BorrowAskView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.Validator;
import com.lanterio.zgclcapp.views.ListPopup;
import com.lanterio.zgclcapp.views.QualificationDialog;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 借款申请
 */
public class BorrowAskActivity extends BaseActionBarActivity<BorrowAskView, BorrowAskPresenter> implements CompoundButton.OnCheckedChangeListener, BorrowAskView, View.OnClickListener {
    private EditText et_contact;
    private EditText et_contact_phone;
    private EditText et_idcode;
    private EditText et_adress;
    private EditText et_borrow_money;
    private EditText et_borrow_time;
    private EditText et_contact2;
    private EditText et_contact_phone2;
    private AppCompatSpinner sp_industry;
    private EditText et_invite;
    /**
     * Trimmed snapshots of the inputs, taken by submit on each press and still set after it
     * returns.
     */
    private String contact, phone, idcode, adress, money, time, contact2, phone2, hangye, invite;
    private AppCompatCheckBox checkBox1;
    private AppCompatCheckBox checkBox2;
    private AppCompatCheckBox checkBox3;
    //资产抵押
    private AppCompatCheckBox db_ck1;
    private AppCompatCheckBox db_ck2;
    private AppCompatCheckBox db_ck3;
    private AppCompatCheckBox db_ck4;
    private AppCompatCheckBox db_ck5;
    private AppCompatCheckBox db_ck6;
    private AppCompatCheckBox db_ck7;
    private Button btn_save;
    private TextView tv_qualification;
    private LinearLayout ll_qualification;
    /**
     * setIndustry seeds this with the first entry's attribute code, and a spinner selection then
     * replaces it with that entry's attribute name; it is null until setIndustry runs.
     */
    private String manageBusiness;
    /**
     * code and company_name are read again by the invite-code callback in submit, so they hold the
     * values from the latest press.
     */
    private String code;
    private String desp;
    private String adr;
    private String company_name;
    private String yongtu;
    /**
     * Read from the intent extra "data" in initView; when true, submit adds the logged-in member
     * as broker.
     */
    private boolean isRecommand = false;
    private EditText et_company_code, et_company_name;
    private EditText et_company_adr, et_desp, et_yongtu;
    private TextView borrow_period;
    private ListPopup listPopup;
    /**
     * Filled once by getPeriodData in reversed server order; popup position i maps to periodType i
     * + 1.
     */
    private List<String> periodList = new ArrayList<>();
    /**
     * Unit code of the period. The period watcher caps "1" at 999 and "2" at 99, and leaves any
     * other code uncapped.
     */
    private String periodType = "2";
    /**
     * Comma-joined dialog choices with no trailing comma; empty until the dialog returns, and only
     * sent when non-empty.
     */
    private String enQualification = "";
    /**
     * Collateral labels, each ending in a comma, sent as "safeguard" with the trailing comma kept.
     */
    private String danbao = "动产,";
    /**
     * Rebuilt on each submit and kept as a field so the asynchronous callbacks and validSuccess
     * send the map of the latest press.
     */
    Map<String, String> map;

    @Override
    protected void initView() {
        super.initView();
        isRecommand = getIntent().getBooleanExtra("data", false);
        setMyActionBarTitle("借款申请");
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_contact_phone = (EditText) findViewById(R.id.et_contact_phone);
        et_idcode = (EditText) findViewById(R.id.et_idcode);
        et_adress = (EditText) findViewById(R.id.et_adress);
        et_invite = (EditText) findViewById(R.id.et_invite);
        et_borrow_money = (EditText) findViewById(R.id.et_borrow_money);
        sp_industry = (AppCompatSpinner) findViewById(R.id.sp_industry);
        ll_qualification = (LinearLayout) findViewById(R.id.ll_qualification);
        ll_qualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQualificationDialog();
            }
        });
        et_borrow_time = (EditText) findViewById(R.id.et_borrow_time);
        et_yongtu = (EditText) findViewById(R.id.et_yongtu);
        et_contact2 = (EditText) findViewById(R.id.et_contact2);
        et_contact_phone2 = (EditText) findViewById(R.id.et_contact_phone2);

        et_company_name = (EditText) findViewById(R.id.et_company_name);
        tv_qualification = (TextView) findViewById(R.id.tv_qualification);

        borrow_period = (TextView) findViewById(R.id.borrow_period);

        et_company_code = (EditText) findViewById(R.id.et_company_code);
        checkBox1 = (AppCompatCheckBox) findViewById(R.id.checkBox1);
        checkBox2 = (AppCompatCheckBox) findViewById(R.id.checkBox2);
        checkBox3 = (AppCompatCheckBox) findViewById(R.id.checkBox3);

        et_company_adr = (EditText) findViewById(R.id.et_company_adr);
        db_ck1 = (AppCompatCheckBox) findViewById(R.id.db_ck1);
        db_ck2 = (AppCompatCheckBox) findViewById(R.id.db_ck2);
        db_ck3 = (AppCompatCheckBox) findViewById(R.id.db_ck3);
        db_ck4 = (AppCompatCheckBox) findViewById(R.id.db_ck4);
        db_ck5 = (AppCompatCheckBox) findViewById(R.id.db_ck5);
        db_ck6 = (AppCompatCheckBox) findViewById(R.id.db_ck6);
        db_ck7 = (AppCompatCheckBox) findViewById(R.id.db_ck7);
        et_desp = (EditText) findViewById(R.id.et_desp);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        borrow_period.setOnClickListener(this);

        listPopup = new ListPopup(this);
        listPopup.setAnchorView(borrow_period);
        // Position 0 gives periodType "1" and position 1 gives "2". Clearing the period field
        // makes the next typed number get checked against the cap of the new unit.
        listPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                periodType = (position + 1) + "";
                borrow_period.setText(periodList.get(position));
                et_borrow_time.setText("");
                listPopup.dismiss();
            }
        });
        // Shared by seven fields: contact, phone, id card, address, amount and both emergency
        // fields. The period field has its own watcher, which calls this one.
        final TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String borrowAmountStr = et_borrow_money.getText().toString().trim();
                // An unparsable amount parses as 0 and is never capped. setText re-enters this
                // watcher, and the second pass sees exactly 1000000, which is not above the cap,
                // so the recursion stops.
                if (!StringUtil.isStrNull(borrowAmountStr) && parseAmount(borrowAmountStr) > 1000000) {
                    et_borrow_money.setText("1000000");
                    et_borrow_money.requestFocus();
                    ToastUtils.showToast(BorrowAskActivity.this, "借款金额不得超过100亿元", Toast.LENGTH_SHORT);
                }
                // The button is enabled only when all seven fields are non-empty; submit still
                // rejects an empty period on its own.
                if (!TextUtils.isEmpty(et_contact.getText().toString().trim())
                        && !TextUtils.isEmpty(et_contact_phone.getText().toString().trim())
                        && !TextUtils.isEmpty(et_idcode.getText().toString().trim())
                        && !TextUtils.isEmpty(et_adress.getText().toString().trim())
                        && !TextUtils.isEmpty(et_borrow_money.getText().toString().trim())
                        && !TextUtils.isEmpty(et_contact2.getText().toString().trim())
                        && !TextUtils.isEmpty(et_contact_phone2.getText().toString().trim())) {
                    btn_save.setClickable(true);
                    btn_save.setBackgroundResource(R.drawable.btn_login);
                } else {
                    btn_save.setClickable(false);
                    btn_save.setBackgroundResource(R.drawable.btn_login_disable);
                }
            }
        };
        et_contact.addTextChangedListener(tw);
        et_contact_phone.addTextChangedListener(tw);
        et_idcode.addTextChangedListener(tw);
        et_adress.addTextChangedListener(tw);
        et_borrow_money.addTextChangedListener(tw);
        et_borrow_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty period disables the button regardless of the other fields.
                if (TextUtils.isEmpty(et_borrow_time.getText().toString().trim())
                        ) {
                    btn_save.setClickable(false);
                    btn_save.setBackgroundResource(R.drawable.btn_login_disable);
                } else {
                    // Rerun the shared check so that filling the period can re-enable the button.
                    tw.afterTextChanged(s);
                    int period;
                    try {
                        // Text that is not an int, such as "12345678901", which overflows, becomes
                        // Integer.MAX_VALUE, so it is clamped like any large value.
                        period = Integer.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        period = Integer.MAX_VALUE;
                    }
                    if (periodType.equals("1")) {
                        // Example: typing "1000" under unit "1" sets "999"; that setText re-enters
                        // the watcher, 999 is not above 999, and the recursion stops. setSelection
                        // puts the cursor after the clamped text.
                        if (period > 999) {
                            et_borrow_time.setText("999");
                            et_borrow_time.requestFocus();
                            et_borrow_time.setSelection(et_borrow_time.getText().length());
                            ToastUtils.showToast(BorrowAskActivity.this, "借款期限最大不能超过999日", Toast.LENGTH_SHORT);
                        }
                    }
                    if (periodType.equals("2")) {
                        if (period > 99) {
                            et_borrow_time.setText("99");
                            et_borrow_time.requestFocus();
                            et_borrow_time.setSelection(et_borrow_time.getText().length());
                            ToastUtils.showToast(BorrowAskActivity.this, "借款期限最大不能超过99月", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        });
        et_contact2.addTextChangedListener(tw);
        et_contact_phone2.addTextChangedListener(tw);
        db_ck1.setOnCheckedChangeListener(this);
        db_ck2.setOnCheckedChangeListener(this);
        db_ck3.setOnCheckedChangeListener(this);
        db_ck4.setOnCheckedChangeListener(this);
        db_ck5.setOnCheckedChangeListener(this);
        db_ck6.setOnCheckedChangeListener(this);
        db_ck7.setOnCheckedChangeListener(this);
        // The presenter requests go out only after every view and listener is set, because their
        // results write into these views.
        mPresenter.getQualification();
        mPresenter.getIndustry();
        mPresenter.getCompanyData();
        getPeriodData();
    }

    /**
     * Returns 0 for text that is not a number, so the amount cap in the watcher skips it.
     */
    private static double parseAmount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Loads the period units. The first entry's code becomes the default unit, and the names,
     * reversed, become the popup list.
     */
    private void getPeriodData() {
        ViseHttp.GET().suffixUrl("https://app.example/proxy/android//mobile/common/getData")
                .addParam("code", "periodType")
                .request(this, new ACallback<CommonDataEntity>() {
                    @Override
                    public void onSuccess(CommonDataEntity entity) {
                        ViseLog.d(entity);
                        List<CommonDataEntity.DataEntity> datas = entity.getData();
                        // The code is taken before the reversal; an empty list leaves periodType
                        // at "2".
                        if (datas.size() > 0) {
                            periodType = datas.get(0).getAttrCd();
                        }
                        // Reverses the list in place, then appends the names to periodList. This
                        // runs once from initView, so nothing is appended twice.
                        Collections.reverse(datas);
                        for (int i = 0; i < datas.size(); i++) {
                            periodList.add(datas.get(i).getAttrNm());
                        }
                        listPopup.setData(periodList);
                    }

                    @Override
                    public void onFail(int i, String s) {
                    }
                });
    }

    @Override
    protected BorrowAskPresenter createPresenter() {
        return new BorrowAskPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_borrow_ask, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.borrow_period:
                // Skips show() while the popup is already open.
                if (!listPopup.isShowing()) {
                    listPopup.show();
                }
                break;
            case R.id.btn_save:
                submit();
                break;
        }
    }

    private void showQualificationDialog() {
        new QualificationDialog(this, new QualificationDialog.OnSelectListener() {
            @Override
            public void onSelected(LinkedHashMap<String, String> maps) {
                // Example: values "A" and "B" build "A,B,", and cutting at the last comma gives
                // "A,B".
                enQualification = "";
                Collection<String> vs = maps.values();
                for (String v : vs) {
                    enQualification += v + ",";
                }
                // strip the trailing separator
                int end = enQualification.lastIndexOf(",");
                // With no selection the text stays "", lastIndexOf returns -1, and nothing is cut.
                if (end >= 0) {
                    enQualification = enQualification.substring(0, end);
                }
                tv_qualification.setText(enQualification);
            }
        }).show();
    }


    private void submit() {
        // A fresh map on each press, so values left from an earlier failed attempt are not sent.
        map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        // Both broker fields are the logged-in member's own id and real code.
        if (isRecommand) {
            map.put("brokerMemberId", LoginUtils.getMemberId());
            map.put("brokerRealCd", LoginUtils.getRealCd());
        }
        contact = et_contact.getText().toString().trim();
        phone = et_contact_phone.getText().toString().trim();
        adress = et_adress.getText().toString().trim();
        money = et_borrow_money.getText().toString().trim();
        time = et_borrow_time.getText().toString().trim();
        contact2 = et_contact2.getText().toString().trim();
        phone2 = et_contact_phone2.getText().toString().trim();
        // Checks run in order: phone, period, id card, then the emergency phone. The first failure
        // shows a dialog and stops; nothing is sent.
        if (!Validator.phoneValid(phone)) {
            showError("请输入正确的联系电话号码");
        } else if (StringUtil.isStrNull(time)) {
            showError("请输入借款日期");
        } else {
            yongtu = et_yongtu.getText().toString().trim();
            if (!TextUtils.isEmpty(yongtu)) {
                map.put("borrowReason", yongtu);
            }
            idcode = et_idcode.getText().toString().trim();
            if (!Validator.idvalid(idcode)) {
                showError("请输入正确的身份证号码");
            } else if (!Validator.phoneValid(phone2)) {
                showError("请输入正确的紧急联系人电话号码");
            } else {
                invite = et_invite.getText().toString().trim();
                if (!TextUtils.isEmpty(invite)) {
                    map.put("promotionId", invite);
                }
                company_name = et_company_name.getText().toString().trim();
                if (!TextUtils.isEmpty(company_name)) {
                    map.put("companyNm", company_name);
                }
                code = et_company_code.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    map.put("organizationCd", code);
                }
                // TextUtils.isEmpty also treats null as empty, so manageBusiness is skipped until
                // setIndustry has run.
                if (!TextUtils.isEmpty(manageBusiness)) {
                    map.put("manageBusiness", manageBusiness);
                }
                if (!TextUtils.isEmpty(enQualification)) {
                    map.put("enQualification", enQualification);
                }
                adr = et_company_adr.getText().toString().trim();
                if (!TextUtils.isEmpty(adr)) {
                    map.put("address", adr);
                }
                desp = et_desp.getText().toString().trim();
                if (!TextUtils.isEmpty(desp)) {
                    map.put("safeguardDesc", desp);
                }

                // The required values are always put; the optional ones above only appear when
                // non-empty.
                map.put("borrowName", contact);
                map.put("safeguard", danbao);
                map.put("memberKind", "0");
                map.put("borrowAmount", money);
                map.put("period", time);
                map.put("periodType", periodType);
                map.put("mobile", phone);
                map.put("idcard", idcode);
                map.put("contactPhone", phone2);
                map.put("contact", contact2);
                map.put("comAddress", adress);
                // The loading view stays up until a result callback; onDataError, onFailed,
                // validFailed, applyFailed and applySuccess each hide it.
                showLoadingView();

                // An invite code must pass the broker lookup before anything else is sent; a data
                // error or network failure ends the attempt with its own message.
                if (!StringUtil.isStrNull(invite)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("promotionId", invite);
                    ClientUtils.okGetWithMap("https://app.example/proxy/android//findMemIsBrokerForPromotionId.html", params, new OnHandleNetwork() {
                        @Override
                        public void onSuccess(String json) {
                            // company_name and code are the fields that submit set before the
                            // request, so the check uses the values of this press.
                            if (!TextUtils.isEmpty(company_name)) {
                                mPresenter.check(company_name, code);
                            } else {
                                mPresenter.getData(map);
                            }
                        }

                        @Override
                        public void onDataError(String msg) {
                            hideLoadingView();
                            showError("无效的推荐码");
                        }

                        @Override
                        public void onFailed() {
                            hideLoadingView();
                            showError("推荐码验证失败");
                        }
                    });
                } else {
                    // With a company name, the map waits for validSuccess; without one, it is sent
                    // at once.
                    if (!TextUtils.isEmpty(company_name)) {
                        mPresenter.check(company_name, code);
                    } else {
                        mPresenter.getData(map);
                    }
                }
            }
        }
    }

    /**
     * Shows msg in a warning dialog whose confirm button has no listener.
     */
    public void showError(String msg) {
        new WarningDialog.Builder(this).setContent(msg).setPositiveButton("确定", null).create().show();
    }

    @Override
    public void applySuccess() {
        hideLoadingView();
        startActivity(new Intent(BorrowAskActivity.this, BorrowResultActivity.class));
        finish();
    }

    @Override
    public void applyFailed(String msg) {
        hideLoadingView();
        showError(msg);
    }


    @Override
    public void setQualification(List<CommonDataEntity.DataEntity> entities) {
    }

    @Override
    public void setCompanyData(UserInfoEntity.DataEntity entity) {
        // These setText calls fire the shared watcher. Disabling the fields keeps name, phone and
        // id card equal to the member's stored data.
        et_contact.setText(entity.getRealNm());
        et_contact_phone.setText(entity.getPhone());
        et_idcode.setText(entity.getIdCard());
        et_contact.setEnabled(false);
        et_contact_phone.setEnabled(false);
        et_idcode.setEnabled(false);
    }

    @Override
    public void validSuccess() {
        // Sends the map built by the latest submit, so submit must run before this callback.
        mPresenter.getData(map);
    }

    @Override
    public void validFailed(String msg) {
        hideLoadingView();
        // A null or empty message falls back to the default text about the company name not
        // matching the organization code.
        if (StringUtil.isStrNull(msg)) {
            showError("企业名称与组织机构代码不符！");
        } else {
            showError(msg);
        }
    }

    @Override
    public void setIndustry(final List<CommonDataEntity.DataEntity> entities) {
        // The list must hold at least one entry, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        sp_industry.setAdapter(new BorrowAskCompanyActivity.SpinnerAdapter(this, entities));
        sp_industry.setSelection(0);
        manageBusiness = entities.get(0).getAttrCd();
        sp_industry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                manageBusiness = entities.get(position).getAttrNm();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking appends the box's label and unchecking removes it with replace. Example:
        // starting from "动产,", checking db_ck3 gives "动产,存货,", and unchecking it gives back "动产,".
        switch (buttonView.getId()) {
            case R.id.db_ck1:
                if (isChecked) {
                    danbao += "动产,";
                } else {
                    danbao = danbao.replace("动产,", "");
                }
                break;
            case R.id.db_ck2:
                if (isChecked) {
                    danbao += "不动产,";
                } else {
                    danbao = danbao.replace("不动产,", "");
                }
                break;
            case R.id.db_ck3:
                if (isChecked) {
                    danbao += "存货,";
                } else {
                    danbao = danbao.replace("存货,", "");
                }
                break;
            case R.id.db_ck4:
                if (isChecked) {
                    danbao += "应收账款,";
                } else {
                    danbao = danbao.replace("应收账款,", "");
                }
                break;
            case R.id.db_ck5:
                if (isChecked) {
                    danbao += "权利抵押,";
                } else {
                    danbao = danbao.replace("权利抵押,", "");
                }
                break;
            case R.id.db_ck6:
                if (isChecked) {
                    danbao += "其它,";
                } else {
                    danbao = danbao.replace("其它,", "");
                }
                break;
            case R.id.db_ck7:
                if (isChecked) {
                    danbao += "信用,";
                } else {
                    danbao = danbao.replace("信用,", "");
                }
                break;
        }
    }
}
