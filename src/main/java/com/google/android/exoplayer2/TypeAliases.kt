package com.google.android.exoplayer2

typealias m0_2 = Format
