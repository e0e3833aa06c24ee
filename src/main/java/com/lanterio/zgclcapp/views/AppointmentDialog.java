/*
 * Shows the details of a pending appointment in a centered dialog 80% of the screen wide. The
 * views are looked up once in init, which runs from the constructor, so setData can be called any
 * time after construction. The bean it receives is kept in mData for the confirm button. That
 * button closes the dialog and opens the product detail with the product, appointment-set and
 * bid-log ids. The close button only dismisses.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.bean.AppointmentInfoBean;
import com.lanterio.zgclcapp.utils.DateUtils;

import java.math.BigDecimal;

/**
 * 有待确认的预约时弹出：显示预约到的项目（名称、金额、预期年化、期限、开始时间），
 * “立即查看”进入该项目详情确认预约，右上角关闭。
 */
public class AppointmentDialog extends Dialog {

    private Context mContext;
    private TextView projectName;
    private TextView amount;
    private TextView rate;
    private TextView period;
    private TextView startTime;
    private AppointmentInfoBean mData;

    public AppointmentDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.appointment_dialog, null);
        setContentView(contentView);
        projectName = (TextView) contentView.findViewById(R.id.tv_appointment_project_name);
        amount = (TextView) contentView.findViewById(R.id.tv_appointment_amount);
        rate = (TextView) contentView.findViewById(R.id.tv_appointment_rate);
        period = (TextView) contentView.findViewById(R.id.tv_appointment_period);
        startTime = (TextView) contentView.findViewById(R.id.tv_appointment_start_time);
        contentView.findViewById(R.id.tv_appointment_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_appointment_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no data set, confirm just closes the dialog without opening anything.
                if (mData != null) {
                    InformationDetailActivity.startActivityFromAppointment(mContext, mData.getProductId(),
                            mData.getAppointmentSetId(), mData.getAppointmentBidLogId());
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            // A transparent window background means only the inflated layout's own shape shows,
            // not the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            WindowManager.LayoutParams p = window.getAttributes();
            // E.g. a 1080 px wide screen gives an 864 px wide dialog.
            p.width = (int) (dm.widthPixels * 0.8);
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        }
    }

    public void setData(AppointmentInfoBean data) {
        mData = data;
        if (data == null) {
            // A null bean is still stored, so confirm will open nothing, but the text fields keep
            // whatever they showed before.
            return;
        }
        projectName.setText(data.getProductNm());
        // 金额按万元显示，舍去不足一万的部分，同预约确认页
        amount.setText((int) data.getOrderAmount() / 10000 + "万元");
        // The rate goes through its decimal string so that multiplying by 100 stays exact, e.g.
        // 0.085 gives 8.5%. stripTrailingZeros drops zeros such as those in 8.00, and
        // toPlainString keeps 0.1 × 100 as "10" instead of "1E+1".
        rate.setText(new BigDecimal(String.valueOf(data.getRate())).multiply(BigDecimal.valueOf(100))
                .stripTrailingZeros().toPlainString() + "%");
        String periodString = data.getPeriodStr();
        // Text that already contains 个月 is left alone, so 6月 becomes 6个月 while 6个月 does not turn
        // into 6个个月.
        if (!TextUtils.isEmpty(periodString) && !periodString.contains("个月")) {
            periodString = periodString.replace("月", "个月");
        }
        period.setText(periodString);
        startTime.setText(DateUtils.appointmentDate(data.getTenderStart()));
    }
}
