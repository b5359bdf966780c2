package com.obdelio.xslutility;

import java.awt.Component;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 *  Helpers for dialogs. In a label message, '&amp;' marks the mnemonic
 *  letter: "&amp;Name:" shows "Name:" with mnemonic N.
 */
public final class DialogUtil
{
    private static final char MNEMONIC_MARK = '&';

    private DialogUtil()
    {
    }

    /**
     *  Returns the message of key without its mnemonic mark.
     */
    public static String buttonLabel(String key)
    {
        String label = Msg.msg(key);
        int mark = label.indexOf(MNEMONIC_MARK);
        if (mark < 0 || mark == label.length()-1) {
            return label;
        }
        return label.substring(0, mark) + label.substring(mark+1);
    }

    public static void setMnemonic(AbstractButton button, String key)
    {
        char mnemonic = mnemonic(key);
        if (mnemonic != 0) {
            button.setMnemonic(mnemonic);
        }
    }

    public static void setDisplayedMnemonic(JLabel label, String key)
    {
        char mnemonic = mnemonic(key);
        if (mnemonic != 0) {
            label.setDisplayedMnemonic(mnemonic);
        }
    }

    /**
     *  Lets the user choose an existing file, starting at path.
     *
     *  @return the chosen file's path, or null when cancelled.
     */
    public static String selectOpenFile(Component parent, String path)
    {
        JFileChooser chooser = new JFileChooser();
        if (path != null && path.length() > 0) {
            File file = new File(path).getAbsoluteFile();
            if (file.isDirectory()) {
                chooser.setCurrentDirectory(file);
            } else {
                chooser.setSelectedFile(file);
            }
        }
        if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return chooser.getSelectedFile().getPath();
    }

    /**
     *  Flags a field with a bad value: beeps, gives it the focus and
     *  selects its text.
     */
    public static void badField(JComponent field)
    {
        Toolkit.getDefaultToolkit().beep();
        field.requestFocus();
        if (field instanceof JTextComponent) {
            ((JTextComponent) field).selectAll();
        }
    }

    private static char mnemonic(String key)
    {
        String label = Msg.msg(key);
        int mark = label.indexOf(MNEMONIC_MARK);
        if (mark < 0 || mark == label.length()-1) {
            return 0;
        }
        return label.charAt(mark+1);
    }
}
