package oracle.dmt.dm4j;

import java.io.File;
import java.io.FileOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.security.pki.OracleSecretStore;
import oracle.security.pki.OracleWallet;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** 
* The ConnectionPersistence class is responsible for storing and retrieving
* all Connection related information.  New connections may be added, renamed or deleted
* while existing connections may simply be updated or deleted. 
*/
public class ConnectionPersistence {
	private static ConnectionPersistence _instance = null;
	private static OracleWallet _walletInstance = null;

	private static String pdKey = "pd";   // appended to connection names to form wallet keys
	private static byte[]connData = {0,0,0,0,0,0,0,0};  // used to decrypt old passwords
	
	private static final String CONNECTIONS_FILE = "odminer10.2.connections";
	private static final String CONNECTIONS_FILE_LEGACY = "odminer.connections";
	private static final String FILE_HEADER = "Oracle Data Miner Connections";

	private static String CONNECTION_NAME = "ConnectionName";
	private static String USERNAME = "user";
	private static String PASSWORD = "password";
	private static String HOSTNAME = "HOSTNAME";
	private static String JDBC_PORT = "JDBC_PORT";
	private static String SID = "SID";
	private static String VERSION = "2";
	
	private	ConnectionPersistence() {
	}
	
	/**
	 * An implementation of the Singleton Pattern for the ConnectionPersistence class.
	 *
	 * @return The ConnectionPersistence instance
	 */
	public static ConnectionPersistence getInstance() {
		if (_instance == null) {
			_instance = new ConnectionPersistence();
		}

		return _instance;
	}

	/**
	* Builds the absolute path name of the file used for persisting user connection information.
	*
	* @return String containing absolute path name of connections file
	*/
	private static String getFilePath() throws Exception {
		UserPreferences userPrefs = UserPreferences.getInstance();
		return userPrefs.getApplicationDir() + CONNECTIONS_FILE;
	}
	
	/**
	* Builds the absolute path name of the old file used for persisting user connection information.
	*
	* @return String containing absolute path name of connections file
	*/
	private static String getLegacyFilePath() throws Exception {
		UserPreferences userPrefs = UserPreferences.getInstance();
		return userPrefs.getUserHomeDir() + CONNECTIONS_FILE_LEGACY;
	}
	
	/**
	* Creates a connections file if none exists.  
	*
	* @param File the physical file 
	*/
	private void createNewFile(File f) throws Exception {
		f.createNewFile();
		storeConnections(null, null);
	}
		
	/**
	* Returns the default connection name stored in the connections file.
	*
	* @return Name of "default" connection
	*/
	public String getDefaultConnectionName() throws Exception
	{
		File connectionsFile = new File(getFilePath());
		if (!connectionsFile.exists()) {
			createNewFile(connectionsFile);
		}
				
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.parse(connectionsFile);
		Element root = (Element)doc.getElementsByTagName("connections").item(0);
		return root.getAttribute("default");
	}

