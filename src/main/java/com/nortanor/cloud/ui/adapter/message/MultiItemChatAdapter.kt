/*
 * Shows a chat conversation in a RecyclerView. Each MessageChatInfo item type is mapped to its own
 * layout: text, voice, image, file or video sent by the user or by others, plus system hints. On
 * each bind, convert decides whether to show a timestamp by comparing the message with the
 * previous row, then shared helpers fill in the avatar, the sender name and the send status. Taps
 * open previews, and long presses configure the single shared ChatItemPopupWindow. Playing audio,
 * resending, downloading and acting on popup choices are handed to lambdas the host registers
 * through the setOn… methods. The host moves voice playback state through startVoice and endVoice,
 * and convert reads that state to start or reset each row's animation.
 */
package com.nortanor.cloud.ui.adapter.message

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.DocDataIM
import com.nortanor.cloud.data.MediaDataIM
import com.nortanor.cloud.data.message.MessageChatInfo
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.ui.DocPreviewActivity
import com.nortanor.cloud.ui.MediaPreviewActivity
import com.nortanor.cloud.ui.adapter.BoxFileVideoListItem
import com.nortanor.cloud.ui.message.FriendInfoActivity
import com.nortanor.cloud.ui.message.ModeSettingActivity
import com.nortanor.cloud.ui.message.popup.ChatItemPopupWindow
import com.nortanor.cloud.utils.DateUtils
import com.nortanor.cloud.utils.GlideEngine
import com.nortanor.cloud.utils.setOnClickNoRepeatListener
import com.nortanor.cloud.widget.ChatLoadMoreView
import com.nortanor.nextcloud.support.MimeTypeUtil

import io.github.rockerhieu.emojicon.audiorecorder.emj.face.FaceManager

import java.io.File
import java.util.ArrayList
import java.util.Collections

/**
 * Implementing LoadMoreModule gives the adapter the loadMoreModule that the init block configures.
 */
class MultiItemChatAdapter : BaseMultiItemQuickAdapter<MessageChatInfo, BaseViewHolder>, LoadMoreModule {

    /**
     * Built on first use and shared by every row. Each long press re-sets its button visibility
     * and replaces its click listener, so the popup always acts for the row pressed most recently.
     */
    val window: ChatItemPopupWindow by lazy {
        ChatItemPopupWindow(context)
    }

    companion object {
        val FILE_TYPE_TEXT = 0 //文字

        /**
         * Item view types 1 to 11 are registered with layouts in the no-argument constructor and
         * matched in convert; they are separate from the FILE_TYPE_* values below.
         */
        val OWN_TEXT = 1 //自己的文字类型
        val OTHER_TEXT = 2 //别人的文字类型

        val OWN_VOICE = 3 //自己的语音类型
        val OTHER_VOICE = 4 //别人的语音类型

        val OWN_IMAGE = 5 //自己的图片
        val OTHER_IMAGE = 6 //别人的图片

        val OWN_FILE = 7 //自己的文件
        val OTHER_FILE = 8 //别人的文件

        val OWN_VIDEO = 9 //自己的视频
        val OTHER_VIDEO = 10 //别人的视频

        val SYSTEM_HINT = 11 //系统提示


        /**
         * These are compared with MessageChatInfo.fileType rather than itemType; for example,
         * image previews collect every message whose fileType equals FILE_TYPE_IMAGE.
         */
        val FILE_TYPE_IMAGE = 1 //图片

        val FILE_TYPE_VOICE = 2 //声音

        val FILE_TYPE_VIDEO = 3 //视频

        val FILE_TYPE_FILE = 4 //文件

        val FILE_TYPE_SYSTEM = 5 //系统消息

        val FILE_TYPE_BLOCK = 101
    }

    //播放语音视图
    var tvVoice: TextView? = null

    //语音动画Anim
    var animationDrawable: AnimationDrawable? = null

    //正在播放语音的位置，-1 表示未播放
    var currentVoicePosition = -1

    //当前录音时长
    var voiceSize = 0

    //处理聊天时间间隔 两分钟
    var timeDiffer = 1000 * 120

    //聊天图片宽高
    var whPx = 120

