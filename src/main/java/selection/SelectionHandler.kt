/*
 * Callback contract that receives a list of selected items, any of which may be null.
 */
package selection

interface SelectionHandler {
    fun onSelected(selected: ArrayList<Any?>)
}
