package actions

typealias OptionClickListener = endpoint.OptionClickListener
