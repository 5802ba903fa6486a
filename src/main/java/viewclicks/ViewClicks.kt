package viewclicks

typealias ViewClicks = helpers.AppHelper
