/*
 * Shows a fixed layout and nothing else: no presenter, arguments or request. The system can
 * recreate it at any time and it will show the same content.
 */
package com.lanterio.zgclcapp.fragments.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanterio.zgclcapp.R;

/**
 * Third page of the information tab: the static safety-guarantee text. No request.
 */
public class SafetyGuaranteeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would make that add fail.
        return inflater.inflate(R.layout.fragment_safety_guarantee, container, false);
    }
}
