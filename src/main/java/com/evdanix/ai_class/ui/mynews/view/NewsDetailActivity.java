/*
 * Shows one message passed in the Intent as a MyNewsBean, with its notice as the heading and its
 * formatted content as the body. It also asks NewsDetailPresenter to mark the message read by its
 * id. The screen closes when the extra is missing.
 */
package com.evdanix.ai_class.ui.mynews.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.ai_class.module.news.presenter.NewsDetailPresenter;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.utils.ContentFormatter;
import com.evdanix.tool_core.view.TitleView;

public class NewsDetailActivity extends DActivity implements NewsDetailView {
    private NewsDetailPresenter presenter;
    private TitleView titleView;
    private TextView titleText;
    private TextView contentText;
    private MyNewsBean news;


    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        titleText = (TextView) FBIA(R.id.tv_title);
        contentText = (TextView) FBIA(R.id.tv_content);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_banji_newsdetail;
    }

    @Override
    public void initDataAfterView() {
        // Guards again because finish in initDataBeforeView only schedules closing, so later setup
        // can still run with news null.
        if(news!=null){
            presenter.markRead(news.getId());
            showNews(news);
        }
    }

    @Override
    public void initDataBeforeView() {
        presenter = new NewsDetailPresenter(this);
        // The key is the one MyNewsActivity.openDetail writes.
        news = (MyNewsBean) getIntent().getSerializableExtra("MyNewsBean");
        if(news==null){
            finish();
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The bar title is left empty, because the message heading is shown in tv_title instead.
        titleView.setBgColor(R.color.white)
                .setMiddleTv("",18,R.color.cl_333333)
                .setLeftImageView(R.drawable.ai_v3_0_banji_work_cancel, 20, 20, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsDetailActivity.this.finish();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    public void showNews(MyNewsBean news) {
        if(news!=null){
            // The notice field serves as the heading, and the content is passed through
            // ContentFormatter before display.
            titleText.setText(news.getNotice());
            contentText.setText(ContentFormatter.format(news.getContent()));
        }
    }
}
