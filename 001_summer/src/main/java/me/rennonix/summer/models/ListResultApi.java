package me.rennonix.summer.models;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * list result interface.
 * interface ListResultApi.
 */
public interface ListResultApi<T> extends Serializable {

    /**
     * get total.
     *
     * @return total
     */
    long getTotal();

    /**
     * set total.
     *
     * @param total total to set
     * @return list result api
     */
    ListResultApi<T> setTotal(long total);

    /**
     * get data list.
     *
     * @return data list
     */
    List<T> getData();

    /**
     * set data.
     *
     * @param data data to set
     * @return list result api
     */
    ListResultApi<T> setData(List<T> data);

    /**
     * set attr.
     *
     * @param name name to set
     * @param value value to set
     * @return result api
     */
    ListResultApi<T> setAttr(String name, Object value);

    /**
     * get attr.
     * @param name name to get
     * @param <V> value generic
     * @return attr value
     */
    <V> V getAttr(String name);

    /**
     * get attrs.
     * @return attrs
     */
    Map<String, Object> getAttrs();

    /**
     * set attrs.
     * @param attrs attrs to set
     * @return list resultApi
     */
    ListResultApi<T> setAttrs(Map<String, ? super Object> attrs);
}
