/*
 * Lets the user edit one short text value and returns it to the caller as an activity result
 * carrying the trimmed text and the flag. The flag picks the mode: an IM nickname, a sub-account
 * name or a sub-account remark. The caller opens the screen through start, and setUi reads those
 * extras back. In the two sub-account modes, confirm checks the text locally and finishes at once.
 * In nickname mode, confirm sends the text through ModeVM, and the screen finishes later, when
 * event() sees either an "updateMyInfo" IM message or a value on updateNameLiveData.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.getBeanCode
import com.nortanor.cloud.databinding.ActivityEditNameBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.ModeVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.CreateBoxAccountActivity
import com.nortanor.cloud.widget.EmojiInputFilter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.BaseActivity

/*
  昵称修改

 */
@AndroidEntryPoint(BaseActivity::class)
class EditNameActivity : Hilt_EditNameActivity() {

    companion object {
        private const val TAG="EditNameActivity"
        const val NAME = "name"
        const val MAX_LENGTH = "maxLength"
        const val FLAG = "flag"

        const val FLAG_IM_NICK = 0

        /**
         * 子账号名称
         */
        const val FLAG_BOX_ACCOUNT_NAME = 1

        /**
         * 子账号备注
         */
        const val FLAG_BOX_ACCOUNT_REMARK = 2


        /**
         * Packs the name, flag and maxLength under the same keys that setUi reads, then launches
         * through the caller's launcher so the result comes back to that caller.
         */
        fun start(
            context: Context?,
            launcher: ActivityResultLauncher<Intent>,
            name: String?,
            flag:Int = FLAG_IM_NICK,
            maxLength:Int = 16) {
            val intent = Intent(context, EditNameActivity::class.java).apply {
                putExtra(NAME, name)
                putExtra(FLAG, flag)
                putExtra(MAX_LENGTH, maxLength)
            }
            launcher.launch(intent)
        }
    }
    lateinit var binding: ActivityEditNameBinding
    /**
     * Filled from the intent in setUi and put back into every result intent, so the caller can
     * tell which field was edited.
     */
    var flag = FLAG_IM_NICK
    var maxLength = 0
    private val mViewMode: ModeVM by lazy {
        ViewModelProvider(this)[ModeVM::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditNameBinding.inflate(layoutInflater)
        // The binding must be inflated before setUi and event run, because both touch its views.
        setContentView(binding.getRoot())
        setUi()
        event()

    }

    private fun event() {
        // Collects IM messages only while the activity is at least STARTED. It parses the JSON
        // payload only when code is "message". Only cmd "updateMyInfo" is acted on: it stores the
        // current trimmed text in ModeVM and then closes the screen with a result.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(this, ImMessageBean::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { message: ImMessageBean<String> ->
            //处理im消息
            if (message.code == "message") {
                val imBaseReq: BaseMsgResponseBean = GsonUtils.fromJson<BaseMsgResponseBean>(message.obj, BaseMsgResponseBean::class.java)
                imBaseReq.getBeanCode {
                    if (imBaseReq.cmd == "updateMyInfo") {
                        mViewMode.updateMyMessageName(binding.etRemark.text.toString().trim())
                        back()
                    }
                }
            }
        }
        // The second completion path for a nickname update: any value posted here closes the
        // screen with a result.
        mViewMode.updateNameLiveData.observe(this) {
            back()
        }
    }

