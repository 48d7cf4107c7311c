/*
 * Does the same job as the plain search screen but hosts a SearchCDFragment and uses its own set
 * of type constants and hint strings. The search type is taken from the launching intent,
 * defaulting to TYPE_SEARCH_CD_FILE_NAME. getSearchHint maps that type to one of three string
 * resources.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivitySearchBinding
import com.nortanor.cloud.ui.fragment.SearchCDFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class SearchCDActivity  : Hilt_SearchCDActivity() {
    companion object {
        private const val TAG = "SearchCDActivity"
        /**
         * Holds the same key string as SearchActivity.KEY_SEARCH_TYPE, but the type values differ.
         * A SearchActivity type passed here therefore falls to the default hint.
         */
        const val KEY_SEARCH_CD_TYPE = "SEARCH_TYPE"

        fun start(context: Context, searchType: String) {
            val starter = Intent(context, SearchCDActivity::class.java)
            starter.putExtra(KEY_SEARCH_CD_TYPE, searchType)
            context.startActivity(starter)
        }

        const val TYPE_SEARCH_CD_FILE_NAME = "TYPE_SEARCH_CD_FILE_NAME"
        const val TYPE_SEARCH_CD_DOCUMENT = "TYPE_SEARCH_CD_DOCUMENT"
        const val TYPE_SEARCH_CD_FAVORITE = "TYPE_SEARCH_CD_FAVORITE"
    }


    private lateinit var binding: ActivitySearchBinding
    /**
     * Evaluated once, on first access. A missing extra yields TYPE_SEARCH_CD_FILE_NAME.
     */
    val searchType: String by lazy {
        intent.getStringExtra(KEY_SEARCH_CD_TYPE) ?: TYPE_SEARCH_CD_FILE_NAME
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The setup runs only on first creation. On recreation the bundle is non-null and the
        // fragment manager restores the existing fragment instead.
        if (savedInstanceState == null) setUi()
    }


    private fun setUi() {

        val searchFragment = SearchCDFragment.newInstance()
        // This reuses the plain search layout, so the fragment goes into as_container. commitNow
        // attaches it before onCreate returns. After recreation the restored fragment is kept.
        supportFragmentManager.beginTransaction()
            .replace(R.id.as_container, searchFragment)
            .commitNow()
    }

    /**
     * Example: TYPE_SEARCH_CD_DOCUMENT gives search_cd_document_hint, while
     * TYPE_SEARCH_CD_FILE_NAME or any unknown value gives search_cd_hint.
     */
    fun getSearchHint(): String {
        return when (searchType) {
            TYPE_SEARCH_CD_DOCUMENT -> getString(R.string.search_cd_document_hint)
            TYPE_SEARCH_CD_FAVORITE -> getString(R.string.search_cd_favorite_hint)
            else -> getString(R.string.search_cd_hint)
        }

    }


}
