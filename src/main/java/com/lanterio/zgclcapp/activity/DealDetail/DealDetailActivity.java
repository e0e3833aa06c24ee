/*
 * Shows one transaction record that arrives as a Parcelable extra under the key "data", which the
 * static startActivity helper puts there before launching. initView reads that record, tints the
 * status bar, looks up the views and fills them. It sets the end time as a formatted date, the
 * source name, and the amount in two views, with a colored span on the second. It also builds a
 * heading from the trade type and status codes, shows it in tv_state and copies it into the action
 * bar title. The action bar's left control just finishes the activity.
 */
package com.lanterio.zgclcapp.activity.DealDetail;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.DealDetailEntity;
import com.lanterio.zgclcapp.mvp.presenter.DealDetailPresenteer;
import com.lanterio.zgclcapp.mvp.view.DealDetailView;
import com.lanterio.zgclcapp.utils.MoneyFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DealDetailActivity extends BaseActionBarActivity<DealDetailView, DealDetailPresenteer> {


    private TextView tv_state;
    private TextView tv_time;
    private TextView tv_name;
    private TextView tv_money;
    private TextView tv_coupon;
    private TextView tv_real_money;
    private TextView tv_anticipated;
    private ImageView iv_icon;


    /**
     * Supplies the instance for the base activity's generic presenter type.
     */
    @Override
    protected DealDetailPresenteer createPresenter() {
        return new DealDetailPresenteer();
    }


    @Override
    protected void initView() {
        super.initView();
        // The record is dereferenced below without a check, so the activity must be started
        // through startActivity or with an equivalent "data" extra.
        DealDetailEntity.DataEntity.RecordsEntity data = getIntent().getParcelableExtra("data");
        StatusBarUtil.setColor(this,getResources().getColor(R.color.propertyBlue),0);

        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        tv_real_money = (TextView) findViewById(R.id.tv_real_money);
        tv_anticipated = (TextView) findViewById(R.id.tv_anticipated);
        iv_icon = findViewById(R.id.iv_icon);

        // Only status 2 swaps the icon; other statuses keep whatever drawable the layout declares.
        if(data.getStatus() == 2 ){
            iv_icon.setImageResource(R.drawable.exclamation_mark);
        }


        // getTradeEndTime is taken as milliseconds since the epoch, and the pattern uses the
        // default locale and time zone.
        Date date = new Date(data.getTradeEndTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        tv_time.setText(format.format(date));

        tv_name.setText(data.getSourceDataName());
        tv_money.setText(MoneyFormat.format(data.getTradeAmount())+"元");
        // This plain text is replaced a few lines later by the spanned version of the same amount.
        tv_real_money.setText(MoneyFormat.format(data.getTradeAmount())+"元");

        String string = MoneyFormat.format(data.getTradeAmount())+"元";
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.propertyOrange));
        int length = string.length();
        // The span ends at length - 1, so the digits get the color and the trailing 元 keeps the
        // view's default color; for "100.00元" (length 7) it covers indexes 0 to 5.
        builder.setSpan(greenSpan,0,length-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_real_money.setText(builder);




        // The heading is the trade type label followed by the status label; a code with no case,
        // such as trade type 8 or status 3, adds nothing, so the text can be partly or wholly
        // empty.
        String format_state = "";
        switch (data.getTradeType()){
            case 0:
                format_state = format_state+"出借";
                break;
            case 1:
                format_state = format_state+"借款";
                break;
            case 2:
                format_state = format_state+"还款";
                break;
            case 3:
                format_state = format_state+"收款";
                break;
            case 4:
                format_state = format_state+"逾期利息";
                break;
            case 5:
                format_state = format_state+"债权转让";
                break;
            case 6:
                format_state = format_state+"充值";
                break;
            case 7:
                format_state = format_state+"提现";
                break;
            case 9:
                format_state = format_state+"退款";
                break;
            case 10:
                format_state = format_state+"缴费";
                break;
            case 11:
                format_state = format_state+"红包";
                break;
        }
        switch (data.getStatus()){
            case 0:
                format_state = format_state+"申请中";
                break;
            case 1:
                format_state = format_state+"成功";
                break;
            case 2:
                format_state = format_state+"取消";
                break;
            case 3:
                break;
        }
        tv_state.setText(format_state);
        // Read back from tv_state so the action bar and the status view show identical text.
        setMyActionBarTitle(tv_state.getText().toString());



    }

    @Override
    public void clickMyLeftView() {
        super.clickMyLeftView();
        finish();
    }

    /**
     * Packs the record under the key initView reads, then launches from the given activity.
     */
    public static void startActivity(Activity context, DealDetailEntity.DataEntity.RecordsEntity data){
        Intent intent = new Intent(context,DealDetailActivity.class);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }


    @Override
    protected View setMyContentView() {
        // Inflated without a parent, so the root layout params in the XML are not applied at
        // inflation time.
        return LayoutInflater.from(this).inflate(R.layout.activity_deal_detail,null);
    }
}
