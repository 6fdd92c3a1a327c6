/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): base of the models: a built model read from the server by name.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.base;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;

import javax.datamining.JDMException;
import javax.datamining.MiningAlgorithm;
import javax.datamining.MiningFunction;
import javax.datamining.base.BuildSettings;
import javax.datamining.base.Model;
import javax.datamining.base.ModelDetail;
import javax.datamining.data.ModelSignature;

import oracle.dmt.jdm.data.OraModelSignature;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.transform.OraTransformation;
import oracle.dmt.jdm.transform.binning.OraBinningTransform;
import oracle.dmt.jdm.transform.normalize.OraNormalizeTransform;

import standin.mining.Enums;
import standin.mining.ModelData;
import standin.mining.Store;

public class OraModel implements Model
{
  // The normalization or binning the build data went through (recorded by the program in
  // DM4J$TRANSFORMS for the model's build task), or null.
  protected OraTransformation m_buildTransform;

  private final OraConnection m_connection;
  private final ModelData m_data;
  private String m_objectIdentifier;
  private Date m_creationDate;
  private String m_creatorInfo;

  /**
   * Reads the model of that name. function is the mining function the caller expects; a model of
   * another function is refused.
   */
  public OraModel(OraConnection connection, String name, Object function) throws JDMException
  {
    m_connection = connection;
    try
    {
      m_data = (ModelData)Store.find(connection.getDatabaseConnection(), name, "model");
    }
    catch (SQLException e)
    {
      throw new JDMException("JDM-2007: cannot read model " + name + ": " + e.getMessage());
    }
    if (m_data == null)
      throw new JDMException("JDM-2007: model " + name + " does not exist");
    if (function != null && !function.equals(Enums.get(m_data.function)))
      throw new JDMException("JDM-2007: model " + name + " is a " + m_data.functionName + " model");
    m_objectIdentifier = "model_" + m_data.name;
    m_creationDate = m_data.creationDate;
    m_creatorInfo = m_data.creator;
    m_buildTransform = readBuildTransform();
  }

  public String getName()
  {
    return m_data.name;
  }

  public MiningFunction getMiningFunction()
  {
    return Enums.get(m_data.function);
  }

  public MiningAlgorithm getMiningAlgorithm()
  {
    return Enums.get(m_data.algorithm);
  }

  public BuildSettings getBuildSettings()
  {
    return (BuildSettings)m_data.buildSettings;
  }

  public ModelSignature getSignature()
  {
    return new OraModelSignature(m_data);
  }

  public OraTransformation getBuildTransformation()
  {
    return m_buildTransform;
  }

  // Subclasses with details override this.
  public ModelDetail getModelDetail()
  {
    return null;
  }

  public Integer getBuildDuration()
  {
    return new Integer(m_data.buildDurationSeconds);
  }

  public Date getCreationDate()
  {
    return m_creationDate;
  }

  protected void setCreationDate(Date date)
  {
    m_creationDate = date;
  }

  public String getCreatorInfo()
  {
    return m_creatorInfo;
  }

  protected void setCreatorInfo(String creatorInfo)
  {
    m_creatorInfo = creatorInfo;
  }

  public String getObjectIdentifier()
  {
    return m_objectIdentifier;
  }

  protected void setObjectIdentifier(String identifier)
  {
    m_objectIdentifier = identifier;
  }

  public OraConnection getConnection()
  {
    return m_connection;
  }

  public Connection getDatabaseConnection()
  {
    return m_connection.getDatabaseConnection();
  }

  // What the engine keeps of the model.
  public ModelData getModelData()
  {
    return m_data;
  }

  public ValidationHandler getValidationHandler()
  {
    return new ValidationHandler();
  }

  protected void logTrace(String message, SQLException e)
  {
    System.err.println(message + ": " + e);
  }

  /**
   * Throws a JDMException with the error code, the arguments and the cause's message, e.g.
   * "JDM-2007: model M1: ORA-00942 ...".
   */
  protected void createException(String key, Object source, Exception cause, String code, Object[] args)
    throws JDMException
  {
    throw new JDMException(message(code, args, cause));
  }

  // As createException, unchecked.
  protected void createRuntimeException(String key, Object source, Exception cause, String code, Object[] args)
  {
    throw new RuntimeException(message(code, args, cause), cause);
  }

  private static String message(String code, Object[] args, Exception cause)
  {
    return MessageFormat.format("JDM-{0}: model {1}: {2}", code, args != null && args.length > 0 ? args[0] : "",
                                cause != null ? cause.getMessage() : "");
  }

  /**
   * The transformation recorded for the model's build task: a normalization table (XNORM) or bin
   * tables (XBINN, XBINC); null when there is none or the records cannot be read.
   */
  private OraTransformation readBuildTransform()
  {
    if (m_data.buildTaskName == null)
      return null;
    String norm = null, numBins = null, catBins = null;
    try
    {
      PreparedStatement ps = getDatabaseConnection().prepareStatement(
        "SELECT TYPE, XFORM_TABLE FROM DM4J$TRANSFORMS WHERE TASK_NAME = ?");
      try
      {
        ps.setString(1, m_data.buildTaskName);
        ResultSet rs = ps.executeQuery();
        while (rs.next())
        {
          String type = rs.getString(1);
          if ("XNORM".equals(type))
            norm = rs.getString(2);
          else if ("XBINN".equals(type))
            numBins = rs.getString(2);
          else if ("XBINC".equals(type))
            catBins = rs.getString(2);
        }
      }
      finally
      {
        ps.close();
      }
    }
    catch (SQLException e)
    {
      return null;
    }
    if (norm != null)
      return new OraNormalizeTransform(this, norm);
    if (numBins != null || catBins != null)
      return new OraBinningTransform(m_data.buildDataName, numBins, catBins);
    return null;
  }

  /** Checks of the arguments callers pass. */
  public static class ValidationHandler
  {
    public void validateNumber(int value, int minimum, String argumentName) throws JDMException
    {
      if (value < minimum)
        throw new JDMException("JDM-1005: " + argumentName + " must be at least " + minimum + ", not " + value);
    }
  }
}
