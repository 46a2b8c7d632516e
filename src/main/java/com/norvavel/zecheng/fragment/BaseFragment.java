package com.norvavel.zecheng.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

public class BaseFragment extends Fragment implements View.OnTouchListener {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Registering this fragment as the root's touch listener lets onTouch swallow events;
        // subclasses overriding onViewCreated must call super.
        view.setOnTouchListener(this);
    }

    // Consume touches so they do not reach views underneath the fragment
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
