/*
 * Replaces the window content with a vertical LinearLayout whose first child is the shared title
 * bar from activity_base. setContentView(int) is redirected to inflate each subclass layout under
 * that bar in the same container. The back arrow and right button route through onClick to the
 * hooks setBack and setRight, which do nothing unless overridden. A subclass must call
 * super.onCreate before setContentView, setOnTitle or setOnRight, since the container and bar
 * views are created there.
 */
package com.norvavel.zecheng.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.weight.Eyes;

/*
* 继承Activity，设置了标题栏，主要实现view与根视图的链接以及事件监听
*/

public class BaseActivity extends FragmentActivity implements View.OnClickListener{

    private LinearLayout linearLayout;
    private ViewGroup viewGroup;

    private ImageView iv_back;
    private TextView tv_title;
    private Button btn_right;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewGroup = findViewById(android.R.id.content);
        // Clears the default content so the title bar container becomes the only root.
        viewGroup.removeAllViews();

        linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        viewGroup.addView(linearLayout);

        // Attaching inflates the bar as the first child, so any later layout is appended below it.
        LayoutInflater.from(this).inflate(R.layout.activity_base,linearLayout,true);

        iv_back = findViewById(R.id.iv_base_back);
        tv_title = findViewById(R.id.tv_base_title);
        btn_right = findViewById(R.id.btn_base_right);

        iv_back.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        Eyes.setStatusBarLightMode(this, android.R.color.white);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Adds to the container instead of replacing content, so the title bar stays on top.
        LayoutInflater.from(this).inflate(layoutResID,linearLayout,true);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The layout params are dropped, and the view goes to the one-argument form, which this
        // class does not override.
        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        // Separate checks rather than else-if; subclasses that override onClick must call super to
        // keep these buttons working.
        if (view==iv_back){
            setBack();
        }
        if (view ==btn_right){
            setRight();
        }
    }

    /**
     * Empty by default, so the back arrow does nothing unless a subclass overrides it, as both
     * screens here do with finish().
     */
    public void setBack(){

    }
    public void setRight(){

    }

    public void setOnTitle(String title){
        tv_title.setText(""+title);
    }
    public void setOnRight(String text){
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(""+text);
    }
    /**
     * color is a resolved colour int for setTextColor, such as a ContextCompat.getColor result,
     * not an R.color id.
     */
    public void setOnRight(String text,int color){
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(""+text);
        btn_right.setTextColor(color);
    }
}