	/**
	* Obtains all of the connection information from a persistence file as a ConnectionPersistenceInfo[].  
	* If such a file does not exist in the application dir, an attempt to obtain connection information from an existing 
	* file in the old location will be made by this method.  If a file does not exist at all, it will be created.
	*
	* @return ConnectionPersistenceInfo[] 
	*/
	public ConnectionPersistenceInfo[] getConnections() throws Exception
	{		
		ConnectionPersistenceInfo[] connections = null;
		Vector v = new Vector();
		File connectionsFile = new File(getFilePath());
		
		boolean isLegacy = false;
		boolean isUpdate = false;
		
		if (!connectionsFile.exists()) {
			// look for connection info in the old location
			File legacy = new File(getLegacyFilePath());
			if (legacy.exists()) {  // use the legacy one
				connectionsFile = legacy;
				isLegacy = true;
			}
			else {	  // it does not exist anywhere: create it
				createNewFile(connectionsFile);
			}
		}
						
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.parse(connectionsFile);
		Element root = (Element)doc.getElementsByTagName("connections").item(0);
						
		// a file of an older version format still holds the encrypted passwords,
		// so the version decides how the file is parsed
		String version = root.getAttribute("version");
		if (!version.equalsIgnoreCase(VERSION))
			isUpdate = true;
		
		// get all connections in an XML document 
		NodeList nodeList = doc.getElementsByTagName("connection");
		for (int i = 0; i < nodeList.getLength(); i++) {
			ConnectionPersistenceInfo connection = new ConnectionPersistenceInfo();
			Element element = (Element)nodeList.item(i);
			Element e = null;

			NodeList list = element.getElementsByTagName(CONNECTION_NAME);
			if (list.getLength() == 0)
				throw new Exception("Missing connection name element");
			e = (Element)list.item(0);
			connection.setConnectionName(e.getFirstChild().getNodeValue());
			
			list = element.getElementsByTagName(USERNAME);
			if (list.getLength() == 0)
				throw new Exception("Missing username element");
			e = (Element)list.item(0);
			connection.setUser(e.getFirstChild().getNodeValue());

			if (isUpdate) { 
				// only older file versions hold the stored password;
				// it is migrated to the wallet and removed from the file below
				list = element.getElementsByTagName(PASSWORD);
				if (list.getLength() == 0)
					throw new Exception("Missing password element");
				e = (Element)list.item(0);
				// this is now a temporary holding place for the unencrypted password
				// necessary for later migraton to wallet/secretStore
				connection.setMigratedPassword(
						decryptPassword(e.getFirstChild().getNodeValue()));
			}
			
			list = element.getElementsByTagName(HOSTNAME);
			if (list.getLength() == 0)
				throw new Exception("Missing host element");
			e = (Element)list.item(0);
			connection.setHost(e.getFirstChild().getNodeValue());

			list = element.getElementsByTagName(JDBC_PORT);
			if (list.getLength() == 0)
				throw new Exception("Missing port element");
			e = (Element)list.item(0);
			connection.setPort(e.getFirstChild().getNodeValue());

			list = element.getElementsByTagName(SID);
			if (list.getLength() == 0)
				throw new Exception("Missing sid element");
			e = (Element)list.item(0);
			connection.setSid(e.getFirstChild().getNodeValue());
			
			v.add(connection);
		}

		if (v.isEmpty())
			return new ConnectionPersistenceInfo[0];

		if (isUpdate) {  

			// this update step only runs when connections are read from a file of an older
			// version format.  The existing passwords are moved to the Oracle Wallet
			// and the connections file is rewritten without any password info.
			// NOTE: This is a ONE TIME OPERATION!

			// 1) Store all existing passwords for these connections to the oracle wallet
			//		stored in the application directory.
			storeMigratedCredentials(v);
			
			// 2) Store all existing connection info without passwords (the xml file will have no password values anymore) 
			//		to the connections file (odminer10.2.connections)
			storeConnections((ConnectionPersistenceInfo[]) v.toArray(new ConnectionPersistenceInfo[1]), root.getAttribute("default"));
			
		} else if (isLegacy) { // migrate the old "connections" file to ODM 10.2
					
			// no passwords are migrated from here, only the connections

			// Store all existing connection info without passwords 
			//		to the new connections file (odminer10.2.connections)
			storeConnections((ConnectionPersistenceInfo[]) v.toArray(new ConnectionPersistenceInfo[1]), root.getAttribute("default"));		
		}
		
		connections = (ConnectionPersistenceInfo[]) v.toArray(new ConnectionPersistenceInfo[1]);
		return connections;
	}

	/**
	* Persists a default connection name to the connections file.  Should be one of the ConnectionPesistenceInfo objects
	* in the file.
	*
	* @param String name of the default connection
	*/
	public void storeDefaultConnectionName(String name) throws Exception
	{
		File connectionsFile = new File(getFilePath());
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		XMLDocument doc = (XMLDocument)db.parse(connectionsFile);
		doc.setEncoding("UTF-8");
		Element root = (Element)doc.getElementsByTagName("connections").item(0);
		if (name != null)  {
			// update the xml file to contain the default attribute with
			// new connection name and the new version attribute.
			Attr defaultAttr = root.getAttributeNode("default");
			if (defaultAttr == null) {
				defaultAttr = doc.createAttribute("default");
				root.setAttributeNode(defaultAttr);
			}
			Attr verAttr = doc.createAttribute("version");
			defaultAttr.setNodeValue(name);
			verAttr.setNodeValue(VERSION);
			root.setAttributeNode(verAttr);
		}
		else {
			// default connection name MUST be set: if not, this is a bug
			throw new Exception("Default connection name cannot be null");
		}
	
		// now, save this new xml file update back to its original location
		Transformer trans = TransformerFactory.newInstance().newTransformer();
		trans.setOutputProperty(OutputKeys.INDENT, "yes");
		DOMSource domsrc = new DOMSource(doc);
		FileOutputStream fos = new FileOutputStream(connectionsFile);
		try {
			trans.transform(domsrc, new StreamResult(fos));
		} finally {
			fos.close();
		}
		
	}
	
