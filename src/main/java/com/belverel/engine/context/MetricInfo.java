/*
 * Wraps the record map that operands and predicates read by key; the map is kept as given, not
 * copied.
 */
package com.belverel.engine.context;

import java.util.Map;

public class MetricInfo {

    private Map<String, Object> calculateResource;

    public MetricInfo(Map<String, Object> calculateResource) {
        this.calculateResource = calculateResource;
    }

    public Map<String, Object> getCalculateResource() {
        return calculateResource;
    }
}
