package render

/** A resource handed out by a renderer; released once, then dropped from its owner's tasks. */
class RendererTask(val owner: Renderer, val resource: Any?, val listener: ReleaseListener?) {
    var isReleased = false

    fun interface ReleaseListener {
        fun onRelease(resource: Any?)
    }

    class Renderer {
        val tasks = mutableListOf<RendererTask>()
    }
}
