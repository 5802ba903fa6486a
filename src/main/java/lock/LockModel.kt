/*
 * Exposes one shared LockModel to Java as a static field.
 */
package lock

import com.chat.base.base.WKBaseModel

class LockModel : WKBaseModel() {
    companion object {
        @JvmField
        val instance = LockModel()
    }
}
