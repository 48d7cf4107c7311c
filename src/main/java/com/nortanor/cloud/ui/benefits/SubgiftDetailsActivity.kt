/*
 * Shows a single points record whose values all arrive as Intent extras written by start. setUi
 * reads the extras and picks a title and sign from type: 1 shows "+", 2 shows "-", and any other
 * value uses the earnings title with "+". The hash row is hidden when the hash is null or empty.
 * isEarnings decides whether the ADDRESS value appears in the address row or in the account row.
 * No listeners are registered.
 */
package com.nortanor.cloud.ui.benefits

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.nortanor.cloud.databinding.ActivitySubgiftDetailsBinding
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class SubgiftDetailsActivity : Hilt_SubgiftDetailsActivity() {
    private lateinit var binding: ActivitySubgiftDetailsBinding
    override fun getToolbar(): Toolbar = binding.tbBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubgiftDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    private fun setUi() {
        // A missing type defaults to 1, so the record is shown as incoming.
        val type = intent.getIntExtra(TYPE, 1)
        val number = intent.getStringExtra(NUMBER)
        val address = intent.getStringExtra(ADDRESS)
        val hash = intent.getStringExtra(HASH)
        val time = intent.getStringExtra(TIME)
        val isEarnings = intent.getBooleanExtra(IS_EARNINGS, false)

        if (type == 1) {
            binding.tvName.text = "积分转入"
            binding.tvNumber.text = "+$number"
        } else if (type == 2) {
            binding.tvName.text = "积分转出"
            // For example, type 2 with number "5" displays "-5". The sign is added here and is not
            // part of the extra.
            binding.tvNumber.text = "-$number"
        } else {
            binding.tvName.text = "积分收益"
            binding.tvNumber.text = "+$number"
        }

        if (hash.isNullOrEmpty())
            // A null or empty hash hides the whole row, so no empty ID line appears.
            binding.llId.visibility = View.GONE
        else {
            binding.llId.visibility = View.VISIBLE
            binding.tvId.text = hash.toString()
        }

        binding.tvTime.text = time.toString()


        // Both rows read the same ADDRESS extra. isEarnings only decides which row shows it and
        // which row is hidden.
        if (isEarnings) {
            binding.llAccount.visibility = View.GONE
            binding.llAddress.visibility = View.VISIBLE
            binding.tvAddress.text = address.toString()
        } else {
            binding.llAccount.visibility = View.VISIBLE
            binding.llAddress.visibility = View.GONE
            binding.tvAccount.text = address.toString()
        }

    }

    /**
     * Intentionally empty: the screen only displays the extras and does not react to anything.
     */
    private fun event() {

    }


    companion object {
        private const val TAG = "SubgiftDetailsActivity"
        //收益不传地址
        var TYPE = "type"
        /**
         * These keys are shared by start and setUi, so the writer and the reader always use the
         * same constants.
         */
        val ADDRESS = "address"
        val NUMBER = "number"//数量
        val HASH = "hash"
        val TIME = "time"
        val IS_EARNINGS = "isEarnings"//是否是收益积分

        /*
        * //收益不传地址 isEarnings为true  type为3   address能传入为空
        * */
        fun start(
            context: Context?,
            isEarnings: Boolean = false,
            type: Int = 1,//1转入, 2转出, 3收益
            address: String?,
            number: String?,
            hash: String?,
            time: String?,
        ) {
            // Each argument is stored under its companion key. The defaults isEarnings=false and
            // type=1 show a non-earnings incoming record in the account row.
            Intent(context, SubgiftDetailsActivity::class.java).let {
                it.putExtra(TYPE, type)
                it.putExtra(IS_EARNINGS, isEarnings)
                it.putExtra(ADDRESS, address)
                it.putExtra(NUMBER, number)
                it.putExtra(HASH, hash)
                it.putExtra(TIME, time)
                context?.startActivity(it)
            }
        }
    }
}
