/*
 * Tests the generic mapper on users against a real database, without the web layer. Every test
 * starts from the same five rows, a to e, and rolls back afterwards. The tests cover inserts,
 * finds and counts, each Search condition with ordering and paging, updates and setNull, service
 * scans and pages, and the validation constraints on mapper arguments.
 */
package me.rennonix.summer.example.mappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolationException;

import me.rennonix.summer.example.models.User;
import me.rennonix.summer.example.services.UserService;
import me.rennonix.summer.models.ListResult;
import me.rennonix.summer.mybatis.Search;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:spring/spring-context.xml")
@Transactional
public class UserMapperTest {
  @Autowired
  private UserMapper mapper;
  @Autowired
  private UserService service;

  /**
   * Fixed dateCreated of 1000 ms lets finds compare dates exactly; loginId is "login-" plus the
   * id.
   */
  static User user(String id, String name, Integer age) {
    User user = new User();
    user.setId(id);
    user.setLoginId("login-" + id);
    user.setName(name);
    user.setAge(age);
    user.setDateCreated(new Date(1000L));
    return user;
  }

  private List<String> ids(Search s) {
    return mapper.list(s).stream().map(User::getId).collect(Collectors.toList());
  }

  /**
   * Empties the table, then inserts rows one at a time, as varargs and as a list, checking each
   * count. Rows are a ann 20, b bob 30, c null 40, d dan 50 and e eve null.
   */
  @Before
  public void setUp() {
    mapper.delete(new Search());
    assertEquals(1, mapper.insert(user("a", "ann", 20)));
    assertEquals(2, mapper.insert(user("b", "bob", 30), user("c", null, 40)));
    assertEquals(2, mapper.insert(Arrays.asList(user("d", "dan", 50), user("e", "eve", null))));
  }

  @Test
  public void insertFindListCountAndDelete() {
    User found = mapper.find("a");
    assertEquals("login-a", found.getLoginId());
    assertEquals(new Date(1000L), found.getDateCreated());
    assertEquals(Arrays.asList("a", "b", "c", "d", "e"),
        mapper.list().stream().map(User::getId).collect(Collectors.toList()));
    assertEquals(5, mapper.count());
    assertEquals("bob", mapper.find(new Search("login_id", "login-b")).getName());
    assertEquals(1, mapper.delete("a"));
    assertNull(mapper.find("a"));
    assertEquals(2, mapper.delete(new Search().in("id", "b", "c")));
    assertEquals(2, mapper.count(new Search()));
    // A null Search counts like an empty one, giving the 2 rows left after deleting a, b and c.
    assertEquals(2, mapper.count(null));
  }

  @Test
  public void everySearchKey() {
    assertEquals(Arrays.asList("b"), ids(new Search("name", "bob")));
    // A null value matches null columns, so only c, whose name is null, is found.
    assertEquals(Arrays.asList("c"), ids(new Search("name", null)));
    assertEquals(Arrays.asList("a", "d"), ids(new Search().in("id", "a", "d").asc("id")));
    assertEquals(Arrays.asList("a", "d"), ids(new Search().in("id", Arrays.<Object>asList("a", "d")).asc("id")));
    // With true, "a" matches ann and dan as a substring; ordering by id descending gives d, a.
    assertEquals(Arrays.asList("d", "a"), ids(new Search().like("name", "a", true).desc("id")));
    // e has a null age, so it never satisfies a comparison: over 30 gives c (40) and d (50).
    assertEquals(Arrays.asList("c", "d"), ids(new Search().gt("age", 30).asc("id")));
    assertEquals(Arrays.asList("a"), ids(new Search().lt("age", 30)));
    assertEquals(Arrays.asList("b", "c"), ids(new Search().gte("age", 30).lte("age", 40).asc("id")));
    // between is inclusive at both ends: 30 to 50 gives b, c and d.
    assertEquals(Arrays.asList("b", "c", "d"), ids(new Search().between("age", 30, 50).asc("id")));
    assertEquals(Arrays.asList("b", "c", "d", "e"), ids(new Search().ne("id", "a").asc("id")));
    assertEquals(Arrays.asList("a", "b", "d", "e"), ids(new Search().ne("name", null).asc("id")));
    assertEquals(Arrays.asList("b", "e"), ids(new Search().notIn("id", "a", "c", "d").asc("id")));
    // Either id a, or both a name like "e%" and an id after d, gives a and e.
    assertEquals(Arrays.asList("a", "e"), ids(new Search().or(new Search("id", "a"),
        new Search().like("name", "e%").gt("id", "d")).asc("id")));
    // d (50) sorts first by age descending, so offset 1 and limit 2 give c (40) then b (30).
    assertEquals(Arrays.asList("c", "b"), ids(new Search().desc("age").asc("id").offset(1).limit(2)));
    assertEquals(Arrays.asList("d", "e"), ids(new Search().asc("id").offset(3)));
    // An empty or() adds no condition, so limit 1 returns the first id, a.
    assertEquals(Arrays.asList("a"), ids(new Search().or().asc("id").limit(1)));
  }

