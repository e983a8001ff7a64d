/*
 * Read-only service layer over a mapper: each query method logs and passes its search or id
 * straight to the injected mapper, and the view-model variants wrap the results through the
 * inherited toViewModel. Page results pair a list fetched with the search and a total counted with
 * search.count(). The scan methods walk matching rows in offset/limit batches sized from a prior
 * count, stop at the first model the scanner accepts, and return null if none is accepted.
 */
package me.rennonix.summer.services.support;

import java.util.List;

import me.rennonix.summer.models.ListResult;
import me.rennonix.summer.models.M0;
import me.rennonix.summer.models.ViewModel;
import me.rennonix.summer.mybatis.BaseMapper;
import me.rennonix.summer.mybatis.Search;
import me.rennonix.summer.services.BaseQueryService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base Query Service Support.
 * @param <ID> Model ID Type
 * @param <T> Model Type
 * @param <M> Mapper Type
 */
public class BaseQueryServiceSupport
  <ID, T extends M0<ID>,
  M extends BaseMapper<ID, T>>
  extends BaseServiceSupport<ID, T, M>
  implements BaseQueryService<ID, T> {
  private static final Logger log = LoggerFactory.getLogger(BaseQueryServiceSupport.class);
  /** {@inheritDoc} **/
  @Override
  public List<T> list(Search search) {
    log.debug("List Models By Search [{}], Using Mapper [{}].", search, mapper);
    return mapper.list(search);
  }
  /** {@inheritDoc} **/
  @Override
  public ListResult<T> listPage(Search search) {
    log.debug("List Models Page By Search [{}], Using Mapper [{}].", search, mapper);
    // The list and the total are two separate mapper calls, with the list first because Java
    // evaluates arguments left to right; the total is counted with search.count() rather than with
    // the search itself.
    return new ListResult(mapper.list(search), mapper.count(search.count()));
  }
  /** {@inheritDoc} **/
  @Override
  public T find(Search search) {
    log.debug("Find Model By Search [{}], Using Mapper [{}].", search, mapper);
    return mapper.find(search);
  }
  /** {@inheritDoc} **/
  @Override
  public int count(Search search) {
    log.debug("Count Model By Search [{}] Using Mapper [{}].", search, mapper);
    return mapper.count(search);
  }
  /** {@inheritDoc} **/
  @Override
  public M getMapper() {
    return this.mapper;
  }
  /** {@inheritDoc} **/
  @Override
  public void setMapper(M mapper) {
    this.mapper = mapper;
  }
  /** {@inheritDoc} **/
  @Override
  public ViewModel<T> findViewModel(Search search) {
    log.debug("Find View Model By Search [{}] Using Mapper [{}].", search, mapper);
    return toViewModel(mapper.find(search));
  }
  /** {@inheritDoc} **/
  @Override
  public ListResult<ViewModel<T>> listViewModelsPage(Search search) {
    log.debug("List View Models Page By Search [{}] Using Mapper [{}].", search, mapper);
    // Same pairing as listPage, except that the rows are turned into view models before they are
    // wrapped.
    return new ListResult(listViewModels(search), mapper.count(search.count()));
  }
  /** {@inheritDoc} **/
  @Override
  public List<ViewModel<T>> listViewModels(Search search) {
    log.debug("List View Models By Search [{}] Using Mapper [{}].", search, mapper);
    return toViewModel(mapper.list(search));
  }
  /** {@inheritDoc} **/
  @Override
  public ViewModel<T> findViewModel(ID id) {
    return toViewModel(mapper.find(id));
  }
  /** {@inheritDoc} **/
  @Override
  public T find(ID id) {
    return mapper.find(id);
  }
  /** {@inheritDoc} **/
  @Override
  public int count() {
    return mapper.count();
  }
  /** {@inheritDoc} **/
  @Override
  public T scan(Scanner<T> scanner) {
    return scan(null, scanner);
  }
  /** {@inheritDoc} **/
  @Override
  public T scan(Search search, Scanner<T> scanner) {
    // Uses a default of 32 rows per mapper.list call.
    return scan(32, search, scanner);
  }
  /** {@inheritDoc} **/
  @Override
  public T scan(int batchSize, Search search, Scanner<T> scanner) {
    log.info("Scan Model By Search [{}].", search);
    // The count uses the search as given, even when it is null; a null search is swapped for a new
    // Search only once there is something to scan.
    int total = mapper.count(search);
    if (total > 0) {
      if (search == null) {
        log.debug("Scan Search Is Null, Use Default.");
        search = new Search();
      }
      // start advances by batchSize after each batch and the limit is clipped to the rows left;
      // with total 70 and batchSize 32 the batches are offset 0 limit 32, offset 32 limit 32, then
      // offset 64 limit 6, and start 96 ends the loop.
      for (int start = 0; start < total;) {
        for (T model : mapper.list(search
            .offset(start)
            .limit(Math.min(batchSize, total - start)))) {
          // The first accepted model ends the scan at once, so later batches are never fetched.
          if (scanner.run(model)) {
            log.info("Model [{}] Found By Scanner.", model);
            return model;
          }
        }
        start += batchSize; 
      }
      log.debug("No Matched Model Found By Sanner.");
    } else {
      log.info("No Model To Scan By Search [{}].", search);
    }
    // Reached when the count is zero or when the scanner accepted no model.
    return null;
  }
}
