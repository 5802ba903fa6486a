/*
 * Top-level builders for CameraX resolution settings. The target rule falls back to the closest
 * larger size first, then the closest smaller one, when no size matches exactly.
 */
package resolution

import android.util.Size
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionFilter
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy

// The scanner's resolution rules, built from CameraX's resolution selector parts.
fun TargetSizeRule(size: Size) = ResolutionStrategy(size, ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER)

/**
 * Builds a new selector on each call from the given aspect ratio, target strategy and filter, e.g.
 * a TargetSizeRule result as the target.
 */
fun ResolutionRule(aspectRatio: AspectRatioStrategy, target: ResolutionStrategy, filter: ResolutionFilter): ResolutionSelector =
    ResolutionSelector.Builder().setAspectRatioStrategy(aspectRatio).setResolutionStrategy(target).setResolutionFilter(filter).build()
