package me.rennonix.summer.webmvc.utils;

import java.io.PrintWriter;

import javax.servlet.ServletResponse;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.ModelAndView;

/**
 * Response Utilities
 */
public class ResponseTool {

  private static final Logger log = LoggerFactory.getLogger(ResponseTool.class);
  
  /**
   * Data Mark
   */
  public static final String MARK_DATA = "__DATA__";
  
  /**
   * Data Prefix
   */
  public static final String PREFIX_DATA = "data:";
  
  /**
   * Raw Data Prefix
   */
  public static final String PREFIX_RAW = "raw:";
  
  /**
   * Redirect Prefix
   */
  public static final String PREFIX_REDIRECT = "redirect:";
  
  /**
   * Forword Prefix
   */
  public static final String PREFIX_FORWORD = "forword:";
  
  /**
   * JSP Prefix
   */
  public static final String PREFIX_JSP = "jsp:";
  
  /**
   * Freemarker Prefix
   */
  public static final String PREFIX_FTL = "ftl:";
  
  //==================================
  //Build Response
  //==================================
  
  /**
   * Build Data Response
   */
  public String data(CharSequence data) {
    log.debug("Build Data Response [{}:{}].", PREFIX_DATA, data);
    // A null argument is concatenated as the text "null", giving "data:null".
    return PREFIX_DATA + data;
  }
  
  /**
   * Build JSP Response
   */
  public String jsp(CharSequence jsp) {
    log.debug("Build JSP Response [{}:{}].", PREFIX_JSP, jsp);
    return PREFIX_JSP + jsp;
  }
  
  /**
   * Build JSP Model And View Response
   */
  public ModelAndView jsp(ModelAndView mv) {
    // Prepends the marker to the existing view name; a null name becomes "jsp:null", and calling
    // this twice yields "jsp:jsp:...".
    mv.setViewName(PREFIX_JSP + mv.getViewName());
    return mv;
  }
  
  /**
   * Build Freemarker Model And View Response
   */
  public ModelAndView ftl(ModelAndView mv) {
    // Same rule as jsp(ModelAndView): the prefix is added unconditionally, so repeated calls stack
    // prefixes.
    mv.setViewName(PREFIX_FTL + mv.getViewName());
    return mv;
  }
  
  /**
   * Build Freemarker View Response
   */
  public String ftl(CharSequence ftl) {
    log.debug("Build FreeMarker Response [{}:{}].", PREFIX_FTL, ftl);
    return PREFIX_FTL + ftl;
  }
  
  /**
   * Build Redirect Response
   */
  public String redirect(String redirect) {
    log.debug("Build Redirect Response [{}:{}].", PREFIX_REDIRECT, redirect);
    return PREFIX_REDIRECT + redirect;
  }
  
  /**
   * Build Forward Response
   */
  public String forward(String forward) {
    log.debug("Build Forward Response [{}:{}].", PREFIX_FORWORD, forward);
    // Uses PREFIX_FORWORD as spelled, so the result starts with "forword:" and must match whatever
    // resolver parses that exact prefix.
    return PREFIX_FORWORD + forward;
  }
  
  //==================================
  //Write Response
  //==================================
  
  /**
   * Write Response with specified ContentType
   */
  public void write(ServletResponse response, String data, String contentType, String encoding) {
    // Content type and encoding are set before getWriter(), because the servlet API ignores
    // setCharacterEncoding once the writer has been obtained.
    response.setContentType(contentType);
    response.setCharacterEncoding(encoding);
    PrintWriter writer = null;
    try {
      writer = response.getWriter();
      IOUtils.write(data, writer);
      writer.flush();
    } catch (Exception e) {
      // Any I/O failure is rethrown unchecked so callers need not declare IOException; the
      // original is kept as the cause.
      throw new RuntimeException("Write Reponse Error Caused.", e);
    } finally {
      // Runs on success and failure alike; closing the writer commits the response, so nothing
      // more can be written after this call.
      IOUtils.closeQuietly(writer);
    }
  }
  
  /**
   * Write UTF-8 json Response
   */
  public void writeJSON(ServletResponse response, String data) {
    write(response, data, "application/json;charset=utf-8", "utf-8");
  }
  
  /**
   * Write UTF-8 text Response
   */
  public void writeText(ServletResponse response, String data) {
    write(response, data, "text/plain;charset=utf-8", "utf-8");
  }
  
}
