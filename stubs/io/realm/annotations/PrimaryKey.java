// Stand-in for Realm's io.realm.annotations.PrimaryKey. Kept at run time so the in-memory store can
// find a model's key field by reflection (copyToRealmOrUpdate, duplicate-key check of copyToRealm).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
