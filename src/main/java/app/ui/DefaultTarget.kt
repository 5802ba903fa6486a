package app.ui

/** The target of an adapter built for a kind that needs no object of its own. */
class DefaultTarget