	/**
	* Persists all connections to the connections file.
	*
	* @param ConnectionPersistenceInfo[] array containing all ConnectionPersistenceInfo objects to persist, if any
	* @param String name of "default connection"
	*/
	public void storeConnections(ConnectionPersistenceInfo[] connections, String defaultConnName) throws Exception
	{
		File connectionsFile = new File(getFilePath());
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		XMLDocument doc = (XMLDocument)db.newDocument();
		doc.setEncoding("UTF-8");
		
		Element connsNode = doc.createElement("connections"); 
		Attr versionAttr = doc.createAttribute("version");
		versionAttr.setNodeValue(VERSION);
		connsNode.setAttributeNode(versionAttr);
		doc.appendChild(connsNode);
		
		// add it to the xml file if a non-null default connection exists
		if (defaultConnName != null)  {
			Attr defaultAttr = doc.createAttribute("default");
			defaultAttr.setNodeValue(defaultConnName);
			connsNode.setAttributeNode(defaultAttr);
		}
		else if (connections != null) {
			// with connections present, the default connection name MUST be set
			throw new Exception("Default connection name cannot be null");
		}

		if (null != connections) {
			for (int i = 0; i < connections.length; i++) {
				ConnectionPersistenceInfo connection = connections[i];
		
				Element connNode = doc.createElement("connection");
				connsNode.appendChild(connNode);

				Element nameNode = doc.createElement(CONNECTION_NAME);
				connNode.appendChild(nameNode);
				nameNode.appendChild(doc.createTextNode(connection.getConnectionName()));
						
				Element usernameNode = doc.createElement(USERNAME);
				connNode.appendChild(usernameNode);
				usernameNode.appendChild(doc.createTextNode(connection.getUser()));
	
				Element hostNode = doc.createElement(HOSTNAME);
				connNode.appendChild(hostNode);
				hostNode.appendChild(doc.createTextNode(connection.getHost()));
	
				Element portNode = doc.createElement(JDBC_PORT);
				connNode.appendChild(portNode);
				portNode.appendChild(doc.createTextNode(connection.getPort()));
	
				Element sidNode = doc.createElement(SID);
				connNode.appendChild(sidNode);
				sidNode.appendChild(doc.createTextNode(connection.getSid()));
	
			}
		}		
		
		Transformer trans = TransformerFactory.newInstance().newTransformer();
		trans.setOutputProperty(OutputKeys.INDENT, "yes");
		DOMSource domsrc = new DOMSource(doc);
		FileOutputStream fos = new FileOutputStream(connectionsFile);
		try {
			trans.transform(domsrc, new StreamResult(fos));
		} finally {
			fos.close();
		}
	}

	/**
	* Persists the migrated password of each connection to the wallet; a connection whose old
	* password could not be decrypted gets none.
	*
	* @param Vector of connections to extract the connection name and its corresponding password
	*/
	private static void storeMigratedCredentials(Vector migratedConnInfo) throws Exception
	{
		OracleWallet oracleWallet = getWallet();
		OracleSecretStore oSS = oracleWallet.getSecretStore();

		// Iterate over all connection objects to persist the password
		for (Enumeration e = migratedConnInfo.elements(); e.hasMoreElements();)
		{
			ConnectionPersistenceInfo connection = (ConnectionPersistenceInfo)e.nextElement();
			String user = connection.getConnectionName();
			if (connection.getMigratedPassword() == null)
				continue;
			char []pass = connection.getMigratedPassword().toCharArray();

			oSS.setSecret(user+pdKey, pass);
			connection.setMigratedPassword(null);  // remove from internal store
		}
		
		oracleWallet.setSecretStore(oSS);
		oracleWallet.save();	
	}
	
