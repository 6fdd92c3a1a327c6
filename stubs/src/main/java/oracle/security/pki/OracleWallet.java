// Stand-in for the wallet of the wallet library (oracle.security.pki); the library is not
// available. The wallet is a file in a directory holding the secrets of an OracleSecretStore,
// encrypted with a key derived from the wallet password (PBKDF2 and AES-GCM of the JDK).
package oracle.security.pki;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A password-protected file of secrets. open reads an existing wallet of a directory; create
 * starts an empty one, which saveAs writes into a directory; save writes it back.
 */
public class OracleWallet
{
    /** Name of the wallet file in its directory. */
    public static final String FILE_NAME = "dm4j_wallet.dat";

    private static final byte[] MAGIC = "DM4JWALLET1".getBytes(StandardCharsets.US_ASCII);
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 12;
    private static final int ITERATIONS = 65536;

    private char[] m_password;
    private File m_file;
    private OracleSecretStore m_store;

    public OracleWallet()
    {
    }

    /**
     * Reads the wallet of a directory.
     * @param directory the directory holding the wallet file
     * @param password the wallet password
     * @throws FileNotFoundException if the directory holds no wallet
     * @throws GeneralSecurityException if the password is wrong or the file is damaged
     */
    public void open(String directory, char[] password) throws IOException, GeneralSecurityException
    {
        File file = new File(directory, FILE_NAME);
        if (!file.isFile())
            throw new FileNotFoundException(file.getPath());
        ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        byte[] magic = new byte[MAGIC.length];
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[IV_LENGTH];
        if (in.remaining() < magic.length + salt.length + iv.length)
            throw new IOException("Not a wallet: " + file);
        in.get(magic).get(salt).get(iv);
        if (!Arrays.equals(magic, MAGIC))
            throw new IOException("Not a wallet: " + file);
        byte[] sealed = new byte[in.remaining()];
        in.get(sealed);
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, password, salt, iv);
        Properties props = new Properties();
        props.load(new ByteArrayInputStream(cipher.doFinal(sealed)));

        OracleSecretStore store = new OracleSecretStore();
        for (Iterator i = props.stringPropertyNames().iterator(); i.hasNext();)
        {
            String alias = (String)i.next();
            byte[] bytes = Base64.getDecoder().decode(props.getProperty(alias));
            CharBuffer chars = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(bytes));
            char[] secret = new char[chars.remaining()];
            chars.get(secret);
            store.setSecret(alias, secret);
        }
        m_store = store;
        m_password = password.clone();
        m_file = file;
    }

    /**
     * @param directory a directory
     * @return whether the directory holds a wallet file
     */
    public boolean exists(String directory)
    {
        return new File(directory, FILE_NAME).isFile();
    }

    /**
     * Starts an empty wallet, not yet saved.
     * @param password the wallet password
     */
    public void create(char[] password)
    {
        m_store = new OracleSecretStore();
        m_password = password.clone();
        m_file = null;
    }

    /**
     * Writes the wallet into a directory and keeps that file for later saves.
     * @param directory the directory
     */
    public void saveAs(String directory) throws IOException, GeneralSecurityException
    {
        File dir = new File(directory);
        dir.mkdirs();
        m_file = new File(dir, FILE_NAME);
        save();
    }

    /**
     * Writes the wallet back to its file.
     * @throws IOException if the wallet was never opened or saved
     */
    public void save() throws IOException, GeneralSecurityException
    {
        if (m_file == null || m_store == null)
            throw new IOException("The wallet has no file");
        Properties props = new Properties();
        for (Iterator i = m_store.aliases(); i.hasNext();)
        {
            String alias = (String)i.next();
            ByteBuffer bytes = StandardCharsets.UTF_8.encode(CharBuffer.wrap(m_store.getSecret(alias)));
            byte[] b = new byte[bytes.remaining()];
            bytes.get(b);
            props.setProperty(alias, Base64.getEncoder().encodeToString(b));
        }
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        props.store(plain, null);

        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(salt);
        random.nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, m_password, salt, iv).doFinal(plain.toByteArray());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(MAGIC);
        out.write(salt);
        out.write(iv);
        out.write(sealed);
        Files.write(m_file.toPath(), out.toByteArray());
    }

    /** @return the wallet's secrets; changes to them are saved by the next save */
    public OracleSecretStore getSecretStore()
    {
        return m_store;
    }

    /** @param store the secrets the wallet holds from now on */
    public void setSecretStore(OracleSecretStore store)
    {
        m_store = store;
    }

    private static Cipher cipher(int mode, char[] password, byte[] salt, byte[] iv)
        throws GeneralSecurityException
    {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        byte[] key = factory.generateSecret(new PBEKeySpec(password, salt, ITERATIONS, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
