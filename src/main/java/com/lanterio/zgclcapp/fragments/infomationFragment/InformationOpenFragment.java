/*
 * Shows a single drawable whose resource id comes from the argument "img", so the fragment must be
 * created with an arguments bundle that carries it.
 */
package com.lanterio.zgclcapp.fragments.infomationFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;

public class InformationOpenFragment extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_information_opten, container,false);
        ImageView view = (ImageView) inflate.findViewById(R.id.img);
        TextView downLoad = (TextView) inflate.findViewById(R.id.downLoad);
        int img = getArguments().getInt("img");
        // Only the information_5_1 image gets the download label. Tapping it shows a toast saying
        // the extraction code was sent to the account's site messages; every other image hides the
        // label.
        if (img==R.drawable.information_5_1){
            downLoad.setVisibility(View.VISIBLE);
            downLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(),"文件解压码，已通过站内信息发送至您的账户",Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            downLoad.setVisibility(View.GONE);
        }
        view.setImageResource(img);
        return inflate;
    }
}
