/*
 * Turns CRM customer records into rows of label and value pairs for display, choosing the fields
 * from the record type and the user role. A caller creates it with a context and role, hands over
 * records with setCrmBodies and a type with setType, then calls buildCustomerList for the list
 * layout or buildCustomerDetail for the detail layout. Each builder walks the stored records,
 * attaches the rows it makes to each record and returns the records in a new list. Types 2, 5 and
 * 7 produce rows, type 2 only for roles "1", "2" and "3"; other combinations produce none. Type 7
 * list rows also color the closing date by how near it is.
 */
package com.selvovel.shang.dai.processor;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.android.utils.ListUtils;
import com.android.utils.Null;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.CrmBody;
import com.selvovel.shang.dai.body.LabelValueBody;
import com.selvovel.shang.dai.utils.DateFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomerPcr {

    /**
     * Record category; only 2, 5 and 7 produce rows. It must be set before building, because the
     * builders read it on every call.
     */
    private int type;

    /**
     * Compared with equals for type 2, so it must not be null when type is 2.
     */
    private String role;

    /**
     * Records set by the caller; the builders change these same objects and do not copy them.
     */
    private List<CrmBody> crmBodies;

    /**
     * Used only to read the label width dimensions.
     */
    private Context context;

    public CustomerPcr(Context context, String role) {
        this.context = context;
        this.role = role;
    }

    public void setCrmBodies(List<CrmBody> crmBodies) {
        this.crmBodies = crmBodies;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    /**
     * Each stored record gets its row list replaced and is added to a fresh list, so the returned
     * list and the stored one hold the same objects in the same order.
     */
    public List<CrmBody> buildCustomerList(){
        Log.i("RRL","->buildCustomerList type = " + type);
        List<CrmBody> crmBodies = new ArrayList<>();
        for (int i=0;i< ListUtils.getSize(this.crmBodies);i++){
            CrmBody crmBody = this.crmBodies.get(i);
            crmBody.setLabelValueBodyList(buildCustomerLabelValueList(crmBody));
            crmBodies.add(crmBody);
        }
        return crmBodies;
    }

    /**
     * Builds one record's rows for the list layout. Labels and values are parallel arrays indexed
     * together, so a new row needs an entry in both; for types 2 and 5 a null record gets an empty
     * string for every value.
     */
    public List<LabelValueBody> buildCustomerLabelValueList(CrmBody crmBody){
        List<LabelValueBody> list = new ArrayList<>();
        if (type == 2) {
            //已报备
            if (role.equals("3")) {
                //代理员
                String[] label = new String[]{"项目名称：", "置业顾问：", "最后跟进时间："};
                String[] value = new String[]{"","",""};
                // The last-follow time goes through DateFormat.format before display.
                if (crmBody != null) value = new String[]{crmBody.getProjectName(), crmBody.getInvestmentPromotion(), DateFormat.format(crmBody.getLastFollowTime())};
                for (int i = 0; i < label.length; i++) {
                    LabelValueBody item = new LabelValueBody();
                    // Every row here uses text size 13; types 2 and 5 use the x300 label width and
                    // type 7 the wider x400.
                    item.setLabelWidth(context.getResources().getDimensionPixelOffset(R.dimen.x300));
                    item.setTextSize(13);
                    item.setLabel(label[i]);
                    item.setValue(value[i]);
                    list.add(item);
                }
            }
            if (role.equals("2")) {
                //商企
                String[] label = new String[]{"项目名称：", "业态：", "品牌：", "运营人员："};
                String[] value = new String[]{"","","",""};
                if (crmBody != null) value = new String[]{crmBody.getProjectName(), crmBody.getFormat(), crmBody.getBrand(), crmBody.getOperators()};
                for (int i = 0; i < label.length; i++) {
                    LabelValueBody item = new LabelValueBody();
                    item.setLabelWidth(context.getResources().getDimensionPixelOffset(R.dimen.x300));
                    item.setTextSize(13);
                    item.setLabel(label[i]);
                    item.setValue(value[i]);
                    list.add(item);
                }
            }
            if (role.equals("1")) {
                //招商
                String[] label = new String[]{"项目名称：", "业态：", "品牌：", "招商专员：", "最后跟进时间："};
                String[] value = new String[]{"","","","",""};
                if (crmBody != null) value = new String[]{crmBody.getProjectName(), crmBody.getFormat(), crmBody.getBrand(), crmBody.getInvestmentPromotion(), DateFormat.format(crmBody.getLastFollowTime())};
                for (int i = 0; i < label.length; i++) {
                    LabelValueBody item = new LabelValueBody();
                    item.setLabelWidth(context.getResources().getDimensionPixelOffset(R.dimen.x300));
                    item.setTextSize(13);
                    item.setLabel(label[i]);
                    item.setValue(value[i]);
                    list.add(item);
                }
            }
        }
        if (type == 5) {
            //未成交
            String[] label = new String[]{"项目名称：", "业态：", "品牌：", "运营人员："};
            String[] value = new String[]{"","","","",""};
            if (crmBody != null) value = new String[]{crmBody.getProjectName(), crmBody.getFormat(), crmBody.getBrand(), crmBody.getOperators()};
            for (int i = 0; i < label.length; i++) {
                LabelValueBody item = new LabelValueBody();
                item.setLabelWidth(context.getResources().getDimensionPixelOffset(R.dimen.x300));
                item.setTextSize(13);
                item.setLabel(label[i]);
                item.setValue(value[i]);
                list.add(item);
            }
        }
        if (type == 7) {
            //租金到期提醒
            String[] label = new String[]{"项目名称：", "业主联系电话：", "租金使用截止日期：", "运营人员："};
            String[] value = new String[]{"","","",""};
            // The closing date is formatted for display here, but below it is parsed raw as epoch
            // milliseconds.
            if (crmBody != null) value = new String[]{crmBody.getProjectName(), crmBody.getOwnerPhone(), DateFormat.format(crmBody.getRentClosingDate()), crmBody.getOperators()};
            for (int i = 0; i < label.length; i++) {
                LabelValueBody item = new LabelValueBody();
                item.setLabelWidth(context.getResources().getDimensionPixelOffset(R.dimen.x400));
                item.setTextSize(13);
                item.setLabel(label[i]);
                item.setValue(value[i]);
                // before is the moment from which the date shows red: thirty days ahead of the
                // closing date, or the current time when no closing date is set. It is recomputed
                // for each row, but only the row at index 2 uses it.
                long before;
                if(Null.isNull(crmBody.getRentClosingDate())){
                    before = new Date().getTime();
                }else {
                    Calendar calendar = Calendar.getInstance();
                    // The raw value is read as epoch milliseconds, and parseLong throws
                    // NumberFormatException on a non-numeric value.
                    Date date = new Date(Long.parseLong(crmBody.getRentClosingDate()));
                    calendar.setTime(date);
                    int day = -30;
                    calendar.add(Calendar.DATE,day);
                    before = calendar.getTime().getTime();
                }
                long now = System.currentTimeMillis();
                // Non-negative once now has reached before. A closing date 10 days ahead gives
                // before 20 days ago, so the value is positive and the date shows red. A date 40
                // days ahead gives before 10 days ahead, so the value is negative and the date
                // stays grey. With no closing date, before was taken just earlier than now, so the
                // date shows red.
                long isAlter = now - before;
                Log.i("RRL","租金使用截至日期 time = " + isAlter + " ,before = " + before + " , now = " + now);
                // Only the closing-date row at index 2 can turn red (#F31B3A); every other row
                // uses #333333.
                item.setValueTextColor(i == 2 && isAlter >= 0 ? Color.parseColor("#F31B3A"):Color.parseColor("#333333"));
                // Status "3" turns the date back to grey whatever the date is.
                if(crmBody.getStatus().equals("3") && i == 2){
                    item.setValueTextColor(Color.parseColor("#333333"));
                }
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Same walk as buildCustomerList but with the detail layouts. Both write into the same record
     * field, so calling one after the other leaves only the later rows.
     */
    public List<CrmBody> buildCustomerDetail(){
        Log.i("RRL","->buildCustomerList type = " + type);
        List<CrmBody> crmBodies = new ArrayList<>();
        for (int i=0;i< ListUtils.getSize(this.crmBodies);i++){
            CrmBody crmBody = this.crmBodies.get(i);
            crmBody.setLabelValueBodyList(buildCustomerDetailLabelValueList(crmBody));
            crmBodies.add(crmBody);
        }
        return crmBodies;
    }

    /**
     * Detail layout. It matches the list layout except that type 2 with role "2" adds a fifth row,
     * and type 7 has no closing-date row.
     */
    public List<LabelValueBody> buildCustomerDetailLabelValueList(CrmBody crmBody){
        List<LabelValueBody> list = new ArrayList<>();

        if (type == 2) {
            //已报备
            if (role.equals("3")) {
                //代理员
                String[] label = new String[]{"项目名称：", "置业顾问：", "最后跟进时间："};
                String[] value = new String[]{"","",""};
                if (crmBody != null) value = new String[]{crmBody.getProjectName(), crmBody.getInvestmentPromotion(), DateFormat.format(crmBody.getLastFollowTime())};
                for (int i = 0; i < label.length; i++) {
                    LabelValueBody item = new LabelValueBody();
                    item.setLabelWidth(context.getResources().getDimensionPixelOffset(R.dimen.x300));
                    item.setTextSize(13);
                    item.setLabel(label[i]);
                    item.setValue(value[i]);
                    list.add(item);
                }
            }
            if (role.equals("2")) {
                //商企
                String[] label = new String[]{"项目名称：", "业态：", "品牌：", "运营人员：", "最后缴纳时间："};
                String[] value = new String[]{"","","","",""};
                // The fifth row reads getLastFollowTime, the same getter the follow-time rows of
                // the other roles use.
                if (crmBody != null) value = new String[]{crmBody.getProjectName(), crmBody.getFormat(), crmBody.getBrand(), crmBody.getOperators(), DateFormat.format(crmBody.getLastFollowTime())};
                for (int i = 0; i < label.length; i++) {
                    LabelValueBody item = new LabelValueBody();
                    item.setLabelWidth(context.getResources().getDimensionPixelOffset(R.dimen.x300));
                    item.setTextSize(13);
                    item.setLabel(label[i]);
                    item.setValue(value[i]);
                    list.add(item);
                }
            }
            if (role.equals("1")) {
                //招商
                String[] label = new String[]{"项目名称：", "业态：", "品牌：", "招商专员：", "最后跟进时间："};
                String[] value = new String[]{"","","","",""};
                if (crmBody != null) value = new String[]{crmBody.getProjectName(), crmBody.getFormat(), crmBody.getBrand(), crmBody.getInvestmentPromotion(), DateFormat.format(crmBody.getLastFollowTime())};
                for (int i = 0; i < label.length; i++) {
                    LabelValueBody item = new LabelValueBody();
                    item.setLabelWidth(context.getResources().getDimensionPixelOffset(R.dimen.x300));
                    item.setTextSize(13);
                    item.setLabel(label[i]);
                    item.setValue(value[i]);
                    list.add(item);
                }
            }
        }
        if (type == 5) {
            //未成交
            String[] label = new String[]{"项目名称：", "业态：", "品牌：", "运营人员："};
            String[] value = new String[]{"","","","",""};
            // The list and detail versions both fill this row from getOperators.
            if (crmBody != null) value = new String[]{crmBody.getProjectName(), crmBody.getFormat(), crmBody.getBrand(), crmBody.getOperators()};
            for (int i = 0; i < label.length; i++) {
                LabelValueBody item = new LabelValueBody();
                item.setLabelWidth(context.getResources().getDimensionPixelOffset(R.dimen.x300));
                item.setTextSize(13);
                item.setLabel(label[i]);
                item.setValue(value[i]);
                list.add(item);
            }
        }
        if (type == 7) {
            //租金到期提醒
            String[] label = new String[]{"项目名称：", "业主联系电话：", "运营人员："};
            String[] value = new String[]{"","","",""};
            if (crmBody != null) value = new String[]{crmBody.getProjectName(), crmBody.getOwnerPhone(), crmBody.getOperators()};
            for (int i = 0; i < label.length; i++) {
                LabelValueBody item = new LabelValueBody();
                item.setLabelWidth(context.getResources().getDimensionPixelOffset(R.dimen.x400));
                item.setTextSize(13);
                item.setLabel(label[i]);
                item.setValue(value[i]);
                // With no closing-date row there is nothing to highlight, so every value is set to
                // the default grey.
                item.setValueTextColor(Color.parseColor("#333333"));
                list.add(item);
            }
        }
        return list;
    }
}
