package me.rennonix.summer.services;

import java.util.List;

import me.rennonix.summer.models.ListResult;
import me.rennonix.summer.models.M0;
import me.rennonix.summer.models.ViewModel;
import me.rennonix.summer.mybatis.Search;

/**
 * Base Query Service.
 * @param <ID> Model ID Type
 * @param <T> Model Type
 */
public interface BaseQueryService<ID, T extends M0<ID>>
  extends BaseService<ID, T> {
  /**
   * List Models.
   * @param search Search
   * @return Model List
   */
  List<T> list(Search search);
  /**
   * List Models Page.
   * @param search Search
   * @return Model List And Total
   */
  ListResult<T> listPage(Search search);
  /**
   * Find Model.
   * @param search Search
   * @return Model Found
   */
  T find(Search search);
  /**
   * Find Model By ID.
   * @param id Model ID
   * @return Model Found
   */
  T find(ID id);
  /**
   * Count Models.
   * @param search Search
   * @return Count
   */
  int count(Search search);
  /**
   * Count All Models.
   * @return Count
   */
  int count();
  /**
   * Find View Model.
   * @param search Search
   * @return View Model Found
   */
  ViewModel<T> findViewModel(Search search);
  /**
   * Find View Model By ID.
   * @param id Model ID
   * @return View Model Found
   */
  ViewModel<T> findViewModel(ID id);
  /**
   * List View Models.
   * @param search Search
   * @return View Model List
   */
  List<ViewModel<T>> listViewModels(Search search);
  /**
   * List View Models Page.
   * @param search Search
   * @return View Model List And Total
   */
  ListResult<ViewModel<T>> listViewModelsPage(Search search);
  /**
   * Scan All Models.
   * @param scanner Scanner
   * @return First Model Scanner Accepts
   */
  T scan(Scanner<T> scanner);
  /**
   * Scan Models.
   * @param search Search
   * @param scanner Scanner
   * @return First Model Scanner Accepts
   */
  T scan(Search search, Scanner<T> scanner);
  /**
   * Scan Models In Batches.
   * @param batchSize Batch Size
   * @param search Search
   * @param scanner Scanner
   * @return First Model Scanner Accepts
   */
  T scan(int batchSize, Search search, Scanner<T> scanner);

  /**
   * Model Scanner.
   * @param <T> Model Type
   */
  interface Scanner<T> {
    /**
     * Run On Model.
     * @param model Model Instance
     * @return True To Stop Scanning And Return The Model
     */
    boolean run(T model);
  }
}
