/*
 * Shows the details of one BaseFile: icon, name, size, extension, location and relative
 * modification time. The data can arrive through setOperateData before or after the view exists.
 * setupUi fills the views only while the fragment is resumed, and onResume calls it again, so
 * whichever happens last renders the file. The close label forwards to an optional
 * MoreOperateDetailActionListener.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FileUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.databinding.FragmentMoreOperateDetailBinding
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.nextcloud.support.DisplayUtils
import com.nortanor.nextcloud.support.MimeTypeUtil
import java.io.File

class MoreOperateDetailFragment : Fragment() {

    private var _binding: FragmentMoreOperateDetailBinding? = null
    private val binding get() = _binding!!

    /**
     * Null until setMoreOperateListActionListener is called; a close click before then does
     * nothing.
     */
    private var actionListener: MoreOperateDetailActionListener? = null

    fun setMoreOperateListActionListener(actionListener: MoreOperateDetailActionListener) {
        this.actionListener = actionListener
    }

    private var baseFile: BaseFile? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMoreOperateDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imodCloseTv.setOnClickListener {
            actionListener?.onCloseClick()
        }
    }

    private fun setupUi() {
        // The resumed check ensures the binding exists, since views are only valid between
        // onCreateView and onDestroyView.
        if (!isResumed) {
            return
        }
        baseFile?.let { baseFile ->
            val fileIcon = MimeTypeUtil.getFileTypeIconId(baseFile.mimeType, baseFile.fileName)
            binding.imodFileIconIv.setImageResource(fileIcon)
            binding.imodFileNameTv.text = baseFile.fileName
            // For box files the parent is appended directly to the title, while net-disk files get
            // a path separator between title and parent.
            val folder = if (baseFile.isBoxFile()) {
                getString(R.string.title_box_files) + baseFile.parent
            } else {
                getString(R.string.title_net_disk) + File.separator + baseFile.parent
            }
            val fileSize = DisplayUtils.bytesToHumanReadable(baseFile.length).toString()
            val fileTime = AdapterController.getModifiedTime(baseFile)
            val fileTimeStr = DisplayUtils.getRelativeTimestamp(requireContext(), fileTime)
            binding.imodFileSizeInfo.text = fileSize
            // A name without an extension yields an empty string, which is shown as the
            // unknown-type text instead.
            binding.imodFileTypeInfo.text = FileUtils.getFileExtension(baseFile.fileName).let { fileType ->
                if (fileType.isEmpty()) {
                    getString(R.string.unknow_mime_type)
                } else {
                    fileType
                }
            }
            binding.imodFileLocationInfo.text = folder
            binding.imodFileTimeInfo.text = fileTimeStr
        }
    }

    override fun onResume() {
        super.onResume()
        setupUi()
    }

    fun setOperateData(baseFile: BaseFile) {
        this.baseFile = baseFile
        setupUi()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    interface MoreOperateDetailActionListener {
        /**
         * Has an empty default body, so implementers need not override it.
         */
        fun onCloseClick() {}
    }
}
