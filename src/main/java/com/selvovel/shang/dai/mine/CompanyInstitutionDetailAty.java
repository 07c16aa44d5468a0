package com.selvovel.shang.dai.mine;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import java.util.regex.Matcher;

import com.android.annotation.ViewInject;
import com.android.utils.WebLoader;
import com.android.view.CompatWebView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.CompanyInstitutionBody;

/**
 * 公司制度详情
 */
public class CompanyInstitutionDetailAty extends   BaseAty{
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvSystemInfo)
    private TextView tvSystemInfo;
    @ViewInject(R.id.web_content)
    private CompatWebView web_content;
    private CompanyInstitutionBody item;
    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_company_institution_details;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("制度详情");
        setStatusBarColor(R.color.color_white);

    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        // The caller must pass a CompanyInstitutionBody under "item". If it is absent, the lines
        // below throw.
        item= (CompanyInstitutionBody) getIntent().getSerializableExtra("item");
        tvTitle.setText(item.getTitle());
        // String concatenation turns a null publisher or date into the text "null".
        tvSystemInfo.setText(item.getPushBy()+"  发布于："+item.getPushDate());
        String cn=item.getContent();
        // relative image paths get the image host prepended
        if (!TextUtils.isEmpty(cn)&&!cn.startsWith("<img src=\"http"))
        {
            // Only the start of the content is checked. If it begins with an absolute image,
            // nothing is rewritten. Otherwise every <img src=" not followed by http gets the host
            // prefixed. Example: <img src="a.png"> becomes <img src=" + IMAGE_URL
            // + a.png">.
            String srcurl="<img src=\"";
            cn=cn.replaceAll(srcurl+"(?!http)",Matcher.quoteReplacement(srcurl+Constants.IMAGE_URL));

        }
        Log.i("RRL","content="+cn);
        WebLoader.Builder builder = new WebLoader.Builder(web_content);
         builder.data(cn);
         builder.build();
    }
}
