/*
 * Collects a search's filters: free-text query words, tags, price tiers and an optional buyable
 * flag. Callers add or remove entries one at a time, read the words back as one string and pick
 * out gender tags. clear resets every field.
 */
package com.valnobex.gleam.models

import java.io.Serializable

class GLSearchParams : Serializable {
    var buyable: Boolean? = null
    var query: ArrayList<String> = ArrayList()
    var tags: ArrayList<GLTag> = ArrayList()
    var prices: ArrayList<GLPriceTier> = ArrayList()

    fun addQuery(text: String) {
        query.add(text)
    }

    /**
     * Removes only the first matching word if the same word was added more than once.
     */
    fun removeQuery(text: String) {
        query.remove(text)
    }

    /**
     * Routes the argument by runtime type; anything that is neither a GLTag nor a GLPriceTier is
     * silently ignored.
     */
    fun add(tag: Any) {
        when (tag) {
            is GLTag -> tags.add(tag)
            is GLPriceTier -> prices.add(tag)
            else -> {}
        }
    }

    fun remove(tag: Any) {
        when (tag) {
            is GLTag -> tags.remove(tag)
            is GLPriceTier -> prices.remove(tag)
            else -> {}
        }
    }

    /**
     * Looks in both lists using equals, whatever the argument's type.
     */
    fun contains(tag: Any): Boolean {
        return this.tags.contains(tag) || this.prices.contains(tag)
    }

    fun clear() {
        this.query.clear()
        this.tags.clear()
        this.prices.clear()
        this.buyable = null
    }

    /**
     * For example, the words ["red", "shoes"] give "red shoes", while an empty list gives null
     * rather than an empty string.
     */
    fun queryJoined(): String? {
        return if (this.query.count() > 0) this.query.joinToString(" ") else null
    }

    /**
     * Keeps only tags whose tagTypeId is 1.
     */
    fun genderTags(): ArrayList<GLTag> {
        return select(tags) { tag ->
            when (tag.tagTypeId) {
                1 -> tag
                else -> null
            }
        }
    }

    /**
     * Behaves like mapNotNull: each item goes through operation, and only non-null results are
     * kept, in their original order.
     */
    private fun <T : Any> select(list: ArrayList<T>, operation: (T) -> T?): ArrayList<T> {
        val result: ArrayList<T> = ArrayList<T>()
        for (item in list) {
            operation(item)?.run {
                result.add(this)
            }
        }
        return result
    }
}