	/**
	* removes the passwords associated with the given connections in the wallet.
	*/
	public static void removeCredentials(Vector deletedConnections) throws Exception
	{
		OracleWallet oracleWallet = getWallet();
		OracleSecretStore oSS = oracleWallet.getSecretStore();

		for (Enumeration e = deletedConnections.elements(); e.hasMoreElements();)
		{
			ConnectionPersistenceInfo deletedConn = (ConnectionPersistenceInfo)e.nextElement();
			oSS.deleteSecret(deletedConn.getConnectionName() + pdKey);
		}

		oracleWallet.setSecretStore(oSS);
		oracleWallet.save();			
	}

	/**
	* removes the password associated with a connection name in the wallet, without saving the wallet.
	*/
	public static void removeCredential(String deletedConnectionName) throws Exception
	{
		OracleWallet oracleWallet = getWallet();
		OracleSecretStore oSS = oracleWallet.getSecretStore();

		oSS.deleteSecret(deletedConnectionName + pdKey);
	}

	/**
	* renames a new oracle wallet password key and saves
	*/
	public static void storeRenamedCredential(String oldName, String newName, char []password) throws Exception
	{
		try {
			removeCredential(oldName);
		} catch (Exception e) {
			// the old key may not exist in the wallet
			e.printStackTrace();
		}		

		storeCredential(newName, password);
	}

	/**
	* Persists a password to the wallet.
	* Storage key is composed of the connection name and the appended [pdKey]
	* 
	* @param String connection name used as the key
	* @param char[] password to store
	*/
	public static void storeCredential(String key, char []password) throws Exception
	{
		OracleWallet oracleWallet = getWallet();
		OracleSecretStore oSS = oracleWallet.getSecretStore();
		oSS.setSecret(key+pdKey, password);
		oracleWallet.setSecretStore(oSS);
		oracleWallet.save();			
	}
	
	/**
	 * Retrieves the password for a specific connection name from the wallet.
	 * Added the apended [pdKey] after the key for the storage location inside the
	 * wallet.
	 *
	 * @param String connection name to use for obtaining the password
	 * @return char[] 
	 */
	public static char[] retrieveCredential(String user) throws Exception
	{
		OracleWallet oracleWallet = getWallet();
		OracleSecretStore oSS = oracleWallet.getSecretStore();
		return oSS.getSecret(user + pdKey);
	}

	/**
	 * opens or creates the oracle wallet and returns the oraclewallet
	 * instance. The wallet resides in the application directory.
	 *
	 * @return _walletInstance; a wallet that could not be opened or created throws
	 */
	private static OracleWallet getWallet() throws Exception {
		
		if (_walletInstance == null) {
			try {
				_walletInstance = new OracleWallet();
				String fileName = UserPreferences.getInstance().getApplicationDir();
				char pwd[] = "test".toCharArray(); 
				try {  
					_walletInstance.open(fileName, pwd);	
				} catch (Exception e1) {  // if it doesn't exist, create it
					if (_walletInstance.exists(fileName))
						throw e1;
					_walletInstance.create(pwd);
					_walletInstance.saveAs(fileName);
				}		
			} catch (Exception e) {
				e.printStackTrace();
				_walletInstance = null;
				throw e;
			}
			
		}
		return _walletInstance;
	}

	/**
	 * Uses a DES cipher & key to decrypt a string password
	 * used strictly for decrypting connection passwords stored 
	 * in a connections file of an older version format.
	 * Called from getConnections() during migration.
	 * @return pswd, or null if decryption fails
	 */
	private static String decryptPassword(String encryptedPswd){
		// used to decrypt old passwords
		String pswd = null;
		try {
			DESKeySpec desKeySpec = new DESKeySpec(connData);
			SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			byte[]cipherText = Base64.getMimeDecoder().decode(encryptedPswd);
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[]plainText = cipher.doFinal(cipherText);
			pswd = new String(plainText);
		}
		catch (InvalidKeyException e) {
			System.out.println (e);
		}
		catch (NoSuchAlgorithmException e) {
			System.out.println (e);
		} 
		catch (Exception e) {
			System.out.println (e);
		}
		return pswd;
	}
}
