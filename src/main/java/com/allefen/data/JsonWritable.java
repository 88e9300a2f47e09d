package com.allefen.data;

import org.codehaus.jackson.JsonGenerator;

/**
 * A data object that writes itself as one JSON object.
 */
public interface JsonWritable {

    /**
     * Write JSON, must be an object with Key: field name, Value: field value.
     */
    void writeToJSON(JsonGenerator jgen);
}
