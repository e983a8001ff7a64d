package me.rennonix.summer.webmvc;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;

import me.rennonix.summer.models.Mappable;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.MethodParameter;
import org.springframework.core.io.Resource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.ResourceHttpMessageConverter;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.mvc.method.annotation.HttpEntityMethodProcessor;

/**
 * base controller return value handler.
 * <p>
 * used to translate map or object to page. especially helpful for ajax request
 * which return data need to be translated to JSON format.
 *
 * @see org.springframework.web.method.support.HandlerMethodReturnValueHandler
 *
 */
public class BaseReturnValueHandler implements HandlerMethodReturnValueHandler {

  private static final Logger log = LoggerFactory.getLogger(BaseReturnValueHandler.class);

  /**
   * data model assembler.
   */
  @Autowired(required = false)
  private DataModelAssembler dataModelAssembler;

  /**
   * http entity method processor.
   */
  private HttpEntityMethodProcessor httpEnittyProcessor =
            new HttpEntityMethodProcessor(Arrays.asList(new HttpMessageConverter<?>[] {
              new ResourceHttpMessageConverter()
            }));

  /**
   * Claims every return type, so this handler must be registered where it cannot pre-empt handlers
   * meant for more specific types.
   */
  @Override
  public boolean supportsReturnType(MethodParameter returnType) {
    return true;
  }

  /**
   * handle controller return value. any {@link java.util.Map} or other object
   * return from controller's method will be wrapped by current method to a {@link
   * me.rennonix.summer.webmvc.DataModel} instance. and this instance will be rendered to
   * page by {@link me.rennonix.summer.webmvc.DefaultViewResolver.JSONView}.
   *
   * @param returnValue controller return object value
   * @param returnType returnType
   * @param mavContainer mavContainer
   * @param webRequest webRequest
   * @throws Exception if exception is raise while rendering view
   */
  @Override
  public void handleReturnValue(Object returnValue, MethodParameter returnType,
      ModelAndViewContainer mavContainer, NativeWebRequest webRequest) throws Exception {
    log.debug("Return Value Handler, Handle Return Value [{}], Return Type [{}].",
        returnValue, returnType);
    // if return type is resource
    if (!handleResource(returnValue, returnType, mavContainer, webRequest)) {
      DataModel model = null;
      if (returnValue instanceof DataModel) {
        // if return DataModel object, return it
        log.debug("Controller Return Value Is DataModel, Return.");
        model = (DataModel) returnValue;
      } else if (returnValue instanceof Mappable) {
        log.debug("Controller Return Value Is Mappable, Call toMap.");
        // Mappable values are rendered through their map form; because that map becomes the data,
        // its keys sit at top level beside success and errcode.
        model = new DataModel(((Mappable) returnValue).toMap());
      } else {
        // if return other object, return data model with data setted
        log.debug("Wrap Controller Return Value To Data Model.");
        model = new DataModel(returnValue);
      }
      // Setting a view object, not a view name, bypasses view resolution for this request.
      mavContainer.setView(new DefaultViewResolver.JSONView(model, dataModelAssembler));
    }
  }

  /**
   * handle resource controller return value.
   *
   * @param returnValue controller return object value
   * @param returnType returnType
   * @param mavContainer mavContainer
   * @param webRequest webRequest
   * @return true if current return value is resource
   * @throws Exception if exception raised while construct resource response
   */
  private boolean handleResource(Object returnValue, MethodParameter returnType,
      ModelAndViewContainer mavContainer, NativeWebRequest webRequest) throws Exception {
    ResourceModel resourceModel = null;
    Object entity = null;
    // Check order matters: a DataModel or plain object falls through every branch and yields
    // false, so the caller renders it as JSON.
    if (returnValue instanceof ResourceModel) {
      log.debug("Found Download Model Return.");
      resourceModel = (ResourceModel) returnValue;
    } else if (returnValue instanceof HttpEntity) {
      log.debug("Found HttpEntity Return.");
      // An HttpEntity is passed to the processor as is, without the name and content-type handling
      // below.
      entity = returnValue;
    } else if (returnValue instanceof File) {
      log.debug("Found File [{}] Return.", returnValue);
      resourceModel = new ResourceModel((File) returnValue, null, null);
    } else if (returnValue instanceof Resource) {
      log.debug("Found Resouce [{}] Return.", returnValue);
      // Length 0 means "ask the resource"; a name is not available, so no Content-Disposition
      // header is set.
      resourceModel = new ResourceModel((Resource) returnValue, null, 0, null);
    } else if (returnValue instanceof byte[]) {
      log.debug("Found Byte Array Return.");
      resourceModel = new ResourceModel((byte[]) returnValue, null, null);
    }
    if (resourceModel != null) {
      HttpHeaders headers = new HttpHeaders();
      String name = resourceModel.getName();
      if (StringUtils.isNotBlank(name)) {
        log.info("Found Resource Name [{}], Set Content-Disposition Header.", name);
        // The name is percent-encoded so non-ASCII names survive; the "+" URLEncoder gives for a
        // space becomes "%20".
        name = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        StringBuilder sbDispo = new StringBuilder();
        // Both filename and filename* carry the encoded name, for example "a b.txt" gives
        // filename="a%20b.txt"; filename*=utf-8''a%20b.txt.
        sbDispo.append("attachment; filename=\"")
            .append(name)
            .append("\"; filename*=utf-8''")
            .append(name);
        headers.set("Content-Disposition", sbDispo.toString());
      }
      // Content type falls back to a guess from the name, then to application/octet-stream, so it
      // is never blank here.
      headers.setContentType(MediaType.valueOf(resourceModel.getContentType()));
      headers.setContentLength(resourceModel.getContentLength());
      entity = new ResponseEntity<Resource>(resourceModel.getResource(), headers, HttpStatus.OK);
    }
    boolean handled = false;
    if (entity != null) {
      // The processor only knows the resource converter, so entity bodies of other types cannot be
      // written.
      httpEnittyProcessor.handleReturnValue(entity, returnType, mavContainer, webRequest);
      handled = true;
    }
    return handled;
  }

}
