package me.rennonix.summer.webmvc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.InputStreamResource;
import org.springframework.core.io.Resource;
import org.springframework.http.MediaType;
import org.springframework.util.Assert;

/**
 * resource response to client model.
 *
 * @see org.springframework.core.io.Resource
 *
 */
public class ResourceModel {

	private static final Logger log = LoggerFactory.getLogger(ResourceModel.class);
	/**
	 * content type of resource.
	 */
	private String contentType;
	/**
	 * content length of resource.
	 */
	private long contentLength;

	/**
	 * name of resource.
	 */
	private String name;
	/**
	 * resource to return to client.
	 */
	private Resource resource;

	/**
	 * construct resource model.
	 *
	 * @param resource
	 *            resource message
	 * @param contentType
	 *            content type of resource
	 * @param contentLength
	 *            content length of resource. It's important for download. client can't figure the
	 *            file progress percent without content length properly setted.
	 * @param name
	 *            name of resource
	 * @throws IOException
	 *             exception throwed while calculating resource length
	 */
	public ResourceModel(Resource resource, String contentType, long contentLength, String name) throws IOException {
		Assert.notNull(resource);
		// A bare input-stream resource cannot report its length without consuming the stream, so a
		// positive length is required for it.
		Assert.state(InputStreamResource.class != resource.getClass() || contentLength > 0, "Input Stream Resource Content Length Must Provide.");
		this.resource = resource;
		this.contentType = contentType;
		// Zero or negative means unknown, so the length is read from the resource itself.
		this.contentLength = contentLength > 0 ? contentLength : resource.contentLength();
		this.name = name;
	}

	/**
	 * construct resource model with file.
	 *
	 * @param file
	 *            file resource
	 * @param contentType
	 *            content type of resource
	 * @param name
	 *            name of resource
	 */
	public ResourceModel(File file, String contentType, String name) {
		this.resource = new FileSystemResource(file);
		this.contentType = contentType;
		// A missing file reports a length of 0; the name falls back to the file name so downloads
		// get a Content-Disposition header.
		this.contentLength = file.length();
		this.name = StringUtils.defaultIfBlank(name, file.getName());
	}

	public ResourceModel(InputStream inputStream, String contentType, long contentLength, String name) {
		Assert.notNull(inputStream);
		// Content length must be positive, because the stream is not read here to find it.
		Assert.state(contentLength > 0, "Input Stream Resource Content Length Must Provide.");
		this.contentType = contentType;
		this.contentLength = contentLength;
		this.resource = new InputStreamResource(inputStream);
		this.name = name;
	}

	public ResourceModel(byte[] data, String contentType, String name) {
		Assert.notNull(data);
		this.resource = new ByteArrayResource(data);
		this.contentType = contentType;
		this.contentLength = data.length;
		this.name = name;
	}

	/**
	 * get name of resource.
	 *
	 * @return name of resource
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * set name of resource.
	 *
	 * @param name
	 *            new name of resource
	 * @return this resource model object
	 */
	public ResourceModel setName(String name) {
		this.name = name;
		return this;
	}

	public Resource getResource() {
		return this.resource;
	}

	public ResourceModel setResource(Resource resource) {
		this.resource = resource;
		return this;
	}

	/**
	 * The resolved type is cached in the field, so a later name change does not alter a type
	 * already guessed.
	 */
	public String getContentType() {
		if (StringUtils.isBlank(this.contentType)) {
			log.debug("Resource Content Type Is Blank, Try To Guess From Name [{}].", name);
			if (StringUtils.isNotBlank(this.name)) {
				this.contentType = URLConnection.guessContentTypeFromName(name); // 估测类型
				log.debug("Guess Content Type [{}] From File Name [{}].", contentType, name);
			}
			if (StringUtils.isBlank(this.contentType)) {
				this.contentType = MediaType.APPLICATION_OCTET_STREAM_VALUE;
				log.debug("Use Default Content Type [{}].", contentType);
			}
		}
		return this.contentType;
	}

	public ResourceModel setContentType(String contentType) {
		this.contentType = contentType;
		return this;
	}

	public long getContentLength() throws IOException {
		return this.contentLength;
	}

}
