/*
 * Reports an action's boolean outcome through onResult and its end through onFinish.
 */
package sticker

interface ActionListener {
    fun onResult(status: Boolean)

    fun onFinish()
}
