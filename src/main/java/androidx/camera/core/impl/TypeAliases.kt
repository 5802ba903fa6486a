package androidx.camera.core.impl

typealias i0_2 = DeferrableSurface
