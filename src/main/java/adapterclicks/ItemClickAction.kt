package adapterclicks

typealias ItemClickAction = app.chat.listener.ItemClickAction
