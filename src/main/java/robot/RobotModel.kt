/*
 * A single shared WKBaseModel instance, created once as a Kotlin object.
 */
package robot

import com.chat.base.base.WKBaseModel

object RobotModel : WKBaseModel()
