/*
 * Hosts a SearchFragment in as_container and carries a search type taken from the launching
 * intent. The type selects which hint string getSearchHint returns, and any code holding this
 * activity can call it. start() is the entry point that puts the type into the intent.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivitySearchBinding
import com.nortanor.cloud.ui.fragment.SearchFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class SearchActivity : Hilt_SearchActivity() {
    companion object {
        private const val TAG = "SearchActivity"
        const val KEY_SEARCH_TYPE = "SEARCH_TYPE"

        fun start(context: Context, searchType: String) {
            val starter = Intent(context, SearchActivity::class.java)
            starter.putExtra(KEY_SEARCH_TYPE, searchType)
            context.startActivity(starter)
        }

        const val TYPE_SEARCH_FILE_NAME = "TYPE_SEARCH_FILE_NAME"
        const val TYPE_SEARCH_DOCUMENT = "TYPE_SEARCH_DOCUMENT"
        const val TYPE_SEARCH_FAVORITE = "TYPE_SEARCH_FAVORITE"
    }


    private lateinit var binding: ActivitySearchBinding
    /**
     * Read from the intent on first access. If the extra is missing, the type is
     * TYPE_SEARCH_FILE_NAME.
     */
    val searchType: String by lazy {
        intent.getStringExtra(KEY_SEARCH_TYPE) ?: TYPE_SEARCH_FILE_NAME
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A non-null bundle means the activity is being recreated, so setUi is skipped and no
        // second fragment is added.
        if (savedInstanceState == null) setUi()
    }


    private fun setUi() {

        val fragment = SearchFragment.newInstance()
        // commitNow attaches the fragment synchronously, before onCreate returns. After
        // recreation the restored fragment in as_container is kept.
        supportFragmentManager.beginTransaction()
            .replace(R.id.as_container, fragment)
            .commitNow()
    }

    /**
     * Example: TYPE_SEARCH_FAVORITE gives search_favorite_hint, while TYPE_SEARCH_FILE_NAME or any
     * unrecognised string falls to else and gives search_hint.
     */
    fun getSearchHint(): String {
        return when (searchType) {
            TYPE_SEARCH_DOCUMENT -> getString(R.string.search_document_hint)
            TYPE_SEARCH_FAVORITE -> getString(R.string.search_favorite_hint)
            else -> getString(R.string.search_hint)
        }

    }


}
