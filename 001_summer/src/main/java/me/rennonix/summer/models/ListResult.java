package me.rennonix.summer.models;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * base list result.
 * class ListResult.
 */
public class ListResult<T>
implements ListResultApi<T>, Mappable {
    
    /** serial version uid. 1L */
	private static final long serialVersionUID = 1L;
	
	/** total list count. */
	private long total;
	
	/** result data. */
	private List<T> data;
	
	/** result attrs. */
	private Map<String, Object> attrs;
	
	/**
	 * constructs with total and data.
	 * @param data list
	 * @param total total count
	 */
	public ListResult(List<T> data, long total) {
		this.total = total;
		this.data = data;
	}
	
	/**
	 * constructs with nothing.
	 */
	public ListResult() {
	}
	
	/**
	 * getter for total.
	 * @return total to get
	 */
	@Override
	public long getTotal() {
		return total;
	}
	
	/**
	 * setter for total.
	 * @param total total to set
	 */
	@Override
	public ListResultApi<T> setTotal(long total) {
		this.total = total;
		return this;
	}
	
	/**
	 * getter for data.
	 * @return data to get
	 */
	@Override
	public List<T> getData() {
		return data;
	}
	
	/**
	 * setter for data.
	 * @param data data to set
	 */
	@Override
    public ListResultApi<T> setData(List<T> data) {
		this.data = data;
		return this;
	}
	
	/**
     * to map.
     * @return map
     */
	@Override
	public Map<String, Object> toMap() {
	    Map<String, Object> mapRtn = new HashMap<>();
	    //  set attrs
	    if (attrs != null) {
	        // Attrs go in first, so an attr named "total" or "data" is overwritten below.
	        mapRtn.putAll(attrs);
	    }
	    //  set total
	    mapRtn.put("total", total);
	    //  set data
	    List<?> dataResp = null;
	    if (data != null
	        && !data.isEmpty()) {
	        // Only the first element is tested. If it is a ViewModel, every item is cast, so a
	        // mixed list throws ClassCastException. A null first element leaves the list
	        // unconverted.
	        T dataSample = data.iterator().next();
	        if (dataSample instanceof ViewModel) {
	            //  ViewModel type 
	            List<Map<String, Object>> listMapData
	                = new ArrayList<>(data.size());
	            for (T dataItem : data) {
	                listMapData.add(
	                    ((ViewModel<?>) dataItem)
	                    .toMap()
	                );
	            }
	            dataResp = listMapData;
            } else {
                dataResp = data;
            }
        } else {
            // Null or empty data is sent as an empty list, never as null.
            dataResp = Collections.emptyList();
        }
	    mapRtn.put("data", dataResp);
		return mapRtn;
	}

    /**
     * set attr.
     * @param name name
     * @param value value
     * @return this
     */
    @Override
    public ListResultApi<T> setAttr(
        String name, Object value
    ) {
        if (attrs == null) {
            // Created on first use, so getAttrs() returns null until setAttr() or setAttrs() is
            // called.
            attrs = new HashMap<>();
        }
        attrs.put(name, value);
        return this;
    }

    /**
     * get attr
     * @param name name
     * @param <V>  value type to get
     * @return attr value
     */
    @SuppressWarnings("unchecked")
    @Override
    public <V> V getAttr(String name) {
        return attrs != null
            ? (V) attrs.get(name)
            : null;
    }

    /**
     * get attrs.
     * @return attrs
     */
    @Override
    public Map<String, Object> getAttrs() {
        return attrs;
    }

    /**
     * set attrs
     * @param attrs attrs to set
     * @return list result
     */
    @SuppressWarnings("unchecked")
    @Override
    public ListResultApi setAttrs(
        Map<String, ? super Object> attrs
    ) {
        // The caller's map is kept as given, so later setAttr() calls write into it.
        this.attrs = (Map) attrs;
        return this;
    }
	
	/**
	 * override to string.
	 * @return json string
	 */
	@Override
	public String toString() {
		// Built from toMap(), so ViewModel items appear as their maps here.
		return JSON.toJSONString(toMap());
	}
}