    /**
     * Receives the remote DAV URI, the local path, the position currently playing, the tapped
     * row's layoutPosition, its TextView and holder, the duration, and voiceType (own messages
     * pass 0). Comparing the two positions lets the host tell a tap on the playing row from a tap
     * on another row.
     */
    private var onClickAudioListener: ((audioUrl: String?, localFile: String?, position: Int, layoutPosition: Int, tvVoice: TextView, holder: BaseViewHolder, voiceSize: Long, voiceType: Int) -> Unit)? =
        null

    /**
     * type is the value the popup passes to its click listener, and position is the row's
     * layoutPosition at the moment of the click.
     */
    private var onClickOperationListener: ((type: Int, position: Int, data: MessageChatInfo) -> Unit)? = null

    private var onClickSendListener: ((data: MessageChatInfo) -> Unit)? = null

    /**
     * Called before other people's voice, image, video and file messages are played or previewed.
     */
    private var startDownListener: ((data: MessageChatInfo) -> Unit)? = null

    private var onVoiceTimeListener: ((tv: TextView, time: Int) -> Unit)? = null

    /**
     * Delegates to the list constructor with an empty list, then maps each view type to its
     * layout.
     */
    constructor() : this(ArrayList<MessageChatInfo>()) {
        addItemType(OWN_TEXT, R.layout.item_own_text)
        addItemType(OTHER_TEXT, R.layout.item_other_text)
        addItemType(OWN_VOICE, R.layout.item_own_voice)
        addItemType(OTHER_VOICE, R.layout.item_other_voice)
        addItemType(OWN_IMAGE, R.layout.item_own_image)
        addItemType(OTHER_IMAGE, R.layout.item_other_image)
        addItemType(OWN_FILE, R.layout.item_own_file)
        addItemType(OTHER_FILE, R.layout.item_other_file)
        addItemType(OWN_VIDEO, R.layout.item_own_video)
        addItemType(OTHER_VIDEO, R.layout.item_other_video)
        addItemType(SYSTEM_HINT, R.layout.item_system_hint)
    }

    constructor(list: MutableList<MessageChatInfo>) : super(list)

    init {
        // Replaces the default load-more view with ChatLoadMoreView.
        loadMoreModule.loadMoreView = ChatLoadMoreView()
    }

