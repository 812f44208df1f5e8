/*
 * Extension helpers on GLRemoteImage. The size getters filter getSizes() by image type and return
 * the first match. deleteSizes removes every size's model from Realm.
 */
package com.valnobex.gleam.models.queries

import com.valnobex.gleam.models.GLRemoteImage
import com.valnobex.gleam.models.GLRemoteImageSizeClass

fun GLRemoteImage.deleteSizes() {
    getSizes()?.forEach {
        it.model.removeFromRealm()
    }
}

fun GLRemoteImage.getThumbnail(): GLRemoteImageSizeClass? {
    return getImageSizeForType(GLRemoteImageSizeClass.ImageType.THUMB)
}

fun GLRemoteImage.getFull(): GLRemoteImageSizeClass? {
    return getImageSizeForType(GLRemoteImageSizeClass.ImageType.FULL)
}

fun GLRemoteImage.getOriginal(): GLRemoteImageSizeClass? {
    return getImageSizeForType(GLRemoteImageSizeClass.ImageType.ORIGINAL)
}

fun GLRemoteImage.getImageSizeForType(imageType: GLRemoteImageSizeClass.ImageType): GLRemoteImageSizeClass? {
    // Null when getSizes() is null or no size has the type; with duplicates, the first in list
    // order wins.
    return getSizes()?.filter { it.imageType == imageType }?.firstOrNull()
}
