/*
 * Holds one log tag, built by WorkManager's Logger.tagWithPrefix so that it carries the library's
 * prefix.
 */
package workers

import androidx.work.Logger

object Constants {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
