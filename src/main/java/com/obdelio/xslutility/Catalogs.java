package com.obdelio.xslutility;

import org.apache.xml.resolver.CatalogManager;
import org.apache.xml.resolver.tools.CatalogResolver;

/**
 *  This class helps with handling of XML catalogs.
 */
public final class Catalogs
{
    /**
     *  Constant specifying that XML catalogs were specified using a
     *  Java property.
     */
    public static final int SOURCE_PROPERTY = 1;
    /**
     *  Constant specifying that XML catalogs were specified using an
     *  environment variable.
     */
    public static final int SOURCE_ENVIRONMENT = 2;
    /**
     *  Constant specifying that XML catalogs were specified using a
     *  preference.
     */
    public static final int SOURCE_PREFERENCES = 3;

    /**
     *  Returns the list of URLs or paths which specify the XML
     *  catalogs currently configured.
     */
    public static String getCatalogs() {
        return catalogs;
    }

    /**
     *  Returns the source of the current catalogs.
     */
    public static int getSource() {
        return source;
    }

    public static CatalogResolver getCatalogResolver() {
        // The resolver is built lazily and only when catalogs are configured; with no catalogs
        // this returns null.
        if (catalogResolver == null && catalogs != null) {
            // Choose the PUBLIC catalog entry when both the SYSTEM
            // and the PUBLIC entries are present in the catalogs.
            System.setProperty("xml.catalog.prefer", "public");
            // These system properties are set before the static manager is fetched so that the
            // manager sees them.
            System.setProperty("xml.catalog.staticCatalog", "yes");

            CatalogManager m = CatalogManager.getStaticManager();
            m.setIgnoreMissingProperties(true);

            catalogResolver = new CatalogResolver(true);
        }

        return catalogResolver;
    }

    public static void setCatalogs(String catalogs, int source) {
        if (catalogs != null) {
            // Blank or whitespace-only input is stored as null, so getCatalogs never returns an
            // empty string.
            catalogs = catalogs.trim();
            if (catalogs.length() == 0) {
                catalogs = null;
            }
        }

        Catalogs.catalogs = catalogs;
        Catalogs.source = source;

        // The cached resolver is dropped below, so the next getCatalogResolver call rebuilds it
        // from this new value.
        System.setProperty("xml.catalog.files",
                           (catalogs == null) ? "" : catalogs);

        // Reset.
        catalogResolver = null;
    }

    /****************************************************************
     * privates
     ****************************************************************/

    private static int source;
    private static String catalogs;
    private static CatalogResolver catalogResolver;
}
