/*
 * Integration test against a live Redis server, at the host and port from the redis.host and
 * redis.port properties, defaulting to localhost:6379. The context wires a Jedis factory, an
 * Object-valued RedisTemplate, a StringRedisTemplate, a listener on PubProducer.MESSAGE_CHANEL
 * that feeds TOPICS, and PubProducerSupport. Publishing must push the value onto the
 * "<topic>_QUEUE" list and announce the topic name on the channel.
 */
package me.rennonix.summer.redis.pub.support;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import me.rennonix.summer.redis.pub.PubProducer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

public class PubProducerSupportTest {

  /**
   * Static so the listener lambda inside the config can reach it. Blocking, so the test can poll
   * with a timeout while messages arrive on the container's thread.
   */
  static final BlockingQueue<String> TOPICS = new LinkedBlockingQueue<>();
  static AnnotationConfigApplicationContext context;

  @Configuration
  static class RedisConfig {
    @Bean
    JedisConnectionFactory connectionFactory() {
      return new JedisConnectionFactory(new RedisStandaloneConfiguration(
          System.getProperty("redis.host", "localhost"),
          Integer.getInteger("redis.port", 6379)));
    }

    /**
     * Only the key serializer is set, so values go through the template's default serializer; this
     * bean is fetched by the name "redisTemplate" to read the Long back.
     */
    @Bean
    RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory factory) {
      RedisTemplate<String, Object> tpl = new RedisTemplate<>();
      tpl.setConnectionFactory(factory);
      tpl.setKeySerializer(StringRedisSerializer.UTF_8);
      return tpl;
    }

    @Bean
    StringRedisTemplate stringRedisTemplate(RedisConnectionFactory factory) {
      return new StringRedisTemplate(factory);
    }

    @Bean
    RedisMessageListenerContainer listenerContainer(RedisConnectionFactory factory) {
      RedisMessageListenerContainer container = new RedisMessageListenerContainer();
      container.setConnectionFactory(factory);
      // Each channel message body is expected to be just the topic name.
      container.addMessageListener((message, pattern) -> TOPICS.add(new String(message.getBody())),
          new ChannelTopic(PubProducer.MESSAGE_CHANEL));
      return container;
    }

    @Bean
    PubProducerSupport pubProducer() {
      return new PubProducerSupport();
    }
  }

  @BeforeClass
  public static void start() {
    context = new AnnotationConfigApplicationContext(RedisConfig.class);
  }

  @AfterClass
  public static void stop() {
    // Removes the queue key before closing, while the connection still works, so list entries do
    // not pile up across runs.
    context.getBean(StringRedisTemplate.class).delete("PUB_TEST_QUEUE");
    context.close();
  }

  @Test
  public void publishQueuesMessageAndAnnouncesTopic() throws Exception {
    PubProducer producer = context.getBean(PubProducer.class);
    // Two publishes on one topic, a Long and then a String, each expected to announce "PUB_TEST"
    // once.
    producer.publish("PUB_TEST", 42L);
    producer.publish("PUB_TEST", "hello");
    assertEquals("PUB_TEST", TOPICS.poll(5, TimeUnit.SECONDS));
    assertEquals("PUB_TEST", TOPICS.poll(5, TimeUnit.SECONDS));
    // leftPop returns 42 first, so values are expected in publish order. The Long reads back
    // through the Object template, while "hello" reads back through the plain string template.
    assertEquals(42L, context.getBean("redisTemplate", RedisTemplate.class).opsForList().leftPop("PUB_TEST_QUEUE"));
    assertEquals("hello", context.getBean(StringRedisTemplate.class).opsForList().leftPop("PUB_TEST_QUEUE"));
  }
}
