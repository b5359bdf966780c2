/*
 * Tests the static catalog state held by Catalogs. It covers how the catalog string is trimmed and
 * copied into the xml.catalog.files system property, and how the cached resolver is reused and
 * replaced. It also covers which source AppUtil.initCatalogs picks. The state is global, so reset
 * clears the override property and the stored catalogs after each test.
 */
package com.obdelio.xslutility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CatalogsTest {

    @AfterEach
    void reset() {
        System.clearProperty(AppUtil.CATALOGS_PROPERTY);
        // Setting null from preferences puts the shared state back, so one test's catalogs do not
        // carry into the next.
        Catalogs.setCatalogs(null, Catalogs.SOURCE_PREFERENCES);
    }

    @Test
    void blankCatalogsMeanNoResolver() {
        // Whitespace-only input counts as no catalogs: the getter and the resolver return null,
        // and the system property becomes the empty string.
        Catalogs.setCatalogs("  \t ", Catalogs.SOURCE_ENVIRONMENT);

        assertNull(Catalogs.getCatalogs());
        assertNull(Catalogs.getCatalogResolver());
        assertEquals("", System.getProperty("xml.catalog.files"));
    }

    @Test
    void newCatalogsResetTheResolver() {
        // Surrounding spaces are trimmed before the value is stored and copied to the property.
        Catalogs.setCatalogs(" a.xml;b.xml ", Catalogs.SOURCE_PREFERENCES);
        assertEquals("a.xml;b.xml", Catalogs.getCatalogs());
        assertEquals("a.xml;b.xml", System.getProperty("xml.catalog.files"));
        // The resolver is built once and returned again while the catalogs stay the same; setting
        // new catalogs makes a new one.
        var resolver = Catalogs.getCatalogResolver();
        assertNotNull(resolver);
        assertSame(resolver, Catalogs.getCatalogResolver());

        Catalogs.setCatalogs("c.xml", Catalogs.SOURCE_PREFERENCES);
        assertNotSame(resolver, Catalogs.getCatalogResolver());
    }

    @Test
    void propertyComesBeforePreferences() {
        AppUtil.initCatalogs("prefs.xml");
        assertEquals("prefs.xml", Catalogs.getCatalogs());
        assertEquals(Catalogs.SOURCE_PREFERENCES, Catalogs.getSource());

        // Once the property named by CATALOGS_PROPERTY is set, it wins over the preference value
        // and getSource reports it.
        System.setProperty(AppUtil.CATALOGS_PROPERTY, "property.xml");
        AppUtil.initCatalogs("prefs.xml");
        assertEquals("property.xml", Catalogs.getCatalogs());
        assertEquals(Catalogs.SOURCE_PROPERTY, Catalogs.getSource());
    }
}
