/*
 * Lists the app's working subdirectories, each constant naming its folder. makeDir creates that
 * folder under a given parent and stores its absolute path, which getDirPath returns afterwards.
 * The path is kept per constant for the life of the process.
 */
package com.nortanor.cloud.utils

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import java.io.File

/**
 * 子目录信息
 */
enum class DirInfo() {

    CACHE {
        override fun getDirName(): String {
            return "cache"
        }
    },
    IMG {
        override fun getDirName(): String {
            return "img"
        }
    },
    LOG {
        override fun getDirName(): String {
            return "log"
        }
    },
    SYNC {
        override fun getDirName(): String {
            return "sync"
        }
    },
    DISK {
        override fun getDirName(): String {
            return "disk"
        }
    },
    FILES {
        override fun getDirName(): String {
            return "files"
        }
    },
    IM {
        override fun getDirName(): String {
            return "im"
        }
    },
    WEB3 {
        override fun getDirName(): String {
            return "web3"
        }
    };

    /**
     * Renames the generated getter so it does not clash on the JVM with getDirPath().
     */
    @get:JvmName("dirPathValue")
    var dirPath: String? = null
        private set

    /**
     * Throws a NullPointerException if makeDir has not yet run for this constant.
     */
    fun getDirPath(): String = dirPath!!

    abstract fun getDirName(): String

    /**
     * A regular file in the way is deleted first; if creation still fails, the path is deleted and
     * creation retried once, and dirPath is stored even if that retry fails.
     */
    fun makeDir(parentPath: String): String {
        var dir = getDir(parentPath)
        if (dir.isFile) {
            FileUtils.delete(dir)
            dir = getDir(parentPath)
        }
        if (!FileUtils.createOrExistsDir(dir)) {
            FileUtils.delete(dir)
            val succeed = FileUtils.createOrExistsDir(dir)
            LogUtils.d("重新创建目录：$dir  succeed：$succeed")
        }
        dirPath = dir.absolutePath
        return dirPath!!
    }

    private fun getDir(parentPath: String): File {
        return File(parentPath, getDirName())
    }
}
