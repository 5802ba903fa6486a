/*
 * Two no-argument callbacks: resetSelection and onAdd.
 */
package paging

interface PagingListener {
    fun resetSelection()

    fun onAdd()
}
