package me.rennonix.summer.mybatis;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.Assert;

/**
 * query builder.
 * class Search.
 * 
 * eq       key-value: {key: value}
 * in       key-values: {key: values}
 * like     $like-key-value: {$like: {key: value}}
 * gt       $gt-key-value: {$gt: {key: value}}
 * lt       $lt-key-value: {$lt: {key: value}}
 * gte      $gte-key-value: {$gte: {key: value}}
 * lte      $lte-key-value: {$lte: {key: value}}
 * between  $between-key-values: {$between: {key: [bottom, top]}}
 * ne       $ne-key-value: {$ne: {key: value}}
 * notIn    $ne-key-values: {$ne: {key: values}}
 * or       $or-searches: {$or: [search, ...]}
 * order    key-direction: {$order: {id: asc, a: desc}}
 * offset   key-offset: {$offset: 0}
 * limit    key-limit: {$limit : 10}
 */
public class Search
extends LinkedHashMap<String, Object> {
    
    /** serial version uid. */
    private static final long serialVersionUID = 1L;
    
    /** or key. */
    private static final String OR = "$or";
    
    /** like key. */
    private static final String LIKE = "$like";
    
    /** gt key. */
    private static final String GT = "$gt";
    
    /** lt key. */
    private static final String LT = "$lt";
    
    /** gte key. */
    private static final String GTE = "$gte";
    
    /** lte key. */
    private static final String LTE = "$lte";
    
    /** ne key. */
    private static final String NE = "$ne";
    
    /** between key. */
    private static final String BETWEEN = "$between";
    
    /** order key. */
    private static final String ORDER = "$order";
    
    /** offset start. */
    private static final String OFFSET = "$offset";
    
    /** result limit. */
    private static final String LIMIT = "$limit";
    
    /**
     * constructs.
     */
    public Search() {
        //  nothing
    }
    
    /**
     * constructs with id.
     * @param id search id
     */
    public Search(Object id) {
        // "id" matches M0.ID, the model's primary key property.
        put("id", id);
    }
    
    /**
     * constructs with search map.
     * @param search search map
     */
    public Search(Map<String, ?> search) {
        if (search != null
            && !search.isEmpty()) {
            // This is a shallow copy: nested op maps and the $or list stay shared with the source.
            putAll(search);
        }
    }
    
    /**
     * constructs with property, value.
     * @param name name
     * @param value value
     */
    public Search(String name, Object value) {
        put(name, value);
    }
    
    /**
     * equals.
     * @param name name
     * @param value value
     * @return search
     */
    public Search eq(String name, Object value) {
        // A plain key holds one condition, so eq() or in() on the same name replaces the earlier
        // one.
        put(name, value);
        return this;
    }
    
    /**
     * in.
     * @param name name
     * @param values values
     * @return search
     */
    public Search in(String name, Object...values) {
        // The array itself is the value; in and eq differ only by the value being an array or
        // collection.
        put(name, values);
        return this;
    }
    
    /**
     * in.
     * @param name name
     * @param values values
     * @return search
     */
    public Search in(String name, Collection<?> values) {
        put(name, values);
        return this;
    }
    
    /**
     * like $like.
     * @param name name
     * @param value value
     * @return query
     */
    public Search like(String name, String value) {
        // Each operator keeps one value per name, so a second like() on the same name replaces the
        // first.
        getOpMap(LIKE).put(name, value);
        return this;
    }
    
    /**
     * like $like.
     * @param name name
     * @param value value
     * @param wrapValue wrap with %%
     * @return query
     */
    public Search like(String name, String value, boolean wrapValue) {
        // With wrapValue, "ab" becomes "%ab%"; without it the value passes as given.
        return like(name, wrapValue ? ("%" + value + "%") : value);
    }
    
    /**
     * between.
     * @param name name
     * @param  bottom  bottom value
     * @param  top  top value
     * @return query
     */
    public Search between(String name, Object bottom, Object top) {
        // Stored as a two-element array [bottom, top] under the $between map.
        getOpMap(BETWEEN).put(name, new Object[]{bottom, top});
        return this;
    }
    
    /**
     * not equal $ne.
     * @param name name
     * @param value value
     * @return search
     */
    public Search ne(String name, Object value) {
        getOpMap(NE).put(name, value);
        return this;
    }
    
    /**
     * not in.
     * convert to $ne.
     * @param name name
     * @param values values
     * @return query
     */
    public Search notIn(String name, Object...values) {
        // notIn shares the $ne map with ne, told apart only by an array or collection value.
        // Either replaces the other for the same name.
        getOpMap(NE).put(name, values);
        return this;
    }
    
    /**
     * not in.
     * convert to $ne.
     * @param name name
     * @param values values
     * @return query
     */
    public Search notIn(String name, Collection<?> values) {
        getOpMap(NE).put(name, values);
        return this;
    }
    
    /**
     * less than.
     * @param name name
     * @param value value
     * @return query
     */
    public Search lt(String name, Object value) {
        getOpMap(LT).put(name, value);
        return this;
    }
    
    /**
     * less than or equal to.
     * @param name name
     * @param value value
     * @return search
     */
    public Search lte(String name, Object value) {
        getOpMap(LTE).put(name, value);
        return this;
    }
    
    /**
     * greater than.
     * @param name name
     * @param value value
     * @return query
     */
    public Search gt(String name, Object value) {
        getOpMap(GT).put(name, value);
        return this;
    }
    
    /**
     * greter than or equal to.
     * @param name name
     * @param value value
     * @return search
     */
    public Search gte(String name, Object value) {
        getOpMap(GTE).put(name, value);
        return this;
    }
    
    /**
     * or.
     * mulitple search.
     * @param searches searches
     * @return query
     */
    public Search or(Search...searches) {

        // With no searches this still puts an empty $or list.
        return or(Arrays.asList(searches));
    }
    
    /**
     * or.
     * mulitple search.
     * @param searches searches
     * @return query
     */
    public Search or(Collection<Search> searches) {
        //  validate or as top
        for (Search search : searches) {
            // All clauses are checked before any is added, so a rejected call leaves this search
            // unchanged.
            if (search.containsKey(OR)
                || search.containsKey(ORDER)
                || search.containsKey(OFFSET)
                || search.containsKey(LIMIT)) {
                throw new IllegalArgumentException(
                    "Operate ["
                    + StringUtils.join(
                        new Object[]{OR, ORDER, OFFSET, LIMIT}, ", "
                    ) + "] Should Not In $or Clauses"
                );
            }
        }
        // The $or value must be a List, or the cast fails. Keys put directly or through the map
        // constructor can break this.
        @SuppressWarnings("unchecked")
        List<Search> orClauses = (List<Search>) get(OR);
        if (orClauses == null) {
            // Clauses keep insertion order, and repeated or() calls append rather than replace.
            orClauses = new LinkedList<>();
            put(OR, orClauses);
        }
        orClauses.addAll(searches);
        return this;
    }
    
    /**
     * putting order asc.
     * @param name name
     * @return query
     */
    public Search asc(String name) {
        return order(name, "asc");
    }
    
    /**
     * putting order desc.
     * @param name name
     * @return query
     */
    public Search desc(String name) {
        return order(name, "desc");
    }
    
    /**
     * offset start.
     * @param value start
     * @return query
     */
    public Search offset(long value) {
        // Assert.state throws IllegalStateException. Zero is allowed, so offset 0 starts at the
        // first row.
        Assert.state(value >= 0L, "Offset May Not Be Negative");
        put(OFFSET, value);
        return this;
    }

    /**
     * limit.
     * @param value limit to set
     * @return query
     */
    public Search limit(long value) {
        // Zero is rejected, so the smallest limit is 1.
        Assert.state(value > 0L, "Limit May Not Be Negative Or Zero");
        put(LIMIT, value);
        return this;
    }
    
    /**
     * get count query.
     * @return count query
     */
    public Search count() {
        // Paging and sorting are dropped because they do not change a count. Nested maps stay
        // shared with this search.
        Search s = new Search(this);
        s.remove(OFFSET);
        s.remove(LIMIT);
        s.remove(ORDER);
        return s;
    }
    
    /**
     * order.
     * @param name name
     * @param direction direction
     * @return query
     */
    @SuppressWarnings("unchecked")
    Search order(String name, String direction) {
        Map<String, Object> orders = (Map<String, Object>) get(ORDER);
        if (orders == null) {
            // LinkedHashMap keeps the order asc()/desc() were first called in. Repeating a name
            // keeps its place and only changes the direction.
            orders = new LinkedHashMap<>();
            put(ORDER, orders);
        }
        orders.put(name, direction);
        return this;
    }
    
    /**
     * get op map.
     * @param op op
     * @return op map
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> getOpMap(String op) {
        // Values under operator keys must be maps, or this cast fails.
        Map<String, Object> mapOp = (Map<String, Object>) get(op);
        if (mapOp == null) {
            mapOp = new LinkedHashMap<>();
            put(op, mapOp);
        }
        return mapOp;
    }
}
