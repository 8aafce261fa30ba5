/*
 * Checks MillIngredientTypes.BUILDING_CODEC, which decodes a JSON string into a registered
 * BuildingPlanSet and encodes one back as its full id. Bad input has to come back as an error
 * DataResult, not as an exception.
 */
package com.fendelin.millenairejeimm.jei;

import static com.fendelin.millenairejeimm.Fixture.building;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fendelin.millenairejeimm.Fixture;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.DataResult;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.millenaire.building.BuildingPlanSet;

class MillIngredientTypesTest {

    @BeforeEach
    void start() {
        Fixture.host();
    }

    private static DataResult<BuildingPlanSet> decode(String text) {
        // Wraps the text in a JsonPrimitive, which is the form the codec reads.
        return MillIngredientTypes.BUILDING_CODEC.decode(new JsonPrimitive(text));
    }

    @Test
    void buildingCodecReadsLooserFormsAndWritesTheFullId() {
        BuildingPlanSet farm = building("norman/farm");
        // Every accepted form names the same farm: the full id, culture:name with a colon in place
        // of the slash, any letter case, or the bare name with no culture.
        for (String form : List.of("millenaire:norman/farm", "norman:farm", "Norman:Farm", "millenaire:Norman:Farm", "farm", "FARM")) {
            assertSame(farm, decode(form).result().orElse(null), form);
        }
        // A bare name is also found outside the norman culture.
        assertSame(building("inuits/igloo"), decode("igloo").result().orElse(null));
        assertEquals(new JsonPrimitive("millenaire:norman/farm"), MillIngredientTypes.BUILDING_CODEC.encode(farm).result().orElse(null));
    }

    @Test
    void buildingCodecGivesErrorResultsForEmptyAndUnknownIds() {
        // These are the exact error messages. "arm" fails even though farm ends with it, so a bare
        // name has to match whole.
        assertEquals("Building ID is null or empty", decode("").error().orElse(null));
        assertEquals("Unknown BuildingPlanSet ingredient: millenaire:nowhere", decode("millenaire:nowhere").error().orElse(null));
        assertEquals("Unknown BuildingPlanSet ingredient: arm", decode("arm").error().orElse(null));
        // A numeric primitive is not accepted as an id.
        assertFalse(MillIngredientTypes.BUILDING_CODEC.decode(new JsonPrimitive(5)).isSuccess());
    }

    @Test
    void buildingCodecGivesAnErrorResultForTextThatMakesNoId() {
        for (String text : List.of("Norman Farm", "millenaire:")) {
            // Text with a space, or with an empty path, has to give a failing result.
            // assertDoesNotThrow hands the result back for that check.
            assertFalse(assertDoesNotThrow(() -> decode(text), text).isSuccess(), text);
        }
    }
}
