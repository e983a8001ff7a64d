package me.rennonix.summer.shiro;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.rennonix.summer.webmvc.DataModel;
import me.rennonix.summer.webmvc.exceptions.ExceptionMessage;
import me.rennonix.summer.webmvc.utils.ResponseTool;

import org.apache.shiro.session.UnknownSessionException;
import org.apache.shiro.web.filter.authc.UserFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * user filter extension.
 */
public class UserFilterExt
    extends UserFilter {
  private static final Logger LOG
    = LoggerFactory.getLogger(UserFilterExt.class);

  /**
   * response tool.
   */
  protected ResponseTool responseTool
    = new ResponseTool();

  /**
   * exception message.
   */
  @SuppressWarnings("SpringJavaAutowiringInspection")
  @Autowired(required = false)
  protected ExceptionMessage exceptionMessage;

  /**
   * An unknown session (for example, an id no longer in the store) is treated as not logged in.
   * The request then goes to the access-denied path instead of failing.
   */
  @Override
  protected boolean isAccessAllowed(
      final ServletRequest request,
      final ServletResponse response,
      final Object mappedValue) {
    try {
      return super.isAccessAllowed(request, response, mappedValue);
    } catch (UnknownSessionException e) {
      LOG.warn("Unknown Session Exception Caused.", e);
      return false;
    }
  }

  /**
   * Responds with an access denied data model as JSON, unless
   * {@link #doRedirectToLogin} handles the response.
   *
   * @param request  incoming request
   * @param response outgoing response
   */
  @Override
  protected void redirectToLogin(final ServletRequest request,
      final ServletResponse response)  {
    LOG.info("Access Denied, Redirect To Login.");
    // If the response is already committed, nothing is written.
    if (!response.isCommitted()) {
      // respond with an error message instead of redirecting
      int code = 4011;
      Object message = null;
      if (exceptionMessage != null) {
        // A custom message for 4011 takes priority. A missing bean or a null message falls back to
        // the default text.
        message = exceptionMessage.get(code);
      }
      if (message == null) {
        message = "Access Denied, You May Need Login";
      }
      DataModel dataModel = (new DataModel())
        .setSuccess(false)
        .setCode(code)
        .setMessage(message);
      // This hook runs before doRedirectToLogin, so its changes to the data model are seen by both
      // the redirect and the JSON body.
      processAccessDeniedDataModel(
        (HttpServletRequest) request,
        (HttpServletResponse) response,
        dataModel
      );
      // True means the subclass already produced the response, so the JSON body is not written.
      if (!doRedirectToLogin(request, response, dataModel)) {
        responseTool.writeJSON(response, dataModel.toString());
      }
    }
  }

  /**
   * process access denied data model.
   *
   * @param request request
   * @param response response
   * @param dataModel data model
   *
   */
  @SuppressWarnings("PMD.UnusedFormalParameter")
  protected void processAccessDeniedDataModel(
    final HttpServletRequest request,
    final HttpServletResponse response,
    final DataModel dataModel) {
    // subclasses may override this method
  }

  /**
   * do redirect to login.
   *
   * @param request incoming request
   * @param response outgoing response
   * @param dataModel access denied data model
   *
   * @return determine whether redirect to login
   */
  @SuppressWarnings("PMD.UnusedFormalParameter")
  protected boolean doRedirectToLogin(
      final ServletRequest request,
      final ServletResponse response,
      final DataModel dataModel) {
    // subclasses may override this method
    return false;
  }
}
