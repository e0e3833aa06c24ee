/*
 * Lists recharge records in a RecyclerView, with each VH binding one record's masked card number,
 * bank icon, time, status and amount. Records still pending (status 0) that carry an order id
 * become tappable. A tap calls the cash/rechargeSynchronise endpoint and writes the outcome back
 * into the record object. notifyDataSetChanged then rebinds all rows, and onBind decides again
 * from the updated status whether each row stays clickable.
 */
package com.lanterio.zgclcapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.bean.WithdrawalsBean;
import com.lanterio.zgclcapp.listener.ParseResponse;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class WithdrawalsHistoryAdapter extends BaseAdapter<WithdrawalsBean.DataEntity.RecordsEntity> {

    // 上下文本地引用
    private Context mContext;

    private TextView tv_time, tv_bankcode, tv_money, tv_status;

    /**
     * The context is used for inflating rows, reading colours, resolving icons and showing
     * dialogs.
     */
    public WithdrawalsHistoryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(mContext).inflate(R.layout.withdrawals_recyclerview_item, parent, false));
    }

    /**
     * Holds the row's views plus the root itemV, which is both the click target and the view
     * disabled during a sync.
     */
    public class VH extends BaseViewHolder<WithdrawalsBean.DataEntity.RecordsEntity> {
        private TextView tv_time, tv_bankcode, tv_money, tv_status;
        private ImageView recorder_bank_icon;
        private View itemV;

        public VH(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_bankcode = (TextView) itemView.findViewById(R.id.tv_bankcode);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            recorder_bank_icon = (ImageView) itemView.findViewById(R.id.recorder_bank_icon);
            itemV = itemView;
        }

        @Override
        public void onBind(final WithdrawalsBean.DataEntity.RecordsEntity withdrawalsBean, int position) {
            super.onBind(withdrawalsBean, position);
            // Shows only the last four characters after the "尾号" prefix, so a card ending in 1234
            // shows as "尾号1234". An empty value clears the text so a recycled row does not keep
            // the previous card.
            if (!TextUtils.isEmpty(withdrawalsBean.getBankCard())) {
                tv_bankcode.setText("尾号" + withdrawalsBean.getBankCard().substring(withdrawalsBean.getBankCard().length() - 4));
            } else {
                tv_bankcode.setText("");
            }

            // The icon resource id is resolved from the logo URL by ToolUtils. With no URL the
            // drawable is cleared for the same recycling reason.
            if (!TextUtils.isEmpty(withdrawalsBean.getLogoUrl())) {
                recorder_bank_icon.setImageResource(ToolUtils.getIconIdFromUrlPath(mContext, withdrawalsBean.getLogoUrl()));
            } else {
                recorder_bank_icon.setImageDrawable(null);
            }

            // The pattern puts the date and the time on two lines, for example "24-05-01" above
            // "09:30:00".
            tv_time.setText(new SimpleDateFormat("yy-MM-dd\nHH:mm:ss").format(withdrawalsBean.getTransferDate()));// 设置充值时间
            if (!TextUtils.isEmpty(withdrawalsBean.getStatusNm())) {
                tv_status.setText(withdrawalsBean.getStatusNm());// 设置充值状态
            } else {
                tv_status.setText("");// 设置充值状态
            }
            tv_money.setText(MoneyFormat.format(withdrawalsBean.getAmount()));// 设置充值金额
            // Pending records with an order id can be tapped to synchronise their status
            if(withdrawalsBean.getStatus()==0&&!TextUtils.isEmpty(withdrawalsBean.getOrderId())) {
                // Blue status text marks the row as tappable.
                tv_status.setTextColor(mContext.getResources().getColor(R.color.primaryBlue));
                itemV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is disabled before the request so repeated taps cannot send a
                        // second sync. Every callback path below re-enables it.
                        DialogUtils.showWaitDialog(mContext);
                        itemV.setEnabled(false);
                        Map<String,String>map=new HashMap<String, String>();

                        map.put("orderId", withdrawalsBean.getOrderId());
                        // The GET carries only the order id. The result is not parsed into a typed
                        // object because onSuccess ignores its data.
                        ClientUtils.useGet("cash/rechargeSynchronise", map, new ParseResponse<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                DialogUtils.showCommonMessage(mContext, "交易同步成功，充值成功");
                                // Setting status 1 makes the rebind take the else branch, which
                                // removes the click listener and resets the status colour.
                                withdrawalsBean.setStatusNm("成功");
                                withdrawalsBean.setStatus(1);
                                itemV.setEnabled(true);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(int code, String message) {
                                itemV.setEnabled(true);
                                DialogUtils.showCommonMessage(mContext, message);
                                // Even on error, the code chooses the record's new state: 0 means
                                // success, -1 means still processing, and anything else means
                                // failed (status 2). Only the -1 case leaves the row tappable
                                // after the rebind.
                                if (code == 0) {
                                    withdrawalsBean.setStatusNm("成功");
                                    withdrawalsBean.setStatus(1);

                                } else if (code == -1) {
                                    withdrawalsBean.setStatusNm("处理中");
                                    withdrawalsBean.setStatus(0);

                                } else {
                                    withdrawalsBean.setStatusNm("失败");
                                    withdrawalsBean.setStatus(2);

                                }

                                notifyDataSetChanged();

                            }

                            @Override
                            public void onFailed(int code, String message) {
                                // A transport failure shows the message but leaves the record
                                // unchanged, so the row stays pending and can be tapped again.
                                itemV.setEnabled(true);
                                DialogUtils.showCommonMessage(mContext, message);
                            }
                        }, new TypeToken<java.lang.Object>() {
                        });

                    }
                });
            }else{
                // The listener is removed explicitly because a recycled holder may still hold one
                // from a pending record.
                itemV.setOnClickListener(null);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.dark_text_color_1));
            }
        }
    }
}
