/*
 * Shows the company's registration details in ten edit fields and lets the user edit and resubmit
 * them. The isModify flag switches between a locked view mode, where the right action-bar text
 * reads "修改", and an edit mode, where it reads "保存". initView shows the loading view, requests
 * data and locks the fields, and setData fills them when the data arrives. Tapping the right text
 * either enters edit mode or, in edit mode, runs submit. submit validates every field in order and
 * hands a map to the presenter, and the outcome comes back through updateSuccess or updateFailed,
 * which restore the button.
 */
package com.lanterio.zgclcapp.activity.account;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.mvp.presenter.CmpyRInfoPresenter;
import com.lanterio.zgclcapp.mvp.view.CmpyRInfoView;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.Validator;
import com.lanterio.zgclcapp.views.EditInfoDialog;
import com.lanterio.zgclcapp.views.SkippableDialog;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CompanyRegisterInfoActivity extends BaseActionBarActivity<CmpyRInfoView, CmpyRInfoPresenter> implements CmpyRInfoView {

    private EditText et_company_name;
    private EditText et_company_code;
    private EditText et_faren;
    private EditText et_bankcode;
    private EditText et_operator;
    private EditText et_operator_phone;
    private EditText et_reviewer1;
    private EditText et_reviewer1_phone;
    private EditText et_reviewer2;
    private EditText et_reviewer2_phone;
    private UserInfoEntity.DataEntity mEntity;
    /**
     * false means fields are locked and the right text enters edit mode; true means the next tap
     * on it validates and submits.
     */
    private boolean isModify=false;
    /**
     * Kept in a field so the button listener created in updateSuccess can dismiss the same dialog
     * instance.
     */
    SkippableDialog dialog;
    private EditInfoDialog editInfoDialog;

    @Override
    protected CmpyRInfoPresenter createPresenter() {
        return new CmpyRInfoPresenter();
    }

    @Override
    protected View setMyContentView() {
        View view= LayoutInflater.from(this).inflate(R.layout.activity_company_register_info,null);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();

        setMyActionBarTitle("注册信息");
        setMyTextViewRight("修改");
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_company_code = (EditText) findViewById(R.id.et_company_code);
        et_faren= (EditText) findViewById(R.id.et_faren);
        et_bankcode= (EditText) findViewById(R.id.et_bankcode);
        et_operator= (EditText) findViewById(R.id.et_operator);
        et_operator_phone= (EditText) findViewById(R.id.et_operator_phone);
        et_reviewer1= (EditText) findViewById(R.id.et_reviewer1);
        et_reviewer1_phone= (EditText) findViewById(R.id.et_reviewer1_phone);
        et_reviewer2= (EditText) findViewById(R.id.et_reviewer2);
        et_reviewer2_phone= (EditText) findViewById(R.id.et_reviewer2_phone);
        showLoadingView();
        // The fields are locked right after the request is sent, so they are never editable before
        // data arrives.
        mPresenter.getData(null);
        changeEnable(isModify);
    }

    @Override
    public void setData(UserInfoEntity.DataEntity entity) {
        // Hides the loading view shown either in initView or in the success dialog's button
        // handler.
        hideLoadingView();
        mEntity=entity;
        et_company_name.setText(mEntity.getCompanyNm());
        et_bankcode.setText(mEntity.geteAccountNo());
        et_faren.setText(mEntity.getLegalPerson());
        et_company_code.setText(mEntity.getCompanyCd());
        et_operator.setText(mEntity.getOperator());
        et_operator_phone.setText(mEntity.getOperatorPhone());
        et_reviewer1.setText(mEntity.getReviewer1());
        et_reviewer1_phone.setText(mEntity.getReviewerPhone1());
        // The second reviewer and its phone are optional, so an empty value shows the "未设置" hint
        // instead of text.
        if(!StringUtil.isStrNull(mEntity.getReviewer2())){
            et_reviewer2.setText(mEntity.getReviewer2());
        }else{
            et_reviewer2.setHint("未设置");
        }
        if(!StringUtil.isStrNull(mEntity.getReviewerPhone2())){
            et_reviewer2_phone.setText(mEntity.getReviewerPhone2());
        }else{
            et_reviewer2_phone.setHint("未设置");
        }
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        if(isModify){
            submit();
        }else{
            // When LoginUtils reports the company as active, the user must confirm through
            // EditInfoDialog before editing. Otherwise edit mode starts at once. Both paths set
            // the same label, flag and field state.
            if(LoginUtils.getIsCompanyActive()){
                editInfoDialog=new EditInfoDialog.Builder(this).setConfirmClickListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editInfoDialog.dismiss();
                        setMyTextViewRight("保存");
                        isModify=true;
                        changeEnable(true);
                    }
                }).create();
                editInfoDialog.show();
            }else{
                setMyTextViewRight("保存");
                isModify=true;
                changeEnable(true);
            }
        }
    }

    /**
     *
     * @param isEnable 是否可编辑
     */
    private void changeEnable(boolean isEnable){
        // All ten fields are switched together, so view and edit mode never leave a mix of locked
        // and open fields.
        et_company_name.setEnabled(isEnable);
        et_company_code.setEnabled(isEnable);
        et_faren.setEnabled(isEnable);
        et_bankcode.setEnabled(isEnable);
        et_operator.setEnabled(isEnable);
        et_operator_phone.setEnabled(isEnable);
        et_reviewer1.setEnabled(isEnable);
        et_reviewer1_phone.setEnabled(isEnable);
        et_reviewer2.setEnabled(isEnable);
        et_reviewer2_phone.setEnabled(isEnable);
    }

    private void showError(String reason){
        new WarningDialog.Builder(this).setContent("修改失败").setReason(reason).setNegativeButton("确定",null).create().show();
    }

    private void showWarning(String reason){
        DialogUtils.showCommonMessage(this,reason);
    }

    /**
     * 提交修改
     */
    private void submit(){
        // Each check below returns early with a message, so nothing is sent until every field
        // passes. The map is filled in field order as checks succeed.
        Map hashMap=new HashMap();
        String memberId= LoginUtils.getMemberId();
        hashMap.put("memberId", memberId);
        //企业名称
        String companyNm = et_company_name.getText().toString().trim();
        if (TextUtils.isEmpty(companyNm)) {
            showWarning("企业名称不能为空");
            return;
        }else if(Validator.numberVerify(companyNm)){
            DialogUtils.showCommonMessage(this,"请输入合法企业名称");
            return;
        }else{
            hashMap.put("companyNm", companyNm);
        }

        //机构代码
        String companyCd = et_company_code.getText().toString().trim();
        if (TextUtils.isEmpty(companyCd)) {
            showWarning("机构代码不能为空");
            return;
        } else if(!Validator.companyCodeVerify(companyCd)){
            DialogUtils.showCommonMessage(this,"代码为10位(如11211111-1)或18位(数字、字母)组成");
            return;
        }else{
            hashMap.put("companyCd", companyCd);
        }

        //企业法人
        String legalPerson = et_faren.getText().toString().trim();
        if (TextUtils.isEmpty(legalPerson)) {
            showWarning("企业法人不能为空");
            return;
        }else if(Validator.numberVerify(legalPerson)){
            DialogUtils.showCommonMessage(this,"企业法人姓名不正确");
            return;
        }else {
            hashMap.put("legalPerson", legalPerson);
        }

        //对公账户
        String eAccountNo = et_bankcode.getText().toString().trim();
        // The account number is only checked for being non-empty; no format check is applied.
        if (TextUtils.isEmpty(eAccountNo)) {
            showWarning("对公账户不能为空");
            return;
        }else {
            hashMap.put("eAccountNo", eAccountNo);
        }

        //操作员
        String operator = et_operator.getText().toString().trim();
        if (TextUtils.isEmpty(operator)) {
            showWarning("操作人不能为空");
            return;
        }else if(Validator.numberVerify(operator)){
            DialogUtils.showCommonMessage(this,"操作人姓名不正确");
            return;
        } else {
            hashMap.put("operator", operator);
        }

        //操作人电话
        String operatorPhone = et_operator_phone.getText().toString().trim();
        if (TextUtils.isEmpty(operatorPhone)) {
            showWarning("操作人手机号不能为空");
            return;
        } else if(operatorPhone.length()!=11||!Validator.phoneValid(operatorPhone)){
            DialogUtils.showCommonMessage(this,"操作人手机号码不正确");
            return;
        }else {
            hashMap.put("operatorPhone", operatorPhone);
        }

        //复核人
        String reviewer1 = et_reviewer1.getText().toString().trim();
        if (TextUtils.isEmpty(reviewer1)) {
            showWarning("复核人不能为空");
            return;
        }else if(Validator.numberVerify(reviewer1)){
            DialogUtils.showCommonMessage(this,"复核人姓名不正确");
            return;
        }else  if(operator.equals(reviewer1)){
            DialogUtils.showCommonMessage(this,"操作人与复核人不能是同一个人");
            return;
        } else{
            hashMap.put("reviewer1", reviewer1);
        }

        //复核人电话号码
        String operatorPhone1 = et_reviewer1_phone.getText().toString().trim();
        if (TextUtils.isEmpty(operatorPhone1)) {
            showWarning("复核人手机号不能为空");
            return;
        } else if(operatorPhone1.length()!=11||!Validator.phoneValid(operatorPhone1)){
            DialogUtils.showCommonMessage(this,"复核人手机号码不正确");
            return;
        } else if(operatorPhone1.equals(operatorPhone)){
            DialogUtils.showCommonMessage(this,"操作人与复核人不能使用同一个电话号码");
            return;
        }else {
            hashMap.put("reviewerPhone1", operatorPhone1);
        }

        //二级复核人
        String reviewer2 = et_reviewer2.getText().toString().trim();
        String reviewer2_phone = et_reviewer2_phone.getText().toString().trim();
        // The second reviewer is validated and sent only when its name is non-empty. A phone
        // entered without a name is ignored, and neither key is put into the map.
        if (!TextUtils.isEmpty(reviewer2)) {
            if(Validator.numberVerify(reviewer2)){
                DialogUtils.showCommonMessage(this,"二级复核人姓名不正确");
                return;
            }
            if (TextUtils.isEmpty(reviewer2_phone)) {
                showWarning("请输入二级复核人手机号码");
                return;
            }else if(!Validator.phoneValid(reviewer2_phone)){
                showWarning("二级复核人手机号码不正确");
                return;
            }else if(reviewer2.equals(reviewer1)){
                showWarning("二级复核人不能与复核人是同一个人");
                return;
            }else if(reviewer2.equals(operator)){
                showWarning("二级复核人不能与操作人是同一个人");
               return;
            }else if(operatorPhone.equals(reviewer2_phone)){
                showWarning("二级复核人与操作人不能使用同一个电话号码");
                return;
            }else if(operatorPhone1.equals(reviewer2_phone)){
                showWarning("二级复核人与复核人不能使用同一个电话号码");
                return;
            }else {
                hashMap.put("reviewer2", reviewer2);
                hashMap.put("reviewerPhone2", reviewer2_phone);
            }
        }
        // The right text is disabled after handing off the map, so repeated taps cannot submit
        // twice while the request is pending. Both result callbacks re-enable it.
        mPresenter.updateData(hashMap);
        setMyTextViewRightEnable(false);

    }

    @Override
    public void updateSuccess() {
        hideLoadingView();
        // The builder receives the activity through a WeakReference instead of a direct reference.
        dialog = new SkippableDialog.Builder(new WeakReference<>(this))
                .setMessage("更新成功")
                .setNextButton("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the button reloads the data, and setData hides the loading view
                        // again once the refreshed values arrive.
                        showLoadingView();
                        mPresenter.getData(null);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        // The screen returns to view mode immediately, without waiting for the user to close the
        // dialog.
        isModify=false;
        setMyTextViewRightEnable(true);
        setMyTextViewRight("修改");
        changeEnable(isModify);
    }

    @Override
    public void updateFailed(String msg) {
        // isModify stays true, so the screen remains in edit mode with the user's input intact,
        // and the next tap on "保存" runs submit again.
        hideLoadingView();
        showError(msg);
        setMyTextViewRightEnable(true);
        setMyTextViewRight("保存");
    }
}
