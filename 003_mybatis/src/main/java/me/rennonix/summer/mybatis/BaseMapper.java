package me.rennonix.summer.mybatis;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

import me.rennonix.summer.models.M0;

import org.apache.ibatis.annotations.Param;
import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.NotEmpty;
import org.springframework.validation.annotation.Validated;

/**
 * BaseMapper.
 *
 * @param <ID> ID type
 * @param <M>  Model type
 * @see M0
 * @see Search
 */
@SuppressWarnings({"unchecked", "PMD.TooManyMethods"})
@Validated
public interface BaseMapper<ID, M extends M0<ID>> {

  /**
   * Insert record to table.
   *
   * @param m M0 to be inserted
   * @return number of inserted records
   */
  int insert(@Param("model") final M m);

  /**
   * Multiple insert record to table.
   *
   * @param m0  M0 to be inserted
   * @param m1s M0 array
   * @return number of inserted records
   */
  int insert(@Param("model") final M m0, @NotEmpty @Param("models") final M... m1s);

  /**
   * Multiple insert record to table.
   *
   * @param mArray M0 array
   * @return number of inserted records
   */
  int insert(@NotEmpty @Param("models") final Collection<M> mArray);

  /**
   * Update record.
   *
   * @param m M0 to be updated
   * @return number of updated records
   */
  int update(@NotNull @Param("model") final M m);

  /**
   * Set column of null by id.
   * 
   * @param id model id value
   * @return number of updated records
   */
  int setNull(@NotBlank @Param("col") final String column, @NotNull @Param("s") final ID id);

  /**
   * Set column of null by search.
   * 
   * @param search search
   * @return number of updated records
   */
  int setNull(@NotBlank @Param("col") final String column, @NotNull @Param("s") final Search search);

  /**
   * Set columns of null by id.
   * 
   * @param id model id value
   * @return number of updated records
   */
  int setNull(@NotEmpty @Param("cols") final String[] columns, @NotNull @Param("s") final ID id);

  /**
   * Set columns of null by search.
   * 
   * @param search search
   * @return number of updated records
   */
  int setNull(@NotEmpty @Param("cols") final String[] columns, @NotNull @Param("s") final Search search);

  /**
   * Set columns of null by id.
   * 
   * @param id model id value
   * @return number of updated records
   */
  int setNull(@NotEmpty @Param("cols") final Collection<String> columns, @NotNull @Param("s") final ID id);

  /**
   * Set columns of null by search.
   * 
   * @param search search
   * @return number of updated records
   */
  int setNull(@NotEmpty @Param("cols") final Collection<String> columns, @NotNull @Param("s") final Search search);

  /**
   * Update by search.
   *
   * @param m      M0 be update
   * @param search search matched column
   * @return number of updated records
   */
  int update(@NotNull @Param("model") final M m, @Param("s") final Search search);

  /**
   * Update by search column map.
   *
   * @param m      column map be updated
   * @param search search matched column
   * @return number of updated records
   */
  int update(@NotNull @Param("model") final Map<String, ?> m, @Param("s") final Search search);

  /**
   * Update by id column map.
   *
   * @param m  column map to be updated
   * @param id model id value
   * @return number of updated records
   */
  int update(@NotNull @Param("model") final Map<String, ?> m, @Param("s") final ID id);

  /**
   * Delete with search.
   *
   * @param s matched search
   * @return deleted number
   */
  int delete(@NotNull @Param("s") final Search s);

  /**
   * Delete By id.
   *
   * @param id model id
   * @return deleted number
   */
  int delete(@NotNull @Param("s") final ID id);

  /**
   * Find by search.
   *
   * @param s matched record
   * @return M0 matched
   */
  M find(@NotNull @Param("s") final Search s);

  /**
   * Find by id.
   *
   * @param id specified id
   * @return M0 matched
   */
  M find(@NotNull @Param("s") final ID id);

  /**
   * List by search.
   *
   * @param s M0 matched
   * @return M0 list
   */
  List<M> list(@Param("s") final Search s);

  /**
   * List all of M0.
   *
   * @return full M0 list
   */
  List<M> list();

  /**
   * Count matched.
   *
   * @param s matched model search
   * @return number of matched
   */
  int count(@Param("s") final Search s);

  /**
   * Count all of M0.
   *
   * @return total number
   */
  int count();
}
