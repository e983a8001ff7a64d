package me.rennonix.summer.models;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.rennonix.summer.utils.WordUtils;

/**
 * base model.
 * class M0.
 */
public class M0<Id>
implements Serializable {
    
    /** serial version uid. */
    private static final long serialVersionUID = 1L;
    
    /** id. */
    public static final String ID = "id";
    
    /** Y represent TRUE. */
    public static final String Y = "Y";
    
    /** N represent FALSE. */
    public static final String N = "N";
    
    /** D represent DELETED. */
    public static final String D = "D";
    
    /** F represent FEMALE. */
    public static final String F = "F";
    
    /** M represent MALE. */
    public static final String M = "M";
    
    /** primary key. */
    protected Id id;

    /**
     * id getter.
     * @return id
     */
    public Id getId() {
        return id;
    }

    /**
     * id setter.
     * @param id to set
     */
    public void setId(Id id) {
        this.id = id;
    }

    /**
     * override to string.
     * @return string
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * to map.
     * @return map
     */
    public Map<String, Object> toMap() {
        // fastjson reads the bean through its getters, so the keys are property names, not field
        // names.
        return (JSONObject) JSON.toJSON(this);
    }
    
    /**
     * get update map.
     * @return update map
     */
    public Map<String, Object> updateMap() {
        Map<String, Object> mapModel = toMap();
        Map<String, Object> mapRtn = new HashMap<>(mapModel.size());
        for (Map.Entry<String, Object> kv : mapModel.entrySet()) {
            // Values stay as they are; only keys are turned into column names by fieldToCol().
            mapRtn.put(fieldToCol(kv.getKey()), kv.getValue());
        }
        return mapRtn;
    }

    /**
     * get cols by model.
     * @return col collection
     */
    public Collection<String> cols() {
        // cols() and values() each build a fresh map, and they pair up only if both iterate keys
        // in the same order.
        Map<String, Object> mapModel = toMap();
        List<String> cols = new ArrayList<>(mapModel.size());
        for (String field : mapModel.keySet()) {
            cols.add(fieldToCol(field));
        }
        return cols;
    }
    
    /**
     * get values.
     * @return values
     */
    public Collection<Object> values() {
        Map<String, Object> mapRaw = toMap();
        List<Object> values = new ArrayList<>(mapRaw.size());
        for (String col : mapRaw.keySet()) {
            values.add(mapRaw.get(col));
        }
        return values;
    }
    
    /**
     * field to col.
     * @param field field
     * @return col
     */
    String fieldToCol(String field) {
        // Lowercasing comes after the camel-case split, so the result is lower case whatever the
        // split produces.
        return WordUtils.convertCamelCase(field, "_").toLowerCase();
    }
}
