package config

/** Builds the options of a capture request. */
typealias CaptureOptionsBuilder = app.camera2.ConfigBuilderHolder
