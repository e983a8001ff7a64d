/*
 * Pins the map shapes Search builds. Equality filters sit directly under field names, and other
 * operators are grouped in nested maps under "$"-prefixed keys. OR clauses go in a "$or" list,
 * alongside ordering and paging entries. Also covered: which clauses "$or" rejects, the paging
 * bounds, and the copy made by count(). op() fetches one nested operator map.
 */
package me.rennonix.summer.mybatis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SearchTest {

    private static Map<?, ?> op(Search s, String op) {
        return (Map<?, ?>) s.get(op);
    }

    @Test
    public void operatorsBuildDocumentedShapes() {
        List<Long> ids = Arrays.asList(1L, 2L);
        // The constructor pair ("id", 1) acts like an eq, and every later call returns the same
        // Search so calls can be chained.
        Search s = new Search("id", 1)
            .eq("name", "ann")
            .in("type", "a", "b").in("ids", ids)
            .like("name", "an", true)
            .gt("age", 1).lt("age", 9).gte("score", 2).lte("score", 8)
            .ne("state", "D").notIn("role", Arrays.asList("x", "y"))
            .between("height", 10, 20)
            .asc("name").desc("age").asc("name")
            .offset(0).limit(10);
        assertEquals(1, s.get("id"));
        assertEquals("ann", s.get("name"));
        // in with varargs stores an Object array, while in with a collection stores that
        // collection as given.
        assertArrayEquals(new Object[] {"a", "b"}, (Object[]) s.get("type"));
        assertEquals(ids, s.get("ids"));
        // like with true wraps the value in % on both sides, so "an" becomes "%an%". Without the
        // flag, "an" is stored as is.
        assertEquals("%an%", op(s, "$like").get("name"));
        assertEquals(1, op(s, "$gt").get("age"));
        assertEquals(9, op(s, "$lt").get("age"));
        assertEquals(2, op(s, "$gte").get("score"));
        assertEquals(8, op(s, "$lte").get("score"));
        assertEquals("D", op(s, "$ne").get("state"));
        // notIn shares the "$ne" map with ne, keeping the list as the value for its field.
        assertEquals(Arrays.asList("x", "y"), op(s, "$ne").get("role"));
        assertArrayEquals(new Object[] {10, 20}, (Object[]) op(s, "$between").get("height"));
        // Order keeps first insertion: a second asc("name") does not move name behind age, so the
        // keys stay [name, age].
        assertEquals(Arrays.asList("name", "age"), Arrays.asList(op(s, "$order").keySet().toArray()));
        assertEquals("asc", op(s, "$order").get("name"));
        // Offset and limit are stored as Long values, 0L and 10L, not as ints.
        assertEquals(0L, s.get("$offset"));
        assertEquals(10L, s.get("$limit"));
        assertEquals("an", new Search().like("n", "an").getOpMap("$like").get("n"));
    }

    @Test
    public void orAppendsClausesAndRefusesNestedPaging() {
        Search a = new Search("a", 1);
        Search b = new Search("b", 2);
        // Each or() call appends its clauses to the same "$or" list, in call order.
        Search s = new Search().or(a).or(b);
        assertEquals(Arrays.asList(a, b), s.get("$or"));
        // A clause with its own $or, $order, $offset or $limit is rejected with
        // IllegalArgumentException, and the message names $or.
        for (Search bad : Arrays.asList(new Search().or(a), new Search().asc("a"),
                new Search().offset(1), new Search().limit(1))) {
            try {
                new Search().or(a, bad);
                fail("Refused Clause Accepted");
            } catch (IllegalArgumentException e) {
                assertTrue(e.getMessage().contains("$or"));
            }
        }
        // If the call is refused, the receiver must stay empty even though the valid clause a came
        // before the bad one.
        Search unchanged = new Search();
        try {
            unchanged.or(a, new Search().limit(1));
        } catch (IllegalArgumentException e) {
            assertTrue(unchanged.isEmpty());
        }
    }

    @Test
    public void offsetAndLimitBounds() {
        // offset(-1) and limit(0) throw IllegalStateException, so the smallest accepted values are
        // offset 0 and limit 1.
        for (Runnable r : Arrays.<Runnable>asList(() -> new Search().offset(-1), () -> new Search().limit(0))) {
            try {
                r.run();
                fail("Out Of Bounds Accepted");
            } catch (IllegalStateException e) {
                // expected
            }
        }
    }

    @Test
    public void countDropsPagingAndOrder() {
        Search s = new Search("a", 1).gt("b", 2).desc("a").offset(3).limit(4);
        // The count copy keeps only the filter keys a and $gt, in order, and drops $order, $offset
        // and $limit. The original still keeps its $limit.
        Search count = s.count();
        assertEquals(Arrays.asList("a", "$gt"), Arrays.asList(count.keySet().toArray()));
        assertTrue(s.containsKey("$limit"));
        assertFalse(count.containsKey("$order"));
        // or() with no clauses still stores an empty "$or" list.
        List<?> empty = (List<?>) new Search().or().get("$or");
        assertTrue(empty.isEmpty());
    }
}
