/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the binning a model's build data went through: a table of the bins of numbers (col, val, bin: the upper bound val of each bin) and one of categories (col, val, bin).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.transform.binning;

import oracle.dmt.jdm.transform.OraTransformation;

public class OraBinningTransform implements OraTransformation
{
  private final String m_input;
  private final String m_numericalBinTable;
  private final String m_categoricalBinTable;

  public OraBinningTransform(String input, String numericalBinTable, String categoricalBinTable)
  {
    m_input = input;
    m_numericalBinTable = numericalBinTable;
    m_categoricalBinTable = categoricalBinTable;
  }

  public String getNumericalBinTable()
  {
    return m_numericalBinTable;
  }

  public String getCategoricalBinTable()
  {
    return m_categoricalBinTable;
  }

  public String getTransformInputData()
  {
    return m_input;
  }

  // The bins: the numerical bin table, else the categorical one.
  public String getTransformOutputData()
  {
    return m_numericalBinTable != null ? m_numericalBinTable : m_categoricalBinTable;
  }
}
