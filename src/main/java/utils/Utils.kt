package utils

typealias ListUtils = sticker.ListUtils
