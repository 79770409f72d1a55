/*
 * Holds a Schema that maps this class and RolloutAssignment to one serializer, and parses a
 * rollout JSON string into a RolloutAssignment.
 */
package app.rollout;

import app.encoder.Schema;

import app.encoderconfig.SchemaBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RolloutParser {
    public static final Schema SCHEMA;

    static {
        SchemaBuilder schemaBuilder = new SchemaBuilder();
        RolloutSerializer rolloutSerializer = RolloutSerializer.INSTANCE;
        schemaBuilder.register(RolloutParser.class, rolloutSerializer);
        schemaBuilder.register(RolloutAssignment.class, rolloutSerializer);
        SCHEMA = new Schema(schemaBuilder);
    }

    public static RolloutAssignment parseRollout(String str) throws JSONException {
        JSONObject json = new JSONObject(str);
        // getString and getLong throw JSONException when a key is missing.
        String rolloutId = json.getString("rolloutId");
        String parameterKey = json.getString("parameterKey");
        String parameterValue = json.getString("parameterValue");
        // Values over 256 characters are cut: a 300-character value keeps its first 256.
        if (parameterValue.length() > 256) {
            parameterValue = parameterValue.substring(0, 256);
        }
        return new RolloutAssignment(rolloutId, parameterKey, parameterValue, json.getString("variantId"), json.getLong("templateVersion"));
    }
}
