/*
 * Lets a company member view and edit its basic information: licence number, business address,
 * qualification and industry. initView shows the loading view and asks the presenter for the user
 * info. setData fills the two text fields and then requests both option lists. setQualification
 * and setIndustry fill the spinners and preselect the stored codes, and they read mEntity, which
 * the call order from setData guarantees is already set. submit validates the input and sends the
 * update; success shows a dialog that reloads everything, and failure shows a warning.
 */
package com.lanterio.zgclcapp.activity.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.CommonDataEntity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.mvp.presenter.CompanyBasePresenter;
import com.lanterio.zgclcapp.mvp.view.CompanyBaseView;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.SkippableDialog;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyBaseInfoActivity extends BaseActionBarActivity<CompanyBaseView, CompanyBasePresenter>
        implements CompanyBaseView, View.OnClickListener {

    private EditText tv_number;
    private EditText tv_adr;
    private Spinner sp_aptitude;
    private Spinner sp_industry;
    private Button btn_save;
    /**
     * Null until setData runs; while it is null, submit does nothing.
     */
    private UserInfoEntity.DataEntity mEntity;
    private String companyLicence;
    private String companyAddress;
    /**
     * The attribute codes chosen in the two spinners (qualification and ltd); they are set either
     * by the spinner listeners or by the defaults, and submit needs both to be non-empty.
     */
    private String qualification;
    private String ltd;
    SkippableDialog dialog;

    @Override
    protected CompanyBasePresenter createPresenter() {
        return new CompanyBasePresenter();
    }

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle("基础信息");
        tv_number = (EditText) findViewById(R.id.tv_number);
        sp_aptitude = (Spinner) findViewById(R.id.sp_aptitude);
        sp_industry = (Spinner) findViewById(R.id.sp_properties);
        tv_adr = (EditText) findViewById(R.id.tv_adr);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        showLoadingView();
        mPresenter.getData(null);
        // The address field rejects the characters filtered by ToolUtils' emoji filter.
        tv_adr.setFilters(ToolUtils.getEmojiFilter());
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_company_base_info, null);
    }

    @Override
    public void setQualification(final List<CommonDataEntity.DataEntity> entities) {
        sp_aptitude.setAdapter(new SpinnerAdapter(this, entities));
        boolean selected = false;
        // Preselects the stored code. For example, with codes A, B, C and a stored value of B,
        // index 1 is selected. The entity's code is the receiver of equals, so a null stored value
        // simply finds no match.
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getAttrCd().equals(mEntity.getQualification())) {
                selected = true;
                sp_aptitude.setSelection(i);
                break;
            }
        }
        // With no match, the first option is selected and its code is stored right away, so submit
        // has a value even if the listener never fires.
        if (!selected) { //后台没有返回-----设置默认值
            qualification = entities.get(0).getAttrCd();
            sp_aptitude.setSelection(0);
        }
        // In the matched case the loop does not assign qualification; the field gets its value
        // only from this listener once the spinner reports a selection.
        sp_aptitude.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                qualification = entities.get(position).getAttrCd();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void setIndustry(final List<CommonDataEntity.DataEntity> entities) {
        sp_industry.setAdapter(new SpinnerAdapter(this, entities));
        boolean selected = false;
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getAttrCd().equals(mEntity.getLtd())) {
                selected = true;
                sp_industry.setSelection(i);
                break;
            }
        }
        // Same fallback as for the qualification: the first industry code becomes ltd when the
        // stored one is not in the list.
        if (!selected) { //后台没有返回-----设置默认值
            ltd = entities.get(0).getAttrCd();
            sp_industry.setSelection(0);
        }
        sp_industry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ltd = entities.get(position).getAttrCd();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void updateSuccess() {
        hideLoadingView();
        // The builder receives the activity wrapped in a WeakReference.
        dialog = new SkippableDialog.Builder(new WeakReference<>(this)).setMessage("更新成功").setNextButton("好的",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming reloads the data, which runs setData again and fetches both
                        // option lists again, so the screen shows what the server now holds.
                        showLoadingView();
                        mPresenter.getData(null);
                        dialog.dismiss();
                    }
                }
        ).create();
        dialog.show();

    }

    @Override
    public void updateFailed(String msg) {
        hideLoadingView();
        showError(msg);
    }

    @Override
    public void setData(UserInfoEntity.DataEntity entity) {
        hideLoadingView();
        mEntity = entity;
        tv_number.setText(mEntity.getCompanyLicence());
        tv_adr.setText(mEntity.getCompanyAddress());
        mPresenter.getQualification();
        mPresenter.getIndustry();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                submit();
                break;
        }
    }


    /**
     * Shows a warning titled "保存失败" (save failed) with the given reason; it is used both for input
     * validation messages and for update failures.
     */
    private void showError(String reason) {
        new WarningDialog.Builder(this).
                setContent("保存失败").
                setReason(reason).
                setNegativeButton("确定", null).
                create().
                show();
    }

    private void submit() {
        if (mEntity != null) {
            companyLicence = tv_number.getText().toString();
            if (TextUtils.isEmpty(companyLicence)) {
                showError("请输入企业营业执照号");
                return;
            }
            companyAddress = tv_adr.getText().toString();
            if (TextUtils.isEmpty(companyAddress)) {
                showError("请输入经营地址");
                return;
            }

            // Returns without any message when either code is missing, for example before the
            // option lists have loaded.
            if (TextUtils.isEmpty(ltd) || TextUtils.isEmpty(qualification)) {
                return;
            }

            // The loading view stays up until updateSuccess or updateFailed hides it.
            showLoadingView();
            Map<String, String> map = new HashMap<>();
            map.put("companyLicence", companyLicence);
            map.put("memberId", LoginUtils.getMemberId());
            map.put("companyAddress", companyAddress);
            map.put("qualification", qualification);
            map.put("ltd", ltd);
            mPresenter.updateData(map);
        }

    }

    /**
     * Shows each option's getAttrNm() text, with the list position as the item id. BaseAdapter's
     * default drop-down view reuses getView, so the open list and the closed spinner show the same
     * row layout.
     */
    static class SpinnerAdapter extends BaseAdapter {
        private Context mContext;

        public SpinnerAdapter(Context context, List<CommonDataEntity.DataEntity> dataEntities) {
            mContext = context;
            mDataEntities = dataEntities;
        }

        private List<CommonDataEntity.DataEntity> mDataEntities;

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
            View v = LayoutInflater.from(mContext).inflate(R.layout.adr_item_layout, parent, false);
            TextView tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(mDataEntities.get(position).getAttrNm());
            return v;
        }
    }
}
