/*
 * Verifies that AppContextInitializer turns off bean definition overriding: a context that
 * registers two definitions under the same name must fail during refresh with
 * BeanDefinitionOverrideException.
 */
package me.rennonix.summer.webmvc;

import org.junit.Test;
import org.springframework.beans.factory.support.BeanDefinitionOverrideException;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.support.AbstractRefreshableApplicationContext;

public class AppContextInitializerTest {

  @Test(expected = BeanDefinitionOverrideException.class)
  public void beanDefinitionOverridingOff() {
    AbstractRefreshableApplicationContext context = new AbstractRefreshableApplicationContext() {
      @Override
      protected void loadBeanDefinitions(DefaultListableBeanFactory beanFactory) {
        beanFactory.registerBeanDefinition("bean", new RootBeanDefinition(Object.class));
        beanFactory.registerBeanDefinition("bean", new RootBeanDefinition(String.class));
      }
    };
    // initialize must run before refresh, since refresh creates the bean factory that
    // loadBeanDefinitions fills.
    new AppContextInitializer().initialize(context);
    context.refresh();
  }
}
