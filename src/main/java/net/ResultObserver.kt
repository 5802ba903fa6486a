package net

/** A request's reply handed on to a result listener: the same class as ResultConsumer. */
typealias ResultObserver = ResultConsumer
