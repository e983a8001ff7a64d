package me.rennonix.summer.services.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.rennonix.summer.models.M0;
import me.rennonix.summer.models.M1;
import me.rennonix.summer.models.ViewModel;
import me.rennonix.summer.mybatis.BaseMapper;
import me.rennonix.summer.sequence.IdSequence;
import me.rennonix.summer.services.BaseService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Base Service Support.
 * @param <ID> Model ID Type
 * @param <T> Model Type
 * @param <M> Mapper Type
 */
public class BaseServiceSupport
  <ID, T extends M0<ID>,
  M extends BaseMapper<ID, T>>
  implements BaseService<ID, T> {
  private static final Logger log = LoggerFactory.getLogger(BaseServiceSupport.class);
  @Autowired
  protected M mapper;
  @Autowired
  protected IdSequence idSeq;
  @Autowired
  protected JdbcTemplate jdbcTpl;
  /**
   * Construct.
   */
  public BaseServiceSupport() {
    // The type arguments are resolved from the concrete subclass, so a subclass must bind ID and T
    // to real classes. Index 0 is ID and index 1 is T, following the declared order.
    Class<?>[] typeArgs = GenericTypeResolver
      .resolveTypeArguments(getClass(), BaseServiceSupport.class);
    this.idType = (Class<ID>) typeArgs[0];
    this.modelType = (Class<T>) typeArgs[1];
  }
  /**
   * Model ID Class Type.
   */
  protected Class<ID> idType;
  /**
   * Model Class Type.
   */
  protected Class<T> modelType;
  public M getMapper() {
    return this.mapper;
  }
  public void setMapper(M mapper) {
    this.mapper = mapper;
  }
  /** {@inheritDoc} **/
  @Override
  public ViewModel<T> toViewModel(T model) {
    // 创建相应的View Model
    ViewModel<T> viewModel = new ViewModel(model);
    log.debug("Model [{}] To View Model.", model);
    // 处理附加信息
    processViewModel(viewModel, model);
    // processViewModel runs after wrapping, so subclasses add extra info to the same view model
    // that is returned.
    return viewModel;
  }
  /** {@inheritDoc} **/
  @Override
  public List<ViewModel<T>> toViewModel(List<T> models) {
    List<ViewModel<T>> viewModels = null;
    // 如果查询到结果
    if (models != null && !models.isEmpty()) {
      viewModels = new ArrayList(models.size());
      // 将结果集逐一处理
      for (T model : models) {
        viewModels.add(toViewModel(model));
      }
    } else {
      // A null or empty input gives an empty list, never null.
      viewModels = Collections.emptyList();
    }
    return viewModels;
  }
  /**
   * Process View Model If Ext Info Needed.
   * @param viewModel View Model Instance
   * @param model Model Instance
   */
  protected void processViewModel(ViewModel<T> viewModel, T model) {
  }
  /**
   * 清除缓存.
   * @param model Model Instance
   * @param url URL
   * @return URL With Clear Cache Param
   */
  protected String urlCacheClear(M1<ID> model, String url) {
    Date dateUpdated = model.getDateUpdated();
    // Example: an update time of 1500 ms gives url + "?_d=1500", so the URL changes whenever the
    // model is updated. Without a date updated, the URL is returned unchanged.
    return dateUpdated != null ?
      (url + "?_d=" + dateUpdated.getTime())
      : url;
  }
}