    /**
     * Binding happens in two stages: first timestamp visibility, which applies to every type, and
     * then per-type content and listeners. Because views are recycled, each branch sets visibility
     * and text explicitly rather than relying on defaults.
     */
    override fun convert(holder: BaseViewHolder, item: MessageChatInfo) {


        // Shows the time only when this message is at least timeDiffer (120,000 ms) after the
        // previous row. For example, 10:00:00 followed by 10:01:30 is a gap of 90,000 ms, so the
        // time is hidden; 10:00:00 followed by 10:02:00 is a gap of 120,000 ms, so it is shown.
        if (holder.layoutPosition > 0) {
            val lastChatInfo = getItem(holder.layoutPosition - 1)
            if (lastChatInfo != null) {
                if (DateUtils.getStringToLong(
                        item.createTime,
                        DateUtils.Y_M_D_H_M_S
                    ) - DateUtils.getStringToLong(
                        lastChatInfo.createTime,
                        DateUtils.Y_M_D_H_M_S
                    ) >= timeDiffer
                ) {
                    // setGone with false makes the view visible.
                    holder.setGone(R.id.tv_time, false)
                    holder.setText(R.id.tv_time, DateUtils.CalculateTime(item.createTime))
                } else {
                    holder.setGone(R.id.tv_time, true)
                }
            }
        } else {
            // The first row has no predecessor, so it always shows its time.
            holder.setGone(R.id.tv_time, false)
            holder.setText(R.id.tv_time, DateUtils.CalculateTime(item.createTime))
        }


        when (item.itemType) {
            OWN_TEXT -> {
                // Passing true makes head build the avatar letter from senderId instead of the
                // nickname.
                head(holder, item, true)
                val tvMsg = holder.getView<TextView>(R.id.tv_msg)

                tvMsg.text = item.content

                // The text is set first and then handed to FaceManager, which processes the same
                // content for emoji display in tvMsg.
                FaceManager.handlerEmojiText(context, tvMsg, item.content, true)
                // 设置发送状态icon
                sendStatus(holder, item)

                // Returning true consumes the long press so no click follows. Text rows show Copy
                // and Forward but hide the copy-name option. The layoutPosition is read when the
                // popup is clicked, not when it is bound.
                tvMsg.setOnLongClickListener {
                    window.showPopupWindow(tvMsg)
                    window.setCopyVisible(true)
                    window.setCopyName(false)
                    window.setForwardVisible(true)
                    window.setOnClickListener {
                        window.dismiss()
                        onClickOperationListener?.invoke(it, holder.layoutPosition, item)
                    }
                    return@setOnLongClickListener true
                }


            }
            // Others' messages show the sender name through goneName and have no send-status icon.
            OTHER_TEXT -> {
                head(holder, item)
                val tvMsg = holder.getView<TextView>(R.id.tv_msg)
                tvMsg.text = item.content
                goneName(item, holder)
                FaceManager.handlerEmojiText(context, tvMsg, item.content, true)
                tvMsg.setOnLongClickListener {
                    window.showPopupWindow(tvMsg)
                    window.setCopyVisible(true)
                    window.setCopyName(false)
                    window.setForwardVisible(true)
                    window.setOnClickListener {
                        window.dismiss()
                        onClickOperationListener?.invoke(it, holder.layoutPosition, item)
                    }
                    return@setOnLongClickListener true
                }
            }
            OWN_VOICE -> {
                //语音类型
                head(holder, item, true)
                val tvVoice = holder.getView<TextView>(R.id.tv_msg)
                // The tag records the row position at bind time so the host can match this
                // TextView to its row.
                tvVoice.tag = holder.layoutPosition
                // The duration is shown as seconds followed by two quotes; for example, voiceSize
                // 5 displays as "5 ''".
                holder.setText(
                    R.id.tv_msg,
                    item.voiceSize.toString() + " \'\'"
                )
                sendStatus(holder, item)

                val llVoice = holder.getView<LinearLayout>(R.id.ll_voice)
                // Own voice messages always report voiceType 0 to the audio listener.
                llVoice.setOnClickNoRepeatListener {
                    // 播放声音 传文件路径
                    onClickAudioListener?.invoke(
                        ImHttpUtils.getImFilesDavUri(item.file),
                        item.localFile,
                        currentVoicePosition,
                        holder.layoutPosition,
                        tvVoice,
                        holder,
                        item.voiceSize,
                        0
                    )
                }


                val imgIv = holder.getView<ImageView>(R.id.iv_voice)
                // The adapter-level field is overwritten on every voice bind, so it holds the
                // drawable of whichever voice row was bound last.
                animationDrawable = imgIv.background as AnimationDrawable
                // A recycled view may carry another row's running animation or changed text. The
                // playing row therefore restarts its animation and publishes its TextView through
                // this.tvVoice. Every other row resets to frame 0, stops, and restores its
                // duration text.
                if (currentVoicePosition == holder.layoutPosition) {
                    animationDrawable?.start()
                    this.tvVoice = tvVoice
                } else {
                    animationDrawable?.selectDrawable(0)
                    animationDrawable?.stop()
                    holder.setText(
                        R.id.tv_msg,
                        item.voiceSize.toString() + " \'\'"
                    )
                }


                // Voice rows hide both Copy and Forward in the popup.
                llVoice.setOnLongClickListener {
                    window.showPopupWindow(llVoice)
                    window.setCopyVisible(false)
                    window.setForwardVisible(false)
                    window.setOnClickListener {
                        window.dismiss()
                        onClickOperationListener?.invoke(it, holder.layoutPosition, item)
                    }
                    return@setOnLongClickListener true
                }
            }
            OTHER_VOICE -> {
                //语音类型
                head(holder, item)
                goneName(item, holder)
                val tvVoice = holder.getView<TextView>(R.id.tv_msg)
                tvVoice.tag = holder.layoutPosition
                holder.setText(
                    R.id.tv_msg,
                    item.voiceSize.toString() + " \'\'"
                )
                // iv_type is shown only when voiceType equals 1 and is hidden otherwise, so a
                // recycled view does not keep the wrong state.
                if (item.voiceType == 1) {
                    holder.setVisible(R.id.iv_type, true)
                } else {
                    holder.setVisible(R.id.iv_type, false)
                }

                val llVoice = holder.getView<LinearLayout>(R.id.ll_voice)
                llVoice.setOnClickNoRepeatListener {
                    // The download hook runs before the audio listener on the same tap.
                    startDownListener?.invoke(item)
                    // 播放声音 传文件路径
                    onClickAudioListener?.invoke(
                        ImHttpUtils.getImFilesDavUri(item.file),
                        item.localFile,
                        currentVoicePosition,
                        holder.layoutPosition,
                        tvVoice,
                        holder,
                        item.voiceSize,
                        item.voiceType
                    )
                }

                val imgIv = holder.getView<ImageView>(R.id.iv_voice)
                animationDrawable = imgIv.background as AnimationDrawable
                if (currentVoicePosition == holder.layoutPosition) {
                    animationDrawable?.start()
                    this.tvVoice = tvVoice
                } else {
                    animationDrawable?.selectDrawable(0)
                    animationDrawable?.stop()
                    holder.setText(
                        R.id.tv_msg,
                        item.voiceSize.toString() + " \'\'"
                    )
                }


                llVoice.setOnLongClickListener {
                    window.showPopupWindow(llVoice)
                    window.setCopyVisible(false)
                    window.setForwardVisible(false)
                    window.setOnClickListener {
                        window.dismiss()
                        onClickOperationListener?.invoke(it, holder.layoutPosition, item)
                    }
                    return@setOnLongClickListener true
                }
            }
            OWN_IMAGE -> {
                head(holder, item, true)
                val iv = holder.getView<ImageView>(R.id.iv_image)

                // 设置发送状态icon
                sendStatus(holder, item)

                // Sources are tried in this order: an existing local file, then the remote file
                // with a thumbnail, then the cached base64 thumbnail alone.
                if (!item.localFile.isNullOrEmpty() && FileUtils.isFileExists(item.localFile)) {
                    GlideEngine.ImageThumb(context, item.localFile ?: "", iv)
                } else if (!item.file.isNullOrEmpty()) {
                    // 加载远程文件资源
                    var thumbUrl: Any
                    // For the thumbnail, the base64 string cached in the message is preferred over
                    // requesting the server thumbnail URL.
                    if (!item.thumbs.isNullOrEmpty()) {
                        // 消息本地缓存缩略图
                        thumbUrl = GlideEngine.UrlBase64(item.thumbs!!)
                    } else {
                        thumbUrl = ImHttpUtils.imImageUrl(
                            ImHttpUtils.getImThumbnailUrl(
                                item.file
                            )
                        )
                    }
                    // The full-size DAV URL is passed as the main image and thumbUrl as the extra
                    // argument to ImageThumb.
                    GlideEngine.ImageThumb(
                        context, ImHttpUtils.imImageUrl(
                            ImHttpUtils.getImFilesDavUri(
                                item.file
                            )
                        ), thumbUrl, iv
                    )
                } else {
                    if (!item.thumbs.isNullOrEmpty()) {
                        // 消息本地缓存缩略图
                        GlideEngine.ImageThumb(
                            context,
                            GlideEngine.UrlBase64(item.thumbs!!), iv
                        )
                    }
                }


                iv.setOnClickListener {


                    // The preview receives every image message in the conversation, not just this
                    // one. Each entry's MIME type is derived from its local path.
                    val dataList = data.filter {
                        it.fileType == FILE_TYPE_IMAGE
                    }.map {
                        MediaDataIM(
                            MimeTypeUtil.getMimeTypeFromPath(it.localFile),
                            it.localFile ?: "",
                            it.file,
                            it.localFileSize, ""
                        )
                    }

                    // The tapped image is found by matching both the remote and the local path.
                    // The last match wins, and 0 is used if nothing matches. For example, with
                    // three images where the tapped one is second, index becomes 1.
                    var index = 0
                    for (i in dataList.indices) {
                        if (dataList[i].remotePath == item.file && dataList[i].storagePath == (item.localFile ?: "")) {
                            index = i
                        }
                    }

                    MediaPreviewActivity.startPreview(
                        context,
                        dataList,
                        index
                    )
                }


                // Image rows enable Copy, copy-name and Forward.
                iv.setOnLongClickListener {
                    window.showPopupWindow(iv)
                    window.setCopyVisible(true)
                    window.setCopyName(true)
                    window.setForwardVisible(true)
                    window.setOnClickListener {
                        window.dismiss()
                        onClickOperationListener?.invoke(it, holder.layoutPosition, item)
                    }
                    return@setOnLongClickListener true
                }


            }
            // Received images try the remote file first and fall back to an existing local file,
            // then to the cached thumbnail, which is the reverse of the order used for own images.
            OTHER_IMAGE -> {
                head(holder, item)
                val iv = holder.getView<ImageView>(R.id.iv_image)
                goneName(item, holder)
                if (!item.file.isNullOrEmpty()) {
                    // 加载远程文件资源
                    var thumbUrl: Any
                    if (!item.thumbs.isNullOrEmpty()) {
                        // 消息本地缓存缩略图
                        thumbUrl = GlideEngine.UrlBase64(item.thumbs!!)
                    } else {
                        thumbUrl = ImHttpUtils.imImageUrl(
                            ImHttpUtils.getImThumbnailUrl(
                                item.file
                            )
                        )
                    }
                    GlideEngine.ImageThumb(
                        context, ImHttpUtils.imImageUrl(
                            ImHttpUtils.getImFilesDavUri(
                                item.file
                            )
                        ), thumbUrl, iv
                    )
                } else {
                    if (!item.localFile.isNullOrEmpty() && FileUtils.isFileExists(item.localFile)) {
                        GlideEngine.ImageThumb(context, item.localFile ?: "", iv)
                    } else {
                        if (!item.thumbs.isNullOrEmpty()) {
                            // 消息本地缓存缩略图
                            GlideEngine.ImageThumb(
                                context,
                                GlideEngine.UrlBase64(item.thumbs!!),
                                iv
                            )
                        }
                    }
                }


                iv.setOnClickListener {
                    startDownListener?.invoke(item)
                    // Here the MIME type comes from each message's remote path rather than its
                    // local path.
                    val dataList = data.filter {
                        it.fileType == FILE_TYPE_IMAGE
                    }.map {
                        MediaDataIM(
                            MimeTypeUtil.getMimeTypeFromPath(it.file),
                            it.localFile ?: "",
                            it.file,
                            it.localFileSize, ""
                        )
                    }

                    var index = 0
                    for (i in dataList.indices) {
                        if (dataList[i].remotePath == item.file && dataList[i].storagePath == (item.localFile ?: "")) {
                            index = i
                        }
                    }

                    MediaPreviewActivity.startPreview(
                        context,
                        dataList,
                        index
                    )
                }

                iv.setOnLongClickListener {
                    window.showPopupWindow(iv)
                    window.setCopyVisible(true)
                    window.setCopyName(true)
                    window.setForwardVisible(true)
                    window.setOnClickListener {
                        window.dismiss()
                        onClickOperationListener?.invoke(it, holder.layoutPosition, item)
                    }
                    return@setOnLongClickListener true
                }
            }
            OWN_VIDEO -> {
                head(holder, item, true)

                // 设置发送状态icon
                sendStatus(holder, item)

                val iv = holder.getView<ImageView>(R.id.iv_image)

                // The thumbnail source is chosen by setVideoThumbnail, depending on whether a
                // complete local copy exists.
                setVideoThumbnail(iv, item)

                // Unlike images, a video opens on its own as a single-item list at index 0.
                iv.setOnClickListener {
                    MediaPreviewActivity.startPreview(
                        context,
                        arrayListOf(
                            MediaDataIM(
                                MimeTypeUtil.getMimeTypeFromPath(item.localFile),
                                item.localFile ?: "",
                                item.file,
                                item.localFileSize
                            )
                        ),
                        0
                    )
                }

                iv.setOnLongClickListener {
                    window.showPopupWindow(iv)
                    window.setCopyVisible(true)
                    window.setCopyName(true)
                    window.setForwardVisible(true)
                    window.setOnClickListener {
                        window.dismiss()
                        onClickOperationListener?.invoke(it, holder.layoutPosition, item)
                    }
                    return@setOnLongClickListener true
                }


            }
            OTHER_VIDEO -> {
                head(holder, item)
                val iv = holder.getView<ImageView>(R.id.iv_image)
                goneName(item, holder)
                setVideoThumbnail(iv, item)

                iv.setOnClickListener {
                    startDownListener?.invoke(item)
                    MediaPreviewActivity.startPreview(
                        context,
                        arrayListOf(
                            MediaDataIM(
                                MimeTypeUtil.getMimeTypeFromPath(item.file),
                                item.localFile ?: "",
                                item.file,
                                item.localFileSize
                            )
                        ),
                        0
                    )
                }

                iv.setOnLongClickListener {
                    window.showPopupWindow(iv)
                    window.setCopyVisible(true)
                    window.setCopyName(true)
                    window.setForwardVisible(true)
                    window.setOnClickListener {
                        window.dismiss()
                        onClickOperationListener?.invoke(it, holder.layoutPosition, item)
                    }
                    return@setOnLongClickListener true
                }
            }
            OWN_FILE -> {
                head(holder, item, true)

                // Own file rows put the file name in tv_name; others' rows use tv_file_name,
                // because tv_name there holds the sender name set by goneName.
                holder.setText(R.id.tv_name, item.localFileName)
                // 设置发送状态icon
                sendStatus(holder, item)

                // The size text comes from localFileSize for both own and others' files.
                holder.setText(
                    R.id.tv_size,
                    com.nortanor.cloud.utils.FileUtils.formetFileSize(item.localFileSize)
                )

                // The name used for the icon prefers the local path and falls back to the remote
                // path. OTHER_FILE uses the opposite preference.
                var fileName = if (item.localFile.isNullOrEmpty()) {
                    FileUtils.getFileName(item.file)
                } else {
                    FileUtils.getFileName(item.localFile)
                }

                // The icon is chosen from the MIME type guessed from the file name's extension.
                holder.setImageResource(R.id.iv_file_res, MimeTypeUtil.getFileTypeIconId(
                    MimeTypeUtil.getBestMimeTypeByFilename(fileName), fileName
                ))


                val rll = holder.getView<RelativeLayout>(R.id.ll_file)
                rll.setOnClickListener {
                    // Opens the local copy if it exists; otherwise uses the storage path
                    // ImHttpUtils derives from the remote file. A null localFile becomes an empty
                    // path, which does not exist as a file.
                    val doc = if (File(item.localFile ?: "").exists()) {
                        item.localFile ?: ""
                    } else {
                        ImHttpUtils.getStoragePath(item.file)
                    }
                    showDocPreview(DocDataIM(doc, item.file, item.localFileSize))
                }
                rll.setOnLongClickListener {
                    window.showPopupWindow(rll)
                    window.setCopyVisible(true)
                    window.setCopyName(true)
                    window.setForwardVisible(true)
                    window.setOnClickListener {
                        window.dismiss()
                        onClickOperationListener?.invoke(it, holder.layoutPosition, item)
                    }
                    return@setOnLongClickListener true
                }

            }
            //对方文件
            OTHER_FILE -> {
                head(holder, item)
                // Only received files write to tv_file_name; the tv_name slot is left for
                // goneName.
                holder.setText(R.id.tv_file_name, item.localFileName)
                holder.setText(
                    R.id.tv_size,
                    com.nortanor.cloud.utils.FileUtils.formetFileSize(item.localFileSize)
                )

                var fileName = if (item.file.isNullOrEmpty()) {
                    FileUtils.getFileName(item.localFile)
                } else {
                    FileUtils.getFileName(item.file)
                }

                holder.setImageResource(R.id.iv_file_res, MimeTypeUtil.getFileTypeIconId(
                    MimeTypeUtil.getBestMimeTypeByFilename(fileName), fileName
                ))

                goneName(item, holder)

                val rll = holder.getView<RelativeLayout>(R.id.ll_file)
                rll.setOnClickListener {
                    // The download hook runs before the preview opens.
                    startDownListener?.invoke(item)
                    val doc = if (File(item.localFile ?: "").exists()) {
                        item.localFile ?: ""
                    } else {
                        ImHttpUtils.getStoragePath(item.file)
                    }
                    showDocPreview(DocDataIM(doc, item.file, item.localFileSize))
                }

                rll.setOnLongClickListener {
                    window.showPopupWindow(rll)
                    window.setCopyVisible(true)
                    window.setCopyName(true)
                    window.setForwardVisible(true)
                    window.setOnClickListener {
                        window.dismiss()
                        onClickOperationListener?.invoke(it, holder.layoutPosition, item)
                    }
                    return@setOnLongClickListener true
                }

            }
            SYSTEM_HINT -> {
                // System hints bind only their text, with no avatar, popup or listeners.
                holder.setText(R.id.tv_hint, item.content)
            }
        }
    }

