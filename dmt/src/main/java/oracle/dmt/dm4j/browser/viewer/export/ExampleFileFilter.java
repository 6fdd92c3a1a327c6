package oracle.dmt.dm4j.browser.viewer.export;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files with one of the given extensions; the
 * description lists the extensions, as in "XLS (*.xls)".
 */
public class ExampleFileFilter extends FileFilter
{
  private List m_extensions = new ArrayList();
  private String m_description = "";

  public ExampleFileFilter()
  {
  }

  /**
   * @param extension without the dot, such as "xls"; matched ignoring case
   */
  public void addExtension(String extension)
  {
    m_extensions.add(extension.toLowerCase());
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public boolean accept(File f)
  {
    if (f.isDirectory())
      return true;
    String name = f.getName();
    int dot = name.lastIndexOf('.');
    return dot > 0 && m_extensions.contains(name.substring(dot + 1).toLowerCase());
  }

  public String getDescription()
  {
    StringBuffer buf = new StringBuffer(m_description).append(" (");
    for (int i = 0; i < m_extensions.size(); i++)
      buf.append(i > 0 ? ", " : "").append("*.").append(m_extensions.get(i));
    return buf.append(")").toString();
  }
}
