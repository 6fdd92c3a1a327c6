package oracle.dmt.dm4j.browser.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import javax.datamining.ExecutionState;
import javax.datamining.base.BuildSettings;
import javax.datamining.base.Task;
import javax.datamining.task.BuildTaskFactory;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import oracle.dmt.dm4j.ConnectionPersistence;
import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.worker.LoadObjectDetailWorker;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.jdm.algorithm.naivebayes.OraNaiveBayesSettingsFactory;
import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.data.OraPhysicalDataSetFactory;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettings;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettingsFactory;

import standin.db.DatabaseServer;

/**
 * An in-process database with a table of customers, the models and results the viewers show
 * (built by the mining stand-in, recorded in the repository as the program's builders do), and
 * the waits the viewers' background loading needs.
 */
public class ViewerTestData
{
  public static DatabaseServer server;
  public static OraConnection jdm;
  public static Connection conn;

  /**
   * Starts the database and fills CUSTOMERS: 120 cases, ID, AGE, INCOME, REGION, BUYER; the
   * older and the northern customers buy more often.
   */
  public static void start(File dir, String sid) throws Exception
  {
    server = DatabaseServer.start(0, sid, dir);
    server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setConnectionName(sid);
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(server.port()));
    info.setSid(sid);
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    jdm = (OraConnection)DM4JConnectionManager.getConnection();
    conn = jdm.getDatabaseConnection();
    DMEMetadata.createSchema(conn);
    try (Statement s = conn.createStatement())
    {
      s.execute("CREATE TABLE CUSTOMERS (ID NUMBER, AGE NUMBER, INCOME NUMBER, REGION VARCHAR2(10), BUYER VARCHAR2(3))");
    }
    try (PreparedStatement ps = conn.prepareStatement("INSERT INTO CUSTOMERS VALUES (?, ?, ?, ?, ?)"))
    {
      for (int i = 1; i <= 120; i++)
      {
        int age = 20 + (i * 7) % 50;
        String region = (i % 3 == 0) ? "SOUTH" : "NORTH";
        ps.setInt(1, i);
        ps.setInt(2, age);
        ps.setInt(3, 1000 + age * 40 + (i * 37) % 200);
        ps.setString(4, region);
        ps.setString(5, (age > 45 || (region.equals("NORTH") && i % 4 == 0)) ? "YES" : "NO");
        ps.executeUpdate();
      }
    }
    conn.commit();
    OraPhysicalDataSet data = ((OraPhysicalDataSetFactory)jdm.getFactory("javax.datamining.data.PhysicalDataSet"))
      .create("CUSTOMERS", false);
    data.setCaseIdColumn("ID");
    jdm.saveObject("CUSTOMERS_D", data, true);
  }

  /**
   * Logs in to the database as the program does at start and returns the main window.
   */
  public static BrowserFrame openMainWindow(File home) throws Exception
  {
    System.setProperty("user.home", home.getPath());
    UserPreferences.init();
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setConnectionName("viewers");
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(server.port()));
    info.setSid(server.url().substring(server.url().lastIndexOf(':') + 1));
    ConnectionPersistence.getInstance().storeConnections(new ConnectionPersistenceInfo[] { info }, "viewers");
    ConnectionPersistence.storeCredential("viewers", "DMUSER".toCharArray());
    final BrowserFrame frame = (BrowserFrame)BrowserFrame.getBrowserInstance(info);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        frame.setVisible(true);
      }
    });
    return frame;
  }

  /**
   * Selects the object in the main window's navigator and waits for its viewer.
   */
  public static Component select(final BrowserFrame frame, final String nodeType, final String name,
                                 final Class viewerClass) throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        frame.findComponent(nodeType, name, false, true);
      }
    });
    until(new java.util.concurrent.Callable()
    {
      public Object call()
      {
        return Boolean.valueOf(find(frame.getContentPane(), viewerClass) != null);
      }
    });
    return find(frame.getContentPane(), viewerClass);
  }

  public static void stop() throws Exception
  {
    if (BrowserFrame.getMainFrame() != null)
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          BrowserFrame.getMainFrame().dispose();
        }
      });
    jdm.close();
    DM4JConnectionManager.close();
    server.stop();
  }

  /**
   * Builds the model on CUSTOMERS and records its build task.
   */
  public static void build(String model, BuildSettings settings) throws Exception
  {
    jdm.saveObject(model + "_S", settings, true);
    jdm.saveObject(model + "_B", ((BuildTaskFactory)jdm.getFactory("javax.datamining.task.BuildTask"))
                     .create("CUSTOMERS_D", model + "_S", model), true);
    run(model + "_B");
    DMEMetadata.getInstance().insertBuildRec(conn, model + "_B", model, DMEMetadata.UNKNOWN_VALUE);
  }

  /**
   * Builds a Naive Bayes model of BUYER on CUSTOMERS and records its build task.
   */
  public static void buildNaiveBayes(String model) throws Exception
  {
    OraClassificationSettings nb = ((OraClassificationSettingsFactory)jdm.getFactory(
      "javax.datamining.supervised.classification.ClassificationSettings")).create();
    nb.setTargetAttributeName("BUYER");
    nb.setAlgorithmSettings(((OraNaiveBayesSettingsFactory)jdm.getFactory(
      "javax.datamining.algorithm.naivebayes.NaiveBayesSettings")).create());
    build(model, nb);
  }

  /**
   * Saves the task and runs it to its end.
   */
  public static void run(String taskName, Task task) throws Exception
  {
    jdm.saveObject(taskName, task, true);
    run(taskName);
  }

  private static void run(String taskName) throws Exception
  {
    assertEquals(ExecutionState.success, jdm.execute(taskName).waitForCompletion(300).getState());
  }

  /**
   * The navigator node of the object, with the object retrieved as selecting it does.
   */
  public static LeafNodeData node(String name, String nodeType) throws Exception
  {
    LeafNodeData leaf = new LeafNodeData(name, nodeType);
    leaf.setOdmObject(LoadObjectDetailWorker.retrieveObject(jdm, nodeType, name));
    return leaf;
  }

  /**
   * Selects the tab and waits until its panel has replaced the loading placeholder.
   */
  public static Component tab(final JTabbedPane viewer, final int index) throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        viewer.setSelectedIndex(index);
      }
    });
    for (int i = 0; i < 600 && viewer.getComponentAt(index) instanceof LoadingStatusPanel; i++)
      Thread.sleep(100);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
      }
    });
    assertTrue(!(viewer.getComponentAt(index) instanceof LoadingStatusPanel), "tab " + index + " not loaded");
    return viewer.getComponentAt(index);
  }

  /**
   * Waits (at most a minute) until the condition, checked on the event thread, holds.
   */
  public static void until(final java.util.concurrent.Callable condition) throws Exception
  {
    final boolean[] holds = { false };
    for (int i = 0; i < 600 && !holds[0]; i++)
    {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          try
          {
            holds[0] = Boolean.TRUE.equals(condition.call());
          }
          catch (Exception e)
          {
            holds[0] = false;
          }
        }
      });
    }
    assertTrue(holds[0], "condition not met in time");
  }

  /**
   * The first component of the class inside the container.
   */
  public static Component find(Container container, Class type)
  {
    for (int i = 0; i < container.getComponentCount(); i++)
    {
      Component c = container.getComponent(i);
      if (type.isInstance(c))
        return c;
      if (c instanceof Container)
      {
        Component found = find((Container)c, type);
        if (found != null)
          return found;
      }
    }
    return null;
  }
}
