/*
 * Checks how a model turns into maps. toMap keys entries by bean property names, while updateMap
 * and the parallel cols/values lists use snake_case column names. It also checks that ListResult
 * and ViewModel wrap models and extra attributes into nested maps. User extends M1 with a String
 * id and adds loginId. user() builds a fixed instance: id u1, loginId ann, dateCreated at 1000 ms.
 */
package me.rennonix.summer.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ModelsTest {

    public static class User extends M1<String> {
        private static final long serialVersionUID = 1L;
        private String loginId;

        public String getLoginId() {
            return loginId;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }
    }

    private User user() {
        User user = new User();
        user.setId("u1");
        user.setLoginId("ann");
        user.setDateCreated(new Date(1000L));
        return user;
    }

    @Test
    public void modelMapsAndColumns() {
        Map<String, Object> map = user().toMap();
        assertEquals("u1", map.get("id"));
        assertEquals("ann", map.get("loginId"));
        assertEquals(new Date(1000L), map.get("dateCreated"));
        // updateMap renames properties to columns, for example loginId to login_id and dateCreated
        // to date_created, and does not keep the camelCase key.
        Map<String, Object> update = user().updateMap();
        assertEquals("ann", update.get("login_id"));
        assertEquals(new Date(1000L), update.get("date_created"));
        assertFalse(update.containsKey("loginId"));
        // cols and values must come out in the same order, since a column's value is found at that
        // column's index in values.
        List<String> cols = new ArrayList<>(user().cols());
        List<Object> values = new ArrayList<>(user().values());
        assertEquals(cols.size(), values.size());
        assertTrue(cols.containsAll(Arrays.asList("id", "login_id", "date_created")));
        assertEquals("ann", values.get(cols.indexOf("login_id")));
        assertEquals("u1", values.get(cols.indexOf("id")));
    }

    @Test
    public void listResultToMap() {
        // One ViewModel item with total 9.
        ListResult<Object> result = new ListResult<>(
            Arrays.<Object>asList(new ViewModel<>(user()).setAttr("age", 3)), 9L);
        // The "total" attribute of -1 does not replace the constructor total: the map still
        // reports 9. The "page" attribute of 2 passes through unchanged.
        result.setAttr("total", -1).setAttr("page", 2);
        Map<String, Object> map = result.toMap();
        assertEquals(9L, map.get("total"));
        assertEquals(2, map.get("page"));
        // The ViewModel item becomes a map of the bean's properties plus its attributes: loginId
        // ann and age 3.
        Map<?, ?> item = (Map<?, ?>) ((List<?>) map.get("data")).get(0);
        assertEquals("ann", item.get("loginId"));
        assertEquals(3, item.get("age"));
        // Null data gives an empty list. A list of plain values such as strings is returned as the
        // very same list instance.
        assertEquals(Collections.emptyList(), new ListResult<>(null, 0L).toMap().get("data"));
        List<String> plain = Arrays.asList("a");
        assertSame(plain, new ListResult<>(plain, 1L).toMap().get("data"));
    }

    @Test
    public void viewModelToMap() {
        // An attribute with the same name as a bean property wins: loginId reads "over", while id
        // still comes from the bean.
        Map<String, Object> beanMap = new ViewModel<>(user()).setAttr("loginId", "over").toMap();
        assertEquals("over", beanMap.get("loginId"));
        assertEquals("u1", beanMap.get("id"));
        // A list that is not a bean is put under the "data" key.
        Map<String, Object> listMap = new ViewModel<Object>(Arrays.asList(1, 2)).toMap();
        assertEquals(Arrays.asList(1, 2), listMap.get("data"));
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("k", "v");
        // With a null bean, or with only a map, the attributes map itself is returned. With no
        // arguments, the map is empty and getAttr yields null.
        assertSame(attrs, new ViewModel<>(null, attrs).toMap());
        assertTrue(new ViewModel<>().toMap().isEmpty());
        assertNull(new ViewModel<>().getAttr("k"));
        assertSame(attrs, new ViewModel<>(attrs).toMap());
    }
}
