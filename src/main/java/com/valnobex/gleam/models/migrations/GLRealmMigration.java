/*
 * Upgrades stored Realm data by applying ordered schema steps through Realm's dynamic schema API.
 * migrate reads the stored version and runs each step whose number matches, bumping a local
 * counter after each so one call walks forward through every later step in order. The first step
 * adds fields, links and primary keys to price tier, tag node and recommended search classes, the
 * second adds French editorial text fields, and the third makes many fields nullable and adds
 * indexes. All steps edit the one RealmSchema taken from the DynamicRealm, and later steps rely on
 * fields that earlier ones created.
 */
package com.valnobex.gleam.models.migrations;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class GLRealmMigration implements RealmMigration{

    /**
     * Steps are plain ifs, not else-ifs, so starting at version 0 runs all three; for example
     * oldVersion 1 runs migrateTo1, becomes 2, then runs migrateTo2, while an oldVersion of 3 or
     * more runs nothing.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // Migrate to version 0
        if (oldVersion == 0) {
            migrateTo0(schema);
            // This increment is what lets the next if match; without it the migration would stop
            // after one step.
            oldVersion++;
        }

        if (oldVersion == 1) {
            migrateTo1(schema);
            oldVersion++;
        }

        if (oldVersion == 2) {
            migrateTo2(schema);
            // oldVersion ends one past the last step applied and is not read afterwards.
            oldVersion++;
        }

    }

    /**
     * Fields are added before addPrimaryKey names them, since a primary key can only be set on a
     * field that already exists.
     */
    public void migrateTo0(RealmSchema schema){

        // Each class is looked up by name in the stored schema, so these strings must match
        // existing class names exactly.
        RealmObjectSchema GLPriceTierModel = schema.get("GLPriceTierModel");
        GLPriceTierModel.addField("identifier", Integer.class);
        GLPriceTierModel.addField("name", String.class);
        GLPriceTierModel.addPrimaryKey("identifier");

        RealmObjectSchema GLTagNodeModel = schema.get("GLTagNodeModel");
        RealmObjectSchema GLTagModel = schema.get("GLTagModel");
        GLTagNodeModel.addField("identifier", Integer.class);
        // parent links a node to another node of its own class and children holds a list of them,
        // so tag nodes form a tree in which each node carries one tag.
        GLTagNodeModel.addRealmObjectField("parent", GLTagNodeModel);
        GLTagNodeModel.addRealmObjectField("tag", GLTagModel);
        GLTagNodeModel.addRealmListField("children", GLTagNodeModel);
        GLTagNodeModel.addPrimaryKey("identifier");

        // Fetched only as the target type of the image link below; its own schema is not changed
        // here.
        RealmObjectSchema GLRemoteImageModel = schema.get("GLRemoteImageModel");

        RealmObjectSchema GLRecommendedSearchModel = schema.get("GLRecommendedSearchModel");
        GLRecommendedSearchModel.addField("name", String.class);
        GLRecommendedSearchModel.addRealmObjectField("image", GLRemoteImageModel);
        GLRecommendedSearchModel.addPrimaryKey("name");
    }

    /**
     * Adds French variants of the six editorial title and text strings; migrateTo2 later makes
     * these same fields nullable.
     */
    public void migrateTo1(RealmSchema schema) {
        RealmObjectSchema GLEditorialModel = schema.get("GLEditorialModel");
        GLEditorialModel.addField("mainTitleFr", String.class);
        GLEditorialModel.addField("mainTextFr", String.class);
        GLEditorialModel.addField("secundaryTitleFr", String.class);
        GLEditorialModel.addField("secundaryTextFr", String.class);
        GLEditorialModel.addField("listTitleFr", String.class);
        GLEditorialModel.addField("listTextFr", String.class);
    }

    /**
     * Lets many existing fields hold null, then adds indexes on the fields used for lookups across
     * the models.
     */
    public void migrateTo2(RealmSchema schema) {
        RealmObjectSchema GLClosetModel = schema.get("GLClosetModel");
        GLClosetModel.setNullable("name", true);

        RealmObjectSchema GLEditorialModel = schema.get("GLEditorialModel");
        // The French fields are wrapped so a failure is logged instead of aborting the migration;
        // if one call throws, the remaining French calls in this block are skipped, but everything
        // after the catch still runs.
        try {
            GLEditorialModel.setNullable("mainTitleFr", true);
            GLEditorialModel.setNullable("mainTextFr", true);
            GLEditorialModel.setNullable("secundaryTitleFr", true);
            GLEditorialModel.setNullable("secundaryTextFr", true);
            GLEditorialModel.setNullable("listTitleFr", true);
            GLEditorialModel.setNullable("listTextFr", true);
        }
        catch (Exception e) {
            // The log records only that the editorial step failed, not which field or why.
            Log.e("migragion", "Exception migrating editorial");
        }
        // Calls from here on are outside the try, so any exception they raise propagates out of
        // migrate.
        GLEditorialModel.setNullable("publishDate", true);
        GLEditorialModel.setNullable("mainTitleEn", true);
        GLEditorialModel.setNullable("mainTitleEs", true);
        GLEditorialModel.setNullable("mainTitlePt", true);
        GLEditorialModel.setNullable("mainTitleBr", true);

        GLEditorialModel.setNullable("mainTextEn", true);
        GLEditorialModel.setNullable("mainTextEs", true);
        GLEditorialModel.setNullable("mainTextPt", true);
        GLEditorialModel.setNullable("mainTextBr", true);

        GLEditorialModel.setNullable("secundaryTitleEn", true);
        GLEditorialModel.setNullable("secundaryTitleEs", true);
        GLEditorialModel.setNullable("secundaryTitlePt", true);
        GLEditorialModel.setNullable("secundaryTitleBr", true);

        GLEditorialModel.setNullable("secundaryTextEn", true);
        GLEditorialModel.setNullable("secundaryTextEs", true);
        GLEditorialModel.setNullable("secundaryTextPt", true);
        GLEditorialModel.setNullable("secundaryTextBr", true);

        GLEditorialModel.setNullable("listTitleEn", true);
        GLEditorialModel.setNullable("listTitleEs", true);
        GLEditorialModel.setNullable("listTitlePt", true);
        GLEditorialModel.setNullable("listTitleBr", true);

        GLEditorialModel.setNullable("listTextEn", true);
        GLEditorialModel.setNullable("listTextEs", true);
        GLEditorialModel.setNullable("listTextPt", true);
        GLEditorialModel.setNullable("listTextBr", true);

        RealmObjectSchema GLLookModel = schema.get("GLLookModel");
        GLLookModel.setNullable("brand", true);
        GLLookModel.setNullable("feed", true);
        GLLookModel.setNullable("link", true);
        GLLookModel.setNullable("look_description", true);
        GLLookModel.setNullable("name", true);
        GLLookModel.setNullable("price", true);
        GLLookModel.setNullable("sale_price", true);
        GLLookModel.setNullable("share_link", true);
        GLLookModel.setNullable("shipping_cost", true);
        GLLookModel.setNullable("tag_category_ids", true);
        GLLookModel.setNullable("tag_color_ids", true);
        GLLookModel.setNullable("tag_style_ids", true);
        GLLookModel.setNullable("tag_type_ids", true);

        GLLookModel.setNullable("order", true);

        RealmObjectSchema GLPriceTierModel = schema.get("GLPriceTierModel");
        GLPriceTierModel.setNullable("name", true);

        RealmObjectSchema GLRemoteImageModel = schema.get("GLRemoteImageModel");
        GLRemoteImageModel.setNullable("aligmentHorizontal", true);
        GLRemoteImageModel.setNullable("aligmentVertical", true);

        RealmObjectSchema GLRemoteImageSizeClassModel = schema.get("GLRemoteImageSizeClassModel");
        GLRemoteImageSizeClassModel.setNullable("type", true);
        GLRemoteImageSizeClassModel.setNullable("urlString", true);

        RealmObjectSchema GLSessionModel = schema.get("GLSessionModel");
        GLSessionModel.setNullable("language", true);

        RealmObjectSchema GLTagModel = schema.get("GLTagModel");
        GLTagModel.setNullable("nameEn", true);
        GLTagModel.setNullable("nameEs", true);
        GLTagModel.setNullable("namePt", true);
        GLTagModel.setNullable("nameDe", true);
        GLTagModel.setNullable("nameFr", true);
        GLTagModel.setNullable("nameTr", true);
        GLTagModel.setNullable("nameBr", true);
        GLTagModel.setNullable("nameKo", true);

        RealmObjectSchema GLUserModel = schema.get("GLUserModel");
        GLUserModel.setNullable("email", true);
        GLUserModel.setNullable("facebookId", true);
        GLUserModel.setNullable("birthdate", true);
        GLUserModel.setNullable("firstName", true);
        GLUserModel.setNullable("lastName", true);
        GLUserModel.setNullable("gender", true);
        GLUserModel.setNullable("token", true);
        GLUserModel.setNullable("username", true);
        GLUserModel.setNullable("createdAt", true);
        GLUserModel.setNullable("name", true);
        GLUserModel.setNullable("country", true);
        GLUserModel.setNullable("region", true);
        GLUserModel.setNullable("streamRegion", true);
        GLUserModel.setNullable("serverCountry", true);
        GLUserModel.setNullable("pushNotificationPermissions", true);
        GLUserModel.setNullable("photoUrl", true);

        // Schemas are fetched again into the same variables; each then gets an index on its lookup
        // field, which is identifier for every class except sessions, indexed on startTime.
        GLClosetModel = schema.get("GLClosetModel");
        GLClosetModel.addIndex("identifier");
        GLEditorialModel = schema.get("GLEditorialModel");
        GLEditorialModel.addIndex("identifier");
        GLLookModel = schema.get("GLLookModel");
        GLLookModel.addIndex("identifier");
        GLSessionModel = schema.get("GLSessionModel");
        GLSessionModel.addIndex("startTime");
        GLTagModel = schema.get("GLTagModel");
        GLTagModel.addIndex("identifier");
        RealmObjectSchema GLTagNodeModel = schema.get("GLTagNodeModel");
        // Its primary key, added in migrateTo0, is indexed already, and a second index throws.
        if (!GLTagNodeModel.hasIndex("identifier")) {
            GLTagNodeModel.addIndex("identifier");
        }
        GLUserModel = schema.get("GLUserModel");
        GLUserModel.addIndex("identifier");
    }
}
