/*
 * Binds one download entry row: the full bind picks a thumbnail or type icon from the file name's
 * MIME type, then sets the name, checked state, progress and status icon. Partial binds receive
 * payloads and redraw only the check state, status icon or progress. They fall back to the full
 * bind when no payloads are given or when a download has completed. getIconRes combines the item
 * status with the operate mode from AdapterListener, and setProgressBarVisibility writes the tip
 * text and progress before returning the visibility to apply.
 */
package com.nortanor.cloud.ui.disdown

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.disdown.DisDownAllInfo
import com.nortanor.cloud.databinding.ItemDisDownBinding
import com.nortanor.cloud.ui.adapter.BoxFileVideoListItem
import com.nortanor.cloud.ui.adapter.OperateMode
import com.nortanor.cloud.utils.GlideEngine
import com.nortanor.nextcloud.support.DisplayUtils
import com.nortanor.nextcloud.support.MimeTypeUtil

/**
 * RecyclerView.Adapter 展示事务适配器
 */
class DisDownItemBinder(private val adapterListener: AdapterListener) :
    QuickViewBindingItemBinder<DisDownAllInfo, ItemDisDownBinding>() {

    /**
     * Payload key, matched by equality, that refreshes progress and tip text and triggers a full
     * rebind once the item is completed.
     */
    val KEY_UPDATE_PROGRESS_STATUS = "KEY_UPDATE_PROGRESS_STATUS"

    /**
     * Payload key that redraws the status icon and the progress area together.
     */
    val KEY_UPDATE_ICON_STATUS = "KEY_UPDATE_ICON_STATUS"

    override fun convert(
        holder: BinderVBHolder<ItemDisDownBinding>,
        item: DisDownAllInfo,
    ) {
        convert(holder, item, adapterListener)
    }

    fun convert(
        holder: BinderVBHolder<ItemDisDownBinding>,
        item: DisDownAllInfo,
        adapterListener: AdapterListener,
    ) {
        val binding = holder.viewBinding
        // The MIME type is guessed from the file name alone, so an unrecognised extension ends in
        // the static type icon branch.
        val fileName = FileUtils.getFileName(item.file_name_title)
        val contentType = MimeTypeUtil.getBestMimeTypeByFilename(fileName)
        // 加载缩略图
        val fileUrl = item.file_info?.file_url
        // Images get a thumbnail loaded from the URL. Videos get one only when status is 5, built
        // from a fixed path under the download folder plus the total size. Anything else, or any
        // entry without a URL, shows a static icon for its type.
        if (contentType.startsWith("image/") && fileUrl != null) {
            GlideEngine.ImageThumb(context, fileUrl, binding.itlIconIv)
        } else if (item.status == 5 && contentType.startsWith("video/") && fileUrl != null) {
            val split =
                "/我的下载/${fileName}"
            // total is held as text, defaults to "0" when file info is missing, and is parsed to
            // Long.
            val length = item.file_info?.total ?: "0"
            BoxFileVideoListItem.setVideoImage(split,"",length.toLong(), true, binding.itlIconIv , 0,R.drawable.file_video)
        } else {
            binding.itlIconIv.setImageResource(MimeTypeUtil.getFileTypeIconId(contentType, fileName))
        }
        binding.itlStatueIconIv.isSelected = item.isChecked
        binding.itlNameTv.text = item.file_name_title
        // The helper also sets the tip text and progress value; only its return value is used as
        // the visibility.
        binding.itlProgressBar.visibility = setProgressBarVisibility(item, binding.itlStatueTipTv, binding.itlProgressBar)
        val currentIconRes = getIconRes(item.status, adapterListener.operateMode)
        binding.itlStatueIconIv.setImageResource(currentIconRes)
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): ItemDisDownBinding {
        return ItemDisDownBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * In selection mode every row shows the check selector. Otherwise status 2 maps to play, 1 to
     * pause and 3 to refresh, and any other status, such as 5, falls back to the check selector.
     */
    fun getIconRes(state: Int, operateMode: OperateMode.TransmissionMode): Int {
        if (operateMode.isMode) {
            return R.drawable.selector_box_file_check
        }
        return when (state) {
            2 -> R.drawable.ic_operate_play
            1 -> R.drawable.ic_operate_pause
            3 -> R.drawable.ic_operate_refresh
            else -> R.drawable.selector_box_file_check
        }
    }

    override fun convert(
        holder: BinderVBHolder<ItemDisDownBinding>,
        data: DisDownAllInfo,
        payloads: List<Any>,
    ) {
        super.convert(holder, data, payloads)
        // An empty payload list makes the overload below do a full bind.
        convert(holder, data, payloads, adapterListener)
    }

    fun convert(
        holder: BinderVBHolder<ItemDisDownBinding>,
        data: DisDownAllInfo,
        payloads: List<Any>,
        adapterListener: AdapterListener,
    ) {
        if (payloads.isEmpty()) {
            convert(holder, data, adapterListener)
        } else {
            val binding = holder.viewBinding
            // Payloads are applied in order, and unrecognised ones are ignored.
            payloads.forEach {
                // 全选、单选 选择
                if (it == "KEY_UPDATE_CHECK_STATUS") {
                    when {
                        data.isCompleted || adapterListener.operateMode.isSelected-> {
                            binding.itlStatueIconIv.isSelected = data.isChecked
                        }
                        else -> {
                            binding.itlStatueIconIv.setImageResource(getIconRes(data.status, adapterListener.operateMode))
                        }
                    }

                } else if (it == KEY_UPDATE_ICON_STATUS) {
                    val currentIconRes = getIconRes(data.status, adapterListener.operateMode)
                    binding.itlStatueIconIv.setImageResource(currentIconRes)
                    binding.itlProgressBar.visibility =
                        setProgressBarVisibility(data, binding.itlStatueTipTv, binding.itlProgressBar)
                } else if (it == KEY_UPDATE_PROGRESS_STATUS) {
                    binding.itlProgressBar.visibility =
                        setProgressBarVisibility(data, binding.itlStatueTipTv, binding.itlProgressBar)
                    // A just-completed item needs the full bind so that its thumbnail and icon
                    // take their final form.
                    if (data.isCompleted) {
                        convert(holder, data, adapterListener)
                    } else {
                        binding.itlStatueIconIv.setImageResource(getIconRes(data.status, adapterListener.operateMode))
                    }
                }

            }
        }
    }

    /**
     * Completed and failed items hide the bar. Waiting items keep it visible with a paused label,
     * and the rest show it with plain sizes.
     */
    fun setProgressBarVisibility(item: DisDownAllInfo, itlStatueTipTv: TextView, itlProgressBar: ProgressBar): Int {
        return when {
            item.isCompleted -> {
                itlStatueTipTv.text =
                    CloudApplication.appContext.getString(R.string.download_completed_to,"离线下载")
                View.GONE
            }

            else -> {
                // Missing file info counts as 0 bytes downloaded out of 0.
                val size = item.file_info?.downloaded?.toLong() ?: 0L
                val total = item.file_info?.total?.toLong() ?: 0L
                val sizeT = DisplayUtils.bytesToHumanReadable(size)
                val totalT = DisplayUtils.bytesToHumanReadable(total)

                when {
                    item.isWaiting -> {
                        // Percent is downloaded divided by total, times 100, truncated: 512 of
                        // 2048 bytes gives 25.
                        itlProgressBar.progress = ((size.toDouble() / total) * 100).toInt()
                        itlStatueTipTv.text = "暂停中 $sizeT | $totalT"
                        View.VISIBLE
                    }
                    item.isFail -> {
                        itlStatueTipTv.text = "下载失败"
                        View.GONE
                    }
                    else -> {
                        // Same truncation as above, so 1536 of 2048 bytes gives 75, shown as
                        // "downloaded | total".
                        val i = (size.toDouble() / total) * 100
                        itlProgressBar.progress = i.toInt()
                        itlStatueTipTv.text = "$sizeT | $totalT"
                        View.VISIBLE
                    }
                }
            }
        }
    }


    /**
     * Supplied by the host; operateMode is read on every bind to choose icons and check handling.
     */
    interface AdapterListener {
        fun adapterNotifyItemChanged(position: Int, payload: Any?)
        fun adapterNotifyItemChanged(position: Int)

        val operateMode: OperateMode.TransmissionMode
    }

}
