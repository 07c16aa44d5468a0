/*
 * Mutable cell record. x, y, width and height give the cell's rectangle, year, month and day the
 * date, and two flags the schedule state. Nothing here checks or links the values. A new cell has
 * zero size, date fields of 0 and both flags false until its setters are called.
 */
package com.selvovel.shang.dai.widget;

/** One day cell of ScheduleView: its hit box and its day, with the day's schedule state. */
public class ScheduleData {
    /**
     * Float coordinates stored as given; with width and height they form the cell's hit box.
     */
    private float x;
    private float y;
    private float width;
    private float height;
    /**
     * Stored as given; whoever fills the cell decides whether the month counts from 0 or 1.
     */
    private int year;
    private int month;
    private int day;
    private boolean completed;//all schedules of the day done
    private boolean exist;//the day has schedules

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
