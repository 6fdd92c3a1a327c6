package oracle.dmt.dm4j.browser.table;

import oracle.bali.ewt.model.SortableTwoDModel;

/**
 * Base of the program's sortable table models: each fills itself from the item load is given
 * (a model, settings, a viewer ...).
 */
public abstract class Dm4jSortableTwoDModel extends SortableTwoDModel {
  public Dm4jSortableTwoDModel() {
    super();
  }

  /**
   * Fills the model from the data item.
   */
  public abstract void load(Object data) throws Exception;
}
