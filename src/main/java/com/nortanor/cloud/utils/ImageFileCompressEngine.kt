/*
 * Adapts the picture selector's compression hook to the Luban compressor. Each source Uri is
 * compressed, and the callback gets either the compressed file's path or null for that source. The
 * selector waits on that callback for each item.
 */
package com.nortanor.cloud.utils

import android.content.Context
import android.net.Uri
import com.blankj.utilcode.util.FileUtils
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class ImageFileCompressEngine : CompressFileEngine {
    override fun onStartCompress(
        context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener?
    ) {
        Luban.with(context)
            .load(source)
            .ignoreBy(100)
            .setRenameListener {
                // Output files keep the source file's name.
                FileUtils.getFileName(it)
            }
            .setCompressListener(object : OnNewCompressListener {
                override fun onSuccess(source: String, compressFile: File) {
                    call?.onCallback(source, compressFile.absolutePath)
                }

                override fun onError(source: String, e: Throwable) {
                    // A null path tells the selector that this source failed, without stopping the
                    // others.
                    call?.onCallback(source, null)
                }

                override fun onStart() {

                }

            }).launch()
    }
}
