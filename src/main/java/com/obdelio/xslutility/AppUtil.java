package com.obdelio.xslutility;

/**
 *  Application start-up helpers.
 */
public final class AppUtil
{
    /**
     *  The Java system property which may specify the XML catalogs.
     */
    public static final String CATALOGS_PROPERTY = "xslutility.catalogs";
    /**
     *  The environment variable which may specify the XML catalogs.
     */
    public static final String CATALOGS_VARIABLE = "XSLU_CATALOGS";

    private AppUtil()
    {
    }

    /**
     *  Configures the XML catalogs from the first source that gives
     *  them: the Java system property, the environment variable, then
     *  the preferences.
     */
    public static void initCatalogs(String preferencesCatalogs)
    {
        String catalogs = System.getProperty(CATALOGS_PROPERTY);
        if (!isBlank(catalogs)) {
            Catalogs.setCatalogs(catalogs, Catalogs.SOURCE_PROPERTY);
            return;
        }

        catalogs = System.getenv(CATALOGS_VARIABLE);
        if (!isBlank(catalogs)) {
            Catalogs.setCatalogs(catalogs, Catalogs.SOURCE_ENVIRONMENT);
            return;
        }

        Catalogs.setCatalogs(preferencesCatalogs, Catalogs.SOURCE_PREFERENCES);
    }

    private static boolean isBlank(String s)
    {
        return s == null || s.trim().length() == 0;
    }
}
