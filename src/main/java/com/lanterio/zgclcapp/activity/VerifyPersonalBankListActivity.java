/*
 * Shows a list of banks loaded by the presenter and returns the one the user taps to the calling
 * activity. initView sets up the adapter and the click handler, shows the loading view and
 * requests the list. getBankListSuccess swaps in the new list and refreshes the adapter. A tap
 * puts the bank's name, number, unique id and code into a result intent with RESULT_OK and
 * finishes.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.BankEntity;
import com.lanterio.zgclcapp.mvp.presenter.VerifyPersonalBankListPresenter;
import com.lanterio.zgclcapp.mvp.view.VerifyPersonalBankListView;
import com.lanterio.zgclcapp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class VerifyPersonalBankListActivity extends BaseActionBarActivity<VerifyPersonalBankListView, VerifyPersonalBankListPresenter> implements VerifyPersonalBankListView {

    private RecyclerView bankListView;
    private BankListAdapter bankAdapter;
    /**
     * Starts empty, so no rows show before data arrives. A successful load replaces the reference
     * rather than filling this list.
     */
    private List<BankEntity.DataEntity> bankList = new ArrayList<>();
    /**
     * Set in initView before any rows are bound, so row clicks always find a handler.
     */
    private OnItemClicked itemClicked;

    @Override
    protected VerifyPersonalBankListPresenter createPresenter() {
        return new VerifyPersonalBankListPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.verify_personal_bank_list, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle(getResources().getString(R.string.et_hint_bank_list));
        bankAdapter = new BankListAdapter();
        bankListView = (RecyclerView) findViewById(R.id.verify_bank_list_recycler);
        bankListView.setAdapter(bankAdapter);
        bankListView.setLayoutManager(new LinearLayoutManager(this));
        // position indexes the current bankList. The four extras keyed "bankName", "bankNo",
        // "bankUniqueId" and "bankCd" form the result sent back.
        setOnItemClicked(new OnItemClicked() {
            @Override
            public void itemClick(int position) {
                Intent result = new Intent();
                result.putExtra("bankName", bankList.get(position).getBankNm());
                result.putExtra("bankNo", bankList.get(position).getBankNo());
                result.putExtra("bankUniqueId", bankList.get(position).getBankUniqueId());
                result.putExtra("bankCd", bankList.get(position).getBankCd());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        // Both the success and failure callbacks hide the loading view.
        showLoadingView();
        mPresenter.getBankList();
    }

    private void setOnItemClicked(OnItemClicked clicked) {
        itemClicked = clicked;
    }

    @Override
    public void getBankListSuccess(BankEntity bankEntity) {
        // If the response has no data list, the previous list (empty at first) stays. Loading is
        // still hidden and the adapter still notified.
        if (bankEntity.getDataEntities() != null) {
            bankList = bankEntity.getDataEntities();
        }
        hideLoadingView();
         bankAdapter.notifyDataSetChanged();
    }

    @Override
    public void getBankListFailed() {
        hideLoadingView();
    }

    /**
     * Reads the outer bankList field on every call, so reassigning that field and calling
     * notifyDataSetChanged is enough to show new data.
     */
    class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankHolder> {

        @Override
        public BankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(VerifyPersonalBankListActivity.this).inflate(R.layout.bank_list_item, parent, false);
            return new BankHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final BankHolder holder, int position) {
            BankEntity.DataEntity data = bankList.get(position);
            holder.name.setText(data.getBankNm());
            // Joins the single-transaction and daily limits as returned into one label.
            holder.limit.setText("单笔" + data.getSingleLimit() + "，日累计" + data.getDailyLimit());
            // The drawable id is resolved from the logo URL through ToolUtils, not loaded from the
            // network.
            holder.icon.setImageResource(ToolUtils.getIconIdFromUrlPath(VerifyPersonalBankListActivity.this, data.getLogoUrl()));
            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the index reflects the row's
                    // current place rather than the position captured at bind time.
                    itemClicked.itemClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return bankList.size();
        }

        class BankHolder extends RecyclerView.ViewHolder {
            private TextView name, limit;
            private ImageView icon;
            private RelativeLayout cell;

            BankHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.bank_list_name);
                limit = (TextView) itemView.findViewById(R.id.bank_list_limit);
                icon = (ImageView) itemView.findViewById(R.id.bank_list_icon);
                cell = (RelativeLayout) itemView.findViewById(R.id.bank_list_cell);
            }
        }
    }

    /**
     * Callback from adapter rows to the activity, carrying the adapter position of the tapped row.
     */
    interface OnItemClicked {
        void itemClick(int position);
    }
}
