/*
 * Maps the ConfigurationProperties record to and from XML by reflection over its record
 * components, so a new component needs no change here. read parses the file, finds each
 * component's element by name, converts the trimmed text by the component's type and calls the
 * canonical constructor with the values in component order. write calls each accessor and stores
 * the value's toString. Failures while parsing or writing surface as
 * ClusterConfigurationException.
 */
package de.solnotor.clustermanager.configuration;

import java.io.File;
import java.lang.reflect.RecordComponent;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads and writes {@link ConfigurationProperties} as XML: a root element clusterManagerConfig with one child
 * element per record component, named as the component. An absent element reads as null; null fields are not
 * written.
 */
class XMLConfigurationPropertiesReadWriter implements ConfigurationPropertiesReader, ConfigurationPropertiesWriter {

    private static final String ROOT_ELEMENT = "clusterManagerConfig";

    @Override
    public ConfigurationProperties read(File file) throws ClusterConfigurationException {
        final Element root;
        try {
            // Any parser or I/O failure, including a missing file, becomes a
            // ClusterConfigurationException that names the file.
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        } catch (Exception e) {
            throw new ClusterConfigurationException(String.format("Could not read configuration file [%s]", file), e);
        }

        // Record components come in declaration order, which is also the parameter order of the
        // canonical constructor, so types and values line up index by index.
        final RecordComponent[] components = ConfigurationProperties.class.getRecordComponents();
        final Object[] values = new Object[components.length];
        final Class<?>[] types = new Class<?>[components.length];
        for (int i = 0; i < components.length; i++) {
            types[i] = components[i].getType();
            values[i] = parse(components[i], childText(root, components[i].getName()));
        }

        try {
            // Finds the canonical constructor by the component types. An exception thrown by the
            // constructor itself arrives wrapped in InvocationTargetException and is rethrown
            // below.
            return ConfigurationProperties.class.getDeclaredConstructor(types).newInstance(values);
        } catch (ReflectiveOperationException e) {
            throw new ClusterConfigurationException("Could not create configuration properties", e);
        }
    }

    @Override
    public void write(ConfigurationProperties properties, File file) {
        try {
            final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            final Element root = document.createElement(ROOT_ELEMENT);
            document.appendChild(root);
            for (RecordComponent component : ConfigurationProperties.class.getRecordComponents()) {
                final Object value = component.getAccessor().invoke(properties);
                if (value != null) {
                    final Element element = document.createElement(component.getName());
                    // For Integer, Long and Boolean, toString is the inverse of parse. A string
                    // with leading or trailing spaces reads back trimmed.
                    element.setTextContent(value.toString());
                    root.appendChild(element);
                }
            }

            final var transformer = TransformerFactory.newInstance().newTransformer();
            // Indentation adds whitespace only between elements, not inside their text.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(file));
        } catch (Exception e) {
            throw new ClusterConfigurationException(String.format("Could not write configuration file [%s]", file), e);
        }
    }

    private String childText(Element root, String name) {
        // getElementsByTagName searches all descendants and not only direct children. The first
        // match in document order wins, so of two port elements only the first is read.
        final NodeList nodes = root.getElementsByTagName(name);
        // Text is trimmed, so " 8080 " yields "8080". An empty element yields "" rather than null,
        // and for a number component "" fails to parse.
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    private Object parse(RecordComponent component, String text) {
        if (text == null) {
            return null;
        }
        final Class<?> type = component.getType();
        try {
            // For an Integer component, "8080" gives 8080, while "80a" throws with the component's
            // name.
            if (type == Integer.class) {
                return Integer.valueOf(text);
            }
            if (type == Long.class) {
                return Long.valueOf(text);
            }
        } catch (NumberFormatException e) {
            throw new ClusterConfigurationException(String.format("Could not parse given value for key: [%s]", component.getName()), e);
        }
        // This conversion cannot fail: only "true", in any letter case, gives true, and any other
        // text gives false.
        if (type == Boolean.class) {
            return Boolean.valueOf(text);
        }
        // Any type not matched above receives the trimmed string unchanged.
        return text;
    }
}
