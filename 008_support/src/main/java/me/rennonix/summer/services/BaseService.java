package me.rennonix.summer.services;

import java.util.List;

import me.rennonix.summer.models.M0;
import me.rennonix.summer.models.ViewModel;

/**
 * Base Service.
 * @param <ID> Model ID Type
 * @param <T> Model Type
 */
public interface BaseService<ID, T extends M0<ID>> {
  /**
   * Model To View Model.
   * @param model Model Instance
   * @return View Model
   */
  ViewModel<T> toViewModel(T model);
  /**
   * Models To View Models.
   * @param models Model List
   * @return View Model List
   */
  List<ViewModel<T>> toViewModel(List<T> models);
}
