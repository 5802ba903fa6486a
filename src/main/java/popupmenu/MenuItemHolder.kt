package popupmenu

/** A menu item's row, holding the popup that shows it. */
class MenuItemHolder(val popup: Any)
