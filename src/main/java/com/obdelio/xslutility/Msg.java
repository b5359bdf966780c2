package com.obdelio.xslutility;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *  The messages of the XSL utility, from the resource bundle
 *  com/obdelio/xslutility/Messages.properties.
 */
public final class Msg
{
    private static final ResourceBundle BUNDLE =
        ResourceBundle.getBundle("com.obdelio.xslutility.Messages");

    private Msg()
    {
    }

    /**
     *  Returns the message of the key, or the key itself when the
     *  bundle has no such message.
     */
    public static String msg(String key)
    {
        try {
            return BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
