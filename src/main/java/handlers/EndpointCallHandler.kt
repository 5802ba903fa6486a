package handlers

import sticker.ActivityAction

/** A handler on the endpoint bus (pool.ArrayPools) that answers through invoke. */
interface EndpointCallHandler : ActivityAction.Handler {
    fun invoke(p: Any?): Any?

    override fun handle(param: Any?): Any? = invoke(param)
}
