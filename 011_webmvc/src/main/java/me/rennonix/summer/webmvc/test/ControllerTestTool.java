/*
 * Builds a MockMvc over the injected web context and sends GET, POST, PUT and DELETE requests
 * through it. Each verb method picks a Spring request builder and passes either a parameter map,
 * sent as form parameters, or a JSON body, sent as application/json. GET has only the parameter
 * form. Every path ends in the package-private request, which sets UTF-8 and performs the call.
 * The assert and print helpers chain onto the returned ResultActions and wrap checked exceptions
 * in IllegalStateException.
 */
package me.rennonix.summer.webmvc.test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.result.MockMvcResultHandlers;
import org.springframework.test.web.servlet.result.MockMvcResultMatchers;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.util.Assert;
import org.springframework.web.context.WebApplicationContext;

/**
 * Controller Test Tool.
 *
 */
public final class ControllerTestTool {
    /**
     * Field injection means the tool works only as a Spring-managed bean, and init reads this
     * field.
     */
    @Autowired
    public WebApplicationContext applicationContext;

    // mvc
    public MockMvc mvc;

    @PostConstruct
    public void init() {
        // Runs once after injection, and a request sent before init finds mvc null and fails with
        // NullPointerException.
        this.mvc = MockMvcBuilders.webAppContextSetup(applicationContext).build();
    }

    public ResultActions post(String url, Map<String, ?> params) {
        return this.request(MockMvcRequestBuilders.post(url), params);
    }

    public ResultActions post(String url) {
        // The cast selects the Map overload over the JSON one, since a bare null would match both
        // and not compile.
        return this.request(MockMvcRequestBuilders.post(url), (Map<String, ?>) null);
    }

    public ResultActions post(String url, JSON body) {
        return this.request(MockMvcRequestBuilders.post(url), body);
    }

    public ResultActions get(String url, Map<String, ?> params) {
        return this.request(MockMvcRequestBuilders.get(url), params);
    }

    public ResultActions get(String url) {
        return this.request(MockMvcRequestBuilders.get(url), (Map<String, ?>) null);
    }

    public ResultActions put(String url, Map<String, ?> params) {
        return this.request(MockMvcRequestBuilders.put(url), params);
    }

    public ResultActions put(String url) {
        return this.request(MockMvcRequestBuilders.put(url), (Map<String, ?>) null);
    }

    public ResultActions put(String url, JSON body) {
        return this.request(MockMvcRequestBuilders.put(url), body);
    }

    public ResultActions delete(String url, Map<String, ?> params) {
        return this.request(MockMvcRequestBuilders.delete(url), params);
    }

    public ResultActions delete(String url) {
        return this.request(MockMvcRequestBuilders.delete(url), (Map<String, ?>) null);
    }

    public ResultActions delete(String url, JSON body) {
        return this.request(MockMvcRequestBuilders.delete(url), body);
    }

    public ResultActions request(MockHttpServletRequestBuilder requestBuilder, Map<String, ?> params) {
        // A null or empty map adds no parameters, and entries with null values are skipped rather
        // than sent empty.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                Object v = param.getValue();
                if (v != null) {
                    String sv = null;
                    if (v instanceof String) {
                        sv = (String) v;
                    } else {
                        // Non-string values are serialized with fastjson, so Integer 5 becomes "5"
                        // and a list of 1 and 2 becomes "[1,2]".
                        sv = JSON.toJSONString(v);
                    }
                    // Each key gets one value, and param appends it to any values already on the
                    // builder.
                    requestBuilder.param(param.getKey(), new String[] { sv } );
                }
            }
        }
        return this.request(requestBuilder);
    }

    public ResultActions request(MockHttpServletRequestBuilder requestBuilder, JSON body) {
        // A null body is rejected at once with IllegalStateException, unlike the map form, where
        // null means no parameters.
        Assert.state(body != null, "Requst Body Could Not Be Null");
        requestBuilder.contentType(MediaType.APPLICATION_JSON);
        // The fastjson object's toString gives its JSON text, which is sent as the raw request
        // body.
        requestBuilder.content(body.toString());
        return this.request(requestBuilder);
    }

    public ResultActions assertSuccess(ResultActions result) {
        return this.assertJsonValue(result, "success", true);
    }

    public ResultActions assertFail(ResultActions result) {
        return this.assertJsonValue(result, "success", false);
    }

    /**
     * Requires HTTP 200 and then walks a dotted path through nested JSON objects; the matchers run
     * right away on the performed result, so a failed value check surfaces wrapped in
     * IllegalStateException.
     */
    public ResultActions assertJsonValue(ResultActions result, final String path, final Object value) {
        try {
            return result.andExpect(MockMvcResultMatchers.status().isOk())
                .andExpect(new ResultMatcher() {
                    public void match(MvcResult result) throws Exception {
                        JSONObject joResp = JSON.parseObject(result.getResponse().getContentAsString());
                        Object v = joResp;
                        // Example: path "data.user.id" on {"data":{"user":{"id":7}}} reads data,
                        // then user, then id to reach 7, and a missing key yields null and stops
                        // the walk.
                        for (String p : path.split("\\.")) {
                            if (v == null) {
                                break;
                            } else {
                                v = ((JSONObject) v).get(p);
                            }
                        }
                        // The expected value must be non-null and equal fastjson's parsed object,
                        // such as Boolean true for assertSuccess.
                        Assert.isTrue(value.equals(v));
                    }
                });
        } catch (Exception e) {
            throw new IllegalStateException("Assert Mock HTTP Request JSON Result Value Error Caused", e);
        }
    }

    public ResultActions assertForward(ResultActions result, String view) {
        try {
            // Checks for HTTP 200 and that the request was forwarded to exactly the given view
            // URL.
            return result.andExpect(MockMvcResultMatchers.status().isOk())
                .andExpect(MockMvcResultMatchers.forwardedUrl(view));
        } catch (Exception e) {
            throw new IllegalStateException("Assert Mock HTTP Request Forward Error Caused", e);
        }
    }

    public ResultActions print(ResultActions result) {
        try {
            // Prints request and response details through MockMvc's print handler and returns the
            // same actions for chaining.
            return result.andDo(MockMvcResultHandlers.print());
        } catch (Exception e) {
            throw new IllegalStateException("Print Mock HTTP Request Result Error Caused", e);
        }
    }

    ResultActions request(MockHttpServletRequestBuilder requestBuilder) {
        // UTF-8 is set on every request, so non-ASCII parameters and bodies are encoded the same
        // way each time.
        requestBuilder.characterEncoding("UTF-8");
        try {
            return this.mvc.perform(requestBuilder);
        } catch (Exception e) {
            throw new IllegalStateException("Mock HTTP Request Error Caused", e);
        }
    }
}
