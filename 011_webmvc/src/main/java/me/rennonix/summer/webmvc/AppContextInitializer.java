/*
 * Turns off bean definition overriding on contexts that support it, so a second bean definition
 * under an existing name fails instead of silently replacing the first.
 */
package me.rennonix.summer.webmvc;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.AbstractRefreshableApplicationContext;

/**
 * disables bean definition overriding on refreshable application contexts.
 */
public class AppContextInitializer implements
    ApplicationContextInitializer<ConfigurableApplicationContext> {

  public void initialize(ConfigurableApplicationContext appContext) {
    // Other context types are passed through unchanged.
    if (appContext instanceof AbstractRefreshableApplicationContext) {
      ((AbstractRefreshableApplicationContext) appContext).setAllowBeanDefinitionOverriding(false);
    }
  }

}
