/*
 * Removes the persistable attributes from an object and, recursively, from each component it
 * aggregates. An object that is an Anonymizer, or whose type is a calculation, dimension calc or
 * selection, is handled differently.
 */
package oracle.dss.util.persistence;

import oracle.dss.util.Utility;

/**
 * Utility operations for Persistable objects.
 */
public class PersistableUtilities extends Utility
{
   public static void makeAnonymousObject(Persistable obj)
   {
      if (obj == null)
        return;
      
      // The type is read before any other check, so obj must return non-null attributes, even when
      // it is an Anonymizer.
      String objType = obj.getPersistableAttributes(null).getObjectType();
      
      if (obj instanceof Anonymizer)
      {
        ((Anonymizer)obj).makeAnonymous();
        // An Anonymizer handles itself, and its components are not visited here.
        return;
      }
      // calculations, dimension calcs and selections keep their attributes
      if (PersistableConstants.CALCULATION.equals(objType) ||
            PersistableConstants.DIMENSIONCALC.equals(objType) ||
            PersistableConstants.SELECTION.equals(objType))
         return;   
      
     obj.setPersistableAttributes(null);
     
     AggregateInfo[] components = obj.getPersistableComponents();
     
     if (components == null)
         return;
    
     for (int i=0; i< components.length; i++)
         makeAnonymousObject(components[i].getPersistable());
   }   
}
