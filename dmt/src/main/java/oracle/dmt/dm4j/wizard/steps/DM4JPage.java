package oracle.dmt.dm4j.wizard.steps;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;

/**
 * A page of a wizard: the image of the wizard, a title and the panel of the
 * step (m_stepPanel) with its step state. The state is loaded when the page
 * is first shown and refreshed when it became INCONSISTENT.
 */
public class DM4JPage extends ImageWizardPage
{
  /** folder of the wizard images on the class path */
  private static final String IMAGE_FOLDER = "oracle/dmt/dm4j/wizard/resources/images/";

  /** the panel of the step */
  protected DM4JStep m_stepPanel;

  private final WizardState m_parentWizardState;
  private StepType m_stepType;
  private WizardStepState m_wizardStepState;
  private boolean m_loaded = false;

  public DM4JPage(WizardState parentWizardState)
  {
    m_parentWizardState = parentWizardState;
  }

  public WizardState getparentWizardState()
  {
    return m_parentWizardState;
  }

  public void setStepType(StepType stepType)
  {
    m_stepType = stepType;
  }

  public StepType getStepType()
  {
    return m_stepType;
  }

  public void setWizardStepState(WizardStepState state)
  {
    m_wizardStepState = state;
  }

  public WizardStepState getWizardStepState()
  {
    return m_wizardStepState;
  }

  /**
   * @param image an Image, or the file name of an image of the wizard images folder
   */
  public void setImage(Object image)
  {
    setImage(toImage(image));
  }

  /**
   * @return the image, or the image of the wizard images folder the name gives
   */
  static Image toImage(Object image)
  {
    if (image instanceof String)
    {
      Icon icon = IconManager.createIcon(IMAGE_FOLDER + image);
      return icon instanceof ImageIcon ? ((ImageIcon) icon).getImage() : null;
    }
    return (Image) image;
  }

  /**
   * Loads the step state and fills the panel from it.
   */
  public void load() throws Exception
  {
    m_loaded = true;
    m_wizardStepState.load();
    if (m_wizardStepState.getState() == null)
      m_wizardStepState.setState(StepStateType.LOADED);
    m_stepPanel.init();
  }

  /**
   * Refreshes the step state and fills the panel again.
   */
  public void refresh() throws Exception
  {
    m_wizardStepState.refresh();
    if (m_wizardStepState.getState() == StepStateType.INCONSISTENT)
      m_wizardStepState.setState(StepStateType.LOADED);
    m_stepPanel.reinit();
  }

  /**
   * Called when the wizard shows the page: loads it the first time, refreshes
   * it when its state became INCONSISTENT.
   */
  public void display() throws Exception
  {
    if (!m_loaded)
      load();
    else if (m_wizardStepState.getState() == StepStateType.INCONSISTENT)
      refresh();
  }
}
