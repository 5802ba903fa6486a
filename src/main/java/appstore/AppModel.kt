/*
 * A WKBaseModel subclass with one shared instance, exposed to Java as a static field.
 */
package appstore

import com.chat.base.base.WKBaseModel

class AppModel : WKBaseModel() {
    companion object {
        @JvmField
        val instance = AppModel()
    }
}
