/*
 * Builds a small wizard from the dialog, state and page classes. ViewWizardState holds a data step
 * on EMP and records the view name on finish. NamePage registers a ViewNameState together with a
 * NamePanel, and ViewWizard puts a welcome page before it. The tests open the wizard by posting
 * runDialog to the event thread and press Next, Back, Finish or Cancel the same way. After each
 * action they wait briefly for the event thread before checking the page index, title and state.
 * Validation messages come up in DM4JDialog windows, which answerValidation finds, reads and
 * closes with OK. The last test validates the same state with no dialog at all, where getDisplayUI
 * is false.
 */
package oracle.dmt.dm4j.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.DM4JWelcomePage;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * A wizard with the first commit's view name step: it shows its welcome page and then the name
 * page, whose ViewNameState takes a unique default name; an empty or an existing name is refused
 * with its message and keeps the wizard on the page; Finish runs the wizard's work, Cancel does
 * not; without a window the same state refuses the same names.
 */
class WizardFlowTest
{
  @TempDir
  static Path s_dir;

  static DatabaseServer s_server;

  @BeforeAll
  static void connect() throws Exception
  {
    s_server = DatabaseServer.start(0, "WIZ", s_dir.toFile());
    s_server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setHost("127.0.0.1");
    info.setPort(String.valueOf(s_server.port()));
    info.setSid("WIZ");
    info.setUser("DMUSER");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    Connection conn = DM4JConnectionManager.getDbConnection();
    Statement stmt = conn.createStatement();
    stmt.execute("CREATE TABLE EMP (ID NUMBER, NAME VARCHAR2(20))");
    stmt.close();
    conn.close();
  }

  @AfterAll
  static void disconnect()
  {
    DM4JConnectionManager.close();
    s_server.stop();
  }

  /** The wizard's work: Finish records the name of the view to create. */
  static class ViewWizardState extends WizardState
  {
    /**
     * One name is added per finish, and the tests read index 0.
     */
    Vector m_finishedNames = new Vector();

    ViewWizardState(Connection conn)
    {
      // The last test's assertSame shows that this browser context's validations list is the one
      // the state hands out.
      super(new BrowserContext(null, LaunchPoint.MENU), conn);
    }

    public void construct()
    {
      // Only the data step is made here, and NamePage registers the name step later. construct
      // must therefore run before the data step is read.
      addStep(StepType.DATA_STEP, new DataState(this, "DATA_STEP_NAME", StepType.DATA_STEP));
    }

    protected void invalidateFurtherSteps(StepType fromStep)
    {
      // Only the given step's state is cleared; after Back from the name page, the test finds the
      // name step's state null.
      getStep(fromStep).setState(null);
    }

    public void finish(Vector dropList)
    {
      // This reads whatever name the registered name state holds when Finish is accepted.
      m_finishedNames.add(((ViewNameState) getStep(StepType.NAME_STEP)).getViewName());
    }
  }

  /** The name panel: a text field copied into the state when the page is left. */
  static class NamePanel extends DM4JStep
  {
    final JTextField m_name = new JTextField(20);
    final ViewNameState m_state;

    NamePanel(ViewNameState state)
    {
      super(state);
      m_state = state;
      add(m_name);
    }

    public void init()
    {
      // The field is loaded from the state, so the default name the state chose (EMP1 in the first
      // test) is what the page shows, and reinit reloads it the same way.
      m_name.setText(m_state.getViewName());
    }

    public void reinit()
    {
      init();
    }

    protected void processUserInput()
    {
      // The field's text is written into the state, which is where ViewNameState's validation and
      // finish read the name from.
      m_state.setViewName(m_name.getText());
    }
  }

  static class NamePage extends DM4JPage
  {
    NamePage(WizardState state)
    {
      super(state);
      // The page's step type is set to the same type under which the state registers the name step
      // below.
      setStepType(StepType.NAME_STEP);
      ViewNameState nameState = new ViewNameState(state, "VIEW_NAME_STEP_NAME", StepType.NAME_STEP);
      state.addStep(StepType.NAME_STEP, nameState);
      NamePanel panel = new NamePanel(nameState);
      setInteractiveArea(panel);
      // The panel is registered as the page's validate listener.
      addWizardValidateListener(panel);
      m_stepPanel = panel;
      setWizardStepState(nameState);
    }
  }

