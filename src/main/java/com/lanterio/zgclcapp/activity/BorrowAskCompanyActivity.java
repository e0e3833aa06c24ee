/*
 * Collects a company loan application, keeps its save button enabled only while the required
 * fields are filled, and submits the fields in stages. initView binds the views, attaches the text
 * watchers and checkbox listener, and starts four loads: company data, qualifications and
 * industries through the presenter, and period units through a direct HTTP request. On save,
 * submit builds the shared map, optionally looks up the promotion code, then asks the presenter to
 * check company name and code. validSuccess sends that same map through getData, and applySuccess
 * or applyFailed end the flow. Listeners keep periodType, danbao, manageBusiness and
 * enQualification current, and submit copies them into the map.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
 * Acts as its own click and checkbox listener and as the BorrowAskView that the presenter reports
 * results to.
 */
public class BorrowAskCompanyActivity extends BaseActionBarActivity<BorrowAskView, BorrowAskPresenter> implements CompoundButton.OnCheckedChangeListener, BorrowAskView, View.OnClickListener {

    private EditText et_contact, et_contact_phone, et_invite, et_borrow_money,
            et_company_name, et_borrow_time, et_company_code, et_yongtu, et_desp, et_company_adr;
    private TextView tv_qualification, borrow_period;
    private Button btn_save;
    private AppCompatSpinner sp_industry;
    private AppCompatCheckBox db_ck1, db_ck2, db_ck3, db_ck4, db_ck5, db_ck6, db_ck7;
    private LinearLayout ll_qualification;
    /**
     * Read from the intent extra "data". When true, submit adds broker ids and setCompanyData
     * leaves the company fields editable.
     */
    private boolean isRecommand = false;
    /**
     * Unit names from getPeriodData, in reversed server order. The popup item at position p sets
     * periodType to p + 1.
     */
    private List<String> periodList = new ArrayList<>();
    /**
     * Sent as the periodType parameter. It starts as "2", is overwritten by the first server
     * item's attrCd, and is then overwritten by each popup choice. The term watcher caps input
     * only for "1" and "2".
     */
    private String periodType = "2";
    private ListPopup listPopup;
    /**
     * Kept as a field because validSuccess sends it only after the asynchronous checks that submit
     * starts.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Filled by submit. company_name and code are read later inside the promotion-code callback.
     */
    String contact, phone, invite, money, time, company_name, code, yongtu, desp, adr, hangye;
    /**
     * Comma-joined values from QualificationDialog. While it is empty, submit leaves it out of the
     * map.
     */
    private String enQualification = "";
    /**
     * Comma-terminated list of guarantee items, edited by onCheckedChanged and always sent as
     * "safeguard".
     */
    private String danbao = "动产,";
    /**
     * Null until setIndustry runs. submit omits it while it is null or empty.
     */
    private String manageBusiness;

