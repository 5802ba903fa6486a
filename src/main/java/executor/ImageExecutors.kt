package executor

import com.bumptech.glide.util.Executors
import java.util.concurrent.Executor

object ImageExecutors {
    /** Image results are handed to their callbacks on the main thread. */
    @JvmField
    val callbackExecutor: Executor = Executors.mainThreadExecutor()
}
