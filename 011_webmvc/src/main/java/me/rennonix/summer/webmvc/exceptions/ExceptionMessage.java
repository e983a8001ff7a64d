package me.rennonix.summer.webmvc.exceptions;

/**
 * Exception Message.
 *
 */
public interface ExceptionMessage {
     /**
      * Get Error Code Related Error Message.
      *
      * @param code Error Code
      * @return Error Message
      */
     Object get(Object code);
}
