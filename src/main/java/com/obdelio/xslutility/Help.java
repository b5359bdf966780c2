package com.obdelio.xslutility;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 *  Online help: the text of a topic is the message "help." + topic.
 */
public final class Help
{
    private Help()
    {
    }

    /**
     *  Makes button show the help text of topic in a message dialog.
     */
    public static void setHelpButton(JButton button, String topic)
    {
        button.addActionListener(e -> {
            JTextArea text = new JTextArea(Msg.msg("help." + topic), 0, 50);
            text.setLineWrap(true);
            text.setWrapStyleWord(true);
            text.setEditable(false);
            text.setOpaque(false);
            // Laid out at its width first, so that its preferred height counts the wrapped lines.
            text.setSize(text.getPreferredSize());
            JOptionPane.showMessageDialog(button, text, Msg.msg("help.title"),
                                          JOptionPane.INFORMATION_MESSAGE);
        });
    }
}
