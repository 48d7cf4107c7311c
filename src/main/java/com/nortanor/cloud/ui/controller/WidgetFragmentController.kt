/*
 * Drives the shared dialogs of a file-listing fragment: a create/rename name input, a storage tip,
 * a bottom list menu, and the download and delete confirmation tips. Each dialog and its binding
 * is built lazily on first use and then reused, so each show call only refreshes texts and click
 * listeners before showing. Menu data, layout and sort state come from a WidgetFmtListener, which
 * must be set before the menu adapter is first read. Downloads pass a notification check, then a
 * Wi-Fi-only check, before the caller's action runs. Name checks end with nameExistErrorTip, which
 * either flags the open dialog or closes it.
 */
package com.nortanor.cloud.ui.controller

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.databinding.DialogBottomListMenuBinding
import com.nortanor.cloud.databinding.DialogCreateOrRenameFileBinding
import com.nortanor.cloud.databinding.DialogSingleBtnBinding
import com.nortanor.cloud.ui.adapter.ListMenuAdapter
import com.nortanor.cloud.ui.fragment.BaseFragment
import com.nortanor.cloud.utils.DialogBindingUtil
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.utils.EditTextCommonUtils.afterTextChanged
import com.nortanor.cloud.utils.EditTextCommonUtils.setClearIconClickListener
import com.nortanor.cloud.utils.MMKVUtils
import java.util.regex.Pattern

/**
 * Keeps only the fragment; context is resolved from it on every access, so members that touch
 * context or the lazily built dialogs must run while the fragment is attached.
 */
class WidgetFragmentController(val fragment: BaseFragment) {

    fun setWidgetFmtListener(listener: WidgetFmtListener) {
        // Set this before mListMenuAdapter or mListMenuDialog is first read, because the adapter
        // takes the menu data and the selection state from the listener only once; clicks, by
        // contrast, look the listener up each time.
        mListener = listener
    }

