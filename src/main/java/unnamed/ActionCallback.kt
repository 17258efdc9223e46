package unnamed

/** A click or other action with no arguments, as the compiled code named `() -> Unit`. */
typealias ActionCallback = () -> Unit
