package api

import results.CommonResultListener

/** The status and message of a finished request step, as results.CommonResultListener hands them on. */
typealias RequestResultListener = CommonResultListener
