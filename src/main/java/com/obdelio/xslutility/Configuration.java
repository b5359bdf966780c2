package com.obdelio.xslutility;

import com.obdelio.fo.converter.Driver;

import fr.pixware.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 *  XML conversion configuration.
 */
public final class Configuration
{
    /**
     *  Constant specifying that no FO processor must be used.
     */
    public static final int NONE  = 0;
    /**
     *  Constant specifying that XFC must be used.
     */
    public static final int XFC   = 1;
    /**
     *  Constant specifying that FOP must be used.
     */
    public static final int FOP   = 2;
    /**
     *  Constant specifying that an external FO processor must be used.
     */
    public static final int OTHER = 3;

    /**
     *  The FO processors, indexed by {@link #NONE}, {@link #XFC},
     *  {@link #FOP} and {@link #OTHER}.
     */
    public static final String FO_PROCESSOR_NAMES[] = {
        "none", "XFC", "FOP", "other"
    };

    /**
     * load() checks a stored outputType against these lists and falls back to the default type.
     */
    public static final String XFC_OUTPUT_TYPES[] = { "rtf", "wml" };
    public static final String FOP_OUTPUT_TYPES[] = { "pdf", "ps", "pcl" };

    /**
     *  Gives the default output type for XFC ({@value #DEFAULT_XFC_OUTPUT_TYPE}).
     */
    public static final String DEFAULT_XFC_OUTPUT_TYPE     = "rtf";
    /**
     *  Gives the default encoding for rtf ({@value #RTF_DEFAULT_ENCODING}).
     */
    public static final String RTF_DEFAULT_ENCODING        = "Cp1252";
    /**
     *  Gives the default encoding for WordML ({@value #WML_DEFAULT_ENCODING}).
     */
    public static final String WML_DEFAULT_ENCODING        = "UTF-8";

    /**
     *  Gives the default output type for FOP ({@value #DEFAULT_FOP_OUTPUT_TYPE}).
     */
    public static final String DEFAULT_FOP_OUTPUT_TYPE           = "pdf";

    /**
     *  Returns the encodings supported by XFC for the given output
     *  type.
     *
     *  @param outputType "rtf" or "wml"
     */
    public static final String[] listXFCEncodings(String outputType)
    {
        try {
            return Driver.listEncodings(outputType);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the error is printed and a one-element list is returned instead, so
            // no exception reaches the caller.
            return new String[] { RTF_DEFAULT_ENCODING };
        }
    }

    public static final String defaultXFCEncoding(String outputType)
    {
        // Any value other than "rtf", including null, maps to the WordML default.
        return "rtf".equals(outputType) ? RTF_DEFAULT_ENCODING :
            WML_DEFAULT_ENCODING;
    }

    /**
     *  Creates a new Configuration having an empty name and specifying
     *  an empty style sheet path and no parameter.
     *  <pre>
     *       foProcessor = NONE;
     *       outputFileExtension = "html";
     *  </pre>
     */
    public Configuration()
    {
        // load() starts from these defaults and then overwrites the fields it reads.
        this("", new File(""), new String[0], NONE,
             null, null, null, "html", null);
    }

    /**
     *  Creates a new Configuration.
     *
     *  @param name configuration name.
     *  @param styleSheet path to a XSLT style sheet.
     *  @param parameters parameter names and values specified as name,
     *                    value, name, value...
     *  @param foProcessor FO processor to use.
     *  @param outputType generated XFC output type (may be null when
     *                    foProcessor is not XFC).
     *  @param outputEncoding encoding of generated output file (may be
     *                        null when outputType is null).
     *  @param foCommand OS command to call.
     *  @param outputFileExtension extension of generated output files.
     *  @param previewCommand OS command to call.
     */
    public Configuration(String name,
                         File styleSheet,
                         String[] parameters,
                         int foProcessor,
                         String outputType,
                         String outputEncoding,
                         String foCommand,
                         String outputFileExtension,
                         String previewCommand)
    {
        this.name = name;
        this.styleSheet = styleSheet;
        // The array is stored as given, without a copy. It holds name, value pairs, so its length
        // is even.
        this.parameters = parameters;
        this.foProcessor = foProcessor;
        this.outputType = outputType;
        this.outputEncoding = outputEncoding;
        this.foCommand = foCommand;
        this.outputFileExtension = outputFileExtension;
        this.previewCommand = previewCommand;
    }
    
    public String getName()
    {
        return name;
    }

    public File getStyleSheet()
    {
        return styleSheet;
    }

    public String[] getParameters()
    {
        return parameters;
    }

    public int getFOProcessor()
    {
        return foProcessor;
    }

    public String getOutputType()
    {
        return outputType;
    }

    public String getOutputEncoding()
    {
        return outputEncoding;
    }

    public String getFOCommand()
    {
        return foCommand;
    }

