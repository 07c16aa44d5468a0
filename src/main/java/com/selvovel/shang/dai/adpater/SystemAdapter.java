/*
 * Lists company rules, each with a title and a one-line plain-text preview of its HTML body.
 * Tapping a row opens CompanyInstitutionDetailAty with that row's item.
 */
package com.selvovel.shang.dai.adpater;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.CompanyInstitutionBody;
import com.selvovel.shang.dai.mine.CompanyInstitutionDetailAty;

/**
 * 公司制度列表
 */
public class SystemAdapter extends Adapter<CompanyInstitutionBody, SystemAdapter.ViewHolder> {

    /**
     * 构造初始化
     *
     * @param activity 初始化上下文
     */
    public SystemAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateHolder(View parent, ViewGroup parentView, int viewType) {
        return new ViewHolder(createView(R.layout.item_systemt, parentView));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        holder.tv_title.setText(getItem(position).getTitle());
        // Html.fromHtml turns the HTML into styled text and toString drops the styling. Embedded
        // images come out as U+FFFC object characters, which the next line strips.
        String content = Html.fromHtml(getItem(position).getContent()).toString();
        content = content.replace("\uFFFC", "");
        // Line breaks are removed so every paragraph runs together in the single preview line.
        holder.tv_content.setText(content.replace("\n", ""));
        // 点击查看详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole body goes in the bundle under the key "item" as a Serializable, so the
                // detail page gets the same data without reloading it.
                bundle.putSerializable("item", getItem(position));
                startActivity(CompanyInstitutionDetailAty.class, bundle);
            }
        });
    }

    public class ViewHolder extends Adapter.ViewHolder {

        // 标题
        @ViewInject(R.id.tv_title)
        private TextView tv_title;

        // 内容
        @ViewInject(R.id.tv_content)
        private TextView tv_content;

        /**
         * @param itemView 视图控件
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
