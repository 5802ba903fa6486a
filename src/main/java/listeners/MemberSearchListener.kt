/*
 * Receives a search key and, separately, a removed member's uid.
 */
package listeners

interface MemberSearchListener {
    fun onSearch(key: String)

    fun onMemberRemoved(uid: String)
}