    public String getOutputFileExtension()
    {
        return outputFileExtension;
    }

    public String getPreviewCommand()
    {
        return previewCommand;
    }

    public void setCompiledStyleSheet(CompiledStyleSheet compiledStyleSheet) {
        this.compiledStyleSheet = compiledStyleSheet;
    }

    public CompiledStyleSheet getCompiledStyleSheet() {
        return compiledStyleSheet;
    }

    /**
     *  Returns the name, truncated if too long.
     */
    public String toString()
    {
        // For example, a 40-character name becomes its first 37 characters plus "...". A name of
        // 37 characters is returned unchanged.
        final int N = 37;

        if (name.length() > N) {
            return name.substring(0, N) + "...";
        } else {
            return name;
        }
    }

    /**
     *  Loads the properties of a Configuration from a Properties.
     *
     *  @param state the Properties where the list of Configurations
     *               can be found.
     *  @param prefix configuration properties are prefixed by the
     *                following prefix: <code>prefix + prop</code>.
     *
     *  @return the loaded Configuration.
     */
    public static Configuration load(Properties state, String prefix) 
    {
        Configuration conf = new Configuration();

        /************************************************************/

        String property = prefix + "name";
        String name = state.getProperty(property);
        if (name == null) {
            // A missing or blank name becomes the placeholder "???".
            name = "???";
        } else {
            name = name.trim();
            if (name.length() == 0) {
                name = "???";
            }
        }

        conf.name = name;

        /************************************************************/

        property = prefix + "styleSheet";
        String styleSheet = state.getProperty(property);
        if (styleSheet == null) {
            // A missing or blank path becomes File("???") rather than null.
            styleSheet = "???";
        } else {
            styleSheet = styleSheet.trim();
            if (styleSheet.length() == 0) {
                styleSheet = "???";
            }
        }

        conf.styleSheet = new File(styleSheet);

        /************************************************************/

        property = prefix + "parameterCount";
        String countString = state.getProperty(property);
        int count = 0;

        if (countString != null) {
            try {
                // A count that cannot be parsed, or is not positive, yields no parameters.
                count = Integer.parseInt(countString.trim());
            } catch (NumberFormatException e) {
                count = 0;
            }
        }

        if (count <= 0) {
            conf.parameters = NO_PARAMETERS;
        } else {
            final ArrayList list = new ArrayList();
            int i;

            // Keys run from parameter0 to parameter(count-1). A pair missing its name or value is
            // skipped, so the result may hold fewer pairs than count. Values are not trimmed and
            // may be empty.
            for (i = 0; i < count; ++i) {
                String prefix2 = prefix + "parameter" + i;

                String name2 = state.getProperty(prefix2 + ".name");
                String value2 = state.getProperty(prefix2 + ".value");

                if (name2 == null) {
                    continue;
                }
                name2 = name2.trim();
                if (name2.length() == 0) {
                    continue;
                }

                //  'value' MUST not be null.
                if (value2 == null) {
                    continue;
                }

                list.add(name2);
                list.add(value2);
            }

            // The shared empty array serves only as the element type. A non-empty list gets a new
            // array.
            conf.parameters =
                (String[]) list.toArray(NO_PARAMETERS);
        }

        /************************************************************/

        property = prefix + "foProcessor";
        String foProcessorString = state.getProperty(property);

        // Matching against FO_PROCESSOR_NAMES is on the trimmed text. A missing or unknown name
        // ends up as NONE.
        conf.foProcessor = -1;
        if (foProcessorString != null) {
            conf.foProcessor =
                StringUtil.indexOf(FO_PROCESSOR_NAMES,
                                   foProcessorString.trim());
        }

        if (conf.foProcessor < 0) {
            conf.foProcessor = NONE;
        }

        /************************************************************/

        property = prefix + "outputType";
        String outputType = state.getProperty(property);
        if (outputType != null) {
            conf.outputType = outputType.trim();
        }

        property = prefix + "outputEncoding";
        String outputEncoding = state.getProperty(property);
        if (outputEncoding != null) {
            conf.outputEncoding = outputEncoding.trim();
        }

        /************************************************************/

        property = prefix + "foCommand";
        String foCommand = state.getProperty(property);
        if (foCommand != null) {
            conf.foCommand = foCommand.trim();
            if (conf.foCommand.length() == 0) {
                conf.foCommand = null;
            }
        }

        /************************************************************/

        property = prefix + "outputFileExtension";
        String outputFileExtension = state.getProperty(property);
        // Without a stored extension the field is cleared, so that it follows the type below.
        conf.outputFileExtension =
            (outputFileExtension != null) ? outputFileExtension.trim() : null;

        /************************************************************/

        property = prefix + "previewCommand";
        String previewCommand = state.getProperty(property);
        if (previewCommand != null) {
            conf.previewCommand = previewCommand.trim();
            if (conf.previewCommand.length() == 0) {
                conf.previewCommand = null;
            }
        }

        /************************************************************/

        switch (conf.foProcessor) {
        // The switch makes the fields consistent with the processor. XFC gets a valid type and
        // encoding and no command.
        case XFC:
            if (conf.outputType == null ||
                !StringUtil.contains(XFC_OUTPUT_TYPES, conf.outputType)) {
                conf.outputType = DEFAULT_XFC_OUTPUT_TYPE;
            }

            // Encodings depend on the output type, so this must follow the type fix above.
            String[] encs = listXFCEncodings(conf.outputType);
            if (conf.outputEncoding == null ||
                !StringUtil.contains(encs, conf.outputEncoding)) {
                conf.outputEncoding = defaultXFCEncoding(conf.outputType);
            }

            conf.foCommand = null;
            break;
        case FOP:
            // FOP gets a valid type. Encoding and command are cleared.
            if (conf.outputType == null ||
                !StringUtil.contains(FOP_OUTPUT_TYPES, conf.outputType)) {
                conf.outputType = DEFAULT_FOP_OUTPUT_TYPE;
            }
            conf.outputEncoding = null;
            conf.foCommand = null;
            break;
        case OTHER:
            // OTHER without a command is downgraded to NONE. Type and encoding are cleared either
            // way, so the result matches NONE.
            if (conf.foCommand == null) {
                conf.foProcessor = NONE;
            }
            conf.outputType = null;
            conf.outputEncoding = null;
            break;
        case NONE:
        default:
            conf.outputType = null;
            conf.outputEncoding = null;
            conf.foCommand = null;
            break;
        }

        // An explicitly stored extension is kept, even if empty. Otherwise it follows the type,
        // e.g. FOP with no stored type gives "pdf", and NONE gives "html".
        if (conf.outputFileExtension == null) {
            if (conf.outputType == null) {
                conf.outputFileExtension = "html";
            } else {
                conf.outputFileExtension = conf.outputType;
            }
        }

        return conf;
    }