    @Override
    protected void initView() {
        super.initView();
        // Defaults to false when the extra is missing.
        isRecommand = getIntent().getBooleanExtra("data", false);
        setMyActionBarTitle("借款申请");
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_contact_phone = (EditText) findViewById(R.id.et_contact_phone);
        et_invite = (EditText) findViewById(R.id.et_invite);
        et_borrow_money = (EditText) findViewById(R.id.et_borrow_money);
        et_borrow_time = (EditText) findViewById(R.id.et_borrow_time);
        et_yongtu = (EditText) findViewById(R.id.et_yongtu);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_company_code = (EditText) findViewById(R.id.et_company_code);
        tv_qualification = (TextView) findViewById(R.id.tv_qualification);
        borrow_period = (TextView) findViewById(R.id.borrow_period);
        ll_qualification = (LinearLayout) findViewById(R.id.ll_qualification);
        ll_qualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQualificationDialog();
            }
        });
        // Answered by setCompanyData, which touches only et_company_name and et_company_code, and
        // both are bound above this call.
        mPresenter.getCompanyData();
        et_company_adr = (EditText) findViewById(R.id.et_company_adr);
        sp_industry = (AppCompatSpinner) findViewById(R.id.sp_industry);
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
        listPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Evaluated left to right, so position 0 gives 0 + 1 = 1 and then "1". Clearing
                // the term afterwards makes the next input go through the new unit's cap.
                periodType = position + 1 + "";
                borrow_period.setText(periodList.get(position));
                et_borrow_time.setText("");
                listPopup.dismiss();
            }
        });

        // Shared by five fields. It caps the amount and enables the save button only when contact,
        // phone, company name, amount and company code are all non-empty after trimming.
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
                // parseAmount turns unparsable text such as "." into 0, so the cap never fires on
                // it. For example, "1500000" parses to 1.5e6 and is reset to "1000000". The
                // setText call re-runs this watcher, but 1000000 is not greater than the cap, so
                // it does not recurse again.
                if (!StringUtil.isStrNull(borrowAmountStr) && parseAmount(borrowAmountStr) > 1000000) {//输入金额大于100万
                    et_borrow_money.setText("1000000");
                    et_borrow_money.requestFocus();
                    ToastUtils.showToast(BorrowAskCompanyActivity.this, "借款金额不得超过100亿元", Toast.LENGTH_SHORT);
                }
                if (TextUtils.isEmpty(et_contact.getText().toString().trim())
                        || TextUtils.isEmpty(et_contact_phone.getText().toString().trim())
                        || TextUtils.isEmpty(et_company_name.getText().toString().trim())
                        || TextUtils.isEmpty(et_borrow_money.getText().toString().trim())
                        || TextUtils.isEmpty(et_company_code.getText().toString().trim())
                        ) {
                    // Disabling uses both setClickable and the background, so the look always
                    // matches the state.
                    btn_save.setClickable(false);
                    btn_save.setBackgroundResource(R.drawable.btn_login_disable);
                } else {
                    btn_save.setClickable(true);
                    btn_save.setBackgroundResource(R.drawable.btn_login);
                }
            }
        };
        et_contact.addTextChangedListener(tw);
        et_contact_phone.addTextChangedListener(tw);
        et_borrow_money.addTextChangedListener(tw);
        // Separate watcher for the term: an empty term disables saving, and a non-empty one
        // leaves the decision to the shared watcher.
        et_borrow_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_borrow_time.getText().toString().trim())) {
                    btn_save.setClickable(false);
                    btn_save.setBackgroundResource(R.drawable.btn_login_disable);
                } else {
                    // For a non-empty term, the shared rule decides the button state first, and
                    // only then is the term capped.
                    tw.afterTextChanged(s);
                    int period;
                    try {
                        // Text too long for an int, such as "12345678901", throws and becomes
                        // Integer.MAX_VALUE, so it is capped rather than ignored.
                        period = Integer.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        period = Integer.MAX_VALUE;
                    }
                    // With periodType "1" a value above 999 is reset to "999". Re-entry with 999
                    // passes the check, so recursion stops. setSelection puts the cursor after the
                    // new text.
                    if (periodType.equals("1")) {
                        if (period > 999) {
                            et_borrow_time.setText("999");
                            et_borrow_time.requestFocus();
                            et_borrow_time.setSelection(et_borrow_time.length());
                            ToastUtils.showToast(BorrowAskCompanyActivity.this, "借款期限最大不能超过999日", Toast.LENGTH_SHORT);
                        }
                    }
                    // With periodType "2" the cap is 99. Any other periodType value gets no cap at
                    // all.
                    if (periodType.equals("2")) {
                        if (period > 99) {
                            et_borrow_time.setText("99");
                            et_borrow_time.requestFocus();
                            et_borrow_time.setSelection(et_borrow_time.length());
                            ToastUtils.showToast(BorrowAskCompanyActivity.this, "借款期限最大不能超过99月", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        });
        et_company_code.addTextChangedListener(tw);
        et_company_name.addTextChangedListener(tw);
        db_ck1.setOnCheckedChangeListener(this);
        db_ck2.setOnCheckedChangeListener(this);
        db_ck3.setOnCheckedChangeListener(this);
        db_ck4.setOnCheckedChangeListener(this);
        db_ck5.setOnCheckedChangeListener(this);
        db_ck6.setOnCheckedChangeListener(this);
        db_ck7.setOnCheckedChangeListener(this);
        mPresenter.getQualification();
        mPresenter.getIndustry();
        getPeriodData();
    }

    /**
     * Returns 0 on unparsable input, which keeps the amount cap from firing.
     */
    private static double parseAmount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Loads the period units. periodType takes the first server item's attrCd before the list is
     * reversed. For example, items [A, B] set periodType to A's code, and the popup then shows B
     * then A, so picking B gives "1". On failure the popup stays empty and periodType keeps "2".
     * periodList is appended to, not cleared, so it relies on being called once from initView.
     */
    private void getPeriodData() {
        ViseHttp.GET().suffixUrl("https://app.lending.example/proxy/android//mobile/common/getData")
                .addParam("code", "periodType")
                .request(this, new ACallback<CommonDataEntity>() {
                    @Override
                    public void onSuccess(CommonDataEntity entity) {
                        ViseLog.d(entity);
                        List<CommonDataEntity.DataEntity> datas = entity.getData();
                        if (datas.size() > 0) {
                            periodType = datas.get(0).getAttrCd();
                        }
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
        return LayoutInflater.from(this).inflate(R.layout.activity_borrow_ask_company, null);
    }

    /**
     * Rebuilds enQualification on every selection. The values are joined in the map's insertion
     * order and the last comma is cut off, so {"a":"X","b":"Y"} becomes "X,Y," and then "X,Y".
     */
    private void showQualificationDialog() {
        new QualificationDialog(this, new QualificationDialog.OnSelectListener() {
            @Override
            public void onSelected(LinkedHashMap<String, String> maps) {
                enQualification = "";
                Collection<String> vs = maps.values();
                for (String v : vs) {
                    enQualification += (v + ",");
                }
                enQualification = enQualification.substring(0, enQualification.lastIndexOf(","));
                tv_qualification.setText(enQualification);
            }

        }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.borrow_period:
                // The guard keeps a second tap from showing the popup again while it is already
                // open.
                if (!listPopup.isShowing()) {
                    listPopup.show();
                }
                break;
            case R.id.btn_save:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Runs the submission chain. The phone check comes first and stops everything without showing
     * the loading view. Otherwise the map is filled, the loading view is shown, and each later
     * failure path hides it before showing the dialog.
     */
    private void submit() {
        // A fresh map on each attempt keeps optional fields cleared since the last try from being
        // sent again.
        map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        if (isRecommand) {
            // In the recommendation flow the broker ids are the logged-in member's own id and real
            // code.
            map.put("brokerMemberId", LoginUtils.getMemberId());
            map.put("brokerRealCd", LoginUtils.getRealCd());
        }
        contact = et_contact.getText().toString().trim();
        phone = et_contact_phone.getText().toString().trim();
        money = et_borrow_money.getText().toString().trim();
        time = et_borrow_time.getText().toString().trim();
        if (!Validator.phoneValid(phone)) {
            showError("手机号码有误！");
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
            yongtu = et_yongtu.getText().toString().trim();
            if (!TextUtils.isEmpty(yongtu)) {
                map.put("borrowReason", yongtu);
            }
            desp = et_desp.getText().toString().trim();
            if (!TextUtils.isEmpty(desp)) {
                map.put("safeguardDesc", desp);
            }
            // These entries are added unconditionally, even as empty strings. The optional ones
            // above are added only when they are non-empty.
            map.put("legalRepresentative", contact);
            map.put("safeguard", danbao);
            map.put("memberKind", "1");
            map.put("borrowAmount", money);
            map.put("period", time);
            map.put("periodType", periodType);
            map.put("mobile", phone);
            showLoadingView();
            // With a promotion code, the lookup must succeed before the company check runs. A data
            // error or a network failure ends the flow with its own message.
            if (!StringUtil.isStrNull(invite)) {
                Map<String, String> params = new HashMap<>();
                params.put("promotionId", invite);
                ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//findMemIsBrokerForPromotionId.html", params, new OnHandleNetwork() {

                    @Override
                    public void onSuccess(String json) {
                        // The loading view stays up here, because validSuccess or validFailed
                        // takes over from the presenter's check.
                        mPresenter.check(company_name, code);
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
                mPresenter.check(company_name, code);
            }

        }
    }

    /**
     * Shows a fixed title with msg as the reason. It does not hide the loading view, so callers do
     * that first.
     */
    public void showError(String msg) {
        new WarningDialog.Builder(this)
                .setContent("借款失败")
                .setReason(msg)
                .setPositiveButton("确定", null).create().show();
    }

    @Override
    public void applySuccess() {
        // Finishing after starting BorrowResultActivity means Back does not return to the
        // submitted form.
        hideLoadingView();
        startActivity(new Intent(this, BorrowResultActivity.class));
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
        if (!isRecommand) {
            et_company_name.setText(entity.getCompanyNm());
            et_company_code.setText(entity.getCompanyCd());
            et_company_name.setEnabled(false);
            et_company_code.setEnabled(false);
        }
    }

    @Override
    public void validSuccess() {
        // Sends the map built in submit, and the loading view stays until applySuccess or
        // applyFailed.
        mPresenter.getData(map);
    }

    @Override
    public void validFailed(String msg) {
        hideLoadingView();
        showError(msg);
    }

    @Override
    public void setIndustry(final List<CommonDataEntity.DataEntity> entities) {
        sp_industry.setAdapter(new SpinnerAdapter(this, entities));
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
        switch (buttonView.getId()) {
            // For example, "不动产,动产," becomes ",不动产,动产,", then ",不动产," after the replace, then
            // "不动产," after the leading comma is dropped.
            case R.id.db_ck1:
                if (isChecked) {
                    danbao += "动产,";
                } else {
                    // match the whole item so "不动产," is left intact
                    danbao = ("," + danbao).replace(",动产,", ",").substring(1);
                }
                break;
            case R.id.db_ck2:
                if (isChecked) {
                    danbao += "不动产,";
                } else {
                    // Unchecking removes every occurrence of the item, so "动产,不动产," becomes "动产,".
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
            default:
        }
    }

    /**
     * Adapts the industry entities for the spinner. It shows each entity's attrNm, and the item id
     * is the position itself.
     */
    static class SpinnerAdapter extends BaseAdapter {
        private Context mContext;
        private List<CommonDataEntity.DataEntity> mDataEntities;

        public SpinnerAdapter(Context context, List<CommonDataEntity.DataEntity> dataEntities) {
            this.mContext = context;
            this.mDataEntities = dataEntities;
        }

        @Override
        public int getCount() {
            return mDataEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflating against the parent with attach set to false applies the parent's layout
            // params without adding the row twice.
            View v = LayoutInflater.from(mContext).inflate(R.layout.adr_item_layout, parent, false);
            TextView tv = (TextView) v.findViewById(R.id.tv);
            // Reads the entity at this position, so the list must not change while the spinner
            // shows it.
            tv.setText(mDataEntities.get(position).getAttrNm());
            return v;
        }
    }

}
