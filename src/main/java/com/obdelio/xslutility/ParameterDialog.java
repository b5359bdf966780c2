/*
 * Modal editor for one style sheet parameter. edit fills the name field and value area from a
 * Parameter, shows the dialog and blocks in setVisible until ok or cancel hides it, then returns
 * the result field that those handlers set. ok trims the name and refuses an empty one, which
 * leaves the dialog open. cancel, the close box and Escape all leave result null. Label and button
 * texts come from message keys whose '&' marks the mnemonic letter.
 */
package com.obdelio.xslutility;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 *  Modal dialog which edits the name and value of a style sheet
 *  parameter.
 */
public class ParameterDialog extends JDialog
{
    private final JTextField nameField = new JTextField(20);
    private final JTextArea valueArea = new JTextArea(4, 30);
    /**
     * Written only by ok and cancel while the dialog shows. edit resets it to null first, so the
     * value from an earlier edit is never returned again.
     */
    private Parameter result;

    public ParameterDialog(Dialog owner)
    {
        // The true argument makes the dialog modal, which is what lets edit block in setVisible
        // until the dialog is hidden.
        super(owner, Msg.msg("parameter.title"), true);

        // Routes the close box through cancel, so closing the window behaves like the Cancel
        // button.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });

        JPanel form = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        // One constraints object is changed between adds. GridBagLayout copies the constraints on
        // each add, so later changes do not affect components already added.
        constraints.insets = new Insets(5, 5, 0, 5);
        constraints.anchor = GridBagConstraints.NORTHWEST;

        JLabel nameLabel = new JLabel(DialogUtil.buttonLabel("parameter.name"));
        DialogUtil.setDisplayedMnemonic(nameLabel, "parameter.name");
        // Ties the label's mnemonic to the field, so the mnemonic key moves focus into nameField.
        nameLabel.setLabelFor(nameField);
        form.add(nameLabel, constraints);
        constraints.gridx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        form.add(nameField, constraints);

        JLabel valueLabel = new JLabel(DialogUtil.buttonLabel("parameter.value"));
        DialogUtil.setDisplayedMnemonic(valueLabel, "parameter.value");
        valueLabel.setLabelFor(valueArea);
        constraints.gridx = 0;
        constraints.gridy = 1;
        // Fill and weight must be reset here, or the value label would inherit the name field's
        // horizontal stretch.
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        form.add(valueLabel, constraints);
        constraints.gridx = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        // Only the value area gets vertical weight, so height gained by resizing goes to it and
        // not to the name row.
        constraints.weighty = 1.0;
        form.add(new JScrollPane(valueArea), constraints);

        // A one-row grid gives both buttons the same width, with a 10 pixel gap.
        JPanel buttons = new JPanel(new GridLayout(1, 2, 10, 0));
        JButton okButton = new JButton(DialogUtil.buttonLabel("config.ok"));
        DialogUtil.setMnemonic(okButton, "config.ok");
        okButton.addActionListener(e -> ok());
        buttons.add(okButton);
        JButton cancelButton = new JButton(DialogUtil.buttonLabel("config.cancel"));
        DialogUtil.setMnemonic(cancelButton, "config.cancel");
        cancelButton.addActionListener(e -> cancel());
        buttons.add(cancelButton);
        // The panel's default FlowLayout keeps the buttons at their preferred size and centred,
        // instead of stretched along the south edge.
        JPanel south = new JPanel();
        south.add(buttons);

        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(form, BorderLayout.CENTER);
        contentPane.add(south, BorderLayout.SOUTH);
        // Escape cancels while focus is anywhere inside the content pane.
        contentPane.registerKeyboardAction(e -> cancel(),
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        getRootPane().setDefaultButton(okButton);
    }

    /**
     *  Shows the dialog filled from parameter, which is not changed.
     *
     *  @return the edited parameter, or null when cancelled.
     */
    public Parameter edit(Parameter parameter)
    {
        // Filled on every call because one dialog instance can serve several edits.
        nameField.setText(parameter.name);
        valueArea.setText(parameter.value);
        result = null;

        // Packed after filling and centred over the owner each time it is shown.
        pack();
        setLocationRelativeTo(getOwner());
        // Done before setVisible, because for a modal dialog setVisible does not return until the
        // dialog is hidden.
        nameField.selectAll();
        nameField.requestFocus();
        setVisible(true);

        // Read after ok or cancel has hidden the dialog.
        return result;
    }

    private void ok()
    {
        // Only the name is trimmed, so "  " counts as empty. The value is kept as typed, including
        // spaces and line breaks.
        String name = nameField.getText().trim();
        if (name.length() == 0) {
            // Returning without hiding keeps the dialog open, so the user can correct the name.
            DialogUtil.badField(nameField);
            return;
        }

        result = new Parameter(name, valueArea.getText());
        setVisible(false);
    }

    private void cancel()
    {
        result = null;
        setVisible(false);
    }
}
