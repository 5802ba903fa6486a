package camerautil

typealias CameraExecutors = androidx.camera.core.impl.utils.executor.CameraXExecutors

typealias ThreadChecks = androidx.camera.core.impl.utils.Threads
