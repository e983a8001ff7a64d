package me.rennonix.summer.services;

import me.rennonix.summer.forms.BaseFormForCreateApi;
import me.rennonix.summer.forms.BaseFormForUpdateApi;
import me.rennonix.summer.models.M0;
import me.rennonix.summer.models.ViewModel;
import me.rennonix.summer.mybatis.Search;

/**
 * Base Crud Service.
 * @param <ID> Model ID Type
 * @param <T> Model Type
 * @param <FC> Form For Create Type
 * @param <FU> Form For Update Type
 */
public interface BaseCrudService
  <ID, T extends M0<ID>,
  FC extends BaseFormForCreateApi, FU extends BaseFormForUpdateApi<ID>>
  extends BaseQueryService<ID, T> {
  /**
   * Create Model From Form.
   * @param form Form For Create
   * @return View Model Created
   */
  ViewModel<T> create(FC form);
  /**
   * Update Model From Form.
   * @param form Form For Update
   * @return View Model Updated
   */
  ViewModel<T> update(FU form);
  /**
   * Delete Models.
   * @param search Search
   */
  void delete(Search search);
  /**
   * Delete Model By ID.
   * @param id Model ID
   */
  void delete(ID id);
}
