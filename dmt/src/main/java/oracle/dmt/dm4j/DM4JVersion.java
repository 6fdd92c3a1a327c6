/*
 * Exposes the product name, release status, version and build number as static strings for
 * display. On class load the static initializer sets VERSION and BUILD_NUMBER once. Both start
 * from the bundle's not-available text, and the build.number and version keys of
 * ../lib/odminer.conf replace them when present. The bundle's BUILD_NUMBER text is then put in
 * front of the build value.
 */
package oracle.dmt.dm4j;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import oracle.dmt.dm4j.browser.BrowserUtils;

public class DM4JVersion
{
	public final static String PRODUCT_NAME = BrowserUtils.getBundleInstance().getString("APPLICATION_TITLE");

	public static String VERSION = null;

	public final static String RELEASE_STATUS = BrowserUtils.getBundleInstance().getString("RELEASE_STATUS_PREVIEW");

	public static String BUILD_NUMBER = null;

	public static String getProductName()
	{
		return PRODUCT_NAME;
	}

	public static String getFullBrowserName()
	{
		return PRODUCT_NAME;
	}

	public static String getVersion()
	{
		return VERSION;
	}

	public static String getReleaseStatus()
	{
		return(RELEASE_STATUS);
	}

	public static String getFullBrowserVersion()
	{
      // Joins VERSION and BUILD_NUMBER; with VERSION v and BUILD_NUMBER b the result is "v (b)".
      return new   StringBuffer().append(VERSION).append(" (").append(BUILD_NUMBER).append(")").toString();
	}

	public static String getFullComponentsVersion()
	{
		return (new   StringBuffer().append(VERSION).append(" (").append(BUILD_NUMBER).append(")").toString());
	}

	/**
	 * Static field initializers and blocks run in textual order, so this block must stay after the
	 * null initializers of VERSION and BUILD_NUMBER; placed above them, those initializers would
	 * reset what init() sets.
	 */
	static 
	{
		init();
	}

	private static void init()
	{
		DM4JListResourceBundle bundle = BrowserUtils.getBundleInstance();
		String strTemp = bundle.getString("BUILD_NUMBER");
		String strTemp2;
		String strTemp3;

		Properties INFCONFIG = new Properties();
		// The path is resolved against the process working directory. A missing or unreadable file
		// only leaves the properties empty, because the exception is swallowed.
		File inf = new File("../lib/odminer.conf");
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(inf);
			INFCONFIG.load(fis);
		}
		catch(Exception e)
		{
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch(Exception e)
				{
				}
			}
		}

		strTemp2 = bundle.getString("COMMON_NOT_AVAILABLE");
		strTemp3 = strTemp2;
		VERSION = strTemp2;
		
		if (INFCONFIG != null)
		{
			String s1 = (String)INFCONFIG.get("build.number");
			String s2 = (String)INFCONFIG.get("version");
			if (null != s1)
				strTemp3 = s1;
			if (null != s2)
				VERSION = s2;
		}

		// For example, a bundle prefix p and a file build.number n give "pn"; without that key the
		// prefix is followed by the not-available text.
		BUILD_NUMBER= new   StringBuffer().append(strTemp).append(strTemp3).toString();
		
	}

	public static String getBuildNumber()
	{
		return BUILD_NUMBER;
	}

}