    private var mListener: WidgetFmtListener? = null
    /**
     * Refreshed on each startDownloadCheck and read only there.
     */
    private var mNotificationEnable: Boolean = false
    private val mNotificationManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(context)
    }

    /**
     * Built once and shared by the create and rename flows; an error stays visible until the user
     * edits the text, since only a text change or a dismiss turns it off.
     */
    private val _createOrRenameDialogBinding: DialogCreateOrRenameFileBinding by lazy {
        DialogCreateOrRenameFileBinding.inflate(fragment.layoutInflater).apply {
            dcfCancelTv.setOnClickListener { mCreateOrRenameFolderDialog.dismiss() }
            this.text1.setClearIconClickListener()
            text1.requestFocus()
            // 输入文字后才去掉error提示
            this.text1.afterTextChanged {
                dcfInputLayout.isErrorEnabled = false
            }
        }
    }
    /**
     * Clearing on dismiss gives the next create or rename a blank field with no error; rename then
     * fills the field with the current name.
     */
    private val mCreateOrRenameFolderDialog: MaterialDialog by lazy {
        DialogUtil.simpleDialog(context, _createOrRenameDialogBinding.root, fragment)
            .apply {
                setOnDismissListener { clearDialogInputText() }
            }
    }

    /**
     * The first call builds both the binding and the dialog; later calls only swap the message.
     */
    fun showNoSpaceDialogTip(text: String) {
        _noSpaceErrorDialogBinding.dsbContentTv.text = text
        fragment.showDialog(_noSpaceErrorDialog)
    }

    /**
     * The confirm click refers to the dialog declared below; this works because that lazy value is
     * resolved only when the click happens.
     */
    protected val _noSpaceErrorDialogBinding: DialogSingleBtnBinding by lazy {
        DialogBindingUtil.singleDialogBinding(fragment.layoutInflater).apply {
            val confirmTv = dsbConfirmTv
            dsbConfirmTv.setTextColor(
                ContextCompat.getColor(
                    confirmTv.context,
                    R.color.blue_main_color
                )
            )
            dsbConfirmTv.text = dsbConfirmTv.context.getString(R.string.dialog_confirm_text)
            dsbConfirmTv.setOnClickListener {
                _noSpaceErrorDialog.dismiss()
            }
        }
    }
    private val _noSpaceErrorDialog: MaterialDialog by lazy {
        DialogUtil.simpleDialog(context, _noSpaceErrorDialogBinding.root, fragment)
            .apply {
                setOnDismissListener {
                    dismiss()
                }
            }
    }

    /**
     * Reading this binding forces mListMenuAdapter to be built, so the listener must be set by
     * then.
     */
    private val _listMenuDialogBinding: DialogBottomListMenuBinding by lazy {
        DialogBottomListMenuBinding.inflate(fragment.layoutInflater).apply {
            dblmMoreRv.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = mListMenuAdapter
            }
        }
    }
    val mListMenuDialog: MaterialDialog by lazy {
        DialogUtil.simpleBottomDialog(
            context,
            _listMenuDialogBinding.root,
            fragment
        )
    }

    /**
     * With no listener, grid defaults to false and sort type to 0.
     */
    val mListMenuAdapter by lazy {
        ListMenuAdapter(mListener.let { it?.getListMenuData() }).apply {
            val isGridType = mListener?.isFileAdapterGridType() ?: false
            val sortType = mListener?.getFileAdapterSortType() ?: 0
            // Marks the current state in the menu: list and grid are exclusive, and sort type 0, 1
            // and 2 select name, time and size. For example, sortType 1 with grid on selects the
            // grid entry and sort-by-time, and clears list, name and size. Other item types keep
            // their flag.
            data.forEach { item ->
                if (item is OperateMenuInfo.ListMenuListType) {
                    item.isSelected = !isGridType
                    // Acts as a continue, so each item matches at most one branch.
                    return@forEach
                }
                if (item is OperateMenuInfo.ListMenuGridType) {
                    item.isSelected = isGridType
                    return@forEach
                }
                if (item is OperateMenuInfo.ListMenuSortByName) {
                    item.isSelected = sortType == 0

                    return@forEach
                } else if (item is OperateMenuInfo.ListMenuSortByTime) {
                    item.isSelected = sortType == 1

                    return@forEach
                } else if (item is OperateMenuInfo.ListMenuSortBySize) {
                    item.isSelected = sortType == 2

                    return@forEach
                }

            }
            // Closes the menu first, then sends the tapped item to the listener method for its
            // subtype; subtypes not listed here do nothing.
            setOnItemClickListener { _, _, position ->
                fragment.dismissDialog(mListMenuDialog)
                // The label lets this@header name the menu item inside mListener.run, where this
                // is the listener.
                data[position].run header@{
                    when (this) {
                        is OperateMenuInfo.ListMenuSelectFile -> {
                            mListener?.run {
                                this.menuSelectFileClick(item = this@header)
                            }
                        }

                        is OperateMenuInfo.ListMenuSortByName -> {
                            mListener?.run {
                                this.menuSortByNameClick(item = this@header)
                            }
                        }

                        is OperateMenuInfo.ListMenuSortByTime -> {
                            mListener?.run {
                                this.menuSortByTimeClick(item = this@header)
                            }
                        }

                        is OperateMenuInfo.ListMenuSortBySize -> {
                            mListener?.run {
                                this.menuSortBySizeClick(item = this@header)
                            }
                        }

                        is OperateMenuInfo.ListMenuListType -> {
                            mListener?.run {
                                this.menuListTypClick(item = this@header)
                            }
                        }

                        is OperateMenuInfo.ListMenuGridType -> {
                            mListener?.run {
                                this.menuGridTypClick(item = this@header)
                            }
                        }

                        is OperateMenuInfo.ListMenuShowPicture -> {
                            mListener?.run {
                                this.menuShowPictureClick(item = this@header)
                            }
                        }

                        is OperateMenuInfo.ListMenuShowVideo -> {
                            mListener?.run {
                                this.menuShowVideoClick(item = this@header)
                            }
                        }
                    }
                }
            }
        }
    }

    fun startDownloadCheck(downloadAction: () -> Unit) {
        // Read fresh on each call, so turning notifications on in settings takes effect on the
        // next download.
        mNotificationEnable = mNotificationManager.areNotificationsEnabled()
        if (mNotificationEnable) {
            checkOnlyUseWifi { downloadAction() }
        } else {
            // With notifications off, the Wi-Fi check runs after the notification tip.
            showSettingNotificationDialog { checkOnlyUseWifi { downloadAction() } }
        }
    }

    /**
     * Cancel closes the tip and still goes on to the download; confirm only opens the system
     * settings, leaving the tip open and the action not run.
     */
    private fun showSettingNotificationDialog(downloadAction: () -> Unit) {
        fragment.getSimpleTipBinding().apply {
            dstContentTv.text =
                fragment.getString(R.string.notification_invalid_content)
            dstCancelTv.apply {
                text = fragment.getString(R.string.dialog_cancel_text)
                setOnClickListener {
                    fragment.dismissSimpleTipDialog()
                    downloadAction()
                }
            }
            dstConfirmTv.apply {
                setTextColor(
                    ContextCompat.getColor(
                        this.context,
                        R.color.blue_main_color
                    )
                )
                text = fragment.getString(R.string.notification_confirm_open)
                setOnClickListener {
                    // 前往打开通知权限
                    val context1 = fragment.requireContext()
                    goToNotificationSetting(context1)
                }
            }
            fragment.showSimpleTipDialog()
        }
    }

    /**
     * 跳转到应用的通知设置页
     */
    private fun goToNotificationSetting(context: Context) {
        val intent = Intent()
        // API 26 and up pass the package in the platform's app-package extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21 to 25 take the package name and uid as plain extras.
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        } else {
            // Older versions open the app's details page.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", context.packageName, null)
        }
        // Needed because the context passed in may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Runs the action at once unless the Wi-Fi-only setting is on and Wi-Fi is not connected; in
     * that case the user must confirm first. tipRes labels the confirm button.
     */
    fun checkOnlyUseWifi(
        @StringRes tipRes: Int = R.string.goto_download,
        upDownloadStart: () -> Unit
    ) {
        val isOnlyUseWifi = MMKVUtils.isUseWifiOnly()
        val isWifiConnected = NetworkUtils.isWifiConnected()
        if (isOnlyUseWifi && !isWifiConnected) {
            showOnlyUseWifiDialog(tipRes) {
                upDownloadStart()
            }
        } else {
            upDownloadStart()
        }
    }

    /**
     * Cancel drops the action; confirm runs it on whatever network is active.
     */
    private fun showOnlyUseWifiDialog(
        @StringRes tipRes: Int = R.string.goto_download,
        upDownloadStart: () -> Unit
    ) {
        fragment.getSimpleTipBinding().apply {
            dstContentTv.text = fragment.getString(R.string.only_use_wifi_tip)
            dstCancelTv.apply {
                text = fragment.getString(R.string.dialog_cancel_text)
                setOnClickListener {
                    fragment.dismissSimpleTipDialog()
                }
            }
            dstConfirmTv.apply {
                setTextColor(
                    ContextCompat.getColor(
                        this.context,
                        R.color.blue_main_color
                    )
                )
                text = fragment.getString(tipRes)
                setOnClickListener {
                    fragment.dismissSimpleTipDialog()
                    upDownloadStart()
                }
            }
            fragment.showSimpleTipDialog()
        }
    }

    /**
     * The action runs only from the confirm button, which is tinted with delete_color; cancel just
     * closes the tip.
     */
    fun showDeleteConfirmDialog(
        deleteConfirm: () -> Unit
    ) {
        fragment.getSimpleTipBinding().apply {
            dstContentTv.text = fragment.getString(R.string.delete_tip_title)
            dstCancelTv.apply {
                text = fragment.getString(R.string.dialog_cancel_text)
                setOnClickListener {
                    fragment.dismissSimpleTipDialog()
                }
            }
            dstConfirmTv.apply {
                setTextColor(
                    ContextCompat.getColor(
                        this.context,
                        R.color.delete_color
                    )
                )
                text = fragment.getString(R.string.go_to_delete)
                setOnClickListener {
                    fragment.dismissSimpleTipDialog()
                    deleteConfirm()
                }
            }
            fragment.showSimpleTipDialog()
        }
    }

    /**
     * Runs from the dialog's dismiss listener, so both create and rename start clean.
     */
    private fun clearDialogInputText() {
        _createOrRenameDialogBinding.apply {
            dcfInputLayout.isErrorEnabled = false
            text1.setText("")
        }

    }

    /**
     * On an invalid name the error is set only while the dialog is still showing, so a closed
     * dialog is never flagged. A valid name closes the dialog, and its dismiss listener then
     * clears the input.
     */
    fun nameExistErrorTip(isValid: Boolean, @StringRes errorRes: Int) {
        if (!isValid) {
            val isShowing = mCreateOrRenameFolderDialog.isShowing
            if (isShowing) {
                _createOrRenameDialogBinding.dcfInputLayout.error = context.getString(errorRes)
            }
        } else {
            fragment.dismissDialog(mCreateOrRenameFolderDialog)
        }
    }

    /**
     * Checks run in order: empty, disallowed characters, then longer than 20. Only a name that
     * passes all three reaches createFolderAction, and the dialog stays open until
     * nameExistErrorTip reports the result.
     */
    fun showCreateFolderDialog(
        createFolderAction: (String) -> Unit,
    ) {
        val dialog = mCreateOrRenameFolderDialog
        _createOrRenameDialogBinding.apply {
            dcfContentTv.text = fragment.getString(R.string.create_folder)
            // The listener is replaced on every show, so the shared button runs whichever flow,
            // create or rename, was opened last.
            dstConfirmTv.setOnClickListener {
                val text = text1.text.toString()
                when {
                    text.isEmpty() -> {
                        dcfInputLayout.error = fragment.getString(R.string.null_folder_name)
                    }

                    !isNameAllowText(text) -> {
                        dcfInputLayout.error =
                            fragment.getString(R.string.rename_file_limit_tip)
                    }

                    isMaxLengthName(text) -> {
                        dcfInputLayout.error =
                            fragment.getString(R.string.rename_file_limit_length_tip)
                    }

                    else -> {
                        createFolderAction(text)
                    }
                }
            }
            fragment.showDialog(dialog)
        }
    }

    fun showRenameFileDialog(
        selectedList: List<BaseFile>,
        renameFile: (String, BaseFile) -> Unit,
    ) {

        val dialog = mCreateOrRenameFolderDialog
        _createOrRenameDialogBinding.apply {
            // Only the first selected item is used. With an empty list nothing is filled in, and a
            // valid input then does nothing, because item is null.
            val item = selectedList.getOrNull(0)
            item?.run {
                text1.setText(item.fileName)
                val length = fileName.length
                if (item.isFolder) {
                    // Folders get their whole name selected.
                    text1.setSelection(0, length)
                } else {
                    val point = fileName.lastIndexOf(".")
                    // Files get only the base name selected: for "report.pdf" the dot is at 6, so
                    // the range 0 to 6 covers "report". For ".bashrc" the dot is at 0, so the
                    // whole name is selected.
                    text1.setSelection(0, if (point > 0) point else length)
                }
            }
            dcfContentTv.text = fragment.getString(R.string.operate_rename)
            dstConfirmTv.setOnClickListener {
                val inputString = text1.text.toString()
                // For a file only the part before the extension is checked against the character
                // rule, because the rule rejects the dot itself; "report.pdf" is checked as
                // "report". A null item also takes the file branch.
                val text = when (item?.isFolder) {
                    true -> inputString
                    else -> FileUtils.getFileNameNoExtension(inputString)

                }
                when {
                    text.isEmpty() -> {
                        dcfInputLayout.error = fragment.getString(R.string.null_rename_name)
                    }

                    !isNameAllowText(text) -> {
                        dcfInputLayout.error =
                            fragment.getString(R.string.rename_file_limit_tip)
                    }

                    // Length is checked on the full input, extension included: a 17-character name
                    // plus ".pdf" makes 21 and is rejected.
                    isMaxLengthName(inputString) -> {
                        dcfInputLayout.error =
                            fragment.getString(R.string.rename_file_limit_length_tip)
                    }

                    else -> {
                        // The callback gets the full typed name, extension included.
                        item?.run { renameFile(inputString, item) }
                    }
                }
            }
            fragment.showDialog(dialog)
        }
    }

    private fun isMaxLengthName(editTextName: String): Boolean {
        // Twenty characters pass; twenty-one fail.
        val lengthFlag = 20
        return editTextName.length > lengthFlag
    }

    /**
     * 根据正则表达式检查名称，仅允许使用字母、数字、下划线、中横线和中文
     */
    private fun isNameAllowText(str: String): Boolean {
        // Allows one or more of: hyphen, ASCII letters, digits, underscore, and the CJK ideograph
        // range given; spaces, dots and an empty string fail. The pattern is compiled again on
        // each call.
        val regEx = "^[-a-zA-Z0-9_\\u4e00-\\u9fa5]+\$"
        val pattern = Pattern.compile(regEx)
        val matcher = pattern.matcher(str)

        return matcher.matches()
    }

    /**
     * Only getListMenuData has to be implemented. By default the layout is not grid, the sort type
     * is 0, and every click callback does nothing.
     */
    interface WidgetFmtListener {
        fun getListMenuData(): List<OperateMenuInfo.ListMenuHeader>


        fun isFileAdapterGridType(): Boolean = false
        /**
         * Read as 0 for name, 1 for time and 2 for size by the menu adapter setup.
         */
        fun getFileAdapterSortType(): Int = 0

        fun menuSelectFileClick(item: OperateMenuInfo.ListMenuHeader) {}
        fun menuSortByNameClick(item: OperateMenuInfo.ListMenuHeader) {}
        fun menuSortByTimeClick(item: OperateMenuInfo.ListMenuHeader) {}
        fun menuSortBySizeClick(item: OperateMenuInfo.ListMenuHeader) {}
        fun menuListTypClick(item: OperateMenuInfo.ListMenuHeader) {}
        fun menuGridTypClick(item: OperateMenuInfo.ListMenuHeader) {}
        fun menuShowPictureClick(item: OperateMenuInfo.ListMenuHeader) {}
        fun menuShowVideoClick(item: OperateMenuInfo.ListMenuHeader) {}
    }

    /**
     * Uses requireContext, which throws if the fragment is not attached.
     */
    val context: Context
        get() = fragment.requireContext()
}
