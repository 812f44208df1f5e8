package com.valnobex.gleam.core.classes

class Dynamic<T>(v: T) {
    var listener: ((T) -> Unit)? = null
    var value: T = v
        set(v) {
            // The field is stored before notifying, so a listener reading value sees the new one.
            field = v
            listener?.invoke(v)
        }

    /**
     * Dynamic keys are convenience methods for binding dynamic data sources
     * to other data sources or UI components.
     */
    fun bind(listener: ((T) -> Unit)?) {
        // Only one listener is held; binding replaces the previous one, and null unbinds.
        this.listener = listener
    }

    fun bindAndFire(listener: ((T) -> Unit)?) {
        this.listener = listener
        listener?.invoke(value)
    }
}
