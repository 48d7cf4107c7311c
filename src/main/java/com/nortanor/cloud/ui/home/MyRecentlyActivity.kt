/*
 * Hosts a single RecentlyFragment in a container and passes it the launching intent, which carries
 * the folder path put there by start. Toolbar back and select-mode clicks go to that fragment's
 * AdapterController when it implements AdapterResponseListener; otherwise back falls back to
 * onBackPressed.
 */
package com.nortanor.cloud.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityMyRecentlyBinding
import com.nortanor.cloud.ui.controller.AdapterController
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class MyRecentlyActivity : Hilt_MyRecentlyActivity() {

    companion object {

        val TAG = MyRecentlyActivity::class.java.simpleName

        const val KEY_FOLDER_PATH = "key_folder_path"

        /**
         * A null context makes this do nothing. The extra is always put, as an empty string when
         * no path is given.
         */
        fun start(context: Context?, folderPath: String = "") {
            context ?: return
            val intent = Intent(context, MyRecentlyActivity::class.java).apply {
                putExtra(KEY_FOLDER_PATH, folderPath)
            }
            context?.startActivity(intent)
        }

    }

    private lateinit var binding: ActivityMyRecentlyBinding

    val defaultTitle by lazy { getString(R.string.my_recently_title) }

    val selectedModeMenuItem: MenuItem by lazy {
        getToolbar().menu.findItem(R.id.mmr_action_selected_mode)
    }

    /**
     * Null when the activity was launched without the extra.
     */
    private val folderPath by lazy { intent.getStringExtra(KEY_FOLDER_PATH) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyRecentlyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUi()
    }

    private fun setUi() {
        // The fragment is added only when the container is empty, so a restored fragment is reused
        // after recreation instead of being stacked. commitNow makes it present at once for
        // getFragment.
        if (supportFragmentManager.findFragmentById(R.id.amr_fragment_container) == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.amr_fragment_container,
                RecentlyFragment.newInstance(intent)
            )
            .commitNow()

        getToolbar().let { toolbar ->
            toolbar.setNavigationIcon(R.drawable.ic_back_black)
            toolbar.setNavigationOnClickListener {
                val fragment = getFragment()
                if (fragment is AdapterController.AdapterResponseListener<*>) {
                    fragment.getController().onNavigationClick()
                } else {
                    onBackPressed()
                }
            }
            toolbar.inflateMenu(R.menu.menu_my_recently)
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.mmr_action_selected_mode -> {
                        val fragment = getFragment()
                        if (fragment is AdapterController.AdapterResponseListener<*>) {
                            fragment.getController().enterSelectMode()
                        }
                    }
                }
                // Every menu click is reported as handled.
                true
            }
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.amrToolbar
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Takes the first fragment in the manager, relying on the single RecentlyFragment; it throws
     * if no fragment has been added.
     */
    private fun getFragment(): Fragment =
        supportFragmentManager.fragments[0]

}