  static class ViewWizard extends DM4JWizard
  {
    DM4JWizardDialog m_dialog;
    NamePage m_namePage;

    ViewWizard(ViewWizardState state) throws Exception
    {
      super(state, "transform_numeric.gif");
      // construct must run before DATA_STEP is read, because construct is what adds that step.
      state.construct();
      ((DataState) state.getStep(StepType.DATA_STEP)).setSelectedSchemaName(DM4JConnectionManager.getUser());
      ((DataState) state.getStep(StepType.DATA_STEP)).setSelectedTableName("EMP");
      // The dialog has a null owner and a size of 500 by 400.
      m_dialog = new DM4JWizardDialog(this, null, new Dimension(500, 400));
      state.setDM4JWizardDialog(m_dialog);
      setMustFinish(true);
      m_dialog.setWizardTitle("View Wizard");
      m_dialog.setFinishPageIncluded(true);
      addWizardListener(this);
      DM4JWelcomePage welcome = new DM4JWelcomePage(state.getImage(), "Welcome", "Makes a view.",
                                                    "WizardFlowTest");
      addPage(welcome);
      // The welcome page is given to the dialog as its welcome page, and the title later reads
      // "Step 1 of 1", counting only the name page.
      m_dialog.setWelcomeWizardPage(welcome);
      // NamePage registers NAME_STEP with the state, so the name step exists only once this page
      // has been built.
      m_namePage = new NamePage(state);
      addPage(m_namePage);
    }
  }

  static void onEdt(Runnable action) throws Exception
  {
    // invokeAndWait blocks until the action has run, and it throws an Error if called from the
    // event thread itself.
    SwingUtilities.invokeAndWait(action);
  }

  static void later(Runnable action)
  {
    // An action that opens a modal dialog does not return until the dialog closes. Such actions
    // are posted with invokeLater, so the test thread stays free to answer the dialog.
    SwingUtilities.invokeLater(action);
  }

