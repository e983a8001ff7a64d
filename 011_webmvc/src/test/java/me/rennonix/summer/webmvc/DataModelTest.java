/*
 * Checks how DataModel builds its output map. Map data becomes the output map itself, with success
 * and attributes added alongside its own keys. Other data goes under DATA with code 0. An
 * exception yields success false and the exception's message unless setMessage overrides it. The
 * last test renders a JSONView whose assembler changes the data and code, then reads the written
 * JSON back.
 */
package me.rennonix.summer.webmvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class DataModelTest {

  @Test
  public void mapDataKeepsItsOwnKeys() {
    Map<String, Object> data = new HashMap<>();
    data.put(DataModel.ERRCODE, 7);
    // The existing ERRCODE 7 survives, SUCCESS is added as true, and no ERRMSG is added for a
    // successful model.
    Map<String, Object> map = new DataModel(data).setAttr("extra", 1).toMap();
    assertSame(data, map);
    assertEquals(7, map.get(DataModel.ERRCODE));
    assertEquals(true, map.get(DataModel.SUCCESS));
    assertEquals(1, map.get("extra"));
    assertFalse(map.containsKey(DataModel.ERRMSG));
  }

  @Test
  public void otherDataAndFailures() {
    // setAttr with the DATA key does not replace the model's own data "x".
    Map<String, Object> map = new DataModel("x").setAttr(DataModel.DATA, "attr").setAttr("a", 2).toMap();
    assertEquals("x", map.get(DataModel.DATA));
    assertEquals(2, map.get("a"));
    assertEquals(0, map.get(DataModel.ERRCODE));
    Map<String, Object> failed = new DataModel(new IllegalStateException("bad")).toMap();
    assertEquals(false, failed.get(DataModel.SUCCESS));
    assertEquals("bad", failed.get(DataModel.ERRMSG));
    assertFalse(failed.containsKey(DataModel.DATA));
    assertEquals("given", new DataModel(new IllegalStateException("bad"))
        .setMessage("given").toMap().get(DataModel.ERRMSG));
  }

  @Test
  public void jsonViewRendersAssembledModel() throws Exception {
    MockHttpServletResponse response = new MockHttpServletResponse();
    // The second constructor argument runs on the model before rendering, so its data "assembled"
    // and code 9, not the original "x", reach the response.
    new DefaultViewResolver.JSONView(new DataModel("x"), model -> model.setData("assembled").setCode(9))
        .render(new HashMap<>(), new MockHttpServletRequest("GET", "/a"), response);
    Map<?, ?> json = JSON.parseObject(response.getContentAsString());
    assertEquals("assembled", json.get(DataModel.DATA));
    assertEquals(9, json.get(DataModel.ERRCODE));
  }
}
