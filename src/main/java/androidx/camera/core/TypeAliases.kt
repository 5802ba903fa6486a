package androidx.camera.core

typealias n1_2 = SafeCloseImageReaderProxy
