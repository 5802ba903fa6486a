package androidx.camera.camera2.internal.compat

typealias j_2 = CameraCharacteristicsCompat
