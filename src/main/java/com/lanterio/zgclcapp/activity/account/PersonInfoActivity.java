/*
 * Lets the logged-in member view and edit their profile: initView asks the presenter for the
 * member's details, and setData fills the form, stores the saved region codes and then requests
 * the province, income, industry and education option lists. Each list callback wires its picker:
 * region labels open a dropdown on click, and the three spinners are filled and preselected from
 * the saved profile. Every pick writes a code, and for some a name, into fields that submit reads.
 * Picking a province clears city and area and loads cities; picking a city clears area and loads
 * areas. submit validates the phone, QQ and email, builds a map of the non-empty values plus
 * gender and memberId, and sends it through the presenter, whose result arrives at updateSuccess
 * or updateFailed.
 */
package com.lanterio.zgclcapp.activity.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.AdressEntity;
import com.lanterio.zgclcapp.bean.CommonDataEntity;
import com.lanterio.zgclcapp.bean.PersonDetailEntity;
import com.lanterio.zgclcapp.mvp.presenter.PersonInfoPresenter;
import com.lanterio.zgclcapp.mvp.view.PersonInfoView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.Validator;
import com.lanterio.zgclcapp.views.AdrSpinner;
import com.lanterio.zgclcapp.views.DatePickerPopuWindow;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonInfoActivity extends BaseActionBarActivity<PersonInfoView, PersonInfoPresenter>
        implements PersonInfoView, View.OnClickListener {

    private TextView tv_birthday;
    private RadioButton rb_male, rb_female;
    private EditText et_phone, et_workadr, et_qq, et_email, et_adr;
    private Button btn_save;
    private RadioGroup rg;
    private TextView tv_adr1, tv_adr2, tv_adr3;
    private Spinner sp_education, sp_income, sp_industry;
    /**
     * Becomes 1 when rb_male is checked and 0 otherwise, and is always sent as the "gender" value
     * in submit.
     */
    private int gender = 0;
    private LinearLayout activity_person_info;

    /**
     * Codes of the current choices, null until setData or a picker sets them. submit leaves out
     * any that are empty.
     */
    private String province, city, area, education, monthIncom, industry, address;

    /**
     * Display names paired with the codes above; submit sends them only with industry and with the
     * region group.
     */
    private String areaNm, cityNm, provinceNm, industryNm;

    private String telephone, qq, email;

    /**
     * Saved by setData and read again by the income, industry and education callbacks for their
     * initial selection, so setData must run before those callbacks.
     */
    private PersonDetailEntity.DataEntity personDetail;

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_person_info, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("会员资料");
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        rb_female = (RadioButton) findViewById(R.id.rb_female);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_workadr = (EditText) findViewById(R.id.et_workadr);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        et_qq = (EditText) findViewById(R.id.et_qq);
        et_email = (EditText) findViewById(R.id.et_email);
        sp_education = (Spinner) findViewById(R.id.sp_education);
        et_adr = (EditText) findViewById(R.id.et_adr);
        sp_income = (Spinner) findViewById(R.id.sp_income);
        sp_industry = (Spinner) findViewById(R.id.sp_industry);
        tv_adr1 = (TextView) findViewById(R.id.tv_adr1);
        tv_adr2 = (TextView) findViewById(R.id.tv_adr2);
        tv_adr3 = (TextView) findViewById(R.id.tv_adr3);
        rg = (RadioGroup) findViewById(R.id.rg);
        activity_person_info = (LinearLayout)findViewById(R.id.activity_person_info);

        // The RadioGroup listener also fires when setData calls setChecked, so gender follows both
        // user taps and the loaded profile.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rb_male) {
                    gender = 1;
                } else {
                    gender = 0;
                }
            }
        });

        // The spinners stay unclickable until their option lists arrive; each setXxxType callback
        // turns its spinner back on.
        sp_education.setClickable(false);
        sp_income.setClickable(false);
        sp_industry.setClickable(false);
        tv_birthday.setOnClickListener(this);

        // Requests the profile for the logged-in member; the reply reaches setData, which starts
        // the remaining list requests.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        mPresenter.getData(map);
    }


    @Override
    public void setData(PersonDetailEntity.DataEntity entity) {
        personDetail = entity;
        if (!TextUtils.isEmpty(entity.getBirthday())) {
            // yyyy-MM-dd -> yyyy年MM月dd日
            String birthdayFromat = entity.getBirthday().replaceFirst("-", "年") + "日";
            // Worked example: "1990-05-12" becomes "1990年05-12" after replaceFirst, then
            // "1990年05-12日", and replacing the remaining "-" gives "1990年05月12日", the same form
            // the date picker writes.
            tv_birthday.setText(birthdayFromat.replace("-", "月"));
        }
        if (!TextUtils.isEmpty(entity.getProvinceNm())) {
            tv_adr1.setText(entity.getProvinceNm());
        }
        if (!TextUtils.isEmpty(entity.getCityNm())) {
            // Loads the cities of the saved province so setCity can attach the city dropdown while
            // the saved city name stays shown.
            mPresenter.getCityList(entity.getProvince());
            tv_adr2.setText(entity.getCityNm());
        }
        if (!TextUtils.isEmpty(entity.getAreaNm())) {
            // Same for areas: the saved city's areas are fetched so the area label gets its
            // dropdown.
            mPresenter.getAreaList(entity.getCity());
            tv_adr3.setText(entity.getAreaNm());
        }
        et_qq.setText(entity.getQq());
        et_email.setText(entity.getEmail());
        et_phone.setText(entity.getTelephone());
        // Any value other than "1", null included, checks the female button.
        if (entity.getGender() != null && entity.getGender().equals("1")) {
            gender = 1;
            rb_male.setChecked(true);
        } else {
            rb_female.setChecked(true);
        }

        // Seeds the selection fields from the saved profile, so submit resends the stored region
        // and address even when the user changes nothing.
        if (!TextUtils.isEmpty(personDetail.getProvince())) {
            province = personDetail.getProvince();
            provinceNm = personDetail.getProvinceNm();

            tv_adr1.setText(provinceNm);
        }

        if (!TextUtils.isEmpty(personDetail.getCity())) {
            city = personDetail.getCity();
            cityNm = personDetail.getCityNm();
            tv_adr2.setText(cityNm);
        }
        if (!TextUtils.isEmpty(personDetail.getArea())) {
            area = personDetail.getArea();
            areaNm = personDetail.getAreaNm();
            tv_adr3.setText(areaNm);
        }
        if (!TextUtils.isEmpty(personDetail.getAddress())) {
            address = personDetail.getAddress();
            et_adr.setText(address);
        }
        if (!TextUtils.isEmpty(personDetail.getWorkAddress())) {
            et_workadr.setText(personDetail.getWorkAddress());
        }

        // Each of these four replies lands in the matching setter below, and each reads
        // personDetail set just above.
        mPresenter.getProvinceList();
        mPresenter.getIncomeType();
        mPresenter.getIndustryType();
        mPresenter.getEducationType();
    }

    @Override
    public void setProvince(final List<AdressEntity.DataEntity> entities) {
        // Nothing is shown yet; the click handler builds a new dropdown over this list on every
        // tap, so a later setProvince call simply replaces the handler.
        tv_adr1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AdrSpinner spinner = new AdrSpinner(PersonInfoActivity.this);
                spinner.setData(entities, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        province = entities.get(position).getRegionCd();
                        provinceNm = entities.get(position).getRegionNm();
                        spinner.dismiss();
                        tv_adr1.setText(provinceNm);
                        // The old city and area belong to the previous province, so both codes and
                        // names are blanked and the labels reset to the prompt text.
                        cityNm = "";
                        city = "";
                        areaNm = "";
                        area = "";
                        tv_adr2.setText("请选择");
                        tv_adr3.setText("请选择");
                        // The area label stays dead until the new city's areas arrive, because
                        // setArea's setOnClickListener makes the view clickable again.
                        tv_adr3.setClickable(false);

                        // Loads the cities of the new province; the reply reaches setCity and
                        // replaces the city dropdown's data.
                        mPresenter.getCityList(province);
                    }
                });
                spinner.showAsDropDown(v);
            }
        });

    }

    @Override
    public void setCity(final List<AdressEntity.DataEntity> entities) {
        tv_adr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AdrSpinner spinner = new AdrSpinner(PersonInfoActivity.this);
                spinner.setData(entities, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        city = entities.get(position).getRegionCd();
                        cityNm = entities.get(position).getRegionNm();
                        // The old area belongs to the previous city, so it is cleared. Because
                        // submit sends the region group only when area is set, a changed city is
                        // not saved until an area is picked again.
                        areaNm = "";
                        area = "";
                        spinner.dismiss();
                        tv_adr2.setText(cityNm);
                        tv_adr3.setText("请选择");
                        mPresenter.getAreaList(city);
                    }
                });
                spinner.showAsDropDown(v);
            }
        });
    }

    @Override
    public void setArea(final List<AdressEntity.DataEntity> entities) {
        // The last level: a pick only records the area code and name and starts no further
        // request.
        tv_adr3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AdrSpinner spinner = new AdrSpinner(PersonInfoActivity.this);
                spinner.setData(entities, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        area = entities.get(position).getRegionCd();
                        areaNm = entities.get(position).getRegionNm();
                        spinner.dismiss();
                        tv_adr3.setText(areaNm);
                    }
                });
                spinner.showAsDropDown(v);
            }
        });
    }


    private int incomeType = 0;

    @Override
    public void setIncomeType(final List<CommonDataEntity.DataEntity> entities) {
        sp_income.setAdapter(new SpinnerAdapter(this, entities));
        sp_income.setClickable(true);

        // Linear search for the option whose code matches the saved income; with no match the
        // spinner keeps its default position.
        if (!TextUtils.isEmpty(personDetail.getMonthIncome())) {
            monthIncom = personDetail.getMonthIncome();
            for (int i = 0; i < entities.size(); i++) {
                if (personDetail.getMonthIncome().equals(entities.get(i).getAttrCd())) {
                    sp_income.setSelection(i);
                    break;
                }
            }
        }

        sp_income.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored value is the option's attrCd, while the SpinnerAdapter shows its
                // attrNm.
                monthIncom = entities.get(position).getAttrCd();
                sp_income.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void setIndustryType(final List<CommonDataEntity.DataEntity> entities) {
        sp_industry.setAdapter(new SpinnerAdapter(this, entities));
        sp_industry.setClickable(true);

        if (!TextUtils.isEmpty(personDetail.getIndustry())) {
            industry = personDetail.getIndustry();
            // Industry keeps its name as well as its code because submit sends both.
            industryNm = personDetail.getIndustryNm();
            for (int i = 0; i < entities.size(); i++) {
                if (personDetail.getIndustry().equals(entities.get(i).getAttrCd())) {
                    sp_industry.setSelection(i);
                    break;
                }
            }
        }

        sp_industry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                industry = entities.get(position).getAttrCd();
                // Records the name alongside the code so industryNm in submit matches the chosen
                // option.
                industryNm = entities.get(position).getAttrNm();
                sp_industry.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void setEducationType(final List<CommonDataEntity.DataEntity> entities) {
        sp_education.setAdapter(new SpinnerAdapter(this, entities));
        sp_education.setClickable(true);

        // Same preselection as income: the saved education code is matched against the option
        // codes.
        if (!TextUtils.isEmpty(personDetail.getEducation())) {
            education = personDetail.getEducation();
            for (int i = 0; i < entities.size(); i++) {
                if (personDetail.getEducation().equals(entities.get(i).getAttrCd())) {
                    sp_education.setSelection(i);
                    break;
                }
            }
        }

        sp_education.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                education = entities.get(position).getAttrCd();
                sp_education.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void updateSuccess(String msg) {
        // On success the dialog's single button closes the screen.
        DialogUtils.showSkippableDialog(PersonInfoActivity.this, "更新成功", "好的", new DialogUtils.SkippableDialogListener() {
            @Override
            public void onNextBtnClicked() {
                finish();
            }
        });
    }

    @Override
    public void updateFailed(String msg) {
        // Shows the presenter's message; both buttons do nothing, so the form stays open for
        // another try.
        DialogUtils.showWarmingDialog(PersonInfoActivity.this, msg, null, "确定", new DialogUtils.WarningDialogListener() {
            @Override
            public void onNegativeBtnClick() {

            }

            @Override
            public void onPositiveBtnClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only btn_save and tv_birthday register this listener, in initView.
        switch (v.getId()) {
            case R.id.btn_save:
                submit();
                break;
            case R.id.tv_birthday:
                showDatePicker();
                break;
        }
    }
    /**
     * One-button dialog used by submit to report the first failed check before it returns.
     */
    private void showError(String msg) {
        new WarningDialog.Builder(this)
                .setContent(msg)
                .setPositiveButton("确定", null)
                .create()
                .show();
    }

    /**
     * Checks run in order: phone, which must be present and valid, then QQ and email, which are
     * checked only when filled; the first failure shows an error and sends nothing. Other optional
     * fields are added only when non-empty, so a blank field sends no key at all.
     */
    private void submit() {
        Map<String, String> map = new HashMap<>();
        // The label holds the "yyyy年MM月dd日" text written by setData or the picker, and DateUtils
        // converts it before it is sent.
        if(!TextUtils.isEmpty(tv_birthday.getText().toString())){
            map.put("birthday", DateUtils.transDateFormate(tv_birthday.getText().toString()));
        }

        telephone = et_phone.getText().toString();
        if (!TextUtils.isEmpty(telephone)) {
            if (!Validator.phoneValid(telephone)) {
                showError("手机号码有误");
                return;
            }else{
                map.put("telephone", telephone);
            }
        }else{
            showError("请填写手机号码");
            return;
        }

        qq = et_qq.getText().toString();
        if (!TextUtils.isEmpty(qq)) {
            if (!Validator.qqValid(qq)) {
                showError("QQ号码格式有误");
                return;
            }
            map.put("qq", qq);
        }
        email = et_email.getText().toString();
        if (!TextUtils.isEmpty(email)) {
            if (!Validator.emailValid(email)) {
                showError("邮箱格式有误");
                return;
            }
            map.put("email", "" + email);
        }
        if (!TextUtils.isEmpty(education)) {
            map.put("education", "" + education);
        }

        if (!TextUtils.isEmpty(monthIncom)) {
            map.put("monthIncome", "" + monthIncom);
        }

        if (!TextUtils.isEmpty(industry)) {
            map.put("industry", "" + industry);
            map.put("industryNm", "" + industryNm);
        }
        // The six region keys go together and only when an area code is set; a province chosen
        // without city and area sends none of them.
        if (!TextUtils.isEmpty(area)) {
            map.put("area", "" + area);
            map.put("areaNm", "" + areaNm);
            map.put("province", "" + province);
            map.put("provinceNm", "" + provinceNm);
            map.put("city", "" + city);
            map.put("cityNm", "" + cityNm);
        }
        // Address and work address are read straight from their edit texts at submit time, not
        // from the stored fields.
        address = et_adr.getText().toString();
        if (!TextUtils.isEmpty(address)) {
            map.put("address", "" + address);
        }

        String work_adr = et_workadr.getText().toString();
        if (!TextUtils.isEmpty(work_adr)) {
            map.put("workAddress", "" + work_adr);
        }

        // Always sent, so a member with no loaded gender is submitted as 0 unless male is checked.
        map.put("gender", "" + gender);

        // The same member id used for the initial load in initView identifies the record to
        // update.
        map.put("memberId", LoginUtils.getMemberId());
        mPresenter.updateData(map);

    }

    /**
     * The picker opens on today's date, not the current birthday, and each date change rewrites
     * tv_birthday in the format submit reads back.
     */
    private void showDatePicker() {
        DatePickerPopuWindow picker = new DatePickerPopuWindow(this);
        Date date = new Date();
        picker.initBirthdayPicker(date);
        picker.showAtLocation((View) findViewById(R.id.relativeLayout_root), Gravity.BOTTOM, 0, 0);
        picker.setDataChangeListener(new DatePickerPopuWindow.DataChangeListener() {
            @Override
            public void onDateChange(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                tv_birthday.setText(sdf.format(date));
            }
        });
    }

    /**
     * Shows each option's attrNm in adr_item_layout; a new row view is inflated on every getView
     * call without reusing convertView. The spinners' callbacks use the position to index the same
     * list, so the adapter and listener must share one list.
     */
    static class SpinnerAdapter extends BaseAdapter {
        private Context mContext;
        private List<CommonDataEntity.DataEntity> mDataEntities;

        public SpinnerAdapter(Context context, List<CommonDataEntity.DataEntity> dataEntities) {
            mContext = context;
            mDataEntities = dataEntities;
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
            // The id is just the position, matching how the selection listeners look up entities
            // by position.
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
