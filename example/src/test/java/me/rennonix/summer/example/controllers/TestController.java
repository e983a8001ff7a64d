/*
 * Exposes endpoints under /test that WebMvcTest calls to check how the web layer turns errors,
 * bound parameters, view names, data models and file-like return values into responses. Each
 * method only builds a fixed value or throws, so the assertions test the framework's handling
 * rather than this code.
 */
package me.rennonix.summer.example.controllers;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.rennonix.summer.example.mappers.UserMapper;
import me.rennonix.summer.exceptions.BaseException;
import me.rennonix.summer.mybatis.Search;
import me.rennonix.summer.webmvc.DataModel;
import me.rennonix.summer.webmvc.ResourceModel;
import me.rennonix.summer.webmvc.formatters.EmptyToNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * endpoints that only the tests need.
 */
@Controller
@RequestMapping("/test")
public class TestController {
  @Autowired
  private UserMapper userMapper;

  @RequestMapping("/base-error")
  public Object baseError() {
    // WebMvcTest expects errcode 4100 and the message "Custom [1]", with the argument 1 filling
    // the {} placeholder.
    throw new BaseException(4100, "Custom [{}]", 1);
  }

  @RequestMapping("/other-error")
  public Object otherError() {
    // An exception the framework does not know is answered with errcode 5000 and the exception's
    // own message.
    throw new UnsupportedOperationException("boom");
  }

  @RequestMapping("/constraint-error")
  public Object constraintError() {
    // A null Search breaks the mapper's constraints, as UserMapperTest shows, and the response
    // carries errcode 4001.
    return userMapper.delete((Search) null);
  }

  /**
   * WebMvcTest sends "1000" for date (time 1000), "[1,2,3]" for array (size 3) and "" for both
   * text and raw. The empty text becomes null while raw stays ""; calling without the required
   * parameters gives errcode 4001.
   */
  @RequestMapping("/params")
  public Map<String, Object> params(@RequestParam Date date, @RequestParam JSONArray array,
      @RequestParam("object") JSONObject object, @EmptyToNull @RequestParam(required = false) String text, @RequestParam String raw) {
    Map<String, Object> map = new HashMap<>();
    map.put("time", date.getTime());
    map.put("size", array.size());
    map.put("a", object.get("a"));
    map.put("textIsNull", text == null);
    map.put("raw", raw);
    return map;
  }

  @RequestMapping("/data-view")
  public String dataView() {
    // The test expects the "data:" view-name prefix to yield a JSON body with data "hello".
    return "data:hello";
  }

  @RequestMapping("/plain-view")
  public String plainView() {
    return "plain";
  }

  @RequestMapping("/data-model")
  public DataModel dataModel() {
    // A model marked unsuccessful is reported as a failure whose errmsg is "custom".
    return new DataModel().setSuccess(false).setCode(4200).setMessage("custom");
  }

  @RequestMapping("/file")
  public File file() throws IOException {
    // Written to a fresh temporary directory, so the 5 bytes and the name report.txt are all the
    // response draws from.
    File file = new File(Files.createTempDirectory("summer").toFile(), "report.txt");
    Files.write(file.toPath(), "12345".getBytes());
    return file;
  }

  @RequestMapping("/resource")
  public Resource resource() {
    // A resource with no file name is sent without Content-Disposition, as
    // application/octet-stream.
    return new ByteArrayResource("abc".getBytes());
  }

  @RequestMapping("/bytes")
  public byte[] bytes() {
    return "abcd".getBytes();
  }

  @RequestMapping("/resource-model")
  public ResourceModel resourceModel() {
    // The space in "a b.html" appears as %20 in both filename forms of the response header.
    return new ResourceModel("ab".getBytes(), null, "a b.html");
  }
}