  /** Waits for the open validation dialog, returns its message and presses its OK button. */
  static String answerValidation() throws Exception
  {
    // Up to 200 passes 50 ms apart, about ten seconds, over all open windows.
    for (int i = 0; i < 200; i++)
    {
      for (Window window : Window.getWindows())
      {
        // The first showing DM4JDialog found is taken as the validation dialog.
        if (window instanceof DM4JDialog && window.isShowing())
        {
          final String[] text = new String[1];
          final JButton[] ok = new JButton[1];
          find(window, text, ok);
          // The click is posted to the event thread, and waitForEdt lets it and the dialog's
          // closing run before the message is returned.
          later(new Runnable() { public void run() { ok[0].doClick(); } });
          waitForEdt();
          return text[0];
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no validation dialog");
  }

  static void find(Container container, String[] text, JButton[] ok)
  {
    for (Component c : container.getComponents())
    {
      // Later text areas overwrite earlier ones, so the last non-empty one in component order
      // supplies the message.
      if (c instanceof JTextArea && ((JTextArea) c).getText().length() > 0)
        text[0] = ((JTextArea) c).getText();
      if (c instanceof JButton && "OK".equals(((JButton) c).getText()))
        ok[0] = (JButton) c;
      if (c instanceof Container)
        find((Container) c, text, ok);
    }
  }

  static void waitForEdt() throws Exception
  {
    // The sleep gives posted work time to start, and the empty invokeAndWait then waits for every
    // event queued before it.
    Thread.sleep(100);
    onEdt(new Runnable() { public void run() { } });
  }

  static ViewWizard openWizard(ViewWizardState state) throws Exception
  {
    final ViewWizard wizard = new ViewWizard(state);
    // runDialog is posted, so this thread keeps going while the dialog is up. The loop waits up to
    // five seconds (100 × 50 ms) for a current page, whose index stays below 0 until one is shown.
    later(new Runnable() { public void run() { wizard.m_dialog.runDialog(); } });
    for (int i = 0; i < 100 && wizard.getCurrentPageIndex() < 0; i++)
      Thread.sleep(50);
    waitForEdt();
    return wizard;
  }

  static void setName(final ViewWizard wizard, final String name) throws Exception
  {
    onEdt(new Runnable() { public void run() { ((NamePanel) wizard.m_namePage.getInteractiveArea()).m_name.setText(name); } });
  }

  @Test
  void stepsValidatesAndFinishes() throws Exception
  {
    ViewWizardState state = new ViewWizardState(DM4JConnectionManager.getDbConnection());
    final ViewWizard wizard = openWizard(state);
    // Page 0 is the welcome page.
    assertEquals(0, wizard.getCurrentPageIndex());
    assertEquals("View Wizard", wizard.m_dialog.getTitle());

    later(new Runnable() { public void run() { wizard.doNext(); } });
    waitForEdt();
    assertEquals(1, wizard.getCurrentPageIndex());
    assertEquals("View Wizard - Step 1 of 1", wizard.m_dialog.getTitle());
    // the name page loaded a default name made unique against the existing table EMP
    assertEquals("EMP1", ((NamePanel) wizard.m_namePage.getInteractiveArea()).m_name.getText());

    setName(wizard, "");
    later(new Runnable() { public void run() { wizard.doNext(); } });
    // An empty name is refused with the required-field message, and the wizard stays on the name
    // page.
    assertEquals("Required field is not filled: View name.", answerValidation());
    assertEquals(1, wizard.getCurrentPageIndex());

    // Lower-case emp is still refused against the table EMP, so the comparison does not depend on
    // case for an unquoted name.
    setName(wizard, "emp");
    later(new Runnable() { public void run() { wizard.doFinish(); } });
    // Finish validates the page too, and a refusal leaves the wizard on the page and unfinished.
    assertTrue(answerValidation().startsWith("The view name you entered matches a object name"));
    assertEquals(1, wizard.getCurrentPageIndex());
    assertFalse(state.isWizardFinished());

    setName(wizard, "NEW_VIEW");
    later(new Runnable() { public void run() { wizard.doFinish(); } });
    waitForEdt();
    assertTrue(state.isWizardFinished());
    assertEquals("NEW_VIEW", state.m_finishedNames.get(0));
    // An accepted Finish runs the state's finish and closes the dialog.
    assertFalse(wizard.m_dialog.isShowing());
  }

  @Test
  void backInvalidatesAndCancelLeavesNothing() throws Exception
  {
    ViewWizardState state = new ViewWizardState(DM4JConnectionManager.getDbConnection());
    final ViewWizard wizard = openWizard(state);
    later(new Runnable() { public void run() { wizard.doNext(); } });
    waitForEdt();
    later(new Runnable() { public void run() { wizard.doBack(); } });
    waitForEdt();
    assertEquals(0, wizard.getCurrentPageIndex());
    // Back ran invalidateFurtherSteps for the name step, which cleared its state.
    assertNull(state.getStep(StepType.NAME_STEP).getState());

    later(new Runnable() { public void run() { wizard.doCancel(); } });
    waitForEdt();
    assertFalse(wizard.m_dialog.isShowing());
    assertFalse(state.isWizardFinished());
    // Cancel never reaches finish, so no name is recorded.
    assertTrue(state.m_finishedNames.isEmpty());
  }

  @Test
  void withoutWindowTheStateRefusesTheSameNames() throws Exception
  {
    ViewWizardState state = new ViewWizardState(DM4JConnectionManager.getDbConnection());
    state.construct();
    // This name state is not added to the wizard state; it is validated directly.
    ViewNameState nameState = new ViewNameState(state, "VIEW_NAME_STEP_NAME", StepType.NAME_STEP);
    // No dialog was ever set on this state, so it reports no UI.
    assertFalse(state.getDisplayUI());

    Vector validations = new Vector();
    nameState.setViewName("Emp");
    nameState.validate(validations);
    assertTrue(ValidationUtil.validationsContainsErrors(validations));
    // Exactly one validation is recorded, and it is an error, because Emp matches EMP.
    assertEquals(1, validations.size());

    validations = new Vector();
    // The quoted name keeps its case, so "Emp" differs from EMP and passes with no validations.
    nameState.setViewName("\"Emp\"");
    nameState.validate(validations);
    assertTrue(validations.isEmpty());

    // After an abort, the first validation is a general failure message, not the exception's own
    // text, and the wizard stays unfinished.
    state.doAbortCancel(new IllegalStateException("lost connection"));
    assertSame(state.getBrowserContext().getValidations(), state.getValidations());
    assertEquals("An abnormal failure was encountered.", state.getValidations().get(0).toString());
    assertFalse(state.isWizardFinished());
  }
}
