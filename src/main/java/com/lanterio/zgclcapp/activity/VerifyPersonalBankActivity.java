/*
 * Collects a personal bank card number, the issuing bank and the bank-registered phone number,
 * then opens a transaction and hands the response to DepositoryActivity. Typing the card number
 * shows it grouped in fours and, after a one-second pause with at least six digits, asks the
 * presenter which bank those digits belong to. The user can also pick a bank from a list activity.
 * That pick is held in the *Tmp fields and becomes the active bank only once it is known to match
 * the card, either directly or through a server check. Pressing next checks the card against the
 * chosen bank, re-checks the inputs, then posts the transaction. Province and city popups fill the
 * location fields and load branch names into parallel name and number lists.
 */
package com.lanterio.zgclcapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.adapters.FAdapter;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.BankSiteEntity;
import com.lanterio.zgclcapp.bean.CardBinEntity;
import com.lanterio.zgclcapp.bean.CityEntity;
import com.lanterio.zgclcapp.bean.ProvinceEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.VerifyPersonalBankPresenter;
import com.lanterio.zgclcapp.mvp.view.VerifyPersonalBankView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the MVP view, receiving presenter callbacks such as getProvinceSuccess and
 * checkBankSuccess, and the click listener for the next button and the bank chooser.
 */
public class VerifyPersonalBankActivity extends BaseActionBarActivity<VerifyPersonalBankView, VerifyPersonalBankPresenter> implements VerifyPersonalBankView, View.OnClickListener {
    private AppCompatButton nextButton;
    private TextView verify_bank_chose_bank;
    private EditText verify_bank_number;
    private TextView verify_big_bank;

    /**
     * Trimmed raw text of the card field. It is updated only when the watcher sees a real change,
     * so it can trail the field; onClick re-reads the field's length as well.
     */
    private String bankNumber;
    private String bankName;
    /**
     * Active bank identity. It is filled either straight from a card-bin lookup or by promoting
     * the *Tmp values, and it is sent to the server and used for branch lookups.
     */
    private String bankNo;
    private String bankUniqueId;
    private String bankCd;

    /**
     * Staging copy of a bank picked from the list activity. It is kept apart from the active
     * fields until the pick is confirmed, so a wrong pick does not replace a bank already found
     * from the card number.
     */
    private String bankNameTmp;
    private String bankNoTmp;
    private String bankUniqueIdTmp;
    private String bankCdTmp;

    private EditText verify_confirm_phone;

    /**
     * Identity values passed in by startVerifyActvity and forwarded unchanged to the transaction
     * request.
     */
    private String pName;
    private String pIdCard;

    private ListPopupWindow popupWindow;
    private ListPopupWindow cityPopupWindow;

    private String city;
    private String cityNo;
    private String province;
    private String provinceNo;
    private String branchNo;
    private String bankBranch;

    /**
     * Scratch state for the card watcher: the text before and after each edit, the grouped display
     * string, and a cursor index that is captured only while changeIndex is true.
     */
    String beforeStr = "";
    String afterStr = "";
    String changeStr = "";
    boolean changeIndex = true;
    private int index = 0;

    /**
     * Backing data for the popups and the branch adapter. The province and city lists are replaced
     * whole on each load. The branch name and number lists are cleared and refilled in the same
     * order, so one index points to a matching name and number.
     */
    private List<ProvinceEntity.DataEntity> provinceList = new ArrayList<>();
    private List<CityEntity.DataEntity> cityList = new ArrayList<>();
    private List<BankSiteEntity.DataEntity> branchList = new ArrayList<>();
    private List<String> branchNameList = new ArrayList<>();
    private List<String> branchNumList = new ArrayList<>();

    private ProvinceAdapter provinceAdapter = new ProvinceAdapter();
    private CityAdapter cityAdapter = new CityAdapter();
    private FAdapter<String> branchAdapter;

    private TextWatcher bankWatcher;

    /**
     * Bound to the main looper so the delayed card-bin request runs on the UI thread. A single
     * handler lets every new edit cancel the previous pending lookup.
     */
    private Handler editDelayHandler = new Handler(Looper.getMainLooper());

