package me.rennonix.summer.models;

import java.util.Map;

/**
 * mappable interface.
 * interface Mappable.
 */
public interface Mappable {

    /**
     * to map.
     * @return data map
     */
    Map<String, Object> toMap();
}