  @Test
  public void updateAndSetNull() {
    User b = mapper.find("b");
    b.setName("bobby");
    assertEquals(1, mapper.update(b));
    assertEquals("bobby", mapper.find("b").getName());
    b.setAge(99);
    assertEquals(1, mapper.update(b, new Search("login_id", "login-b")));
    assertEquals(Integer.valueOf(99), mapper.find("b").getAge());
    assertEquals(1, mapper.update(Map.of("name", "dana"), "d"));
    assertEquals(1, mapper.update(Map.of("age", 7), new Search("name", "dana")));
    assertEquals(Integer.valueOf(7), mapper.find("d").getAge());
    assertEquals(1, mapper.setNull("name", "a"));
    // Nulls name and age on both b and d, so the count is 2.
    assertEquals(2, mapper.setNull(new String[] {"name", "age"}, new Search().in("id", "b", "d")));
    assertEquals(1, mapper.setNull(Arrays.asList("age"), new Search("id", "e")));
    assertEquals(1, mapper.setNull(Arrays.asList("date_created"), "e"));
    // a, b and d were nulled here; c had a null name from setUp.
    assertEquals(Arrays.asList("a", "b", "c", "d"), ids(new Search("name", null).asc("id")));
    assertNull(mapper.find("e").getDateCreated());
    assertEquals(1, mapper.setNull("age", new Search("id", "c")));
    // b and d were nulled together, e's age was nulled (it was null already) and c's just now,
    // giving b, c, d, e.
    assertEquals(Arrays.asList("b", "c", "d", "e"), ids(new Search("age", null).asc("id")));
  }

  @Test
  public void queryServiceScansInBatchesAndPages() {
    List<String> seen = new ArrayList<>();
    // ArrayList.add returns true, so the predicate is true only at d. The scan stops there and
    // returns d, after visiting a, b, c and d in id order.
    User found = service.scan(2, new Search().asc("id"), model -> seen.add(model.getId()) && "d".equals(model.getId()));
    assertEquals("d", found.getId());
    assertEquals(Arrays.asList("a", "b", "c", "d"), seen);
    assertNull(service.scan(model -> false));
    assertNull(service.scan(new Search("id", "none"), model -> true));
    // Three rows have age 30 or more (b, c, d). The total ignores the limit, while the data holds
    // only b.
    ListResult<User> page = service.listPage(new Search().gte("age", 30).asc("id").limit(1));
    assertEquals(3L, page.getTotal());
    assertEquals("b", page.getData().get(0).getId());
  }

  @Test
  public void constraintsApply() {
    // A null delete search, an empty insert list and a blank field name must each throw
    // ConstraintViolationException; reaching fail means the constraint did not fire.
    for (Runnable r : Arrays.<Runnable>asList(() -> mapper.delete((Search) null),
        () -> mapper.insert(Arrays.<User>asList()), () -> mapper.setNull(" ", "a"))) {
      try {
        r.run();
        fail("Constraint Not Applied");
      } catch (ConstraintViolationException e) {
        // expected
      }
    }
  }
}
