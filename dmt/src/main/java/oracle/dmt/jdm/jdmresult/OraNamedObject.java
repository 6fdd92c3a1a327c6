package oracle.dmt.jdm.jdmresult;

import javax.datamining.NamedObject;

/**
 * The kinds of the program's own mining results, beside the named objects of the mining API.
 */
public class OraNamedObject extends NamedObject
{
  public static final OraNamedObject applyResults = new OraNamedObject("applyResults");
  public static final OraNamedObject buildResults = new OraNamedObject("buildResults");
  public static final OraNamedObject explainResults = new OraNamedObject("explainResults");
  public static final OraNamedObject predictResults = new OraNamedObject("predictResults");

  protected OraNamedObject(String name)
  {
    super(name);
  }
}
