/*
 * Serializable row model for a label and value pair that carries its own display settings: text
 * size, label width, value colour, line visibility, item background colour and a selected flag.
 * The default label width is read through XSD.app resources each time an instance is constructed,
 * so that reference must be set before any instance is made.
 */
package com.selvovel.shang.dai.body;

import android.graphics.Color;
import android.view.View;

import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.XSD;

import java.io.Serializable;

/** label:value 字段信息 */
public class LabelValueBody implements Serializable {
	/** 字段说明 */
	private String label;
	/** 具体值 */
	private String value;
	/** 字段大小 */
	private int textSize=15;
	/** 前缀说明宽度 */
	private int labelWidth = XSD.app.getResources().getDimensionPixelOffset(R.dimen.x300);
	/** 值文字颜色 */
	private int valueTextColor = Color.parseColor("#333333");
	/**
	 * Holds a View visibility constant; GONE by default, so the line stays hidden unless
	 * setLineVisibility changes it.
	 */
	private int lineVisibility= View.GONE;
	/**
	 * Color.parseColor reads this eight-digit form as alpha first, and the alpha here is zero, so
	 * the default item colour is fully transparent.
	 */
	private int itemColor = Color.parseColor("#00000000");
	/**
	 * Starts false; its accessors are isSelect and setSelect.
	 */
	private boolean isSelect;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getLabelWidth() {
		return labelWidth;
	}

	public void setLabelWidth(int labelWidth) {
		this.labelWidth = labelWidth;
	}

	public int getLineVisibility() {
		return lineVisibility;
	}

	public void setLineVisibility(int lineVisibility) {
		this.lineVisibility = lineVisibility;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}

	public void setValueTextColor(int valueTextColor) {
		this.valueTextColor = valueTextColor;
	}

	public int getItemColor() {
		return itemColor;
	}

	public void setItemColor(int itemColor) {
		this.itemColor = itemColor;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}
}