    /**
     * 设置视频预览
     */
    private fun setVideoThumbnail(
        imgIv: ImageView,
        item: MessageChatInfo
    ) {
        // Prefers the message's own local file when it exists; otherwise it looks at the storage
        // path derived from the remote file.
        var file: File
        if (!item.localFile.isNullOrEmpty() && FileUtils.isFileExists(item.localFile)) {
            file = File(item.localFile ?: "")
        } else {
            file = File(ImHttpUtils.getStoragePath(item.file))
        }
        // A file on disk is used only if its byte length equals localFileSize, so a partial
        // download is not decoded. For example, 524,288 bytes on disk against 1,048,576 expected
        // falls through to the thumbnail branch.
        if (file.exists() && file.length() == item.localFileSize) {
            Glide.with(context).setDefaultRequestOptions(BoxFileVideoListItem.videoFileOp)
                .load(file)
                .into(imgIv)
        } else {
            val thumUrl = ImHttpUtils.imImageUrl(
                ImHttpUtils.getImThumbnailUrl(
                    item.file
                )
            )
            // When a cached base64 thumbnail exists, the server thumbnail is loaded with the
            // base64 image as its Glide thumbnail request, limited by GlideEngine.MAX_TIME_OUT.
            if (!item.thumbs.isNullOrEmpty()) {
                // 使用base64图片进行加载
                val thumbUrl =
                    GlideEngine.UrlBase64(item.thumbs!!)
                Glide.with(context)
                    .setDefaultRequestOptions(BoxFileVideoListItem.videoThumbnailOp)
                    .load(thumUrl)
                    .thumbnail(
                        Glide.with(context).load(thumbUrl)
                            .timeout(GlideEngine.MAX_TIME_OUT)
                    )
                    .into(imgIv)
            } else {
                Glide.with(context)
                    .setDefaultRequestOptions(BoxFileVideoListItem.videoThumbnailOp)
                    .load(thumUrl)
                    .into(imgIv)
            }
        }
    }

