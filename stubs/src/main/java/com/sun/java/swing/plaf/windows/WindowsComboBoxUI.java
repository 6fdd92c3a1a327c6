// Stand-in for the JDK's Windows look-and-feel combo box UI, which exists only in JDKs built for
// Windows. It is the basic combo box UI under the Windows name, so that code subclassing it
// (oracle.dss.util.gui.Insert) compiles and runs; UIManager never hands it out here.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class WindowsComboBoxUI extends BasicComboBoxUI
{
    public WindowsComboBoxUI()
    {
    }
}