    @Override
    protected VerifyPersonalBankPresenter createPresenter() {
        return new VerifyPersonalBankPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_verify_personal_bank, null);
    }

    /**
     * Entry point for other screens. The extra keys must match the ones initView reads.
     */
    public static void startVerifyActvity(Context context, String pName, String pIdCard) {
        Intent intent = new Intent(context, VerifyPersonalBankActivity.class);
        intent.putExtra("pName", pName);
        intent.putExtra("pIdCard", pIdCard);
        context.startActivity(intent);
    }

    /**
     * Reads the identity extras, binds views and listeners, creates the popups, and starts the
     * province request so that list is ready before the user opens the popup.
     */
    @Override
    protected void initView() {
        super.initView();
        Intent data = getIntent();
        if (data != null) {
            pName = data.getStringExtra("pName");
            pIdCard = data.getStringExtra("pIdCard");
        }
        setMyActionBarTitle(R.string.et_hint_bank_title);
        nextButton = (AppCompatButton) findViewById(R.id.verify_bank_next);
        verify_bank_chose_bank = (TextView) findViewById(R.id.verify_bank_chose_bank);
        verify_bank_number = (EditText) findViewById(R.id.verify_bank_number);
        verify_big_bank = (TextView) findViewById(R.id.verify_big_bank);
        verify_confirm_phone = (EditText) findViewById(R.id.verify_confirm_phone);
        nextButton.setOnClickListener(this);
        verify_bank_chose_bank.setOnClickListener(this);
        // Watches the bank label rather than an input. Its text changes whenever a bank is
        // resolved, picked or reset.
        verify_bank_chose_bank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The comparison is against the trimmed label text. Any other bank goes to
                // buttonCheck; that exact bank name goes to setMoreShown(false), which may fill in
                // fixed location values.
                setMoreShown(!s.toString().trim().equals("北京银行"));
            }
        });
        initBranchAdapter();
        new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                buttonCheck();
            }
        };
        // Formats and debounces the card number field. Each edit updates the grouped preview, the
        // raw bankNumber and the next button, and it schedules a bank lookup.
        bankWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                afterStr = s.toString();
                if (changeIndex) {
                    index = verify_bank_number.getSelectionStart();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field cancels any pending lookup so a stale request cannot fire after
                // the user cleared the number.
                if (TextUtils.isEmpty(verify_bank_number.getText().toString().trim())) {
                    editDelayHandler.removeCallbacksAndMessages(null);
                    verify_big_bank.setVisibility(View.GONE);
                } else {
                    verify_big_bank.setVisibility(View.VISIBLE);
                    // The first six digits are enough for a card-bin lookup. Each qualifying
                    // keystroke cancels the earlier timer and starts a new one-second timer, so
                    // only the last edit in a burst sends a request.
                    if (s.length() >= 6) {
                        editDelayHandler.removeCallbacksAndMessages(null);
                        editDelayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 请求银行信息
                                if (s.length() >= 6) {
                                    String cardBin = s.subSequence(0, 6).toString();
                                    getCardBin(cardBin);
                                }
                            }
                        }, 1000);
                    }
                }

                // Clearing the card also forgets the resolved bank and puts back the placeholder
                // label. The label watcher then runs again.
                if (s.length() <= 0) {
                    bankName = "";
                    bankNo = "";
                    bankUniqueId = "";
                    bankCd = "";
                    verify_bank_chose_bank.setText("选择银行");
                }

                // Grouping runs only when the text really changed. For example, "62220200" has
                // eight characters: a space is added after index 3 because (3+1)%4==0 and 4 is not
                // the length, but not after index 7 because 8 equals the length, giving "6222
                // 0200".
                if (!"".equals(s.toString()) && !beforeStr.equals(afterStr)) {
                    changeIndex = false;
                    char[] c = s.toString().replace("", "").toCharArray();
                    // group the card number into blocks of four for display
                    changeStr = "";
                    for (int i = 0; i < c.length; i++) {
                        changeStr += c[i] + ((i + 1) % 4 == 0 && (i + 1) != c.length ? " " : "");
                    }

                    // keep the cursor position in step with the inserted spaces
                    if (afterStr.length() > beforeStr.length()) {
                        if (changeStr.length() == index + 1) {
                            index = changeStr.length() - afterStr.length() + index;
                        }
                        if ((index % 5) == 0 && changeStr.length() > (index + 1)) {
                            index += 1;
                        }
                    } else if (afterStr.length() < beforeStr.length()) {
                        if (((index + 1) % 5) == 0 && index > 0 && changeStr.length() > (index + 1)) {

                        } else {
                            index = changeStr.length() - afterStr.length() + index;
                            if ((afterStr.length() % 5) == 0 && changeStr.length() > (index + 1)) {
                                index += 1;
                            }
                        }
                    }

                    // The grouped form goes to a separate preview TextView, while the EditText
                    // keeps the raw digits. Because of this, bankNumber has no spaces.
                    verify_big_bank.setText(changeStr);
                    bankNumber = s.toString().trim();
                    buttonCheck();
                } else {
                    changeIndex = true;
                }
            }
        };
        verify_bank_number.addTextChangedListener(bankWatcher);
        initPopupWindow();
        getProvince();
    }

    /**
     * When called with false and the active bank is that specific bank, it fills fixed province,
     * city and branch codes and names, so no location or branch choice is needed, and it lights
     * the next button.
     */
    private void setMoreShown(boolean b) {
        if (b) {
            buttonCheck();
        } else {
            if ("北京银行".equals(bankName)) {
                provinceNo = "11";
                province = "北京市";
                cityNo = "1100";
                city = "北京市";
                branchNo = "313100000021";
                bankBranch = "北京银行阜成支行";
                nextButton.setBackground(getResources().getDrawable(R.drawable.ic_next_blue2));
            }
        }
    }

    /**
     * Shows the enabled-looking next drawable whenever the card field has any non-blank text. It
     * does not check the bank or the phone number.
     */
    private void buttonCheck() {
        if (TextUtils.isEmpty(verify_bank_number.getText().toString().trim())) {
            nextButton.setBackground(getResources().getDrawable(R.drawable.ic_next_blue));
        } else {
            nextButton.setBackground(getResources().getDrawable(R.drawable.ic_next_blue2));
        }
    }

    /**
     * Picking a province clears the city so an old city cannot be paired with the new province.
     * Picking a city starts the branch request for the current bankNo.
     */
    private void initPopupWindow() {
        popupWindow = new ListPopupWindow(this);
        popupWindow.setAdapter(provinceAdapter);
        popupWindow.setDropDownGravity(Gravity.BOTTOM);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = provinceList.get(position).getProvinceNm();
                provinceNo = provinceList.get(position).getProvinceNo();
                city = "";
                cityNo = "";
                popupWindow.dismiss();
            }
        });

        cityPopupWindow = new ListPopupWindow(this);
        cityPopupWindow.setAdapter(cityAdapter);
        cityPopupWindow.setDropDownGravity(Gravity.BOTTOM);
        cityPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = cityList.get(position).getCityNm();
                cityNo = cityList.get(position).getCityNo();
                getBankSite();
                cityPopupWindow.dismiss();
            }
        });
    }

    /**
     * The adapter is built on the same branchNameList instance that getBankSiteSuccess clears and
     * refills.
     */
    private void initBranchAdapter() {
        branchAdapter = new FAdapter<>(this, R.layout.single_text_list_item, R.id.single_text, branchNameList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_bank_chose_bank:
                // Request code 100 is the one onActivityResult matches to read the picked bank.
                startActivityForResult(new Intent(this, VerifyPersonalBankListActivity.class), 100);
                break;
            case R.id.verify_bank_next:
                // The 16-character minimum is measured on the live field, not on bankNumber, so a
                // short edit the watcher skipped is still caught.
                if (TextUtils.isEmpty(bankNumber) || verify_bank_number.getText().toString().trim().length() < 16) {
                    new WarningDialog.Builder(this)
                            .setContent("请填写银行卡")
                            .setPositiveButton("确定", null)
                            .create().show();
                    return;
                }
                if (TextUtils.isEmpty(bankName)) {
                    new WarningDialog.Builder(this)
                            .setContent("请选择银行")
                            .setPositiveButton("确定", null)
                            .create().show();
                    return;
                }
                String phone = verify_confirm_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || !StringUtil.isPhoneNumber(phone)) {
                    new WarningDialog.Builder(this)
                            .setContent("请填写正确银行预留手机号")
                            .setPositiveButton("确定", null)
                            .create().show();
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("bankNo", bankNumber);
                map.put("bankUniqueId", bankUniqueId);
                // Checks on the server that the card number belongs to the active bankUniqueId.
                // Only on success does submit run, and it checks the inputs again before posting.
                // A data error clears only the staging fields and shows a mismatch dialog. A
                // network failure shows nothing.
                ClientUtils.okGetWithMap("https://app.bankapp.example/proxy/android//bankCardNoValidate.html", map, new OnHandleNetwork() {
                    @Override
                    public void onSuccess(String json) {
                        submit();
                    }

                    @Override
                    public void onDataError(String msg) {
                        bankNameTmp = "";
                        bankNoTmp = "";
                        bankUniqueIdTmp = "";
                        bankCdTmp = "";
                        DialogUtils.showWarmingDialog(VerifyPersonalBankActivity.this, "银行卡号不匹配", null, "确定", null);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                break;
            case R.id.verify_bank_city:
                // The city list is requested only after card, bank and province are set.
                // getCitySuccess opens the popup, so it appears only once data arrives.
                if (TextUtils.isEmpty(bankNumber) || verify_bank_number.getText().toString().trim().length() < 16) {
                    new WarningDialog.Builder(this)
                            .setContent("请填写银行卡")
                            .setPositiveButton("确定", null)
                            .create().show();
                    return;
                }
                if (TextUtils.isEmpty(bankName)) {
                    new WarningDialog.Builder(this)
                            .setContent("请选择银行")
                            .setPositiveButton("确定", null)
                            .create().show();
                    return;
                }
                if (TextUtils.isEmpty(province)) {
                    new WarningDialog.Builder(this)
                            .setContent("请选择省份")
                            .setPositiveButton("确定", null)
                            .create().show();
                    return;
                }
                if (!cityPopupWindow.isShowing()) {
                    getCity();
                }
                break;
            case R.id.verify_bank_province:
                if (TextUtils.isEmpty(bankNumber) || verify_bank_number.getText().toString().trim().length() < 16) {
                    new WarningDialog.Builder(this)
                            .setContent("请填写银行卡")
                            .setPositiveButton("确定", null)
                            .create().show();
                    return;
                }
                if (TextUtils.isEmpty(bankName)) {
                    new WarningDialog.Builder(this)
                            .setContent("请选择银行")
                            .setPositiveButton("确定", null)
                            .create().show();
                    return;
                }
                // The province list was requested at startup; if it has not loaded yet, the popup
                // opens empty.
                if (!popupWindow.isShowing()) {
                    popupWindow.show();
                }
                break;
        }
    }

    /**
     * Final gate before posting. It also requires the bank label to have at least four characters
     * and the phone to be non-empty. The phone's format was already checked in onClick.
     */
    private boolean inputCheck() {
        if (TextUtils.isEmpty(bankNumber) || verify_bank_number.getText().toString().trim().length() < 16) {
            new WarningDialog.Builder(this)
                    .setContent("请输入正确的银行卡号")
                    .setPositiveButton("确定", null)
                    .create().show();
            return false;
        }
        if (TextUtils.isEmpty(bankName) || verify_bank_chose_bank.getText().toString().trim().length() < 4) {
            new WarningDialog.Builder(this)
                    .setContent("请选择银行")
                    .setPositiveButton("确定", null)
                    .create().show();
            return false;
        }
        String phone = verify_confirm_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            new WarningDialog.Builder(this)
                    .setContent("请填写银行预留手机号")
                    .setPositiveButton("确定", null)
                    .create().show();
            return false;
        }

        return true;
    }

    private void submit() {
        if (inputCheck()) {
            toWeb();
        }
    }

    /**
     * Builds the transaction form from login state, the identity extras and the active bank
     * fields. Every callback closes the wait dialog. On success the raw response JSON goes to
     * DepositoryActivity and this screen finishes, so back navigation skips it.
     */
    private void toWeb() {
        HashMap<String, String> map = new HashMap<>();
        map.put("transactionCode", "45602");
        map.put("memberId", LoginUtils.getMemberId());
        map.put("accountCd", LoginUtils.getInvestorAccountCd());
        map.put("accountType", LoginUtils.getAccountType());
        map.put("channelType", "3");
        map.put("identId", pIdCard);
        map.put("realName", pName);
        map.put("mobilePhone", verify_confirm_phone.getText().toString().trim());
        map.put("cardNumber", bankNumber);
        map.put("bankCd", bankCd);
        map.put("bankUniqueId", bankUniqueId);
        map.put("bankName", bankName);
        map.put("callback", "/member/doCash.html");
        DialogUtils.showWaitDialog(this, "请稍后...");
        ClientUtils.okPostForWeb("https://www.bankapp.example/member/transaction/create", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                DialogUtils.cancelWaitDialog();
                DepositoryActivity.startDepositoryWithData(VerifyPersonalBankActivity.this, json);
                finish();
            }

            @Override
            public void onDataError(String msg) {
                DialogUtils.cancelWaitDialog();
            }

            @Override
            public void onFailed() {
                DialogUtils.cancelWaitDialog();
            }
        });
    }

    /**
     * The picked bank is applied at once when there is nothing to conflict with: no card number
     * yet, six or fewer digits, no active bank, or the same bank. For example, with ten digits
     * already matched to one bank and a different bank picked, checkBank asks the server first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            bankNameTmp = data.getStringExtra("bankName");
            bankNoTmp = data.getStringExtra("bankNo");
            bankUniqueIdTmp = data.getStringExtra("bankUniqueId");
            bankCdTmp = data.getStringExtra("bankCd");
            if (bankNumber == null || bankNameTmp == null || bankName == null || bankNumber.length() <= 6 || bankName.equals(bankNameTmp)) {
                bankName = bankNameTmp;
                bankNo = bankNoTmp;
                bankUniqueId = bankUniqueIdTmp;
                bankCd = bankCdTmp;
                verify_bank_chose_bank.setText(bankNameTmp);
            } else {
                checkBank();
            }
        }
    }

    /**
     * Checks the staged bankUniqueId, not the active one, against the current number. The answer
     * arrives in checkBankSuccess or checkBankFailed.
     */
    private void checkBank() {
        Map<String, String> map = new HashMap<>();
        map.put("bankNo", bankNumber);
        map.put("bankUniqueId", bankUniqueIdTmp);
        mPresenter.checkBank(map);
    }

    /**
     * Outside the fixed-branch bank case, it turns the chosen branch name into its number through
     * the matching index in the parallel lists, then forwards every collected value to the confirm
     * screen.
     */
    private void toConfirm() {
        if (!bankName.equals("北京银行")) {
            int position = branchNameList.indexOf(bankBranch);
            branchNo = branchNumList.get(position);
        }
        Intent confirm = new Intent(this, VerifyPersonalConfirmActivity.class);
        confirm.putExtra("bankNumber", bankNumber);
        confirm.putExtra("bankName", bankName);
        confirm.putExtra("pName", pName);
        confirm.putExtra("pIdCard", pIdCard);
        confirm.putExtra("bankUniqueId", bankUniqueId);
        confirm.putExtra("bankCd", bankCd);
        confirm.putExtra("branchNo", branchNo);
        confirm.putExtra("branchNm", bankBranch);
        confirm.putExtra("provinceCode", provinceNo);
        confirm.putExtra("provinceNm", province);
        confirm.putExtra("cityCode", cityNo);
        confirm.putExtra("cityNm", city);
        startActivity(confirm);
    }

    private void getProvince() {
        mPresenter.getProvinceData();
    }

    private void getCardBin(String cardBin) {
        Map<String, String> map = new HashMap<>();
        map.put("cardBin", cardBin);
        mPresenter.getBankFromCardBin(map);
    }

    /**
     * Uses the stored provinceNo. Choosing a province sets it, and so does setMoreShown for the
     * fixed-branch bank.
     */
    private void getCity() {
        Map<String, String> map = new HashMap<>();
        map.put("provinceNo", provinceNo);
        mPresenter.getCityData(map);
    }

    private void getBankSite() {
        Map<String, String> map = new HashMap<>();
        map.put("cityNo", cityNo);
        map.put("bankNo", bankNo);
        mPresenter.getBankSiteData(map);
    }

    @Override
    public void getProvinceSuccess(ProvinceEntity entity) {
        // A null payload keeps the current list but still refreshes the adapter.
        if (entity.getDataEntities() != null) {
            provinceList = entity.getDataEntities();
        }
        provinceAdapter.notifyDataSetChanged();
    }

    @Override
    public void getProvinceFailed(String msg) {

    }

    @Override
    public void getCitySuccess(CityEntity entity) {
        if (entity.getDataEntities() != null) {
            cityList = entity.getDataEntities();
        }
        cityAdapter.notifyDataSetChanged();
        cityPopupWindow.show();
    }

    @Override
    public void getCityFailed(String msg) {

    }

    @Override
    public void getBankSiteSuccess(BankSiteEntity entity) {
        // Rebuilds both parallel lists from one pass over the response, keeping name and number at
        // the same index.
        branchList = entity.getData();
        branchNameList.clear();
        branchNumList.clear();
        for (BankSiteEntity.DataEntity data : branchList) {
            branchNameList.add(data.getBranchNm());
            branchNumList.add(data.getBranchNo());
        }
        branchAdapter.setData(branchNameList);
        branchAdapter.notifyDataSetChanged();
    }

    @Override
    public void getBankSiteFailed(String msg) {
        DialogUtils.showWarmingDialog(VerifyPersonalBankActivity.this, "没有查询出支行信息", null, "确定", null);
    }

    /**
     * A card-bin result overwrites the active bank directly, with no staging, and updates the
     * label, which runs the label watcher. If a city is already chosen, branches are reloaded for
     * the new bank.
     */
    @Override
    public void getBankFromCardBin(CardBinEntity entity) {
        bankName = entity.getData().getBankNm();
        bankNo = entity.getData().getBankNo();
        bankUniqueId = entity.getData().getBankUniqueId();
        bankCd = entity.getData().getBankCd();
        verify_bank_chose_bank.setText(bankName);
        if (!TextUtils.isEmpty(cityNo) && !TextUtils.isEmpty(bankNo)) {
            getBankSite();
        }
    }

    @Override
    public void getBankFromCardFailed(String msg) {
        DialogUtils.showWarmingDialog(VerifyPersonalBankActivity.this, "暂不支持该银行", null, "确定", null);
    }

    /**
     * The server confirmed the picked bank matches the card, so the staged values become active
     * and branches are refreshed when a city is known.
     */
    @Override
    public void checkBankSuccess(String msg) {
        bankName = bankNameTmp;
        bankNo = bankNoTmp;
        bankUniqueId = bankUniqueIdTmp;
        bankCd = bankCdTmp;
        verify_bank_chose_bank.setText(bankName);
        if (!TextUtils.isEmpty(cityNo) && !TextUtils.isEmpty(bankNo)) {
            getBankSite();
        }
    }

    /**
     * Clears only the staged pick. The bank resolved earlier stays active and the label is not
     * changed.
     */
    private void bankError() {
        bankNameTmp = "";
        bankNoTmp = "";
        bankUniqueIdTmp = "";
        bankCdTmp = "";
        DialogUtils.showWarmingDialog(VerifyPersonalBankActivity.this, "请选择正确银行", null, "确定", null);
    }

    @Override
    public void checkBankFailed(String msg) {
        bankError();
    }

    /**
     * Reads provinceList through the field on every call, so replacing the list and calling
     * notifyDataSetChanged is enough to refresh the popup.
     */
    private class ProvinceAdapter extends BaseAdapter {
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
                convertView = LayoutInflater.from(VerifyPersonalBankActivity.this).inflate(R.layout.province_list_item, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.province_item_text);
                convertView.setTag(holder);
            }
            // The holder is read back from the tag for both new and recycled rows. A new row was
            // tagged just above.
            holder = (VH) convertView.getTag();
            holder.text.setText(provinceList.get(position).getProvinceNm());
            return convertView;
        }

        class VH {
            private TextView text;
        }
    }

    /**
     * Same view-holder pattern as ProvinceAdapter, reading cityList through the field so
     * getCitySuccess can swap in a new list.
     */
    private class CityAdapter extends BaseAdapter {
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
                convertView = LayoutInflater.from(VerifyPersonalBankActivity.this).inflate(R.layout.province_list_item, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.province_item_text);
                convertView.setTag(holder);
            }
            holder = (VH) convertView.getTag();
            holder.text.setText(cityList.get(position).getCityNm());
            return convertView;
        }

        class VH {
            private TextView text;
        }
    }
}
