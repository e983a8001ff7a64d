package me.rennonix.summer.models;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * base view model.
 * class ViewModel.
 */
public class ViewModel<T>
implements Mappable, Serializable {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** view data. */
    private T data;

    /** view attrs. */
    private Map<String, Object> attrs;

    /**
     * constructor.
     */
    public ViewModel() {
        //  EMPTY
    }

    /**
     * constructor with data.
     * @param data data to set
     */
    public ViewModel(T data) {
        this.data = data;
    }

    /**
     * constructor with data and attrs.
     * @param data data to set
     * @param attrs attrs to set
     */
    public ViewModel(T data, Map<String, Object> attrs) {
        this.data = data;
        this.attrs = attrs;
    }

    /**
     * set attr.
     * @param name name to set
     * @param value value to set
     * @return this
     */
    public ViewModel<T> setAttr(
        String name, Object value
    ) {
        if (attrs == null) {
            // Created on first use, so getAttrs() returns null until an attr is set.
            attrs = new HashMap<>();
        }
        attrs.put(name, value);
        return this;
    }

    /**
     * get attr.
     * @param name name to get
     * @param <A> attr value generic
     * @return attr value
     */
    @SuppressWarnings("unchecked")
    public <A> A getAttr(String name) {
        return attrs != null
            ? (A) attrs.get(name)
            : null;
    }

    /**
     * getter for data.
     * @return data to get
     */
    public T getData() {
        return data;
    }

    /**
     * setter for data.
     * @param data data to set
     */
    public void setData(T data) {
        this.data = data;
    }

    /**
     * getter for attrs.
     * @return attrs to get
     */
    public Map<String, Object> getAttrs() {
        return attrs;
    }

    /**
     * setter for attrs.
     * @param attrs attrs to set
     */
    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }

    /**
     * to map.
     * @return map
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> mapRtn = null;
        if (data != null) {
            //  set data
            if (data instanceof Map) {
                // Map data is used itself, not copied, so the attrs merged below are written into
                // the caller's data map.
                mapRtn = (Map<String, Object>) data;
            } else {
                Object jsonData = JSON.toJSON(data);
                //  map json to map
                if (jsonData instanceof JSONObject) {
                    // A bean serializes to a JSONObject and is used as the map. Arrays and scalars
                    // go under the single key "data" instead.
                    mapRtn = (Map<String, Object>) jsonData;
                } else {
                    //  bind to data key
                    mapRtn = new HashMap<>();
                    mapRtn.put("data", jsonData);
                }
            }
            //  set attrs
            if (attrs != null) {
                // Attrs are merged after data, so an attr overrides a data key of the same name.
                mapRtn.putAll(attrs);
            }
        } else {
            //  set attrs
            if (attrs != null) {
                // With no data the attrs map itself is returned, and changes to the result change
                // attrs.
                mapRtn = attrs;
            } else {
                // Never returns null, even with neither data nor attrs.
                mapRtn = new HashMap<>();
            }
        }
        return mapRtn;
    }

    /**
     * override to string.
     * @return json string
     */
    @Override
    public String toString() {
        return JSON.toJSONString(toMap());
    }
}
