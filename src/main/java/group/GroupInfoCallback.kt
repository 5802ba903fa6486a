/*
 * A group request callback: one method carries the entity, the other only the status.
 */
package group

import com.chat.uikit.group.GroupEntity

interface GroupInfoCallback {
    fun onGroupInfo(code: Int, msg: String?, entity: GroupEntity?)

    fun onResult(code: Int, msg: String?)
}
