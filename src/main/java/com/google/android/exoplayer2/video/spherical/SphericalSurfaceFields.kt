/*
 * Extension properties that read and replace private state of SphericalGLSurfaceView: its surface
 * texture, its surface and its video surface listener list. Each get or set calls field() again,
 * so no Field object is cached between accesses.
 */
package com.google.android.exoplayer2.video.spherical

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList

// The view's private surface texture, surface and listener list, reached by reflection.
private fun field(name: String) =
    SphericalGLSurfaceView::class.java.getDeclaredField(name).also { it.isAccessible = true }

/**
 * Setting this swaps only the view's reference; the texture held before is neither released nor
 * notified here.
 */
var SphericalGLSurfaceView.surfaceTexture: SurfaceTexture?
    get() = field("surfaceTexture").get(this) as SurfaceTexture?
    set(value) = field("surfaceTexture").set(this, value)

var SphericalGLSurfaceView.surface: Surface?
    get() = field("surface").get(this) as Surface?
    set(value) = field("surface").set(this, value)

/**
 * The getter returns the view's own list, so a listener added to it is seen by the view itself.
 */
@Suppress("UNCHECKED_CAST")
val SphericalGLSurfaceView.videoSurfaceListeners: CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>
    get() = field("videoSurfaceListeners").get(this) as CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>
