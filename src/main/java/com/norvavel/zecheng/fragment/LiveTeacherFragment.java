/*
 * Shows one teacher's round portrait, name, description and extra text. onCreateView only binds
 * the views, and the content arrives later through setTeacher. LiveFragment calls setTeacher when
 * its detail reply comes in and again on each tab click, so every step checks that its view is
 * bound.
 */
package com.norvavel.zecheng.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.bean.LiveTeacherBean;

public class LiveTeacherFragment extends BaseFragment {

    private Activity activity;
    private View viewParent;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_teacher, null);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, viewParent);
        return viewParent;
    }

    /**
     * These fields are null before onCreateView binds them and after onDestroy unbinds them, which
     * is why setTeacher checks each one.
     */
    @BindView(R.id.iv_teacher_head) ImageView iv_head;
    @BindView(R.id.tv_teacher_name) TextView tv_name;
    @BindView(R.id.tv_teacher_desc) TextView tv_desc;
    @BindView(R.id.tv_teacher_more) TextView tv_more;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public void setTeacher(LiveTeacherBean teacher){
        // A null teacher is ignored, and whatever was shown stays.
        if(teacher != null){
            if(iv_head != null){
                // The image is loaded as a bitmap and center-cropped, then setResource wraps it in
                // a RoundedBitmapDrawable made circular before it reaches iv_head, instead of
                // showing the square bitmap.
                Glide.with(activity).load(teacher.head).asBitmap().centerCrop().into(new BitmapImageViewTarget(iv_head) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iv_head.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
            if(tv_name != null){
                // Concatenation prints a missing field as the text null instead of throwing.
                tv_name.setText("" + teacher.name);
            }
            if(tv_desc != null){
                tv_desc.setText("" + teacher.description);
            }
            if(tv_more != null){
                tv_more.setText("" + teacher.more);
            }
        }
    }

}
