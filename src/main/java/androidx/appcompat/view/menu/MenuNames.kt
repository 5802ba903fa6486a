package androidx.appcompat.view.menu

typealias p_2 = MenuBuilder
typealias n_2 = MenuBuilder.Callback
typealias a0_2 = MenuPresenter.Callback
