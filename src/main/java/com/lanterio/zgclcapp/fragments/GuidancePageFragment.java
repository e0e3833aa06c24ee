/*
 * Shows one page of the first-launch guide: a full image and, on the last page only, an enter
 * button. The image resource and the last-page flag travel through the fragment arguments so that
 * onCreate can restore them. The button opens MainActivity2, records two guide preferences and
 * finishes the hosting activity.
 */
package com.lanterio.zgclcapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.utils.SPUtils;

/**
 * 引导页
 */
public class GuidancePageFragment extends Fragment {

    private int imgRes;     //引导页设置的背景图片资源
    private boolean isLastPage = false;     //是否是引导页最后一页

    /**
     * The system recreates the page with this constructor; its image and flag come back from the
     * arguments.
     */
    public GuidancePageFragment() {
    }

    /**
     * Puts both values in the arguments bundle rather than in the fields, since onCreate reads
     * them from there each time the fragment is created.
     */
    public GuidancePageFragment(int  imgRes, boolean isLastPage) {
        Bundle args = new Bundle();
        args.putInt("imgRes", imgRes);
        args.putBoolean("isLastPage", isLastPage);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgRes = getArguments().getInt("imgRes");
        isLastPage = getArguments().getBoolean("isLastPage");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guidance_page, null);
        ImageView ivImg = (ImageView) view.findViewById(R.id.iv_gpf_img);
        ImageView btnEnter = (ImageView) view.findViewById(R.id.btn_gpf_enter);

        ivImg.setImageResource(imgRes);
        // Only the last page gets the click listener; other pages hide the button with GONE, so it
        // takes no space.
        if(isLastPage) {
            btnEnter.setVisibility(View.VISIBLE);
            btnEnter.setOnClickListener(clickListener);
        }else {
            btnEnter.setVisibility(View.GONE);
        }
        return view;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //启动首页
            Intent intent = new Intent(getContext(), MainActivity2.class);
            // The main screen is started before the flags are written and the host activity is
            // finished, so closing the guide leaves the main screen in front.
            startActivity(intent);
            SPUtils.getInstance(getContext()).setIsFirstOpenApp(false);
            SPUtils.getInstance(getContext()).setShouldShowGuide(true);      //引导页展示完毕标识
            getActivity().finish();
        }
    };

}
