/*
 * Builds the right-click popup menu for the browser tree, choosing its items from the type of the
 * clicked node's LeafNodeData. Every item's listener wraps that node data in a BrowserContext
 * marked as launched from the context menu and hands it, with the event, to a matching handler on
 * the main BrowserFrame. Two static tables decide which node types get a publish item and which
 * DGWDialog code goes with each. When node is null, only the delete or drop item can be built,
 * using the frame's current selection. The method returns null instead of an empty menu.
 */
package oracle.dmt.dm4j.browser.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.disco.DGWDialog;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;

/**
 * Context Menu Helper specific to the BrowserFrame tree
 */
public class ContextMenuHelper
{
  /**
   * Node types that get a publish item; each listed type also has an entry in discoGWNodeObjMap,
   * whose Integer the publish listener looks up by the same type string.
   */
  private static List publishMenuItemParentList = Arrays.asList(
    new String[] { "ATTRIBUTE_IMPORTANCE_MODEL",
                   "ASSOCIATION_RULES_MODEL",
                   "CLUSTERING_KMEANS_MODEL",
                   "CLUSTERING_OCLUSTER_MODEL",
                   "DT_MODEL",
                   "APPLY_RESULT",
                   "TEST_METRIC_RESULT",
                   "TABLE",
                   "VIEW"
                 });
  /**
   * Maps a publishable node type to the Integer handed to publish_ActionPerformed. Several types
   * share a value: both clustering models map to DGW_CLUSTER_RULES, and TABLE and VIEW both map
   * to DGW_TABLE.
   */
  private static Map discoGWNodeObjMap = new HashMap();

  static {
    // Filled once when the class loads, so every later menu build shares the same map without
    // rebuilding it.
    discoGWNodeObjMap.put("ATTRIBUTE_IMPORTANCE_MODEL", new Integer(DGWDialog.DGW_AI));
    discoGWNodeObjMap.put("ASSOCIATION_RULES_MODEL", new Integer(DGWDialog.DGW_AR));
    discoGWNodeObjMap.put("CLUSTERING_KMEANS_MODEL", new Integer(DGWDialog.DGW_CLUSTER_RULES));
    discoGWNodeObjMap.put("CLUSTERING_OCLUSTER_MODEL", new Integer(DGWDialog.DGW_CLUSTER_RULES));
    discoGWNodeObjMap.put("DT_MODEL", new Integer(DGWDialog.DGW_DT_RULE_PROFILES));
    discoGWNodeObjMap.put("APPLY_RESULT", new Integer(DGWDialog.DGW_SCORE_RESULTS));
    discoGWNodeObjMap.put("TEST_METRIC_RESULT", new Integer(DGWDialog.DGW_CTM));
    discoGWNodeObjMap.put("TABLE", new Integer(DGWDialog.DGW_TABLE));
    discoGWNodeObjMap.put("VIEW", new Integer(DGWDialog.DGW_TABLE));
  }

  /**
   * Creates and returns the JPopupMenu for the JTree
   */
  public static JPopupMenu createContextMenu(final DefaultMutableTreeNode node)
  {
    // Held in a final local so the anonymous listeners below can call the frame's handlers when an
    // item is clicked.
    final BrowserFrame app = BrowserFrame.getMainFrame();   
 
    // Items are only appended below, so getComponentCount tells later steps whether anything has
    // been added yet.
    JPopupMenu contextMenu = new JPopupMenu();

    if (node != null)
    {
      // The node's user object must be a LeafNodeData, or this cast throws ClassCastException. It
      // is final so the listeners capture this node data as it was when the menu was built, not
      // whatever is selected at click time.
      final LeafNodeData lnd = ((LeafNodeData)node.getUserObject());

      // check if it even makes sense to display the menu item
      if (lnd.getNodeType().equals("VIEW") ||
          lnd.getNodeType().equals("TABLE"))
      {
        // D A T A   X F O R M   S U B   M E N U

        JMenuItem transformAggregate = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM_AGGREGATE"));
        // Each listener builds a fresh BrowserContext on every click rather than sharing one built
        // with the menu.
        transformAggregate.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.transformAggregate_ActionPerformed(event, launchContext);
          }
        });

