package feedback

/** An input callback that q1_2 declares; none of its members is called. */
interface InputListener