    /**
     * 设置头像
     */
    private fun head(holder: BaseViewHolder, item: MessageChatInfo, isbox: Boolean = false) {
        // The avatar text is the last character of a string, so "abc" gives "c". Own messages use
        // senderId. Others use nickName, fall back to senderId, and use an empty string if both
        // are missing.
        val imgIv = holder.getView<ImageView>(R.id.iv_head)
        val avatarName =
            if (isbox) {
                if (!item.senderId.isNullOrEmpty())
                    item.senderId.substring(item.senderId.length - 1, item.senderId.length)
                else ""
            } else {
                if (!item.nickName.isNullOrEmpty())
                    item.nickName!!.substring(item.nickName!!.length - 1, item.nickName!!.length)
                else if (!item.senderId.isNullOrEmpty()) {
                    item.senderId.substring(item.senderId.length - 1, item.senderId.length)
                } else {
                    ""
                }
            }
        // favatar and the isbox flag are passed through to GlideEngine.avatarHead with the
        // computed text.
        GlideEngine.avatarHead(context, imgIv, avatarName, item.favatar, isbox)
        imgIv.setOnClickListener {
            // A tap on an avatar whose senderId equals CloudApplication.boxUserId opens
            // ModeSettingActivity. Any other sender opens FriendInfoActivity for that senderId.
            if(item.senderId == CloudApplication.boxUserId){
                ModeSettingActivity.start(context, true)
            } else {
                FriendInfoActivity.start(context, item.senderId)
            }
        }
    }

