package ${pkg}.mappers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * ${model} mapper test.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:spring/spring-context.xml")
public class ${model}MapperTest {
  @Autowired
  private ${model}Mapper mapper;

  @Test
  public void count() {
    assertEquals(mapper.list().size(), mapper.count());
  }
}