    /**
     *  Stores the properties of this Configuration into a Properties.
     *
     *  @param state the Properties where this Configuration's
     *               properties must be stored.
     *  @param prefix configuration properties are prefixed by the
     *                following prefix: <code>prefix + prop</code>.
     */
    public void store(Properties state, String prefix)
    {
        /*** name ***/

        state.setProperty(prefix + "name", name);

	/*** styleSheet ***/

	// Store the style sheet as a canonical path when possible.

        File file;
	try {
	    // The path is canonicalised when possible. On IOException it is stored as given.
	    file = styleSheet.getCanonicalFile();
	} catch (IOException e) {
	    file = styleSheet;
	}

	String ss = file.getPath();
        state.setProperty(prefix + "styleSheet", ss);

	/*** parameters ***/

	state.setProperty(prefix + "parameterCount",
                          Integer.toString(parameters.length/2));
	// The keys mirror those read by load(). For example, i = 4 writes parameter2.name and
	// parameter2.value.
	for (int i = 0; i < parameters.length; i += 2) {
	    String prefix2 = prefix + "parameter" + (i/2);
	    state.setProperty(prefix2 + ".name", parameters[i]);
	    state.setProperty(prefix2 + ".value", parameters[i+1]);
	}

        /*** foProcessor ***/

        state.setProperty(prefix + "foProcessor",
                          FO_PROCESSOR_NAMES[foProcessor]);

        /*** outputType ***/

        if (outputType != null) {
            // Null fields are omitted, so load() falls back to its defaults for them.
            state.setProperty(prefix + "outputType", outputType);
        }

        /*** outputEncoding ***/

        if (outputEncoding != null) {
            state.setProperty(prefix + "outputEncoding", outputEncoding);
        }

	/*** foCommand ***/

        if (foCommand != null) {
            state.setProperty(prefix + "foCommand", foCommand);
        }

	/*** outputFileExtension ***/

	state.setProperty(prefix + "outputFileExtension", outputFileExtension);

	/*** previewCommand ***/

        if (previewCommand != null) {
            state.setProperty(prefix + "previewCommand", previewCommand);
        }
    }

    /****************************************************************
     * privates
     ****************************************************************/

    private String name;
    private File styleSheet;
    private String[] parameters;
    private int foProcessor;
    private String outputType;
    private String outputEncoding;
    private String foCommand;
    private String outputFileExtension;
    private String previewCommand;

    /**
     * This field is neither stored nor loaded by store() and load().
     */
    private CompiledStyleSheet compiledStyleSheet = null;

    /**
     * A shared empty array used for "no parameters" and as the toArray type argument.
     */
    private static final String[] NO_PARAMETERS = new String[] {};
}
