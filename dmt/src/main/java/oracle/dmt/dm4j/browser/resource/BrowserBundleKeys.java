package oracle.dmt.dm4j.browser.resource;

/**
 * Keys of BrowserBundle.
 */
public interface BrowserBundleKeys {
}
