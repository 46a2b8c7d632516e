/*
 * Shows every category passed in the cates extra as a tappable tag in a FlowLayout and reports the
 * chosen one back to the caller. Tapping a tag finishes with result code 2 and an Intent that
 * holds the tag's index under position. The close button finishes without setting a result.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.SubjectBean;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.weight.FlowLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AllActivity extends Activity {

    private Activity activity;

    private List<SubjectBean> cates;

    /**
     * Labels that run parallel to cates: texts[i] is the name of cates.get(i).
     */
    private String[] texts;

    private TextView[] textViews;

    @BindView(R.id.flowlayout_all)
    FlowLayout flowLayout;

    @BindView(R.id.btn_all_finish)
    ImageButton btn_finish;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all);
        activity=this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);

        initFlowLayout();

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initFlowLayout() {

        cates=new ArrayList<>();
        // The caller must put a serializable collection of SubjectBean under cates. If the extra
        // is missing, addAll throws. If it is empty, the layout gets no tags and only the close
        // button works.
        cates.addAll((Collection<SubjectBean>)getIntent().getSerializableExtra("cates"));

        texts=new String[cates.size()];
        for(int i=0;i<cates.size();i++){
            texts[i]=cates.get(i).name;
        }

        textViews=new TextView[texts.length];

        // A single params object, 30 dp high with 10 dp left and right margins, is passed for
        // every tag.
        ViewGroup.MarginLayoutParams lp=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dip2px(this,30));
        lp.setMargins(AppUtils.dip2px(this,10),0,AppUtils.dip2px(this,10),0);
        for(int i=0;i<textViews.length;i++){
            TextView tv=new TextView(this);
            // Horizontal padding of 15 dp inside the rounded background, with no vertical padding
            // because the height is fixed by the params.
            tv.setPadding(AppUtils.dip2px(this,15),0,AppUtils.dip2px(this,15),0);
            tv.setTextColor(ContextCompat.getColor(activity,R.color.news_content));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            tv.setText(texts[i]);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setLines(1);
            tv.setBackgroundResource(R.drawable.round_bg_10);
            textViews[i]=tv;
            flowLayout.addView(textViews[i], lp);
        }


        for(int i=0;i<textViews.length;i++){
            // Copied into a final local so each listener keeps its own index; for example, the
            // third tag reports position 2.
            final int position = i;
            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    // Result code 2 plus an index that counts from zero in the order of the cates
                    // extra.
                    setResult(2, intent);
                    finish();
                }
            });
        }
    }
}
