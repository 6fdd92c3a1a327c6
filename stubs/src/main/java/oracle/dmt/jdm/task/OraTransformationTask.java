/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the task that runs a transformation (the text transformation).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.task;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.transform.OraTransformation;
import oracle.dmt.jdm.transform.text.OraTextTransformImpl;

public class OraTransformationTask extends OraTask
{
  private final OraTextTransformImpl m_transformation;

  public OraTransformationTask(OraTextTransformImpl transformation)
  {
    m_transformation = transformation;
  }

  public OraTransformation getTransformation()
  {
    return m_transformation;
  }

  public String getProgramName()
  {
    return "XFORM_PROGRAM";
  }

  public Map<String, String> getJobArguments()
  {
    Map<String, String> arguments = new LinkedHashMap<String, String>();
    arguments.put("INPUT_TABLE_NAME", m_transformation.getTransformInputData());
    arguments.put("OUTPUT_TABLE_NAME", m_transformation.getTransformOutputData());
    arguments.put("XFORM_TYPE", "TEXT");
    return arguments;
  }

  public void run(OraConnection connection) throws Exception
  {
    m_transformation.run(connection.getDatabaseConnection());
  }
}
