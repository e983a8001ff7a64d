/*
 * Drives the /users REST endpoints end to end through ControllerTestTool: create, read, update,
 * delete, filtered paging and validation errors. Each test rolls back, so rows made by create
 * exist only for that test.
 */
package me.rennonix.summer.example.controllers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.springframework.test.web.servlet.ResultActions;

public class UserControllerTest extends AbstractControllerTest {

  /**
   * Sends every required create field with fixed age and password, asserts success, and returns
   * the new user's id read from the top-level "id" of the response.
   */
  protected String create(String loginId, String name) throws Exception {
    ResultActions result = tool.post("/users", params("loginId", loginId, "name", name, "age", "20",
        "password", "secret", "createdBy", "admin"));
    tool.assertSuccess(result);
    return json(result).getString("id");
  }

  @Test
  public void crudRoundTrip() throws Exception {
    String id = create("ann", "Ann");
    JSONObject found = json(tool.assertJsonValue(tool.get("/users/" + id), "loginId", "ann"));
    // The returned user omits password and salt but includes dateCreated.
    assertFalse(found.containsKey("password") || found.containsKey("salt"));
    assertTrue(found.containsKey("dateCreated"));
    tool.assertJsonValue(tool.post("/users/" + id, params("name", "Anna", "age", "21", "updatedBy", "admin")),
        "name", "Anna");
    tool.assertJsonValue(tool.get("/users/" + id), "age", 21);
    // An empty name still succeeds (errcode 0) and clears the stored name, so the next GET has no
    // name key.
    tool.assertJsonValue(tool.post("/users/" + id, params("name", "", "updatedBy", "admin")), "errcode", 0);
    assertFalse(json(tool.get("/users/" + id)).containsKey("name"));
    tool.assertSuccess(tool.delete("/users/" + id));
    // A deleted user is answered with JSON that has no id key, not with an error code.
    assertFalse(json(tool.get("/users/" + id)).containsKey("id"));
  }

  @Test
  public void listPageWithNameFilterOrderAndPaging() throws Exception {
    create("u2", "Bob");
    create("u1", "Bobby");
    create("u3", "Carl");
    // The name filter "Bob" matches Bob and Bobby but not Carl, so total is 2. Offset 1 and limit
    // 1 return the second match, u2, without its password.
    ResultActions page = tool.get("/users", params("name", "Bob", "offset", "1", "limit", "1"));
    tool.assertJsonValue(page, "total", 2);
    JSONObject item = json(page).getJSONArray("data").getJSONObject(0);
    assertTrue("u2".equals(item.getString("loginId")) && !item.containsKey("password"));
  }

  @Test
  public void validationAndStateErrors() throws Exception {
    // Missing loginId and password, age -1 and blank createdBy each fail, giving errcode 4001. The
    // message names every field followed by a space.
    ResultActions invalid = tool.post("/users", params("name", "Ann", "age", "-1", "createdBy", " "));
    tool.assertJsonValue(invalid, "errcode", 4001);
    String message = json(invalid).getString("errmsg");
    for (String field : new String[] {"loginId", "password", "age", "createdBy"}) {
      assertTrue(message, message.contains(field + " "));
    }
    // Updating an id that does not exist gives errcode 4002.
    tool.assertJsonValue(tool.post("/users/none", params("name", "x", "updatedBy", "admin")), "errcode", 4002);
  }
}