    /**
     * Returns whatever the field holds now, trimmed, not the exact text that was sent.
     */
    private fun back() {
        ToastUtils.show("修改成功")
        val intent = Intent().apply {
            putExtra(NAME, binding.etRemark.text.toString().trim())
            putExtra(FLAG, flag)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun setUi() {
        var name = intent.getStringExtra(NAME)
        flag = intent.getIntExtra(FLAG, FLAG_IM_NICK)
        //最大字数长度
        maxLength = intent.getIntExtra(MAX_LENGTH, 16)
        // Sub-account modes retitle the screen, hide the explanation and set a 12-character length
        // cap; nickname mode keeps the layout defaults.
        when(flag){
            FLAG_IM_NICK->{
                //默认im昵称
            }
            FLAG_BOX_ACCOUNT_NAME -> {
                //保险箱子账号昵称
                binding.tvTitle.text = "子账号名称"
                binding.etRemark.hint = "请输入子账号名称"
                binding.tvExplain.visibility = View.GONE
                //最大12位
                binding.etRemark.filters = arrayOf(object : InputFilter.LengthFilter(12){})
            }
            FLAG_BOX_ACCOUNT_REMARK -> {
                //保险箱子账号备注
                binding.tvTitle.text = "账号备注"
                binding.etRemark.hint = "请输入备注"
                binding.tvExplain.visibility = View.GONE
                //最大12位
                binding.etRemark.filters = arrayOf(object : InputFilter.LengthFilter(12){})
            }
        }
        //过滤表情输入
        binding.etRemark.filters = when (flag) {
            // Sub-account modes keep the 12-character cap and add the emoji filter, so they end up
            // with two filters. Every other flag gets only the emoji filter, which replaces any
            // filters set in the layout. Example: flag 1 with maxLength 16 gives LengthFilter(12)
            // plus EmojiInputFilter(16).
            FLAG_BOX_ACCOUNT_NAME, FLAG_BOX_ACCOUNT_REMARK -> binding.etRemark.filters + EmojiInputFilter(maxLength)
            else -> arrayOf<InputFilter>(EmojiInputFilter(maxLength))
        }

        // The filters are installed before the initial text, so the starting name passes through
        // them too.
        binding.etRemark.setText(name)
        //光标置于文字之后
        binding.etRemark.setSelection(binding.etRemark.text.toString().trim().length)
        binding.tvConfirm.setOnClickListener {
            // 获取文本框中输入的文本
            val inputText = binding.etRemark.text.toString().trim()

            // 检查文本框是否为空
            if (inputText.isEmpty()) {
                // 输入框为空时的处理
                when(flag){
                    FLAG_BOX_ACCOUNT_NAME -> ToastUtils.show("请输入子账号名称")
                    FLAG_BOX_ACCOUNT_REMARK -> ToastUtils.show("请输入备注")
                    else -> ToastUtils.show("请输入昵称")
                }
                return@setOnClickListener
            }

            // Same value as inputText; it feeds the per-flag handling below.
            val name = binding.etRemark.text.toString().trim()
            when(flag){
                FLAG_BOX_ACCOUNT_NAME -> {   //更新子账号名称
                    // Only sub-account names go through this format check; remarks are returned as
                    // typed.
                    val isAccountNameAllowText = CreateBoxAccountActivity.isAccountNameAllowText(name)
                    if (isAccountNameAllowText){
                        callbackAccountNameAndRemark(name)
                    }else{
                        ToastUtils.show(R.string.box_account_name_limit)
                    }
                }
                FLAG_BOX_ACCOUNT_REMARK -> {   //更新子账号备注
                    //文本都不限制字符格式了
                    callbackAccountNameAndRemark(name)
                }
                else -> {
                    // Only starts the update; the activity stays open until one of the two
                    // listeners in event() fires.
                    mViewMode.updateMyInfo(inputText,"")
                }
            }



        }
        // Finishes without calling setResult, so the caller receives a cancelled result with no
        // data.
        binding.ivBack.setOnClickListener { finish() }
        //清空文本
        binding.ivDelete.setOnClickListener{ binding.etRemark.setText(null) }

        binding.etRemark.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
               // INVISIBLE rather than GONE keeps the clear button's space, so the layout does not
               // shift while typing.
               if (p0.isNullOrEmpty()){
                   binding.ivDelete.visibility = View.INVISIBLE
               }else{
                   binding.ivDelete.visibility = View.VISIBLE
               }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

    }



    /**
     * Builds the same result as back() but shows no toast; it is used only for the sub-account
     * modes, which need no server round trip here.
     */
    private fun callbackAccountNameAndRemark(name: String) {
        val intent = Intent().apply {
            putExtra(NAME, name)
            putExtra(FLAG, flag)
        }
        setResult(RESULT_OK, intent)
        finish()
    }
}
