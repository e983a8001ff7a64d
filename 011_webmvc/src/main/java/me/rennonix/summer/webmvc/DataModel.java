package me.rennonix.summer.webmvc;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * simple data model, stores code, message and attributes. it could transfer to {@link java.util.Map}
 * which used to convert to json response.
 * <p>
 * if a instance of {@link java.lang.Throwable} is in this object,
 * its message will be set to attribute accord to message field existance.
 *
 */
public class DataModel {

  /**
   * success property key.
   */
  public static final String SUCCESS = "success";

  /**
   * data property key.
   */
  public static final String DATA = "data";

  /**
   * error code property key.
   */
  public static final String ERRCODE = "errcode";

  /**
   * error message property key.
   */
  public static final String ERRMSG = "errmsg";

  /**
   * success of current request.
   */
  private boolean success = true;

  /**
   * response error code.
   */
  private Object code = 0;

  /**
   * response message.
   */
  private Object message;

  /**
   * response data.
   */
  private Object data;

  /**
   * response extra attributes.
   */
  private Map<String, Object> attrs;

  /**
   * throwable to be resolved.
   */
  private Throwable exception;

  /**
   * no-arg constructor.
   */
  public DataModel() {
  }

  /**
   * create a data model with data.
   *
   * @param data data that response to client
   */
  public DataModel(Object data) {
    this.data = data;
  }

  /**
   * create a data model with throwable.
   *
   * @param exception throwable to be resolved
   */
  public DataModel(Throwable exception) {
    this.exception = exception;
    this.success = false;
  }

  /**
   * get is current request handeled success,
   * if current is success, message field will not shown in map model.
   *
   * @return success of current request
   */
  public boolean isSuccess() {
    return success;
  }

  /**
   * set success field.
   *
   * @param success is success of current request
   * @return this current data model object
   */
  public DataModel setSuccess(boolean success) {
    this.success = success;
    return this;
  }

  /**
   * get error code of response. attr errcode will be set
   * with this code's value.
   *
   * @return response error code
   */
  public Object getCode() {
    return code;
  }

  /**
   * set error code of response.
   *
   * @param code response error code
   * @return this current data model object
   */
  public DataModel setCode(Object code) {
    this.code = code;
    return this;
  }

  /**
   * get message that response to client.
   *
   * @return response message
   */
  public Object getMessage() {
    return this.message;
  }

  /**
   * set message that response to client.
   *
   * @param message response message
   * @return this current data model object
   */
  public DataModel setMessage(Object message) {
    this.message = message;
    return this;
  }

  /**
   * get response data of this model.
   *
   * @return response data
   */
  public Object getData() {
    return this.data;
  }

  /**
   * set response data of this model.
   *
   * @param data response data
   * @return this current data model object
   */
  public DataModel setData(Object data) {
    this.data = data;
    return this;
  }

  @Override
  public String toString() {
    return JSON.toJSONString(toMap());
  }

  /**
   * turn this data model to a {@link java.util.Map}. which be rendered to json response.
   *
   * @return {@link java.util.Map} of this data model
   */
  public Map<String, Object> toMap() {
    // A map payload is modified in place: attributes and status keys are added to the caller's own
    // map.
    Map<String, Object> mapData = null;
    if (data instanceof Map) {
      mapData = (Map<String, Object>) data;
      if (attrs != null) {
        mapData.putAll(attrs);
      }
      // Keys already present in a map payload win, so a controller can return its own success or
      // errcode value.
      if (!mapData.containsKey(SUCCESS)) {
        mapData.put(SUCCESS, success);
      }
      if (!mapData.containsKey(ERRCODE)) {
        mapData.put(ERRCODE, code);
      }
      // The error message is added only on failure; a successful response never carries errmsg.
      if (!success && !mapData.containsKey(ERRMSG)) {
        mapData.put(ERRMSG, getMessageOrExceptionMessage());
      }
    } else {
      // For non-map data, attributes go in first and are then overwritten by data, success and
      // errcode if their keys collide.
      mapData = new HashMap<String, Object>();
      if (attrs != null) {
        mapData.putAll(attrs);
      }
      // Null data leaves out the "data" key entirely rather than writing a null.
      if (data != null) {
        mapData.put(DATA, data);
      }
      mapData.put(SUCCESS, success);
      mapData.put(ERRCODE, code);
      if (!success) {
        mapData.put(ERRMSG, getMessageOrExceptionMessage());
      }
    }
    return mapData;
  }

  public Throwable getException() {
    return exception;
  }

  public void setException(Throwable exception) {
    this.exception = exception;
  }

  /**
   * get attributes map, this map will set to the final {@link java.util.Map} field
   * to render to page. it can be used to storage extra info for client to use.
   *
   * @return attributes of this data model's final {@link java.util.Map}
   */
  public Map<String, Object> getAttrs() {
    return attrs;
  }

  /**
   * set attributes map.
   *
   * @param attrs new attributes map
   * @return this current data model object
   */
  public DataModel setAttrs(Map<String, Object> attrs) {
    this.attrs = attrs;
    return this;
  }

  /**
   * add or set value by name to attributes.
   *
   * @param name name of value
   * @param value value to be setted
   * @return this current data model object
   */
  public DataModel setAttr(String name, Object value) {
    if (attrs == null) {
      attrs = new HashMap<String, Object>();
    }
    attrs.put(name, value);
    return this;
  }

  /**
   * get stored attribute value in this data model by spectfied name.
   *
   * @param name name of attribute
   * @param <T> class type of attribute value
   * @return attribute value if it is exists
   */
  public <T> T getAttr(String name) {
    return attrs != null ? (T) attrs.get(name) : null;
  }

  /**
   * remove a attribute in this data model, return it.
   *
   * @param name name of attribute to be removed
   * @param <T> class type of attribute value
   * @return removed attribute if it is exists
   */
  public <T> T removeAttr(String name) {
    return attrs != null ? (T) attrs.remove(name) : null;
  }

  /**
   * get response message. if message is not set,
   * try to get throwable message instead.
   *
   * @return message that return to client
   */
  protected Object getMessageOrExceptionMessage() {
    // An explicit message wins over the exception's message; both may be null, giving an errmsg of
    // null.
    return message != null ? message : (exception != null ? exception.getMessage() : null);
  }

}
