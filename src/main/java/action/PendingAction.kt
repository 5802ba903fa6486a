package action

/** An action kept until a menu choice runs it. */
class PendingAction(private val action: Runnable) {
    fun execute() {
        action.run()
    }
}
