/*
 * Stand-in for the standard data-mining API (javax.datamining): settings of a model apply.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.task.apply;

import java.util.Map;
import javax.datamining.MiningObject;

public interface ApplySettings extends MiningObject
{
  // Source attribute name to output column name, for attributes copied to the output.
  Map getSourceDestinationMap();

  void setSourceDestinationMap(Map sourceDestinationMap);
}