    /**
     * 判断是不是群 显示对方名字
     */
    private fun goneName(item: MessageChatInfo, holder: BaseViewHolder) {
        // A non-zero groupId is treated as a group chat, where the sender's name is shown.
        // Otherwise the name view is hidden.
        if (item.groupId != 0) {
            // 群聊
            holder.setGone(R.id.tv_name, false)
            // The display name prefers fremarks, then fname, then senderId.
            val name = if (!item.fremarks.isNullOrEmpty()) {
                item.fremarks
            } else {
                if (!item.fname.isNullOrEmpty()) item.fname else item.senderId
            }
            holder.setText(R.id.tv_name, name)
        } else {
            holder.setGone(R.id.tv_name, true)
        }
    }

    /**
     * 点击文件 显示预览
     */
    private fun showDocPreview(
        doc: DocDataIM
    ) {
        DocPreviewActivity.start(context, doc)
    }


    /**
     * 设置消息发送状态
     * @param holder
     * @param item
     */
    private fun sendStatus(holder: BaseViewHolder, item: MessageChatInfo) {
        var iv = holder.getView<ImageView>(R.id.iv_status)
        // sendStatus 0 shows the progress bar, 1 hides both indicators, and 2 shows the status
        // icon.
        if (item.sendStatus == 0) {
            holder.setVisible(R.id.iv_status, false)
            holder.setVisible(R.id.pb_status, true)
        } else if (item.sendStatus == 1) {
            holder.setVisible(R.id.iv_status, false)
            holder.setVisible(R.id.pb_status, false)
        } else if (item.sendStatus == 2) {
            holder.setVisible(R.id.iv_status, true)
            holder.setVisible(R.id.pb_status, false)
        }

        // The icon is rebound on every bind, but it resends only when item.sendStatus is 2 at the
        // moment of the tap.
        iv.setOnClickListener {
            // 发送失败时点击重新发送
            if (item.sendStatus == 2) {
                onClickSendListener?.invoke(item)
            }
        }
    }

