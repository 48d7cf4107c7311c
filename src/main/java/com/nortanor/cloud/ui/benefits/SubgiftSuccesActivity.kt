/*
 * Shows a result screen after a sub-gift operation, carrying four strings as Intent extras. start
 * packs address, number, hash and time under the companion's keys and launches the activity.
 * onCreate inflates the view binding, and setUi then reads the extras back and wires three
 * buttons: one to the details screen, one to the sub-gift screen and one to the benefits list.
 */
package com.nortanor.cloud.ui.benefits

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.nortanor.cloud.databinding.ActivitySubgiftSuccesBinding
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class SubgiftSuccesActivity: Hilt_SubgiftSuccesActivity() {

    /**
     * Assigned in onCreate; getToolbar and setUi read it, so any access before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySubgiftSuccesBinding

    override fun getToolbar(): Toolbar {
        return binding.tbBar
    }
    companion object {
        private const val TAG = "SubgiftSuccesActivity"
        /**
         * Extra keys shared by start and setUi; a key changed on only one side leaves setUi
         * reading null.
         */
        val ADDRESS = "address"
        val NUMBER = "number"
        val HASH = "hash"
        val TIME = "time"
        fun start(context: Context?,address:String, number: String, hash:String,time:String) {
            // With a null context nothing is launched and the call returns silently.
            context ?: return
            val intent = Intent(context, SubgiftSuccesActivity::class.java).apply {
                putExtra(ADDRESS, address)
                putExtra(NUMBER, number)
                putExtra(HASH,hash)
                putExtra(TIME,time)
            }
            context?.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubgiftSuccesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }
    private fun setUi(){
        // getStringExtra returns null for a missing key, so each of these four values may be null.
        var address=intent.getStringExtra(ADDRESS)
        var number=intent.getStringExtra(NUMBER)
        var hash=intent.getStringExtra(HASH)
        var time=intent.getStringExtra(TIME)
        binding.tvSubgiftDetails.setOnClickListener {
            // The four extras go to the details screen as they are, with type 2.
            SubgiftDetailsActivity.start(this,false,
                type = 2, address = address, number = number, hash = hash, time = time
            )
        }
        binding.tvGo.setOnClickListener {
            SubgiftActivity.start(this)
        }
        binding.btnConfirm.setOnClickListener {
            MyBenefitsActivity.start(this)
        }
    }
    private fun event(){

    }
}
