package menus

typealias MenuItem = endpoint.MenuEntry
typealias MenuAction = endpoint.MenuAction
