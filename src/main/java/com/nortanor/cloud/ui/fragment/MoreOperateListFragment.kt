/*
 * Shows a list of operation menu entries for one file, under a header with that file's name, type
 * icon, relative modified time and readable size. Callers pass the menu list and file through
 * setOperateData. That data is kept in fields and pushed to the adapter and header by
 * setDetailInfo, which runs on every onResume and also at once if the view already exists. Item
 * taps go straight to the listener given in the constructor, while the header detail icon calls
 * the optional action listener. The binding exists only between onCreateView and onDestroyView.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.databinding.FragmentMoreOperateListBinding
import com.nortanor.cloud.ui.adapter.MoreOperateMenuAdapter
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.nextcloud.support.DisplayUtils
import com.nortanor.nextcloud.support.MimeTypeUtil

class MoreOperateListFragment(
    val onItemClickListener: OnItemClickListener
) : Fragment() {
    private var _binding: FragmentMoreOperateListBinding? = null
    private var actionListener: MoreOperateListActionListener? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding get() = _binding!!

    private var moreOperateList: List<OperateMenuInfo> = listOf()
    private var baseFile: BaseFile? = null

    /**
     * Created on first use, by setupUi or by setDetailInfo, and the item click listener is
     * attached once here.
     */
    private val moreOperateAdapter: MoreOperateMenuAdapter by lazy {
        MoreOperateMenuAdapter().apply {
            setOnItemClickListener(onItemClickListener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMoreOperateListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    private fun setupUi() {
        binding.fmolMoreRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = moreOperateAdapter
        }
        // Taps do nothing until setMoreOperateListActionListener has supplied a listener.
        binding.dbmMoreHeader.infoHeaderDetailIv.setOnClickListener {
            actionListener?.onDetailInfoClick()
        }

    }


    override fun onResume() {
        super.onResume()
        setDetailInfo()
    }

    private fun setDetailInfo() {
        // Runs on every resume, so the list and header are reapplied each time from the stored
        // fields.
        moreOperateAdapter.setList(moreOperateList)
        moreOperateAdapter.notifyDataSetChanged()
        // With no file stored, only the list is filled and the header keeps whatever the layout
        // shows by default.
        baseFile?.let {
            val fileLastModified = AdapterController.getModifiedTime(it)
            setMoreDialogHeaderInfo(
                it.fileName,
                it.length,
                fileLastModified,
                it.mimeType
            )
        }
    }



    fun setMoreOperateListActionListener(listener: MoreOperateListActionListener) {
        actionListener = listener
    }

    /**
     * Stored first so onResume can apply the data when the fragment is not yet added; the check
     * pushes it to the views at once only when attached and its view exists.
     */
    fun setOperateData(moreOperateList: List<OperateMenuInfo>, baseFile: BaseFile) {
        this.moreOperateList = moreOperateList
        this.baseFile = baseFile
        if (isAdded && _binding != null) {
            setDetailInfo()
        }

    }


    private fun setMoreDialogHeaderInfo(
        fileName: String,
        fileSize: Long,
        fileLastModified: Long,
        mimeType: String
    ) {
        val readableFileSize = DisplayUtils.bytesToHumanReadable(fileSize)
        // The second header line is the relative time and the readable size, joined by three
        // spaces.
        val info: String =
            DisplayUtils.getRelativeTimestamp(requireContext(), fileLastModified) + "   " + readableFileSize
        binding.dbmMoreHeader.apply {
            infoHeaderNameTv.text = fileName
            val fileIconId = MimeTypeUtil.getFileTypeIconId(mimeType, fileName)
            infoHeaderIconIv.setImageResource(fileIconId)
            // The info text and detail icon become visible here, only after a file has been
            // applied.
            infoHeaderInfoTv.visibility = View.VISIBLE
            infoHeaderDetailIv.visibility = View.VISIBLE
            infoHeaderInfoTv.text = info
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view, and any binding access fails
        // until the next onCreateView.
        _binding = null
    }


    companion object {
        private const val TAG = "MoreOperateListFragment"
    }

    interface MoreOperateListActionListener {
        /**
         * The empty default body lets implementers leave this method out.
         */
        fun onDetailInfoClick() {}
    }
}
