/*
 * Shows a list of NewsBean items in a RecyclerView using three row layouts. Items with a video get
 * a wide single image with a title, items with at most one picture get one image with a title and
 * content, and all others get up to three images with a title. getItemViewType chooses the layout,
 * and onCreateViewHolder inflates it, sizes the images from the screen width and installs a click
 * handler. onBindViewHolder fills in the text and loads the pictures with Glide. The row's tag
 * carries its position from binding to the click handler, which passes it to the listener given at
 * construction.
 */
package com.norvavel.zecheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.bean.NewsBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.dao.NoDoubleClickListener;
import com.norvavel.zecheng.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NewsBean> news;
    private MyOnClickListener itemOnClickListener;

    /**
     * The list is kept by reference; the adapter reads the caller's list on every bind, type query
     * and count.
     */
    public HomeNewsAdapter(Context context, List<NewsBean> news, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.news = news;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            //图片视频
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_home_news1, parent, false);
            viewHolder = new ViewHolder1(view);
            ViewGroup.LayoutParams params = ((ViewHolder1) viewHolder).iv_img.getLayoutParams();
            // Video rows use almost the full screen width at a 2:1 ratio; for example, a 1080 px
            // screen with dip2px(30) returning 90 gives a 990 by 495 image.
            int width = AppUtils.getScreenWidthPx(context) - AppUtils.dip2px(context, 30);
            int height = width / 2;
            params.height = height;
            params.width = width;
            ((ViewHolder1) viewHolder).iv_img.setLayoutParams(params);
            // The position is read from the tag that onBindViewHolder sets, so the handler reports
            // the row's position at its last bind, not at creation.
            viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    itemOnClickListener.onClickListener(v, (int) v.getTag());
                }
            });
        } else if (viewType == 2) {
            //1图1文
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_home_news2, parent, false);
            viewHolder = new ViewHolder2(view);
            ViewGroup.LayoutParams params = ((ViewHolder2) viewHolder).iv_img.getLayoutParams();
            // The image takes one third of the screen at a 3:2 ratio; a 1080 px screen gives 360
            // by 240, with integer division dropping any remainder.
            int width = AppUtils.getScreenWidthPx(context) / 3;
            int height = width * 2 / 3;
            params.height = height;
            params.width = width;
            ((ViewHolder2) viewHolder).iv_img.setLayoutParams(params);
            viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    itemOnClickListener.onClickListener(v, (int) v.getTag());
                }
            });
        } else if (viewType == 3) {
            //三张图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_home_news3, parent, false);
            viewHolder = new ViewHolder3(view);
            // Three equal images share the width left after dip2px(60); if that returns 180 on a
            // 1080 px screen, each image is 300 by 200.
            int width = (AppUtils.getScreenWidthPx(context) - AppUtils.dip2px(context, 60)) / 3;
            int height = width * 2 / 3;
            ViewGroup.LayoutParams params1 = ((ViewHolder3) viewHolder).iv_img1.getLayoutParams();
            params1.height = height;
            params1.width = width;
            ((ViewHolder3) viewHolder).iv_img1.setLayoutParams(params1);
            ViewGroup.LayoutParams params2 = ((ViewHolder3) viewHolder).iv_img2.getLayoutParams();
            params2.height = height;
            params2.width = width;
            ((ViewHolder3) viewHolder).iv_img2.setLayoutParams(params2);
            ViewGroup.LayoutParams params3 = ((ViewHolder3) viewHolder).iv_img3.getLayoutParams();
            params3.height = height;
            params3.width = width;
            ((ViewHolder3) viewHolder).iv_img3.setLayoutParams(params3);
            viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    itemOnClickListener.onClickListener(v, (int) v.getTag());
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is set before the null checks, so every bound row has a tag for the click
        // handler's int cast.
        holder.itemView.setTag(position);
        if (news != null) {
            NewsBean newsBean = news.get(position);
            if (newsBean != null) {
                // These branches mirror getItemViewType, which decided the holder's class; each
                // cast below holds only while both methods apply the same rules to the same list
                // entry.
                if (!AppUtils.checkBlankSpace(newsBean.video)) {
                    //视频
                    ((ViewHolder1) holder).tv_title.setText("" + newsBean.title);
                } else {
                    if (newsBean.picture.size() <= 1) {
                        //一张图片
                        ((ViewHolder2) holder).tv_title.setText("" + newsBean.title);
                        ((ViewHolder2) holder).tv_content.setText("" + newsBean.content);
                        List<String> imgs = new ArrayList<>();
                        imgs.addAll(newsBean.picture);
                        // With an empty picture list, no load is started and a reused row's image is
                        // cleared.
                        if (imgs.size()>0){
                            Glide.with(context).load(imgs.get(0)).into(((ViewHolder2) holder).iv_img);
                        }else {
                            Glide.clear(((ViewHolder2) holder).iv_img);
                        }
                    } else {
                        //多张图片
                        ((ViewHolder3) holder).tv_title.setText("" + newsBean.title);
                        // Only the first three pictures are shown. With exactly two, iv_img3 gets
                        // no load call and a reused row's third image is cleared.
                        for (int i=0;i<newsBean.picture.size();i++){
                            if (i==0){
                                Glide.with(context).load(newsBean.picture.get(i)).into(((ViewHolder3) holder).iv_img1);
                            }else if (i==1){
                                Glide.with(context).load(newsBean.picture.get(i)).into(((ViewHolder3) holder).iv_img2);
                            }else if (i==2){
                                Glide.with(context).load(newsBean.picture.get(i)).into(((ViewHolder3) holder).iv_img3);
                            }
                        }
                        if (newsBean.picture.size() == 2) {
                            Glide.clear(((ViewHolder3) holder).iv_img3);
                        }
                    }

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // news must be non-null here, because size is called on it without a check.
        return news.size();
    }


    @Override
    public int getItemViewType(int position) {
        if (news != null) {
            NewsBean newsBean = news.get(position);
            if (newsBean != null) {
                // For example, a bean whose video fails checkBlankSpace is type 1 whatever its
                // pictures; one whose video passes it is type 3 with two pictures, and type 2 with
                // one picture or none. A null list or a null entry falls back to 2.
                return !AppUtils.checkBlankSpace(newsBean.video) ? 1 : newsBean.picture.size() <= 1 ? 2 : 3;
            }
        }
        return 2;
    }

    /**
     * Holder for the video layout; ButterKnife fills its fields through the generated binding when
     * the constructor runs.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_home_news_img)
        ImageView iv_img;
        @BindView(R.id.tv_item_home_news_title)
        TextView tv_title;

        public ViewHolder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the single-picture layout, which adds a content text view.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_home_news_img)
        ImageView iv_img;
        @BindView(R.id.tv_item_home_news_title)
        TextView tv_title;
        @BindView(R.id.tv_item_home_news_content)
        TextView tv_content;

        public ViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the multi-picture layout; onCreateViewHolder gives its three image views the same
     * size.
     */
    class ViewHolder3 extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_home_news_img1)
        ImageView iv_img1;
        @BindView(R.id.iv_item_home_news_img2)
        ImageView iv_img2;
        @BindView(R.id.iv_item_home_news_img3)
        ImageView iv_img3;
        @BindView(R.id.tv_item_home_news_title)
        TextView tv_title;


        public ViewHolder3(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
