package me.rennonix.summer.services.support;

import java.util.Date;

import me.rennonix.summer.forms.BaseFormForCreateApi;
import me.rennonix.summer.forms.BaseFormForUpdateApi;
import me.rennonix.summer.models.M0;
import me.rennonix.summer.models.M1;
import me.rennonix.summer.models.ViewModel;
import me.rennonix.summer.mybatis.BaseMapper;
import me.rennonix.summer.mybatis.Search;
import me.rennonix.summer.services.BaseCrudService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * Base Crud Service Support.
 * @param <ID> Model ID Type
 * @param <T> Model Type
 * @param <M> Mapper Type
 * @param <FC> Form For Create Type
 * @param <FU> Form For Update Type
 */
public class BaseCrudServiceSupport
  <ID, T extends M0<ID>,
  FC extends BaseFormForCreateApi, FU extends BaseFormForUpdateApi<ID>,
  M extends BaseMapper<ID, T>>
  extends BaseQueryServiceSupport<ID, T, M>
  implements BaseCrudService<ID, T, FC, FU> {
  private static final Logger log = LoggerFactory.getLogger(BaseCrudServiceSupport.class);
  /** {@inheritDoc} **/
  @Override
  @Transactional
  public ViewModel<T> create(FC form) {
    log.debug("Create Form [{}].", form);
    validate(form);
    // The form is validated before anything is copied, and the copy creates a new instance of the
    // model type resolved for this service.
    return toViewModel(create(form.copy(modelType)));
  }
  /** {@inheritDoc} **/
  @Override
  @Transactional
  public ViewModel<T> update(FU form) {
    validate(form);
    ID id = form.getId();
    T model = find(id);
    // The form is applied only to a model already stored under its id. A missing id throws
    // IllegalStateException before anything is written.
    Assert.state(model != null, "No Model [" + id + "] Found");
    return toViewModel(update(form.copy(model)));
  }

  /** {@inheritDoc} **/
  @Override
  public void delete(Search search) {
    mapper.delete(search);
  }
  /** {@inheritDoc} **/
  @Override
  public void delete(ID id) {
    mapper.delete(id);
  }
  /**
   * Validate Form For Create.
   * @param form Form Instance
   */
  protected void validate(FC form) {
  }
  /**
   * Validate Form For Update.
   * @param form Form Instance
   */
  protected void validate(FU form) {
  }

  /**
   * Create Model.
   * @param model Model Instance
   * @return Model Instance With ID
   */
  protected T create(T model) {
    // An id is generated only when none is set and the id type is String. Other id types are
    // inserted with the id they carry.
    if (model.getId() == null && idType.equals(String.class)) {
      model.setId((ID) idSeq.get());
    }
    // A date created that is already set is kept. Only an empty one is filled with the current
    // time.
    if (model instanceof M1
        && (((M1) model).getDateCreated() == null)) {
      ((M1) model).setDateCreated(new Date());
    }
    // Hooks run inside the same transaction as create or update. beforeInsert already sees the
    // generated id and date.
    beforeInsert(model);
    mapper.insert(model);
    afterInsert(model);
    return model;
  }
  /**
   * Before Insert Do Here.
   * @param model Model Instance
   */
  protected void beforeInsert(T model) {
  }
  /**
   * After Insert Do Here.
   * @param model Model Instance
   */
  protected void afterInsert(T model) {
  }

  /**
   * Update Model.
   * @param model Model Instance
   * @return Model Instance With ID
   */
  protected T update(T model) {
    // Unlike date created, date updated is overwritten on every update.
    if (model instanceof M1) {
      ((M1) model).setDateUpdated(new Date());
    }
    beforeUpdate(model);
    mapper.update(model);
    afterUpdate(model);
    return model;
  }
  /**
   * Before Update Do Here.
   * @param model Model Instance
   */
  protected void beforeUpdate(T model) {
  }
  /**
   * After Update Do Here.
   * @param model Model Instance
   */
  protected void afterUpdate(T model) {
  }
}
