/*
 * Stand-in for the standard data-mining API (javax.datamining): the connection to the mining server.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.resource;

import javax.datamining.JDMException;
import javax.datamining.MiningObject;
import javax.datamining.NamedObject;

public interface Connection
{
  void close() throws JDMException;

  // The factory of the objects of the named interface or class.
  Object getFactory(String objectClassName) throws JDMException;

  void removeObject(String objectName, NamedObject objectType) throws JDMException;

  // Null when there is no such object.
  MiningObject retrieveObject(String objectName, NamedObject objectType) throws JDMException;

  void saveObject(String objectName, MiningObject object, boolean replace) throws JDMException;
}
