// Stand-in for RxHttp Progress: transfer progress of a request (percent, bytes done, bytes in all; -1 when unknown).
package rxhttp.wrapper.entity

open class Progress(
    val progress: Int,
    val currentSize: Long,
    val totalSize: Long,
) {
    override fun toString(): String = "Progress(progress=$progress, currentSize=$currentSize, totalSize=$totalSize)"
}

/** A progress update, or (when [isCompleted]) the parsed response in [result]. */
class ProgressT<T> internal constructor(
    progress: Int,
    currentSize: Long,
    totalSize: Long,
    val isCompleted: Boolean,
    val result: T?,
) : Progress(progress, currentSize, totalSize)
