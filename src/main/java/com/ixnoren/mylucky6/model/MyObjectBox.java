/*
 * Builds the ObjectBox schema for the two stored entities, LocationData and User, and returns a
 * store builder with both registered. builder encodes the schema from getModel and then adds each
 * entity's info class, so a store built from it can map both types to rows. Every entity and
 * property id here must match the ids used in LocationData_ and User_.
 */
package com.ixnoren.mylucky6.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(LocationData_.__INSTANCE);
        builder.entity(User_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Names the highest entity id in use together with its uid; both equal the id and uid
        // given to LocationData below.
        modelBuilder.lastEntityId(2, 5316090504005754405L);
        // No entity here declares an index or a relation, which matches the zero values in both of
        // these calls.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder entityBuilder_LocationData = modelBuilder.entity("LocationData");
        // The lastPropertyId pair repeats the id and uid of MinPayinTen, the highest property id,
        // 16.
        entityBuilder_LocationData.id(2, 5316090504005754405L).lastPropertyId(16, 6899888403442973180L);
        entityBuilder_LocationData.flags(1);
        // The second argument is a type code that follows the Java type in LocationData_: the long
        // id gets 6, every String column 9, every double 8, both booleans 1 and the int
        // presentationDesign 5.
        entityBuilder_LocationData.property("id", 6).id(1, 4499346996233582724L).flags(129);
        entityBuilder_LocationData.property("LocationName", 9).id(2, 8237591800651195788L);
        entityBuilder_LocationData.property("GroupID", 9).id(3, 3026117773012469177L);
        entityBuilder_LocationData.property("LocationID", 9).id(4, 1361306964354780777L);
        entityBuilder_LocationData.property("min_payin", 8).id(5, 5033759907066290791L).flags(4);
        entityBuilder_LocationData.property("max_payin", 8).id(6, 5431689618793399216L).flags(4);
        entityBuilder_LocationData.property("isGreyZone", 1).id(7, 8107016276704147247L).flags(4);
        entityBuilder_LocationData.property("isGroupUnited", 1).id(8, 7681212745886431801L).flags(4);
        entityBuilder_LocationData.property("latitude", 9).id(9, 4249683767648857782L);
        entityBuilder_LocationData.property("longitude", 9).id(10, 1730544860570650411L);
        entityBuilder_LocationData.property("logo_url", 9).id(11, 2306266332847424063L);
        entityBuilder_LocationData.property("presentationDesign", 5).id(12, 2809509712123488479L).flags(4);
        entityBuilder_LocationData.property("MinPayinSeven", 8).id(13, 1832336872724959432L).flags(4);
        entityBuilder_LocationData.property("MinPayinEight", 8).id(14, 427617830201045416L).flags(4);
        entityBuilder_LocationData.property("MinPayinNine", 8).id(15, 6195034206527144487L).flags(4);
        entityBuilder_LocationData.property("MinPayinTen", 8).id(16, 6899888403442973180L).flags(4);
        entityBuilder_LocationData.entityDone();

        ModelBuilder.EntityBuilder entityBuilder_User = modelBuilder.entity("User");
        entityBuilder_User.id(1, 6732883331322958757L).lastPropertyId(4, 4302118941540796034L);
        entityBuilder_User.flags(1);
        entityBuilder_User.property("id", 6).id(1, 1899074744693337859L).flags(129);
        entityBuilder_User.property("userId", 9).id(2, 3037399334816981209L);
        entityBuilder_User.property("Name", 9).id(3, 8011877081522885166L);
        entityBuilder_User.property("Email", 9).id(4, 4302118941540796034L);
        entityBuilder_User.entityDone();

        return modelBuilder.build();
    }

}
