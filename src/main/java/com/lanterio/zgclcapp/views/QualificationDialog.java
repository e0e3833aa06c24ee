/*
 * Shows a centred, checkable list of qualification entries loaded from the network and hands the
 * ticked ones back to an OnSelectListener. The constructor builds the view and starts the request
 * at once, with a progress bar visible while it runs. On success the parsed entries are appended
 * to mEntities and the RecyclerView is revealed. Ticking a row puts its code-to-name pair into
 * mMap and unticking removes it, and the positive button passes mMap to the listener before
 * dismissing. The adapter reads both mEntities and mMap, so they are the state shared by the
 * network callback, the rows and the buttons.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.bean.CommonDataEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QualificationDialog extends Dialog {

    private List<CommonDataEntity.DataEntity> mEntities = new ArrayList<>();
    private Context mContext;
    private RecyclerView mRecyclerView;
    private Adapter mAdapter;
    /**
     * Selected entries keyed by attribute code, with the attribute name as value; as a
     * LinkedHashMap it iterates in the order rows were ticked, and a code ticked twice keeps a
     * single entry.
     */
    private LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
    private OnSelectListener mListener;
    private ProgressBar pb;

    public QualificationDialog(Context context, OnSelectListener listener) {
        super(context, R.style.dialog);
        mContext = context;
        mListener = listener;
        initView();
    }

    private void initView() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.qualification_dialog_layout, null);
        setContentView(mView);
        pb = mView.findViewById(R.id.pb);
        mView.findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives mMap itself, holding whatever is ticked at the moment of
                // the click; the negative button dismisses without calling it.
                mListener.onSelected(mMap);
                dismiss();
            }
        });

        mView.findViewById(R.id.tv_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRecyclerView = mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new Adapter();
        mRecyclerView.setAdapter(mAdapter);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes three quarters of the display width, centred: a 1080 px wide display
        // gives 810 px.
        lp.width = (int) (dm.widthPixels * 0.75);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        // Loading starts here, so the request is issued during construction, before the dialog is
        // shown.
        getQualification();
    }

    public interface OnSelectListener {
        void onSelected(LinkedHashMap<String, String> map);
    }

    private class Adapter extends RecyclerView.Adapter<VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(mContext).inflate(R.layout.qualification_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            // The new listener is attached before setChecked below, so the callback that
            // setChecked fires refers to this position and only re-applies the state already in
            // mMap; a reused holder's old listener, bound to an earlier position, cannot change
            // another entry.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mMap.put(mEntities.get(position).getAttrCd(), mEntities.get(position).getAttrNm());
                    } else {
                        mMap.remove(mEntities.get(position).getAttrCd());
                    }
                }
            });
            // Checkbox state is restored from mMap on every bind because RecyclerView reuses
            // holders, and a reused checkbox would otherwise keep the previous row's tick.
            if (mMap.containsKey(mEntities.get(position).getAttrCd())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.tv.setText(mEntities.get(position).getAttrNm());
        }

        @Override
        public int getItemCount() {
            return mEntities.size();
        }
    }

    private static class VH extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView tv;

        public VH(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            tv = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * 获取资格证书
     */
    private void getQualification() {
        Map<String, String> map = new HashMap<>();
        // The request asks the common data endpoint for the "qualification" list through
        // okGetWithMap, and a successful body is parsed by Gson into CommonDataEntity.
        map.put("code", "qualification");
        String url = "https://app.lending.example/proxy/android//mobile/common/getData";
        ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String s) {
                CommonDataEntity commonDataEntity = new Gson().fromJson(s, CommonDataEntity.class);
                setQualification(commonDataEntity.getData());
            }

            // On a data error or a failed request the progress bar is hidden and the list stays
            // empty.
            @Override
            public void onDataError(String responseCode) {
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onFailed() {
                pb.setVisibility(View.GONE);
            }
        });
    }

    private void setQualification(List<CommonDataEntity.DataEntity> list) {
        // Entries are appended rather than replacing the list, then the progress bar is hidden and
        // the list shown before the adapter redraws all rows.
        mEntities.addAll(list);
        pb.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }
}
