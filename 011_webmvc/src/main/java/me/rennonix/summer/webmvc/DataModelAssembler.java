package me.rennonix.summer.webmvc;

/**
 * data model assembler.
 *
 */
public interface DataModelAssembler {

  /**
   * combine data model.
   *
   * @param dataModel dataModel
   * @return rest format object
   * <b>usage:</b>
   * <code>
   * <p><pre>
   * public Object assemble(DataModel dataModel) {
   *   if (dataModel.getData() == null) {
   *     return new DataModel().setSuccess(false).setCode(-1).setMessage("could not get data");
   *   }
   *   dataModel.setSuccess(true); // or dataModel.setCode(0);
   *   dataModel.setMessage("everything is fine");
   *   return dataModel;
   * }
   * </pre></p>
   * </code>
   */
  Object assemble(DataModel dataModel);
}