    fun setOnClickSendListener(block: (data: MessageChatInfo) -> Unit) {
        onClickSendListener = block
    }

    fun setOnClickAudioListener(block: (audioUrl: String?, localFile: String?, position: Int, layoutPosition: Int, tvVoice: TextView, holder: BaseViewHolder, voiceSize: Long, voiceType: Int) -> Unit) {
        onClickAudioListener = block
    }


    /**
     * Only records the position; it does not notify the adapter. The host must refresh the
     * affected rows so convert starts or resets their animations.
     */
    fun startVoice(position: Int) {
        currentVoicePosition = position
    }

    /**
     * Clears the published TextView and returns to the not-playing value -1.
     */
    fun endVoice() {
        tvVoice = null
        currentVoicePosition = -1
    }

    /**
     * Returns the playing row's position, or -1 when nothing is playing.
     */
    fun getIsStaring(): Int {
        return currentVoicePosition
    }

    fun setOnClickOperationListener(block: (type: Int, position: Int, data: MessageChatInfo) -> Unit) {
        onClickOperationListener = block
    }

    fun setOnVoiceTimeListener(block: (tv: TextView, time: Int) -> Unit) {
        onVoiceTimeListener = block
    }

    fun setOnStartDownListener(block: (data: MessageChatInfo) -> Unit) {
        startDownListener = block
    }


    /**
     * New messages are appended, and then the whole list is re-sorted with ChatTimeSort.
     */
    fun addDataSort(newData: Collection<MessageChatInfo>) {
        data.addAll(newData)
        Collections.sort(data, ChatTimeSort())
        val dataSize = newData.size
        // The insert notification covers the last dataSize positions, shifted by the header count.
        // For example, with 10 items, 3 added and 1 header, the range starts at 13 - 3 + 1 = 11
        // and spans 3 rows.
        notifyItemRangeInserted(data.size - dataSize + headerLayoutCount, dataSize)
        // Passes the new total size to the base adapter after the range notification.
        compatibilityDataSizeChanged(data.size)

    }


}
