/*
 * Exposes two methods to JavaScript running in a WebView: one returns the stored address as is,
 * and the other returns the stored private key only after passing it through AESUtils.encrypt.
 */
package com.nortanor.cloud.web.js

import android.content.Context
import android.webkit.JavascriptInterface

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.utils.AESUtils
import com.nortanor.cloud.utils.MMKVUtils

class WebJsInterface(context: Context) {
    @JavascriptInterface
    fun getAddress(): String? {
        val address = MMKVUtils.getWeb3Address()
        LogUtils.d("H5","getAddress:$address")
        return address
    }

    @JavascriptInterface
    fun getPrivateKey(): String {
        val privateKey = MMKVUtils.getWeb3PrivateKey()
        val key = AESUtils.encrypt(privateKey)
        LogUtils.d("H5","getPrivateKey")
        return key
    }

}
