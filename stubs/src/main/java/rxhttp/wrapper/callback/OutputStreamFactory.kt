// Stand-in for RxHttp OutputStreamFactory/UriFactory: where a download is written (a file, or a content Uri such as a MediaStore entry).
package rxhttp.wrapper.callback

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import okhttp3.Response

class OutputStreamWrapper<T>(val result: T, val outputStream: OutputStream)

abstract class OutputStreamFactory<T> {
    /** Bytes already written by an earlier attempt, so an append download resumes after them. */
    open fun offsetSize(): Long = 0L

    abstract fun openOutputStream(response: Response, append: Boolean): OutputStreamWrapper<T>
}

class FileOutputStreamFactory(private val localPath: String) : OutputStreamFactory<String>() {
    override fun offsetSize(): Long = File(localPath).let { if (it.isFile) it.length() else 0L }

    override fun openOutputStream(response: Response, append: Boolean): OutputStreamWrapper<String> {
        val file = File(localPath)
        file.parentFile?.let { if (!it.exists() && !it.mkdirs() && !it.exists()) throw IOException("Cannot create $it") }
        return OutputStreamWrapper(localPath, FileOutputStream(file, append))
    }
}

/** Writes to a content Uri: [query] finds an entry written before (for append), [insert] makes a new one. */
abstract class UriFactory(@JvmField val context: Context) : OutputStreamFactory<Uri>() {

    open fun query(): Uri? = null

    abstract fun insert(response: Response): Uri

    override fun offsetSize(): Long {
        val uri = query() ?: return 0L
        return try {
            context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    override fun openOutputStream(response: Response, append: Boolean): OutputStreamWrapper<Uri> {
        val uri = (if (append) query() else null) ?: insert(response)
        val os = context.contentResolver.openOutputStream(uri, if (append) "wa" else "w")
            ?: throw IOException("Cannot open $uri")
        return OutputStreamWrapper(uri, os)
    }
}
