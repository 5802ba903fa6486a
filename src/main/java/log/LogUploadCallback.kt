/*
 * Reports whether a log upload failed or succeeded, each with a nullable message.
 */
package log

interface LogUploadCallback {
    fun onLogFailed(msg: String?)

    fun onLogUploaded(msg: String?)
}
