/*
 * Draws one month as a Monday-first calendar grid: a row of weekday labels, then day numbers with
 * circles for today and the selected day and a small dot for days that have an entry in
 * dataSource. Each onDraw rebuilds the grid from year and month, and records a hit box in
 * coordinates for every drawn day that has a matching entry. onTouchEvent checks the press
 * position against those boxes on release, moves the selection and notifies the listener.
 * drawWeekendText must run before drawDayOfMonth because it sets weekendHeight, the baseline of
 * the first day row.
 */
package com.selvovel.shang.dai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.android.utils.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleView extends View{

    //周末文字距顶部高度
    private int weekendPaddingTop = 80;

    //周末文字颜色
    private int weekendTextColor = Color.parseColor("#878787");

    //周末文字尺寸
    private int weekendTextSize = 35;

    //未点击字体颜色
    private int unCheckTextColor = Color.parseColor("#212121");

    //天数文字尺寸
    private int dayTextSize = 35;

    //显示天
    private int day = 1;

    //显示年月
    private int year,month;

    //上部周末高度
    private int weekendHeight = 0;

    //每行间距
    private int dayVerticalSpace = 100;

    //日历高度
    private float height = 0;

    //选中时的字体颜色
    private int checkTextColor = Color.parseColor("#FFFFFF");

    //选中字体背景
    private int checkTextBackgroundColor = Color.parseColor("#F31B3A");
    /**
     * Drawn before the selection circle, so when today is also selected the red circle covers it.
     */
    private int todayTextBackgroundColor = Color.parseColor("#EDEDED");

    //未完成颜色
    private int dotUndoColor = Color.parseColor("#F31C3A");
    //已完成
    private int dotDidColor = Color.parseColor("#D3D3D3");

    /**
     * Press position from ACTION_DOWN; the hit test on ACTION_UP uses this, not the release
     * position.
     */
    private float downX;
    private float downY;

    private OnScheduleItemClickListener onScheduleItemClickListener;

    /**
     * Rebuilt on every draw and only holds days that have a dataSource entry, so until the first
     * draw, and on days without data, taps find nothing.
     */
    private List<ScheduleData> coordinates;

    /**
     * Entries are matched by year, month and day; the first match wins.
     */
    private List<ScheduleData> dataSource;

    public ScheduleView(Context context) {
        super(context);
        init(context,null);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                ScheduleData scheduleData = findScopeCoordinates(downX, downY);
                // Padding cells carry day -1 and are never selected; when no listener is set, taps
                // change nothing.
                if(scheduleData != null && onScheduleItemClickListener != null && scheduleData.getDay() != -1){
                    checkDay = scheduleData.getDay();
                    invalidate();
                    onScheduleItemClickListener.onScheduleItemClick(scheduleData);
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming after ACTION_DOWN,
        // so ACTION_UP is delivered.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: drawWeekendText sets weekendHeight, which drawDayOfMonth uses to place
        // every row.
        drawWeekendText(canvas);
        drawDayOfMonth(canvas);
    }

    //初始化项目
    private void init(Context context, AttributeSet attrs){
        // Shows the current month and starts with today selected; attrs is not read.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        Log.i("RRL","->init year = " + year + " , month = " + month + " , day = " + day);
        checkDay = day;
    }

    //画周末文本
    private void drawWeekendText(Canvas canvas){
        // Column width is a seventh of the measured width; each label is centred on its column by
        // subtracting half its bound.right.
        int width = getMeasuredWidth()/7;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(weekendTextColor);
        paint.setTextSize(weekendTextSize);
        String[] text = {"一","二","三","四","五","六","日"};

        for(int i = 0; i < 7; i++){
            Rect bound = new Rect();
            paint.getTextBounds(text[i],0,text[i].length(),bound);
            // Overwritten on each pass, so the header height ends up being the height of the last
            // label plus twice the top padding.
            weekendHeight = bound.height();
            canvas.drawText(text[i],width * (i + 1) - width/2 - bound.right/2, weekendPaddingTop,paint);
        }

        weekendHeight += weekendPaddingTop * 2;
    }

    /**
     * Adds dayVerticalSpace * i for each row index, e.g. 5 rows give 0+100+200+300+400 = 1000,
     * plus the header height; it also overwrites weekendHeight.
     */
    private int measureHeight(){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(weekendTextColor);
        paint.setTextSize(weekendTextSize);
        String[] text = {"一","二","三","四","五","六","日"};

        for(int i = 0; i < 7; i++){
            Rect bound = new Rect();
            paint.getTextBounds(text[i],0,text[i].length(),bound);
            weekendHeight = bound.height();
        }

        weekendHeight += weekendPaddingTop * 2;

        int[][] daysOfMonth = buildDaysOfMonth(year, month, 1);
        int t = 0;
        for(int i = 0; i < daysOfMonth.length; i++){
            t += dayVerticalSpace * i;
        }

        t += weekendHeight;
        return t;
    }

    //画一个月的天
    private void drawDayOfMonth(Canvas canvas){
        // Day 1 is passed so the grid's first row starts at the weekday of the month's first day.
        int[][] daysOfMonth = buildDaysOfMonth(year, month, 1);
        //初始化宽高
        int width = getMeasuredWidth()/7;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(unCheckTextColor);
        paint.setTextSize(dayTextSize);


        coordinates = new ArrayList<>();

        float height = 0;
            for(int i = 0; i < daysOfMonth.length; i++){
                for(int j = 0 ; j < daysOfMonth[i].length; j++){
                    Rect bound = new Rect();
                    String storeDay = String.valueOf(daysOfMonth[i][j]);
                    paint.getTextBounds(storeDay,0,storeDay.length(),bound);
                    // Circle of radius 30 centred on the column, raised by half the text height so
                    // it sits around the digits rather than on the baseline.
                    if(isToday(year, month, daysOfMonth[i][j])){
                        drawCircleDot(canvas,width * (j + 1) - width/2,(weekendHeight + dayVerticalSpace * i) - bound.height()/2, 30,todayTextBackgroundColor);
                    }
                    // Matched by day number only, so the same number is highlighted in whichever
                    // month is shown; the -1 check stops padding cells matching once the selection
                    // is cleared.
                    if(daysOfMonth[i][j] == checkDay && checkDay != -1){
                        drawCircleDot(canvas,width * (j + 1) - width/2,(weekendHeight + dayVerticalSpace * i) - bound.height()/2, 30,checkTextBackgroundColor);
                    }
                    ScheduleData scheduleDay = findScheduleDay(year, month, daysOfMonth[i][j]);
                    // Dot of radius 5 placed 30 px below the baseline, grey when completed and red
                    // otherwise, and only for entries marked as existing.
                    if(scheduleDay != null && scheduleDay.isExist() ){
                        drawCircleDot(canvas,width * (j + 1) - width/2,(weekendHeight + dayVerticalSpace * i) + 30, 5,scheduleDay.isCompleted()?dotDidColor:dotUndoColor);
                    }
                    paint.setColor(isToday(year,month,Integer.parseInt(storeDay))?checkTextColor:unCheckTextColor);

                    paint.setColor(daysOfMonth[i][j] == checkDay? checkTextColor:unCheckTextColor);
                    float rx = width * (j + 1) - width / 2 - bound.right/2;
                    float ry =  weekendHeight + dayVerticalSpace * i;
                    // Padding cells draw an empty string instead of -1.
                    if(storeDay.equals("-1")){
                        storeDay = "";
                    }
                    canvas.drawText(storeDay,rx ,ry ,paint);

                    if(scheduleDay != null){
                        // Hit box starts half a column left of the text's x and spans one column;
                        // vertically it covers half a row either side of the baseline. With a 140
                        // px column and bound.right 40, column 0 gives rx = 70 - 20 = 50, so the
                        // box spans x -20 to 120.
                        addItem(rx - (width/2),ry,width,dayVerticalSpace,year,month,daysOfMonth[i][j],scheduleDay.isCompleted(),scheduleDay.isExist());
                    }

                    if(j == daysOfMonth[i].length - 1){
                        // Set at each row's last column, so after the loop it is the last baseline
                        // plus half a row.
                        height = ry + dayVerticalSpace/2;
                    }
                }
            }


        // Minimum height is updated only when the content height changes, e.g. when the month
        // needs a different number of rows.
        if(height != this.height){
            this.height = height;
            setMinimumHeight((int) height);
        }
        if(dataSource != null && dataSource.size() > 0){
            isFirstShow = false;
        }
    }

    //画实心圆
    private void drawCircleDot(Canvas canvas, float x, float y, float radius, int color){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, radius, paint);
    }

    //查找日程的日子
    private ScheduleData findScheduleDay(int year, int month, int day){
        // Linear scan returning the first entry with the same year, month and day.
        for(int i = 0; i < ListUtils.getSize(dataSource); i++){
            ScheduleData scheduleData = dataSource.get(i);
            if(year == scheduleData.getYear() && month == scheduleData.getMonth() && day == scheduleData.getDay()){
                return scheduleData;
            }
        }
        return null;
    }

    //判断今天
    private boolean isToday(int year, int month, int day){
        // Reads the clock on each call, so it is evaluated for every cell drawn.
        Calendar calendar = Calendar.getInstance();
        int myYear = calendar.get(Calendar.YEAR);
        int myMonth = calendar.get(Calendar.MONTH) + 1;
        int myDay = calendar.get(Calendar.DAY_OF_MONTH);
        return year == myYear && month == myMonth && day == myDay;
    }

    //本月的多少天
    private int sumDaysOfMonth(int year,int month){
        Calendar  calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        // roll changes only the day field and wraps within the month, so rolling day 1 back by one
        // yields the last day, e.g. 29 for February 2024.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    //创建月份天
    private int[][] buildDaysOfMonth(int year,int month,int day){
        Calendar  calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,year);
        // month is 1-based here, while Calendar.MONTH is 0-based.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH,day);
        //1-7
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int weekendIndex = findWeekendIndex(dayOfWeek);
        int daysOfMonth = sumDaysOfMonth(year, month);
        return buildDaysOfMonth(daysOfMonth,weekendIndex);
    }

    //重新布置本月的天数
    private static int[][] buildDaysOfMonth(int sumDays,int weekendIndex){
        // Example: 30 days starting on a Wednesday (index 2) gives sum 32, 4 full rows plus
        // remainder, so 5 rows; row 0 holds -1, -1, then 1 to 5.
        int sum = sumDays + weekendIndex;
        int row = sum / 7;
        if(sum % 7 != 0){
            row += 1;
        }
        int[][] days = new int[row][7];
        int inc = 1;
        for(int i = 0; i < days.length; i++){
            for(int j = 0; j < days[i].length; j++){
                // In row 0, columns before weekendIndex are -1; in later rows, cells after the
                // last day are -1.
                if(i == 0 && j > weekendIndex - 1){
                    days[i][j] = inc ++;
                }else if(i == 0 || inc > sumDays){
                    days[i][j] = -1;
                }else{
                    days[i][j] = inc ++;
                }
            }
        }
        return days;
    }

    //构建日期控件
    private void addItem(float x, float y, float width, float height, int year, int month, int day, boolean isCompleted, boolean isExist){
        // Builds a new object rather than reusing the dataSource entry, so the listener receives
        // this copy with its hit box filled in.
        ScheduleData scheduleData = new ScheduleData();
        scheduleData.setX(x);
        scheduleData.setY(y);
        scheduleData.setWidth(width);
        scheduleData.setHeight(height);
        scheduleData.setYear(year);
        scheduleData.setMonth(month);
        scheduleData.setDay(day);
        scheduleData.setCompleted(isCompleted);
        scheduleData.setExist(isExist);
        coordinates.add(scheduleData);
    }

    //查找点击范围
    private ScheduleData findScopeCoordinates(float downX, float downY){
        // Returns the first box containing the point; the vertical range is centred on the stored
        // baseline y.
        for(int i = 0 ; i < ListUtils.getSize(coordinates); i++){
            ScheduleData scheduleData = coordinates.get(i);
            if(scheduleData.getX() <= downX && downX <= (scheduleData.getX() + scheduleData.getWidth())){
                if((scheduleData.getY() - scheduleData.getHeight()/2) <= downY  && downY <= (scheduleData.getY() + scheduleData.getHeight() / 2)){
                    return scheduleData;
                }
            }
        }
        return null;
    }

    //修改点击日程
    public void setOnScheduleItemClickListener(OnScheduleItemClickListener onScheduleItemClickListener) {
        this.onScheduleItemClickListener = onScheduleItemClickListener;
    }

    public void setDataSource(List<ScheduleData> dataSource) {
        this.dataSource = dataSource;
        // The redraw also rebuilds coordinates, so new entries become clickable after it runs.
        postInvalidate();
    }

    public void setYearMonth(int year , int month){
        // Unlike setDataSource, no redraw is requested, so the new month shows on the next draw.
        this.year = year;
        this.month = month;
    }

    public void clearSelectDay(){
        // Also takes effect only on the next draw.
        checkDay = -1;
    }

    //星期在一行中的列索引
    private int findWeekendIndex(int dayOfMonth){
        if(dayOfMonth >= 2 && dayOfMonth <= 6){
            return dayOfMonth - 2;
        }else if(dayOfMonth == 1){
            return 6;
        }else if(dayOfMonth == 7){
            return 5;
        }
        return 0;
    }

    /**
     * Selected day number; -1 means nothing is selected.
     */
    private int checkDay = -1;

    /**
     * Set to false by drawDayOfMonth once a non-empty data source has been drawn.
     */
    private boolean isFirstShow = true;

    /**
     * Called on release over a clickable day, after the selection has moved and a redraw has been
     * requested.
     */
    public interface OnScheduleItemClickListener{
        void onScheduleItemClick(ScheduleData scheduleData);
    }

}
