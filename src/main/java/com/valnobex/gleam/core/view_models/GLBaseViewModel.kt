/*
 * Generic base that holds one mutable model for view models.
 */
package com.valnobex.gleam.core.view_models

open class GLBaseViewModel<T>(var model: T)
