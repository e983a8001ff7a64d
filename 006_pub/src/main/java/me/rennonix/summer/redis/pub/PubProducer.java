package me.rennonix.summer.redis.pub;

/**
 * publish message to topic.
 * every topic is a queue.
 */
public interface PubProducer {

  /**
   * suffix with _QUEUE, means message queue of specified topic.
   */
  String PUB_QUEUE_SUFFIX = "_QUEUE";

  /**
   * channel name for Redis to publish topic.
   */
  String MESSAGE_CHANEL = "__PUBLICATION__";

  /**
   * publish message to topic.
   * @param topic topic
   * @param msg   message
   */
  void publish(String topic, Object msg);

  /**
   * publish message to topic.
   * @param topic topic
   * @param msg   message
   */
  void publish(String topic, String msg);
}
