package player

import app.player.ExoDecryptPlayerEngine

/** The preview's video player: ExoDecryptPlayerEngine built with no arguments. */
typealias VideoPlayerEngine = ExoDecryptPlayerEngine
