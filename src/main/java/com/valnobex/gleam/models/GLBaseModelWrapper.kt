package com.valnobex.gleam.models

/**
 * Subclasses need a public constructor taking exactly T, because wrap() looks it up by reflection.
 */
open class GLBaseModelWrapper<out T>(val model: T)
