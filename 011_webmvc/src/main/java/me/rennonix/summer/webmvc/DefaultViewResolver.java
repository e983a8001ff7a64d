/*
 * Resolves every view name to a fastjson-rendered JSON view, so no template view is ever produced.
 * A name prefixed "data:" becomes a DataModel whose data is the rest of the name. Any other name
 * becomes a JSONView named after it, which builds its DataModel from the MVC model at render time.
 * For that it uses the KEY_DATA marker set by BaseControllerAspect, or else the view name itself.
 * In both cases the optional DataModelAssembler gets the model before the response body is made.
 */
package me.rennonix.summer.webmvc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.support.spring.FastJsonJsonView;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.Ordered;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.ViewResolver;

/**
 * default internal view resolver, which renders every view as json data.
 * <p/>
 * <p>prefix 'data:': the rest of the view name is rendered as json string data.<p/>
 *
 * @see org.springframework.web.servlet.ViewResolver
 * @see org.springframework.core.Ordered
 *
 */
public class DefaultViewResolver implements ViewResolver, Ordered {

	private static final Logger log = LoggerFactory.getLogger(DefaultViewResolver.class);

	/**
	 * Optional; when absent, views render DataModel.toMap as is.
	 */
	@Autowired(required = false)
	private DataModelAssembler dataModelAssembler;

	private int order;

	@Override
	public View resolveViewName(String rawViewName, Locale locale) throws Exception {
		log.debug("Base View Resolver Resolve View Name [{}].", rawViewName);
		View view = null;

		// 1. json data
		if (rawViewName.startsWith(VIEW_TYPE_JSON_DATA)) {
			// For example, "data:ok" gives viewName "ok", which is sent as the response data.
			String viewName = rawViewName.substring(VIEW_TYPE_JSON_DATA.length());
			log.debug("Resolve View Name [{}] As JSON Data.", viewName);
			view = new JSONView(new DataModel(viewName), dataModelAssembler);
		}
		// 2. json
		if (view == null) {
			// Reached for every name without the prefix. Since a view is always returned,
			// resolvers ordered after this one are not consulted.
			log.debug("No View Type Found, Render As JSON View [{}].", rawViewName);
			view = new JSONView(rawViewName, dataModelAssembler);
		}
		return view;
	}

	/**
	 * BaseControllerAspect stores true under this key when it moves a returned map under
	 * DataModel.DATA.
	 */
	public static final String KEY_DATA = "__DATA__";
	public static final String VIEW_TYPE_JSON_DATA = "data:";

	@Override
	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * json view based on {@link org.springframework.web.servlet.View} use
	 * {@link com.alibaba.fastjson.JSON} to render json.
	 *
	 * @see com.alibaba.fastjson.support.spring.FastJsonJsonView
	 */
	public static class JSONView extends FastJsonJsonView {

		private static final Logger log = LoggerFactory.getLogger(JSONView.class);
		private DataModelAssembler dataModelAssembler = null;
		private DataModel dataModel;
		private String requestURI;

		public JSONView(DataModel dataMoel, DataModelAssembler dataModelAssembler) {
			dataModel = dataMoel;
			this.dataModelAssembler = dataModelAssembler;
		}

		public JSONView(String viewName, DataModelAssembler dataModelAssembler) {
			this.dataModelAssembler = dataModelAssembler;
			this.setBeanName(viewName);
		}

		@Override
		protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request, HttpServletResponse response)
				throws Exception {
			// Strips the context path, so "/app/users" under context "/app" gives "/users". This
			// must be set before super renders, because rendering calls filterModel, which reads
			// it.
			requestURI = request.getRequestURI().substring(request.getContextPath().length());
			super.renderMergedOutputModel(model, request, response);
		}

		@Override
		protected Object filterModel(Map<String, Object> model) {
			// A model passed to the constructor is used as is; one built from the MVC model is
			// kept for later calls.
			if (dataModel == null) {
				dataModel = buildDataModel(model);
			}

			Object dataResp = null;
			if (dataModelAssembler != null) {
				dataResp = dataModelAssembler.assemble(dataModel);
				// An assembler may return any object; only a DataModel is flattened, and other
				// results are serialized as returned.
				if (dataResp instanceof DataModel) {
					dataResp = ((DataModel) dataResp).toMap();
				}
			} else {
				dataResp = dataModel.toMap();
			}
			if (log.isDebugEnabled()) {
				log.debug("Render JSON Response [{}].", JSON.toJSONString(dataResp, true));
			}
			return dataResp;
		}

		private DataModel buildDataModel(Map<String, Object> model) {
			log.debug("Build Data Model From Map Model.");

			Object objData = null;
			// Boolean.TRUE.equals treats a missing or non-Boolean marker as false.
			if (Boolean.TRUE.equals(model.get(KEY_DATA))) {
				objData = model.get(DataModel.DATA);
				log.debug("Render Map Data [{}].", objData);
			} else {
				String beanName = getBeanName();
				// If the view name equals the request path, such as name "users" for "/users", the
				// data stays null and no data key is sent. Otherwise the name itself becomes the
				// data.
				if (!requestURI.equals("/" + beanName)) {

					log.debug("Could Not Find Any Resource, Render As String Data [{}].", beanName);
					objData = beanName;
				} else {
					log.debug("View Name Is Request URI, No Data To Response..");
				}

			}
			return new DataModel(objData);
		}
	}
}
