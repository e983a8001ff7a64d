package ${pkg}.controllers;

import me.rennonix.summer.webmvc.test.ControllerTestTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.web.context.WebApplicationContext;

/**
 * ${model} controller test.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration({"classpath:spring/spring-context.xml", "classpath:spring/spring-mvc.xml"})
public class ${model}ControllerTest {
  @Autowired
  private WebApplicationContext context;

  private ControllerTestTool tool;

  @Before
  public void setUp() {
    tool = context.getAutowireCapableBeanFactory().createBean(ControllerTestTool.class);
  }

  @Test
  public void list() {
    tool.assertSuccess(tool.get("/${module}/${model?uncap_first}"));
  }
}
