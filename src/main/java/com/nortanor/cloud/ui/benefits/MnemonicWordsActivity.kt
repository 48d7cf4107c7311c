/*
 * Shows the stored wallet mnemonic word by word in a three-column grid and lets the user copy the
 * whole phrase.
 */
package com.nortanor.cloud.ui.benefits

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.databinding.ActivityMnemonicWordsBinding
import com.nortanor.cloud.model.message.FriendVM
import com.nortanor.cloud.ui.adapter.benefits.WordsAdapter
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.utils.StringUtils
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class MnemonicWordsActivity : Hilt_MnemonicWordsActivity() {

    companion object {
        private val TAG = "MnemonicWordsActivity"
        /**
         * A null context returns early; no extras are needed because the phrase is read from
         * MMKVUtils in setUi.
         */
        fun start(context: Context?) {
            context ?: return
            val intent = Intent(context, MnemonicWordsActivity::class.java)
            context?.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityMnemonicWordsBinding

    private val mViewMode: FriendVM by lazy {
        ViewModelProvider(this)[FriendVM::class.java]
    }

    val adapter: WordsAdapter by lazy {
        val mAdapter = WordsAdapter()
        mAdapter.setOnItemClickListener { adapter, view, position ->
        }
        mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMnemonicWordsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()

    }

    /**
     * binding is lateinit, so this returns a value only after onCreate has inflated the layout.
     */
    override fun getToolbar(): Toolbar {
        return binding.tbBar
    }

    private fun setUi() {
        val word = MMKVUtils.getWeb3Mnemonic()
        val rvView = binding.rvView
        rvView.layoutManager = GridLayoutManager(rvView.context, 3)
        rvView.adapter = adapter
        // Each space-separated piece becomes one cell, so a 12-word phrase fills 4 rows of 3 and
        // any doubled space adds an empty cell.
        val split = word.split(" ")
        adapter.setList(split)

        binding.btnCopy.setOnClickListener {
            // Copies the unsplit stored string rather than the adapter's list, so the clipboard
            // keeps the exact stored spacing.
            StringUtils.copy(word, this)
            ToastUtils.show("已复制到粘贴板")
        }
    }

    private fun event() {

    }
}
