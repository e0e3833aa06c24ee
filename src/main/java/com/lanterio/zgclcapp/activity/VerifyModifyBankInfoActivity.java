/*
 * Lets a signed-in member view their bound bank card and change the card's branch details. Each
 * time the screen resumes it loads the member's cards and shows the first one with its number
 * masked; with no card it shows an add entry instead. Editing reveals a form that works as a
 * chain: choosing a province loads its cities, and choosing a city loads the branches for that
 * city and the card's bank code into an auto-complete field. The selected names and codes live in
 * fields that the popup listeners, network callbacks and confirm step all read and overwrite.
 * Confirming looks up the branch number for the typed name, submits the change, and then reloads
 * the card and the hint texts.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vise.log.ViseLog;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.adapters.FAdapter;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.BankCodeEntity;
import com.lanterio.zgclcapp.bean.BankSiteEntity;
import com.lanterio.zgclcapp.bean.CityEntity;
import com.lanterio.zgclcapp.bean.ProvinceEntity;
import com.lanterio.zgclcapp.bean.WarmTip;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.listener.ParseResponse;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MyTagHandler;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.ListPopup;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for showing the member's bank card and editing its province, city and branch; it handles
 * clicks for the add, edit, province, city and confirm views itself.
 */
public class VerifyModifyBankInfoActivity extends BaseActionBarActivity implements View.OnClickListener {

