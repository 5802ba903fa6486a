package popup

/** A menu popup; beforeAction runs ahead of the chosen item's action. */
class MenuPopupView(val beforeAction: Runnable)
