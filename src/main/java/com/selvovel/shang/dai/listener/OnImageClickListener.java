package com.selvovel.shang.dai.listener;

import java.util.List;

/**
 * Generic over T, so image entries can be any item type. maxSelect is the total limit for click
 * and remove, but the remaining count for add.
 */
public interface OnImageClickListener<T> {

    /**
     * 选择图片/视频条目
     *
     * @param type      图片/视频类型
     * @param maxSelect 最大可选择数量
     * @param images    图片/视频地址集合
     * @param position  选择项下标
     */
    public void onImageClick(int type, int maxSelect, List<T> images, int position);


    /**
     * 移除图片/视频
     *
     * @param type      图片/视频类型
     * @param maxSelect 最大可选择数量
     * @param images    图片/视频地址集合
     * @param position  选择项下标
     */
    public void onImageRemoveClick(int type, int maxSelect, List<T> images, int position);


    /**
     * 添加图片/视频
     *
     * @param type      图片/视频类型
     * @param maxSelect 剩余可添加数量
     * @param images    图片/视频地址集合
     * @param position  选择项下标
     */
    public void onImageAddClick(int type, int maxSelect, List<T> images, int position);

}