    private WebView modify_web_hint;
    private WebView modify_unbind_web;
    private TextView modify_bank_add;
    private TextView modify_bank_title;
    private TextView modify_bank_branch;
    private TextView modify_bank_card;
    private TextView modify_bank_edit;
    private TextView modify_bank_province;
    private TextView modify_bank_city;
    private TextView modify_hint;
    private TextView modify_unbind_tip;
    private ImageView modify_card_logo;
    private AutoCompleteTextView modify_bank_branch_select;
    private AppCompatButton modify_confirm;
    private LinearLayout modify_edit_cell;
    private RelativeLayout modify_card_cell;
    private boolean isBind;// 是否绑定了银行卡
    /**
     * Card details from the first card returned by getBankCard; they stay null until that request
     * succeeds.
     */
    private String bankName;
    private String bankNumber;
    private String bankCardId;
    private String bankNo;
    private String branchNo;
    private String pName;
    private String pIdCard;
    /**
     * Codes of the current province and city selection, first seeded from the saved card and then
     * replaced by the popups; getCityData and getBankSiteData send these as request parameters.
     */
    private String provinceNo;
    private String cityNo;
    private String bankBranch;
    private String province;
    private String city;
    private String bankUniqueId;
    /**
     * Bank code of the saved card, sent as the bankNo parameter when branches are looked up.
     */
    private String bankCode;
    /**
     * Replaced as a whole by getProvinceData and getCityData; the adapters read these fields on
     * every call, so a replaced list shows up after notifyDataSetChanged.
     */
    private List<ProvinceEntity.DataEntity> provinceList= new ArrayList<>();
    private List<CityEntity.DataEntity> cityList= new ArrayList<>();
    private List<BankSiteEntity.DataEntity> branchList = new ArrayList<>();
    /**
     * Parallel lists filled in the same order, so index i of the name list matches index i of the
     * number list; confirmModify depends on this pairing.
     */
    private List<String> branchNameList = new ArrayList<>();
    private List<String> branchNumList = new ArrayList<>();
    private ListPopup popupWindow;
    private ProvinceAdapter provinceAdapter = new ProvinceAdapter();
    private CityAdapter cityAdapter = new CityAdapter();
    private ListPopup cityPopupWindow;
    private FAdapter<String> branchAdapter;
    private MyTagHandler tagHandler = new MyTagHandler(this);

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter() {
            @Override
            public void getData(Map map) {

            }
        };
    }

    @Override
    protected View setMyContentView() {
        // Inflated with no parent, so the base activity decides where the view is attached.
        return LayoutInflater.from(this).inflate(R.layout.activity_modify_bank_info, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("我的银行卡");
        modify_web_hint = (WebView) findViewById(R.id.modify_web_hint);
        modify_unbind_web = (WebView) findViewById(R.id.modify_unbind_web);
        modify_bank_add = (TextView) findViewById(R.id.modify_bank_add);
        modify_bank_title = (TextView) findViewById(R.id.modify_bank_title);
        modify_bank_branch = (TextView) findViewById(R.id.modify_bank_branch);
        modify_bank_edit = (TextView) findViewById(R.id.modify_bank_edit);
        modify_bank_card = (TextView) findViewById(R.id.modify_bank_card);
        modify_bank_province = (TextView) findViewById(R.id.modify_bank_province);
        modify_bank_city = (TextView) findViewById(R.id.modify_bank_city);
        modify_hint = (TextView) findViewById(R.id.modify_hint);
        modify_unbind_tip = (TextView) findViewById(R.id.modify_unbind_tip);
        modify_card_logo = (ImageView) findViewById(R.id.modify_card_logo);
        modify_bank_branch_select = (AutoCompleteTextView) findViewById(R.id.modify_bank_branch_select);
        modify_confirm = (AppCompatButton) findViewById(R.id.modify_confirm);
        modify_edit_cell = (LinearLayout) findViewById(R.id.modify_edit_cell);
        modify_card_cell = (RelativeLayout) findViewById(R.id.modify_card_cell);
        // Both hint WebViews consume every touch, so they only display their HTML and never scroll
        // or react to taps.
        modify_web_hint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        modify_unbind_web.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // bankNumber is assigned only in getBankCard's success callback, so at this point the
        // field usually shows an empty string; the real masked number is set again once the card
        // loads.
        modify_bank_card.setText(editBankNumber(bankNumber));
        // Popups and the branch adapter are built before any listener can fire, because the
        // province listener and getBankSiteData both use branchAdapter.
        initPopupWindow();
        initBranchAdapter();
        // Tapping or focusing the branch field first checks that both a province and a city are
        // chosen, since branches can only be loaded for a city.
        modify_bank_branch_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputCheck();
            }
        });
        modify_bank_branch_select.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputCheck();
                }
            }
        });
        modify_bank_add.setOnClickListener(this);
        modify_bank_edit.setOnClickListener(this);
        modify_bank_province.setOnClickListener(this);
        modify_bank_city.setOnClickListener(this);
        modify_confirm.setOnClickListener(this);
        // Tapping the card number opens edit mode, except when the bank name contains the
        // hard-coded bank name that this screen also treats specially for the title and edit link.
        modify_bank_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!bankName.contains("北京银行")) {
                    editModify();
                }
            }
        });
    }

    /**
     * Keeps the first and last four characters, masks everything in between with '*', then adds a
     * space after each group of four. For example, "1234567890123456" (length 16) becomes
     * "1234********3456"; count is 16/4 = 4, so spaces go in at 4, 9, 14 and 19, which gives "1234
     * **** **** 3456" followed by one trailing space.
     */
    private String editBankNumber(String bankNumber) {
        if (TextUtils.isEmpty(bankNumber)) {
            return "";
        } else {
            int interval = 4;
            StringBuilder sb = new StringBuilder(bankNumber);
            int len = sb.length();
            // Runs only when the length is over 8, so a number of eight or fewer characters is
            // left unmasked.
            for (int i = 4; i < len - 4; i++) {
                sb.replace(i, i + 1, "*");
            }

            int count = len / interval;
            for (int i = 1; i <= count; i++) {
                // The (i - 1) term steps over the spaces that were already inserted, so each space
                // lands after four original characters.
                sb.insert(i * interval + (i - 1), " ");
            }
            return sb.toString();
        }
    }

    /**
     * Builds both selection popups: the province popup is anchored under the province field and
     * the city popup under the city field.
     */
    private void initPopupWindow(){
        popupWindow = new ListPopup(this);
        popupWindow.setAdapter(provinceAdapter);
        popupWindow.setAnchorView(modify_bank_province);
        popupWindow.setDropDownGravity(Gravity.BOTTOM );
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a province clears the city and the branch, because both depend on the
                // province. The loaded branch lists are cleared as well until a new city is picked.
                province = provinceList.get(position).getProvinceNm();
                provinceNo = provinceList.get(position).getProvinceNo();
                modify_bank_province.setText(province);
                city = "";
                cityNo = "";
                bankBranch = "";
                branchNameList.clear();
                branchNumList.clear();
                branchAdapter.setData(branchNameList);
                branchAdapter.notifyDataSetChanged();
                modify_bank_branch_select.setText(bankBranch);
                modify_bank_city.setText(city);
                // Cities are requested with the provinceNo assigned just above, so the new
                // province must be stored before this call.
                getCityData();
                popupWindow.dismiss();
            }
        });
        cityPopupWindow = new ListPopup(this);
        cityPopupWindow.setAdapter(cityAdapter);
        cityPopupWindow.setDropDownGravity(Gravity.BOTTOM );
        cityPopupWindow.setAnchorView(modify_bank_city);
        cityPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new city clears the branch text only; the old branch lists stay in place until
                // getBankSiteData replaces them with the branches for the new city.
                city = cityList.get(position).getCityNm();
                cityNo = cityList.get(position).getCityNo();
                bankBranch = "";
                modify_bank_branch_select.setText(bankBranch);
                modify_bank_city.setText(city);
                getBankSiteData();
                cityPopupWindow.dismiss();
            }
        });
    }

    /**
     * Rows for the province popup, each showing a province name; the holder kept in the row's tag
     * lets recycled rows skip findViewById.
     */
    private class ProvinceAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return provinceList.size();
        }

        @Override
        public Object getItem(int position) {
            return provinceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VH holder;
            if (convertView == null) {
                holder = new VH();
                convertView = LayoutInflater.from(VerifyModifyBankInfoActivity.this).inflate(R.layout.province_list_item, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.province_item_text);
                convertView.setTag(holder);
            } else {
                holder = (VH) convertView.getTag();
            }
            holder.text.setText(provinceList.get(position).getProvinceNm());
            return convertView;
        }

        class VH {
            private TextView text;
        }
    }

    /**
     * Same row layout and holder pattern as ProvinceAdapter, but showing city names from cityList.
     */
    private class CityAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return cityList.size();
        }

        @Override
        public Object getItem(int position) {
            return cityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VH holder;
            if (convertView == null) {
                holder = new VH();
                convertView = LayoutInflater.from(VerifyModifyBankInfoActivity.this).inflate(R.layout.province_list_item, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.province_item_text);
                convertView.setTag(holder);
            } else {
                holder = (VH) convertView.getTag();
            }
            holder.text.setText(cityList.get(position).getCityNm());
            return convertView;
        }

        class VH {
            private TextView text;
        }
    }

    private void initBranchAdapter() {
        // The auto-complete field draws its drop-down from branchNameList, which getBankSiteData
        // refills.
        branchAdapter = new FAdapter<>(this, R.layout.single_text_list_item, R.id.single_text, branchNameList);
        modify_bank_branch_select.setAdapter(branchAdapter);
        modify_bank_branch_select.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.popup_background));
    }

    /**
     * Warns about the first missing selection only, province before city, and returns false in
     * that case. Each value must be set in the field and also shown as non-blank text in its view.
     */
    private boolean inputCheck() {
        boolean canSubmit = true;
        if(TextUtils.isEmpty(province)||modify_bank_province.getText().toString().trim().length()<1){
            new WarningDialog.Builder(this)
                    .setContent("请选择开户省份")
                    .setPositiveButton("确定",null)
                    .create().show();
            canSubmit = false;
        }else if(TextUtils.isEmpty(city)||modify_bank_city.getText().toString().trim().length()<1){
            new WarningDialog.Builder(this)
                    .setContent("请选择开户城市")
                    .setPositiveButton("确定",null)
                    .create().show();
            canSubmit = false;
        }
        return canSubmit;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBankCard();
        fetchTipInfo();
        fetchUnbindTip();
    }

    public void getBankCard(){
        Map<String, String> map = new HashMap<>();
        map.put("memberId", App.getUserState().getMemberId());
        // Only the first card in the response is shown and edited; any further cards are ignored.
        ClientUtils.okGetWithMap("https://app.wealth-platform.example/proxy/android//mobile/member/bankCards", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                ViseLog.json(json);
                BankCodeEntity bankCardEntity = new Gson().fromJson(json, BankCodeEntity.class);
                // An empty card list switches the screen to the add entry in the else branch
                // below.
                if (bankCardEntity.getData().size() > 0) {
                    modify_card_cell.setVisibility(View.VISIBLE);
                    modify_bank_add.setVisibility(View.GONE);
                    BankCodeEntity.DataEntity myBankCard = bankCardEntity.getData().get(0);
                    branchNo = myBankCard.getBranchNo();
                    bankCardId = myBankCard.getBankCardId();
                    bankName = myBankCard.getBankNm();
                    bankNumber = myBankCard.getBankNo();
                    bankBranch = myBankCard.getBranchNm();
                    province = myBankCard.getProvinceNm();
                    provinceNo = myBankCard.getProvinceNo();
                    city = myBankCard.getCityNm();
                    cityNo = myBankCard.getCityNo();
                    bankUniqueId = myBankCard.getBankUniqueId();
                    bankCode = myBankCard.getBankCode();
                    // For the specially treated bank the title shows the bank name, while other
                    // cards show their branch name.
                    if (bankName.contains("北京银行")) {
                        modify_bank_title.setText(bankName);
                    } else {
                        modify_bank_title.setText(bankBranch);
                    }
                    modify_card_logo.setImageResource(ToolUtils.getIconIdFromUrlPath(VerifyModifyBankInfoActivity.this,myBankCard.getLogoUrl()));
                    modify_bank_province.setText(province);
                    modify_bank_city.setText(city);
                    modify_bank_branch_select.setText(bankBranch);
                    // Branch and city lists are loaded in advance from the saved card, so an
                    // unchanged branch can pass the check in confirmModify without picking a city
                    // again.
                    if (!TextUtils.isEmpty(cityNo) && !TextUtils.isEmpty(bankCode)) {
                        getBankSiteData();
                    }
                    if (!TextUtils.isEmpty(provinceNo)) {
                        getCityData();
                    }
                    modify_bank_card.setText(editBankNumber(bankNumber));
                    // INVISIBLE hides the edit link but keeps its space in the layout.
                    if (bankName.contains("北京银行")) {
                        modify_bank_edit.setVisibility(View.INVISIBLE);
                    } else {
                        modify_bank_edit.setVisibility(View.VISIBLE);
                    }
                } else {
                    modify_card_cell.setVisibility(View.GONE);
                    modify_bank_add.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                new WarningDialog.Builder(VerifyModifyBankInfoActivity.this)
                        .setReason("网络故障")
                        .setContent("请求失败")
                        .setPositiveButton("确定", null)
                        .create().show();
            }

            @Override
            public void onFailed() {
                new WarningDialog.Builder(VerifyModifyBankInfoActivity.this)
                        .setReason("网络故障")
                        .setContent("请求失败")
                        .setPositiveButton("确定", null)
                        .create().show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_bank_add:
                // Without a stored real name and ID card number, the member is sent to identity
                // verification first. Otherwise both values are passed as extras to the
                // card-binding screen.
                if (TextUtils.isEmpty(LoginUtils.getIdCard()) || StringUtil.isNull(LoginUtils.getRealNm())|| StringUtil.isNull(LoginUtils.getIdCard())) {
                    this.startActivity(new Intent(this, VerifyPersonalNewActivity.class));
                } else {
                    pName = LoginUtils.getRealNm();
                    pIdCard = LoginUtils.getIdCard();
                    Intent intent = new Intent(this, VerifyPersonalBankActivity.class);
                    intent.putExtra("pName", pName);
                    intent.putExtra("pIdCard", pIdCard);
                    this.startActivity(intent);
                }
                break;
            case R.id.modify_bank_edit:
                editModify();
                break;
            case R.id.modify_bank_province:
                if (!popupWindow.isShowing()) {
                    popupWindow.show();
                }
                break;
            case R.id.modify_bank_city:
                // The city popup needs a province first, because cityList is loaded per province.
                if (TextUtils.isEmpty(province)) {
                    new WarningDialog.Builder(this)
                            .setContent("请选择省份")
                            .setPositiveButton("确定", null)
                            .create().show();
                } else {
                    if (!cityPopupWindow.isShowing()) {
                        cityPopupWindow.show();
                    }
                }
                break;
            case R.id.modify_confirm:
                confirmModify();
                break;
        }
    }

    /**
     * The province field is disabled while the request runs and re-enabled on success, data error
     * and failure alike, so it never stays locked.
     */
    public void getProvinceData() {
        modify_bank_province.setEnabled(false);
        ClientUtils.okGet("https://app.wealth-platform.example/proxy/android//findAllOfBankProvince.html", new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                ProvinceEntity provinceEntity = new Gson().fromJson(json,ProvinceEntity.class);
                // A response with no data list keeps the previous provinces instead of clearing
                // them.
                if (provinceEntity.getDataEntities() != null) {
                    provinceList = provinceEntity.getDataEntities();
                }
                modify_bank_province.setEnabled(true);
                provinceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDataError(String errorMsg) {
                modify_bank_province.setEnabled(true);
            }

            @Override
            public void onFailed() {
                modify_bank_province.setEnabled(true);
            }
        });

    }

    /**
     * Works like getProvinceData but for the cities of the current provinceNo, disabling the city
     * field until the request ends.
     */
    public void getCityData() {
        modify_bank_city.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("provinceNo", provinceNo);
        ClientUtils.okGetWithMap("https://app.wealth-platform.example/proxy/android//findBankCityByProvinceNo.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                CityEntity cityEntity =  new Gson().fromJson(json, CityEntity.class);
                if (cityEntity.getDataEntities() != null) {
                    cityList = cityEntity.getDataEntities();
                }
                cityAdapter.notifyDataSetChanged();
                modify_bank_city.setEnabled(true);
            }

            @Override
            public void onDataError(String errorMsg) {
                modify_bank_city.setEnabled(true);
            }

            @Override
            public void onFailed() {
                modify_bank_city.setEnabled(true);
            }
        });
    }

    /**
     * Replaces both branch lists on success. On a data error it shows a warning and leaves the old
     * lists as they were.
     */
    public void getBankSiteData() {
        Map<String, String> params = new HashMap<>();
        params.put("cityNo", cityNo);
        params.put("bankNo", bankCode);
        ClientUtils.okGetWithMap("https://app.wealth-platform.example/proxy/android//findBranchInfoByCityNoAndBankNo.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                BankSiteEntity bankSiteEntity = new Gson().fromJson(json, BankSiteEntity.class);
                ViseLog.d(bankSiteEntity);
                branchList = bankSiteEntity.getData();
                branchNameList.clear();
                branchNumList.clear();
                // Names and numbers are added in the same loop, which keeps the two lists
                // index-aligned.
                for (BankSiteEntity.DataEntity de : branchList) {
                    branchNameList.add(de.getBranchNm());
                    branchNumList.add(de.getBranchNo());
                }
                branchAdapter.setData(branchNameList);
                branchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDataError(String errorMsg) {
                DialogUtils.showWarmingDialog(VerifyModifyBankInfoActivity.this, "没有查询出支行信息", null, "确定", null);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Switches to edit mode: changes the title, shows the edit form, hides the hint WebView and
     * starts loading provinces for the popup.
     */
    private void editModify() {
        setMyActionBarTitle("修改支行信息");
        modify_edit_cell.setVisibility(View.VISIBLE);
        modify_web_hint.setVisibility(View.GONE);
        getProvinceData();
    }

    /**
     * Loads the HTML of the first tip returned for category "3" into the hint WebView; an empty
     * list leaves the WebView unchanged.
     */
    private void fetchTipInfo() {
        ClientUtils.fetchWarmTips("3", new ParseResponse<List<WarmTip>>() {
            @Override
            public void onSuccess(List<WarmTip> data) {
                if (data.size() > 0) {
                    modify_web_hint.loadData(data.get(0).getWptContent(), "text/html;charset=UTF-8", null);
                }
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    /**
     * Same as fetchTipInfo but for category "2", shown in the unbind tip WebView.
     */
    private void fetchUnbindTip() {
        ClientUtils.fetchWarmTips("2", new ParseResponse<List<WarmTip>>() {
            @Override
            public void onSuccess(List<WarmTip> data) {
                if (data.size() > 0) {
                    modify_unbind_web.loadData(data.get(0).getWptContent(), "text/html;charset=UTF-8", null);
                }
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    /**
     * The typed branch is accepted only if it exactly matches, after trimming, a name in the
     * loaded branch list, so free text the list does not contain is rejected.
     */
    private void confirmModify() {
        bankBranch = modify_bank_branch_select.getText().toString().trim();
        // Because of this check, indexOf below always finds a match; with duplicate names the
        // first one's number is used.
        if (TextUtils.isEmpty(bankBranch) || !branchNameList.contains(bankBranch)) {
            new WarningDialog.Builder(this)
                    .setContent("请填写准确的支行")
                    .setPositiveButton("确定", null)
                    .create().show();
        } else {
            // Province, city and their codes come from the fields, so they hold either the saved
            // card's values or the latest popup choices.
            DialogUtils.showWaitDialog(this);
            Map<String, String> params = new HashMap<>();
            params.put("bankCardId", bankCardId);
            params.put("memberId", LoginUtils.getMemberId());
            params.put("provinceNm", province);
            params.put("cityNm", city);
            params.put("bankBranchNm", bankBranch);
            params.put("provinceNo", provinceNo);
            params.put("cityNo", cityNo);
            // branchNo is taken from the loaded list at the same index as the chosen branch name.
            branchNo = branchNumList.get(branchNameList.indexOf(bankBranch));
            params.put("branchNo", branchNo);
            ClientUtils.useGet("mobile/member/updateBankCards", params, new ParseResponse<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // After a successful update the screen leaves edit mode and reloads the card
                    // and both tips, so the shown details match the server.
                    modify_edit_cell.setVisibility(View.GONE);
                    modify_web_hint.setVisibility(View.VISIBLE);
                    setMyActionBarTitle("我的银行卡");
                    DialogUtils.showCommonMessage(VerifyModifyBankInfoActivity.this, "修改银行卡信息成功");
                    getBankCard();
                    fetchTipInfo();
                    fetchUnbindTip();
                }

                @Override
                public void onError(int code, String message) {
                    DialogUtils.showCommonMessage(VerifyModifyBankInfoActivity.this, message);
                }

                @Override
                public void onFailed(int code, String message) {

                }
            }, new TypeToken<Object>() {
            });
        }

    }
}
