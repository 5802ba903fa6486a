package feedback

/** An input callback that MultiCallback declares; none of its members is called. */
interface InputListener
