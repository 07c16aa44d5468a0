/*
 * Serializable image entry that can name its source as an explicit url, an upload address, a
 * banner address or an upload number, plus a flag marking the entry as the add button.
 */
package com.selvovel.shang.dai.body;

import android.text.TextUtils;

import com.android.utils.Null;

import java.io.Serializable;

/** 图片 */
public class ImageBody implements Serializable {
	/** 可以是网络地址、资源ID并且可以替换 */
	private String url = "";
	/**上传图片后返回的编号*/
	private String uploadNo = "";
	/**上传图片后返回的地址*/
	private String uploadUrl = "";
	/**轮播图*/
	private String bannerUrl = "";
	/** 是否为增加按钮 */
	private boolean add;

	public String getUrl() {
        // Writes the choice back into url, trying uploadUrl, then bannerUrl, then uploadNo, so
        // later calls keep the first pick; backslashes are then stripped, e.g. a\/b.png becomes
        // a/b.png.
        if (TextUtils.isEmpty(url)) {
			url = uploadUrl;
		}
        if (TextUtils.isEmpty(url)) {
			url = bannerUrl;
		}
        if (TextUtils.isEmpty(url)) {
			url = uploadNo;
		}
		return url.replace("\\", "");
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUploadNo() {
		return Null.value(uploadNo);
	}

	public void setUploadNo(String uploadNo) {
		this.uploadNo = uploadNo;
	}

	public String getUploadUrl() {
		return Null.value(uploadUrl);
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public boolean isAdd() {
		return add;
	}

	public void setAdd(boolean add) {
		this.add = add;
	}

	public String getBannerUrl() {
		return Null.value(bannerUrl);
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
}
