/*
 * pushes each message onto a Redis list named after its topic, then sends the topic name on one
 * shared channel so listeners know which list to read.
 */
package me.rennonix.summer.redis.pub.support;

import me.rennonix.summer.redis.pub.PubProducer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * {@link PubProducer} support.
 */
public class PubProducerSupport implements PubProducer {

  /**
   * redis template for object message
   */
  @Autowired
  private RedisTemplate<String, Object> redisTpl;

  /**
   * redis template for String message.
   */
  @Autowired
  private StringRedisTemplate strRdisTpl;

  @Override
  public void publish(String topic, Object msg) {
    publish(redisTpl, topic, msg);
  }

  @Override
  public void publish(String topic, String msg) {
    publish(strRdisTpl, topic, msg);
  }

  private <T> void publish(RedisTemplate<String, T> redisTpl, String topic, T msg) {
    // list key is topic plus suffix, e.g. "order" gives "order_QUEUE"; pushing before the notice
    // puts the message in the list before listeners are told.
    redisTpl.opsForList().rightPush(topic + PUB_QUEUE_SUFFIX, msg);
    // the notice always goes through the string template, whichever template stored the message.
    strRdisTpl.convertAndSend(MESSAGE_CHANEL, topic);
  }

}
