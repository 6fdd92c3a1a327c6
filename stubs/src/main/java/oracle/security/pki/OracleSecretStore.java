// Stand-in for the secret store of the wallet library (oracle.security.pki); the library is not
// available. It holds named secrets (passwords) in memory; OracleWallet saves them to its file.
package oracle.security.pki;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Named secrets. Each secret is kept as a copy of the characters given.
 */
public class OracleSecretStore
{
    private final Map m_secrets = new TreeMap();

    /**
     * @param alias the name
     * @param secret the secret; it is copied
     */
    public void setSecret(String alias, char[] secret)
    {
        m_secrets.put(alias, secret.clone());
    }

    /**
     * @param alias the name
     * @return a copy of the secret, or null if the store holds none of that name
     */
    public char[] getSecret(String alias)
    {
        char[] secret = (char[])m_secrets.get(alias);
        return secret != null ? secret.clone() : null;
    }

    /**
     * Removes a secret; a name the store does not hold is ignored.
     * @param alias the name
     */
    public void deleteSecret(String alias)
    {
        m_secrets.remove(alias);
    }

    /** @return the names, in order */
    Iterator aliases()
    {
        return m_secrets.keySet().iterator();
    }
}
