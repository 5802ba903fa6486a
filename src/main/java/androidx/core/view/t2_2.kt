package androidx.core.view

typealias t2_2 = WindowInsetsCompat
