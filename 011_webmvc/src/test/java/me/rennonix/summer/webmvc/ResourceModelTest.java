/*
 * Checks how ResourceModel picks a content type and a content length.
 */
package me.rennonix.summer.webmvc;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.InputStreamResource;

public class ResourceModelTest {

  @Test
  public void contentTypeAndLength() throws Exception {
    // With no explicit type, the type follows the file name's extension, and an unknown extension
    // gives application/octet-stream; an explicit type wins over the name.
    assertEquals("text/html", new ResourceModel("ab".getBytes(), null, "a.html").getContentType());
    assertEquals("application/octet-stream", new ResourceModel("ab".getBytes(), null, "a.zzz").getContentType());
    assertEquals("text/csv", new ResourceModel("ab".getBytes(), "text/csv", "a.html").getContentType());
    // A length of 0 means the length is taken from the resource, giving 3 for "abc"; a positive
    // length such as 9 is used as given.
    assertEquals(3L, new ResourceModel(new ByteArrayResource("abc".getBytes()), null, 0, null).getContentLength());
    assertEquals(9L, new ResourceModel(new ByteArrayResource("abc".getBytes()), null, 9, null).getContentLength());
  }

  @Test(expected = IllegalStateException.class)
  public void inputStreamNeedsLength() throws Exception {
    // An InputStreamResource given length 0 is rejected with IllegalStateException, so a stream
    // resource needs an explicit length.
    new ResourceModel(new InputStreamResource(new ByteArrayInputStream(new byte[1])), null, 0, null);
  }
}
