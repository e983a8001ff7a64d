/*
 * Base for the web tests. It loads the shared context and the MVC context as a parent-child
 * hierarchy on a mock web application context. Each test gets a fresh ControllerTestTool and runs
 * in a transaction. params and json build request parameters and parse responses for subclasses.
 */
package me.rennonix.summer.example.controllers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import me.rennonix.summer.webmvc.test.ControllerTestTool;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({
  @ContextConfiguration("classpath:spring/spring-context.xml"),
  @ContextConfiguration("classpath:spring/spring-mvc.xml")
})
@Transactional
public abstract class AbstractControllerTest {
  @Autowired
  protected WebApplicationContext context;

  protected ControllerTestTool tool;

  @Before
  public void setUp() {
    // createBean lets Spring autowire the tool; a new instance per test keeps changes such as
    // ShiroTest's replaced mvc from leaking.
    tool = context.getAutowireCapableBeanFactory().createBean(ControllerTestTool.class);
  }

  // Reads the arguments as key-value pairs: params("a", 1, "b", 2) gives {a=1, b=2}. An odd count
  // throws ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a
  // repeated key keeps its last value.
  protected static Map<String, Object> params(Object... kvs) {
    Map<String, Object> params = new HashMap<>();
    for (int i = 0; i < kvs.length; i += 2) {
      params.put((String) kvs[i], kvs[i + 1]);
    }
    return params;
  }

  // Parses the whole response body as one JSON object; a body that is not a JSON object fails
  // here.
  protected static JSONObject json(ResultActions result) throws Exception {
    return JSON.parseObject(result.andReturn().getResponse().getContentAsString());
  }
}