        // Item text comes from the resource bundle key, so this label and the handler it calls are
        // tied only by this code, not by the key name.
        JMenuItem transformDiscretize = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM_BIN"));
        transformDiscretize.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.transformDiscretize_ActionPerformed(event, launchContext);
          }
        });

        // Filter2d and FilterTxn are separate items with separate keys and separate frame
        // handlers; the _S and _M key suffixes and the 2d and Txn names pair up the same way for
        // the summary items further down.
        JMenuItem transformFilter2d = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM_FILTER_S"));
        transformFilter2d.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.transformFilter2d_ActionPerformed(event, launchContext);
          }
        });

        JMenuItem transformFilterTxn = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM_FILTER_M"));
        transformFilterTxn.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.transformFilterTxn_ActionPerformed(event, launchContext);
          }
        });

        JMenuItem transformMissingValues = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM_MISSING"));
        transformMissingValues.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.transformMissingValues_ActionPerformed(event, launchContext);
          }
        });

        JMenuItem transformComputeField = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM_COMPUTE"));
        transformComputeField.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.transformComputeField_ActionPerformed(event, launchContext);
          }
        });

        JMenuItem transformNormalize = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM_NORMALIZE"));
        transformNormalize.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.transformNormalize_ActionPerformed(event, launchContext);
          }
        });

        JMenuItem transformNumeric = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM_NUMERIC"));
        transformNumeric.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.transformNumeric_ActionPerformed(event, launchContext);
          }
        });

        // Unlike its neighbours, this item calls outlierTreatment_ActionPerformed rather than a
        // transform-prefixed handler.
        JMenuItem transformOutlier = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM_OUTLIER"));
        transformOutlier.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd,
                                              LaunchPoint.CONTEXT_MENU);
            app.outlierTreatment_ActionPerformed(event, launchContext);
          }
        });

        JMenuItem transformRecode = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM_RECODE"));
        transformRecode.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.transformRecode_ActionPerformed(event, launchContext);
          }
        });

        JMenuItem transformSample = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM_SAMPLE"));
        transformSample.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.transformSample_ActionPerformed(event, launchContext);
          }
        });

        JMenuItem transformStratified = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM_STRSAMPLE"));
        transformStratified.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.transformStratified_ActionPerformed(event, launchContext);
          }
        });

        JMenuItem transformSplit = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM_SPLIT"));
        transformSplit.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.transformSplit_ActionPerformed(event, launchContext);
          }
        });

        JMenuItem transformText = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM_TEXT"));
        transformText.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.transformText_ActionPerformed(event, launchContext);
          }
        });

        // The submenu shows items in the order they are added here, not the order they were
        // created: aggregate, compute, bin, filter, missing values, and so on, with the
        // transactional filter and text near the end.
        JMenu dataXform = new JMenu(DM4JResourceUtilities.getUIString("MENU_DATA_XFORM"));
        dataXform.add(transformAggregate);
        dataXform.add(transformComputeField);
        dataXform.add(transformDiscretize);
        dataXform.add(transformFilter2d);
        dataXform.add(transformMissingValues);
        dataXform.add(transformNormalize);
        dataXform.add(transformNumeric);
        dataXform.add(transformOutlier);
        dataXform.add(transformRecode);
        dataXform.add(transformSample);
        dataXform.add(transformStratified);
        dataXform.add(transformSplit);
        dataXform.add(transformFilterTxn);
        dataXform.add(transformText);
        contextMenu.add(dataXform);

        // Predict, explain and the two summaries go on the top level of the popup, after the data
        // transform submenu, and only for VIEW and TABLE nodes.
        JMenuItem dataPredict = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_PREDICT"));
        dataPredict.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.dataPredict_ActionPerformed(event, launchContext);
          }
        });

        contextMenu.add(dataPredict);

        JMenuItem dataExplain = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_EXPLAIN"));
        dataExplain.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.dataExplain_ActionPerformed(event, launchContext);
          }
        });

        contextMenu.add(dataExplain);

        JMenuItem dataSummary2D = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_SUMMARY_S"));
        dataSummary2D.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.dataSummary2D_ActionPerformed(event, launchContext);
          }
        });

        contextMenu.add(dataSummary2D);

        JMenuItem dataSummaryTxn = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_SUMMARY_M"));
        dataSummaryTxn.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.dataSummaryTxn_ActionPerformed(event, launchContext);
          }
        });

        contextMenu.add(dataSummaryTxn);
      }

      // If viewNode, add a copy/create table option
      if( lnd.isObjectType("VIEW") )
      {
        // Views get three extra items after the shared table and view items: create table,
        // generate SQL and lineage.
        JMenuItem copyTable = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_CREATE_T"));
        copyTable.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.dataCreateTable_ActionPerformed(event, launchContext);
          }
        });
        contextMenu.add(copyTable);

        JMenuItem genSQL = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_GEN_SQL"));
        genSQL.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.dataGenSQL_ActionPerformed(event, launchContext);
          }
        });
        contextMenu.add(genSQL);

        JMenuItem dataLineage = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_LINEAGE"));
        dataLineage.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.dataLineage_ActionPerformed(event, launchContext);
          }
        });
        contextMenu.add(dataLineage);
      }

      // If dataNode, add a "copy to table" menu item
      if( lnd.isObjectType("TABLE") )
      {
        // Tables get a copy item instead; its label key differs from the view's create table key,
        // and it calls dataCopyTable_ActionPerformed rather than dataCreateTable_ActionPerformed.
        JMenuItem copyTable = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_DATA_COPY_T"));
        copyTable.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent event)
          {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            app.dataCopyTable_ActionPerformed(event, launchContext);
          }
        });
        contextMenu.add(copyTable);
      }

      // Add a menu item to create a new apply activity for classification,
      // clustering, regression and feature extraction activities.
      JMenuItem newActivity =
        new JMenuItem(DM4JResourceUtilities.getUIString("MENU_NEW_APPLY_ACTIVITY"));
      // The apply item is always constructed but is only wired up and added for these four
      // activity types; for other nodes it is dropped.
      if (lnd.isObjectType("CLASSIFICATION_ACTIVITY") ||
          lnd.isObjectType("CLUSTERING_ACTIVITY") ||
          lnd.isObjectType("REGRESSION_ACTIVITY") ||
          lnd.isObjectType("FEATURE_EXTRACTION_ACTIVITY"))
      {
        newActivity.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event)
          {
              BrowserContext launchContext =
                new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            try
            {
              // Exceptions from the apply handler are caught here, printed, and shown in an error
              // dialog titled with the same menu label, so a failed apply does not propagate out
              // of the listener.
              app.activityApply_actionPerformed(event, launchContext);
            }
            catch( Exception ex )
            {
              ex.printStackTrace();
              JOptionPane.showMessageDialog(null, ex.toString(),
                DM4JResourceUtilities.getUIString("MENU_NEW_APPLY_ACTIVITY"), JOptionPane.ERROR_MESSAGE);
            }
          }

        });
        contextMenu.add(newActivity);
      }

      //add a menu item for publishing any entity if it is allowed
      JMenuItem publish = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_PUBLISH"));
      // Membership is tested against the node type string, so a type must match a list entry
      // exactly, case included, to get the publish item.
      if(publishMenuItemParentList.contains(lnd.getNodeType())) {
        publish.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
            try{   
                // Maps the node type to its publish code, for example VIEW and TABLE both give
                // DGW_TABLE, and the frame receives that code as a third argument. This local
                // named node hides the method's node parameter inside the listener.
                Integer node = (Integer)  discoGWNodeObjMap.get(lnd.getNodeType());
                app.publish_ActionPerformed(e,launchContext,node);
            }catch(Exception ex){
              ex.printStackTrace();
              JOptionPane.showMessageDialog(null, ex.toString(),
                DM4JResourceUtilities.getUIString("MENU_PUBLISH"), JOptionPane.ERROR_MESSAGE);
            }
          }
        });
        // The separator always sets publish apart from whatever items precede it for this node
        // type.
        contextMenu.addSeparator();
        contextMenu.add(publish);
      }

    
    }// done adding activity, predict, and explain menu items

    // A second lnd is declared here; the earlier one was scoped to the if block above, so the two
    // do not clash.
    final LeafNodeData lnd;

    // fetch the current user selection

    if(node==null)
    {
      // With no node, nothing above was added and the menu is still empty; the frame's current
      // selection stands in as the target for delete. If getSelectedLeafNode returns null, the
      // isObjectType call below throws NullPointerException.
      lnd = app.getSelectedLeafNode();
    }
    else
    {
      // Same cast as before, repeated because the earlier variable is no longer in scope.
      lnd = ((LeafNodeData)node.getUserObject());
    }

    // D E L E T E   M E N U   I T E M

    // Create the delete menu item
    JMenuItem deleteMenuItem = new JMenuItem(DM4JResourceUtilities.getUIString("MENU_FILE_DELETE"));
    // One delete item serves both branches below; only its label and the condition for adding it
    // differ, and it always calls fileDelete_ActionPerformed.
    deleteMenuItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          BrowserContext launchContext = new BrowserContext(lnd, LaunchPoint.CONTEXT_MENU);
          app.fileDelete_ActionPerformed(event, launchContext);
        }
      });

    // Anything that is not a table or view can be deleted unless design features are disabled;
    // tables and views fall to the else branch and its own check.
    if (!lnd.isObjectType("VIEW") && !lnd.isObjectType("TABLE"))
    {
      // When design features are disabled, nodes that are neither tables nor views get no delete
      // item at all, not a disabled one.
      if(!BrowserFrame.isDisableDesignFeatures())
      {
        // put a separator on the popup menu if items have already been added
        if (node != null && contextMenu.getComponentCount() > 0)
        {
          // The node != null test is redundant with the count test, since no items exist when node
          // is null, but both keep the separator from leading an empty menu.
          contextMenu.addSeparator();
        }

        contextMenu.add(deleteMenuItem);

        // reflect current buttonbar state
        deleteMenuItem.setEnabled(app.checkUIState(BrowserFrame.UI_IDLE));
      }
    }
    else
    {
      // Tables and views get the item only when the frame allows deletes, regardless of the design
      // features flag checked in the other branch.
      if(BrowserFrame.getMainFrame().isDeleteAllowed())
      {
          // put a separator on the popup menu if items have already been added
        if (node != null && contextMenu.getComponentCount() > 0)
        {
          contextMenu.addSeparator();
        }
        contextMenu.add(deleteMenuItem);
        // The same item is relabeled as drop for tables and views; its listener still calls
        // fileDelete_ActionPerformed with the same context.
        deleteMenuItem.setText(DM4JResourceUtilities.getUIString("MENU_FILE_DROP"));
        // reflect current buttonbar state
        deleteMenuItem.setEnabled(app.checkUIState(BrowserFrame.UI_IDLE));
      }

    }//END if (!lnd.isObjectType("VIEW") && !lnd.isObjectType("TABLE"))

    // Callers must handle null, for example when node is null, the selection is a table, and
    // deletes are not allowed, so no item was ever added.
    return contextMenu.getComponentCount() == 0 ? null : contextMenu;
  }

}
