package com.nortanor.cloud.ui.adapter

import com.nortanor.cloud.data.BaseFile

/**
 * 文件列表事件回调
 */
interface BaseFileActionListener<T: BaseFile> {

    /**
     * 选择文件
     */
    fun onItemSelectClick(file: T, position: Int) {}

    /**
     * 点击了文件夹
     */
    fun onFolderClick(file: T, position: Int) {}

    /**
     * 点击了文件
     */
    fun onFileClick(file: T, position: Int) {}

    /**
     * 点击了图片事件
     */
    fun onImageClick(file: T, position: Int) {}

    /**
     * 点击了音频事件
     */
    fun onAudioClick(file: T, position: Int) {}

    /**
     * 点击了视频事件
     */
    fun onVideoClick(file: T, position: Int) {}

}
