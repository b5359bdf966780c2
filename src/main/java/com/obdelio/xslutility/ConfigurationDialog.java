/*
 * Edits one transformation Configuration in a modal Swing dialog and returns a newly built
 * Configuration, or null when the user cancels. edit() copies the configuration into the controls
 * and waits in show() until ok() or cancel() hides the dialog, then returns the result field that
 * those two methods set. Buttons, text fields, radio buttons and the two output-type combos all
 * report to actionPerformed, which dispatches on the action command string. Parameters are kept as
 * an ordered list of Parameter objects in ParameterTableModel and converted to alternating
 * name/value strings on the way in and out. The selected FO processor radio button decides which
 * combos and fields are enabled and which of their values ok() reads.
 */
package com.obdelio.xslutility;

/**
 * Dialog used to edit XSL Utility transformation configurations.
 *
 * @hidden
 */

public class ConfigurationDialog
    extends javax.swing.JDialog 
    implements java.awt.event.ActionListener,
    javax.swing.event.ListSelectionListener
{
    /**
     * Owner of this dialog, reused as the parent of the file choosers and as the anchor when
     * edit() positions the dialog.
     */
    private java.awt.Frame frame;

    private javax.swing.JTextField nameField;
    private javax.swing.JTextField styleSheetField;
    private javax.swing.JTable parameterTable;
    private javax.swing.JButton addParameterButton;
    private javax.swing.JButton editParameterButton;
    private javax.swing.JButton removeParameterButton;
    private javax.swing.ButtonGroup foProcessorToggles;
    private javax.swing.JRadioButton noneToggle;
    private javax.swing.JRadioButton xfcToggle;
    private javax.swing.JRadioButton fopToggle;
    private javax.swing.JRadioButton otherToggle;
    private javax.swing.JComboBox xfcOutputTypeCombo;
    private javax.swing.JComboBox xfcOutputEncodingCombo;
    private javax.swing.JComboBox fopOutputTypeCombo;
    private javax.swing.JTextField outputFileExtensionField;
    private javax.swing.JTextField foCommandField;
    private javax.swing.JButton selectFOCommandButton;
    private javax.swing.JTextField previewCommandField;

    /**
     * Created on first use by getParameterDialog and then reused for every add and edit.
     */
    private ParameterDialog parameterDialog = null;

    /**
     * Outcome handed back by edit(): ok() stores the new Configuration here and cancel() resets it
     * to null, each just before hiding the dialog.
     */
    private Configuration result = null;

    /**
     * Creates a configuration dialog. All methods of this class must be 
     * called from the event-dispatching thread.
     */
    public ConfigurationDialog(java.awt.Frame parent)
    {
        // The true flag makes the dialog modal, which is what lets edit() block in show() until
        // the user closes it.
        super(parent, Msg.msg("config.title"), true);
        frame = parent;

        // Closing the dialog window acts as a "Cancel" button.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                // Routing the close box through cancel() makes edit() return null instead of a
                // result left over from an earlier OK.
                cancel();
            }
        });

        // ----------------------------------------------------------------
        // Controls ESCAPE key: acts as a "Cancel" button.
        // ----------------------------------------------------------------

        javax.swing.JPanel contentPane = (javax.swing.JPanel)getContentPane();
        contentPane.setLayout(new java.awt.GridBagLayout());

        // ESC pressed while any component inside the content pane has focus sends an ActionEvent
        // with command "cancel" to actionPerformed, so it behaves like the Cancel button.
        contentPane.registerKeyboardAction(
            this, "cancel",
            javax.swing.KeyStroke.getKeyStroke(
                java.awt.event.KeyEvent.VK_ESCAPE, 0),
            javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // ----------------------------------------------------------------
        // Form
        // ----------------------------------------------------------------

        java.awt.GridBagConstraints constraints =
            new java.awt.GridBagConstraints();
        // One constraints object serves both rows; GridBagLayout copies the constraints on each
        // add, so changing fields afterwards does not affect components already added.
        constraints.insets.top = 5;
        constraints.insets.left = 5;
        constraints.insets.right = 5;
        constraints.gridx = 0;
        constraints.gridy = 0;

        java.awt.Container form = createForm();

        // The form row receives all spare width and height when the dialog is resized; the button
        // row below gets weights of zero.
        constraints.fill = java.awt.GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;

        contentPane.add(form, constraints);
        
        // ----------------------------------------------------------------
        // OK, Help, Cancel buttons
        // ----------------------------------------------------------------

        ++constraints.gridy;

        // GridLayout gives the three buttons equal widths with 10 pixels between them.
        javax.swing.JPanel buttons = 
            new javax.swing.JPanel(new java.awt.GridLayout(1, 3, 10, 0));

        // The button panel keeps its natural size and, with the default CENTER anchor, stays
        // centred under the form; the bottom inset applies only to this last row.
        constraints.fill = java.awt.GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets.bottom = 5;
        contentPane.add(buttons, constraints);

        javax.swing.JButton okButton =
            new javax.swing.JButton(DialogUtil.buttonLabel("config.ok"));
        DialogUtil.setMnemonic(okButton, "config.ok");
        okButton.setActionCommand("ok");
        okButton.addActionListener(this);
        buttons.add(okButton);
        // Enter in a component with no Enter handling of its own presses OK; the text fields send
        // "ok" themselves for the same effect.
        getRootPane().setDefaultButton(okButton);

        javax.swing.JButton helpButton =
            new javax.swing.JButton(DialogUtil.buttonLabel("config.help"));
        DialogUtil.setMnemonic(helpButton, "config.help");
        // This class attaches no listener to the Help button; only Help.setHelpButton receives it,
        // together with the topic key "transformspec".
        Help.setHelpButton(helpButton, "transformspec");
        buttons.add(helpButton);

        javax.swing.JButton cancelButton =
            new javax.swing.JButton(DialogUtil.buttonLabel("config.cancel"));
        DialogUtil.setMnemonic(cancelButton, "config.cancel");
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(this);
        buttons.add(cancelButton);

        // Sizes the dialog at construction; edit() packs again after loading data, because texts
        // and combo contents change preferred sizes.
        pack();
        setResizable(true);
    }

    /**
     * Creates the form part of the dialog.
     */
    private java.awt.Container createForm()
    {
        // Stacks the sections in a single column: name, style sheet with parameters, FO processor,
        // output file extension, preview command. Each section panel is added first and then
        // filled by its init method, which also creates the fields that edit() and ok() later
        // read.
        javax.swing.JPanel form = new javax.swing.JPanel(
            new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraints = 
            new java.awt.GridBagConstraints();
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.gridx = 0;
        constraints.gridy = 0;

        javax.swing.JPanel namePanel = new javax.swing.JPanel();
        form.add(namePanel, constraints);
        ++constraints.gridy;

        initNamePanel(namePanel);

        javax.swing.JPanel styleSheetPanel = new javax.swing.JPanel();
        // Fill BOTH lets the style sheet section take its cell's full height as well as width; the
        // top inset of 5 set here also stays for every later section.
        constraints.fill = java.awt.GridBagConstraints.BOTH;
        constraints.insets.top = 5;
        form.add(styleSheetPanel, constraints);
        ++constraints.gridy;

        initStyleSheetPanel(styleSheetPanel);

        javax.swing.JPanel foProcessorPanel = new javax.swing.JPanel();
        // Back to horizontal filling for the remaining sections, which keep weightx 1 and the top
        // inset of 5 from the style sheet row.
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        form.add(foProcessorPanel, constraints);
        ++constraints.gridy;

        initFOProcessorPanel(foProcessorPanel);

        javax.swing.JPanel outputFileExtensionPanel = 
            new javax.swing.JPanel();
        form.add(outputFileExtensionPanel, constraints);
        ++constraints.gridy;

        initOutputFileExtensionPanel(outputFileExtensionPanel);

        javax.swing.JPanel previewCommandPanel = new javax.swing.JPanel();
        form.add(previewCommandPanel, constraints);

        initPreviewCommandPanel(previewCommandPanel);

        return form;
    }

    /**
     * Creates configuration name part of the dialog.
     */
    private void initNamePanel(javax.swing.JPanel panel)
    {
        panel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraints = 
            new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;

        javax.swing.JLabel label = 
            new javax.swing.JLabel(DialogUtil.buttonLabel("config.name"));
        DialogUtil.setDisplayedMnemonic(label, "config.name");
        panel.add(label, constraints);
        ++constraints.gridx;

        // 35 columns sets only the preferred width; the "ok" command makes Enter in the name field
        // try to accept the dialog.
        nameField = new javax.swing.JTextField(35);
        nameField.setActionCommand("ok");
        nameField.addActionListener(this);
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.insets.left = 2;
        panel.add(nameField, constraints);
        // setLabelFor lets the label's mnemonic move focus to the name field.
        label.setLabelFor(nameField);
    }

    /**
     * Creates style sheet part of the dialog.
     */
    private void initStyleSheetPanel(javax.swing.JPanel panel)
    {
        panel.setBorder(new javax.swing.border.TitledBorder(
                            Msg.msg("config.styleSheet")));
        panel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraints = 
            new java.awt.GridBagConstraints();
        constraints.insets.top = 2;
        constraints.insets.left = 2;
        constraints.insets.right = 2;
        constraints.gridx = 0;
        constraints.gridy = 0;

        // Enter in the path field also submits through "ok"; the browse button beside it only
        // fills this field.
        styleSheetField = new javax.swing.JTextField(40);
        styleSheetField.setActionCommand("ok");
        styleSheetField.addActionListener(this);
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        panel.add(styleSheetField, constraints);
        ++constraints.gridx;

        // The icon is loaded by getResource from the package of this class.
        javax.swing.JButton browseButton = new javax.swing.JButton(
            new javax.swing.ImageIcon(getClass().getResource("browse.gif")));
        browseButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
        browseButton.setToolTipText(Msg.msg("config.selectStyleSheet"));
        browseButton.setActionCommand("selectStyleSheet");
        browseButton.addActionListener(this);
        constraints.fill = java.awt.GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.insets.left = 0;
        panel.add(browseButton, constraints);

        ++constraints.gridy;
        constraints.gridx = 0;

        javax.swing.JLabel parametersLabel = 
            new javax.swing.JLabel(DialogUtil.buttonLabel("config.parameters"));
        DialogUtil.setDisplayedMnemonic(parametersLabel, "config.parameters");
        // From here each row spans both columns, so the label, table and button panel stretch
        // under the path field and browse button together.
        constraints.gridwidth = 2;
        constraints.weightx = 1.0;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets.top = 5;
        constraints.insets.left = 2;
        panel.add(parametersLabel, constraints);
        ++constraints.gridy;

        // createParameterTable assigns the parameterTable field, so it has to run before
        // setLabelFor below refers to that field.
        javax.swing.JScrollPane parameterPane = createParameterTable();
        constraints.fill = java.awt.GridBagConstraints.BOTH;
        // weighty 1 gives the table all vertical space the style sheet panel receives.
        constraints.weighty = 1.0;
        constraints.insets.top = 1;
        panel.add(parameterPane, constraints);
        ++constraints.gridy;

        parametersLabel.setLabelFor(parameterTable);

        javax.swing.JPanel parameterButtonPanel = 
            new javax.swing.JPanel(new java.awt.GridBagLayout());
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.weighty = 0.0;
        constraints.insets.top = 2;
        constraints.insets.bottom = 2;
        panel.add(parameterButtonPanel, constraints);

        java.awt.GridBagConstraints buttonConstraints =
            new java.awt.GridBagConstraints();
        buttonConstraints.gridx = 0;
        buttonConstraints.gridy = 0;
        // Each button cell has weightx 1, so the row is split into three equal cells; the anchors
        // put Add at the left, Edit in the middle and Remove at the right.
        buttonConstraints.weightx = 1.0;

        addParameterButton =
            new javax.swing.JButton(DialogUtil.buttonLabel("config.addParameter"));
        DialogUtil.setMnemonic(addParameterButton, "config.addParameter");
        addParameterButton.setActionCommand("addParameter");
        addParameterButton.addActionListener(this);
        buttonConstraints.anchor = java.awt.GridBagConstraints.WEST;
        parameterButtonPanel.add(addParameterButton, buttonConstraints);
        ++buttonConstraints.gridx;
    
        editParameterButton =
            new javax.swing.JButton(DialogUtil.buttonLabel("config.editParameter"));
        DialogUtil.setMnemonic(editParameterButton, "config.editParameter");
        editParameterButton.setActionCommand("editParameter");
        editParameterButton.addActionListener(this);
        buttonConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        parameterButtonPanel.add(editParameterButton, buttonConstraints);
        ++buttonConstraints.gridx;

        removeParameterButton =
            new javax.swing.JButton(DialogUtil.buttonLabel("config.removeParameter"));
        DialogUtil.setMnemonic(removeParameterButton, "config.removeParameter");
        removeParameterButton.setActionCommand("removeParameter");
        removeParameterButton.addActionListener(this);
        buttonConstraints.anchor = java.awt.GridBagConstraints.EAST;
        parameterButtonPanel.add(removeParameterButton, buttonConstraints);
    }
     
    /**
     * Creates formatting object processor part of the dialog.
     */
    private void initFOProcessorPanel(javax.swing.JPanel panel)
    {
        panel.setBorder(new javax.swing.border.TitledBorder(
                            Msg.msg("config.foProcessor")));
        panel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraints = 
            new java.awt.GridBagConstraints();
        constraints.insets.top = 2;
        constraints.insets.left = 2;
        constraints.insets.right = 2;
        constraints.gridx = 0;
        constraints.gridy = 0;

        // The group has to exist before initXFCPanel, initFOPPanel and initOtherPanel run, since
        // each adds its radio button to it; it keeps at most one of the four buttons selected.
        foProcessorToggles = new javax.swing.ButtonGroup();

        noneToggle = new javax.swing.JRadioButton(
            DialogUtil.buttonLabel("config.none"));
        DialogUtil.setMnemonic(noneToggle, "config.none");
        // All four radio buttons share the command "foProcessorSelected", so foProcessorSelected
        // works out the chosen processor from the buttons' state, not from the event.
        noneToggle.setActionCommand("foProcessorSelected");
        noneToggle.addActionListener(this);
        foProcessorToggles.add(noneToggle);
        constraints.weightx = 1.0;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        panel.add(noneToggle, constraints);
        ++constraints.gridy;

        javax.swing.JPanel xfcPanel = new javax.swing.JPanel();
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.insets.top = 5;
        panel.add(xfcPanel, constraints);
        ++constraints.gridy;

        initXFCPanel(xfcPanel);

        javax.swing.JPanel fopPanel = new javax.swing.JPanel();
        panel.add(fopPanel, constraints);
        ++constraints.gridy;

        initFOPPanel(fopPanel);

        javax.swing.JPanel otherPanel = new javax.swing.JPanel();
        // Only the last sub-panel gets a bottom inset, leaving a gap above the titled border's
        // lower edge.
        constraints.insets.bottom = 2;
        panel.add(otherPanel, constraints);

        initOtherPanel(otherPanel);
    }

    /**
     * Builds the XFC sub-panel: its radio button spans two columns, and below it an output-type
     * combo and an encoding combo sit beside right-aligned labels; only the type combo has a
     * listener, because changing the type rebuilds the encoding list.
     */
    private void initXFCPanel(javax.swing.JPanel panel)
    {
        panel.setBorder(new javax.swing.border.CompoundBorder(
                            new javax.swing.border.EtchedBorder(),
                            new javax.swing.border.EmptyBorder(2, 2, 2, 2)));
        panel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraints = 
            new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;

        xfcToggle = new javax.swing.JRadioButton(
            DialogUtil.buttonLabel("config.xfc"));
        DialogUtil.setMnemonic(xfcToggle, "config.xfc");
        xfcToggle.setActionCommand("foProcessorSelected");
        xfcToggle.addActionListener(this);
        foProcessorToggles.add(xfcToggle);
        constraints.gridwidth = 2;
        constraints.weightx = 1.0;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        panel.add(xfcToggle, constraints);
        ++constraints.gridy;

        javax.swing.JLabel outputTypeLabel =
            new javax.swing.JLabel(DialogUtil.buttonLabel("config.xfcOutputType"));
        DialogUtil.setDisplayedMnemonic(outputTypeLabel, "config.xfcOutputType");
        constraints.gridwidth = 1;
        constraints.weightx = 0.0;
        constraints.anchor = java.awt.GridBagConstraints.EAST;
        constraints.insets.top = 5;
        // A left inset of 20 indents the labels under the radio button text.
        constraints.insets.left = 20;
        panel.add(outputTypeLabel, constraints);
        ++constraints.gridx;

        xfcOutputTypeCombo = new javax.swing.JComboBox();
        xfcOutputTypeCombo.setActionCommand("xfcOutputSelected");
        xfcOutputTypeCombo.addActionListener(this);
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets.left = 2;
        panel.add(xfcOutputTypeCombo, constraints);

        constraints.gridx = 0;
        ++constraints.gridy;

        outputTypeLabel.setLabelFor(xfcOutputTypeCombo);

        javax.swing.JLabel encodingLabel =
            new javax.swing.JLabel(DialogUtil.buttonLabel("config.xfcOutputEncoding"));
        DialogUtil.setDisplayedMnemonic(encodingLabel, "config.xfcOutputEncoding");
        constraints.anchor = java.awt.GridBagConstraints.EAST;
        constraints.insets.left = 20;
        panel.add(encodingLabel, constraints);
        ++constraints.gridx;

        // The encoding combo has no action listener; ok() reads its selection directly.
        xfcOutputEncodingCombo = new javax.swing.JComboBox();
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets.left = 2;
        panel.add(xfcOutputEncodingCombo, constraints);

        encodingLabel.setLabelFor(xfcOutputEncodingCombo);
    }

    /**
     * Builds the FOP sub-panel like the XFC one but with a single output-type combo, whose
     * selection updates the file extension through fopOutputSelected.
     */
    private void initFOPPanel(javax.swing.JPanel panel)
    {
        panel.setBorder(new javax.swing.border.CompoundBorder(
                            new javax.swing.border.EtchedBorder(),
                            new javax.swing.border.EmptyBorder(2, 2, 2, 2)));
        panel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraints = 
            new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;

        fopToggle = new javax.swing.JRadioButton(
            DialogUtil.buttonLabel("config.fop"));
        DialogUtil.setMnemonic(fopToggle, "config.fop");
        fopToggle.setActionCommand("foProcessorSelected");
        fopToggle.addActionListener(this);
        foProcessorToggles.add(fopToggle);
        constraints.gridwidth = 2;
        constraints.weightx = 1.0;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        panel.add(fopToggle, constraints);
        ++constraints.gridy;

        javax.swing.JLabel outputTypeLabel =
            new javax.swing.JLabel(DialogUtil.buttonLabel("config.fopOutputType"));
        DialogUtil.setDisplayedMnemonic(outputTypeLabel, "config.fopOutputType");
        constraints.gridwidth = 1;
        constraints.weightx = 0.0;
        constraints.anchor = java.awt.GridBagConstraints.EAST;
        constraints.insets.top = 5;
        constraints.insets.left = 20;
        panel.add(outputTypeLabel, constraints);
        ++constraints.gridx;

        fopOutputTypeCombo = new javax.swing.JComboBox();
        fopOutputTypeCombo.setActionCommand("fopOutputSelected");
        fopOutputTypeCombo.addActionListener(this);
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets.left = 2;
        panel.add(fopOutputTypeCombo, constraints);

        outputTypeLabel.setLabelFor(fopOutputTypeCombo);
    }

    /**
     * Builds the sub-panel for an external FO command: a radio button, a label spanning both
     * columns, then the command field in column 0 with a browse button in column 1.
     */
    private void initOtherPanel(javax.swing.JPanel panel)
    {
        panel.setBorder(new javax.swing.border.CompoundBorder(
                            new javax.swing.border.EtchedBorder(),
                            new javax.swing.border.EmptyBorder(2, 2, 2, 2)));
        panel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraints = 
            new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;

        otherToggle = new javax.swing.JRadioButton(
            DialogUtil.buttonLabel("config.other"));
        DialogUtil.setMnemonic(otherToggle, "config.other");
        otherToggle.setActionCommand("foProcessorSelected");
        otherToggle.addActionListener(this);
        foProcessorToggles.add(otherToggle);
        constraints.gridwidth = 2;
        constraints.weightx = 1.0;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        panel.add(otherToggle, constraints);
        ++constraints.gridy;

        javax.swing.JLabel commandLabel =
            new javax.swing.JLabel(DialogUtil.buttonLabel("config.foCommand"));
        DialogUtil.setDisplayedMnemonic(commandLabel, "config.foCommand");
        constraints.insets.top = 5;
        constraints.insets.left = 20;
        panel.add(commandLabel, constraints);
        // gridwidth is still 2 for the label; it drops to 1 below so the field and the browse
        // button share the next row.
        ++constraints.gridy;

        foCommandField = new javax.swing.JTextField(40);
        foCommandField.setActionCommand("ok");
        foCommandField.addActionListener(this);
        constraints.gridwidth = 1;
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.insets.top = 1;
        panel.add(foCommandField, constraints);
        ++constraints.gridx;

        commandLabel.setLabelFor(foCommandField);

        selectFOCommandButton = new javax.swing.JButton(
            new javax.swing.ImageIcon(getClass().getResource("browse.gif")));
        selectFOCommandButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
        selectFOCommandButton.setToolTipText(Msg.msg("config.selectFOCommand"));
        selectFOCommandButton.setActionCommand("selectFOCommand");
        selectFOCommandButton.addActionListener(this);
        constraints.weightx = 0.0;
        constraints.fill = java.awt.GridBagConstraints.NONE;
        constraints.insets.left = 2;
        constraints.insets.right = 2;
        panel.add(selectFOCommandButton, constraints);
    }

    /**
     * Builds one row with a label and a 5-column extension field that stretches to the panel's
     * width.
     */
    private void initOutputFileExtensionPanel(javax.swing.JPanel panel)
    {
        panel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraints = 
            new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;

        javax.swing.JLabel label = new javax.swing.JLabel(
            DialogUtil.buttonLabel("config.outputFileExtension"));
        DialogUtil.setDisplayedMnemonic(label, "config.outputFileExtension");
        panel.add(label, constraints);
        ++constraints.gridx;

        // The text here is overwritten when the user picks an FO processor or an output type; see
        // foProcessorSelected, xfcOutputSelected and fopOutputSelected.
        outputFileExtensionField = new javax.swing.JTextField(5);
        outputFileExtensionField.setActionCommand("ok");
        outputFileExtensionField.addActionListener(this);
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.insets.left = 2;
        panel.add(outputFileExtensionField, constraints);
        label.setLabelFor(outputFileExtensionField);
    }
        
    /**
     * Same layout as the external command row: the label across two columns on top, then the text
     * field and a browse button.
     */
    private void initPreviewCommandPanel(javax.swing.JPanel panel)
    {
        panel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraints = 
            new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;

        javax.swing.JLabel label = 
            new javax.swing.JLabel(DialogUtil.buttonLabel("config.previewCommand"));
        DialogUtil.setDisplayedMnemonic(label, "config.previewCommand");
        constraints.gridwidth = 2;
        constraints.weightx = 1.0;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        panel.add(label, constraints);
        ++constraints.gridy;

        previewCommandField = new javax.swing.JTextField(40);
        previewCommandField.setActionCommand("ok");
        previewCommandField.addActionListener(this);
        constraints.gridwidth = 1;
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.insets.top = 1;
        panel.add(previewCommandField, constraints);
        ++constraints.gridx;

        label.setLabelFor(previewCommandField);

        javax.swing.JButton browseButton = new javax.swing.JButton(
            new javax.swing.ImageIcon(getClass().getResource("browse.gif")));
        browseButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
        browseButton.setToolTipText(Msg.msg("config.selectPreviewCommand"));
        browseButton.setActionCommand("selectPreviewCommand");
        browseButton.addActionListener(this);
        constraints.fill = java.awt.GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.insets.left = 2;
        panel.add(browseButton, constraints);
    }

    /**
     * Method to be called when the dialog appears.
     */
    public Configuration edit(Configuration configuration) 
    {
        // configuration and its getStyleSheet() result must be non-null, since both are
        // dereferenced without checks.
        nameField.setText(configuration.getName());

        styleSheetField.setText(configuration.getStyleSheet().getPath());

        // Clearing the selection before the rows are replaced leaves no row selected, which is why
        // Edit and Remove are disabled just after.
        parameterTable.clearSelection();
        ((ParameterTableModel)parameterTable.getModel()).
            setParameters(configuration.getParameters());
        editParameterButton.setEnabled(false);
        removeParameterButton.setEnabled(false);

        int foProcessor = configuration.getFOProcessor();
 
        // Any processor value other than XFC, FOP or OTHER selects the "none" button. setSelected
        // fires no ActionEvent, so foProcessorSelected is called explicitly further down.
        switch (foProcessor) {
        case Configuration.XFC:
            xfcToggle.setSelected(true);
            break;
        case Configuration.FOP:
            fopToggle.setSelected(true);
            break;
        case Configuration.OTHER:
            otherToggle.setSelected(true);
            break;
        default:
            noneToggle.setSelected(true);
            break;
        }

        // Combo models are rebuilt on each call; a processor that is not the stored one still gets
        // a default choice, "rtf" for XFC and "pdf" for FOP, so switching to it later starts from
        // a valid type.
        xfcOutputTypeCombo.setModel(new javax.swing.DefaultComboBoxModel(
                                        Configuration.XFC_OUTPUT_TYPES));
        if (foProcessor == Configuration.XFC)
            xfcOutputTypeCombo.setSelectedItem(configuration.getOutputType());
        else
            xfcOutputTypeCombo.setSelectedItem("rtf");

        // The encoding list depends on the output type, so it is built from the same type chosen
        // above; its model and selection are set after the type selection, so they win over
        // anything the type combo's listener may have put there.
        String[] encodings;
        if (foProcessor == Configuration.XFC)
            encodings = Configuration.listXFCEncodings(
                configuration.getOutputType());
        else
            encodings = Configuration.listXFCEncodings("rtf");
        xfcOutputEncodingCombo.setModel(
            new javax.swing.DefaultComboBoxModel(encodings));
        if (foProcessor == Configuration.XFC)
            xfcOutputEncodingCombo.setSelectedItem(
                configuration.getOutputEncoding());
        else
            xfcOutputEncodingCombo.setSelectedItem(
                Configuration.defaultXFCEncoding("rtf"));

        fopOutputTypeCombo.setModel(new javax.swing.DefaultComboBoxModel(
                                        Configuration.FOP_OUTPUT_TYPES));
        if (foProcessor == Configuration.FOP)
            fopOutputTypeCombo.setSelectedItem(configuration.getOutputType());
        else
            fopOutputTypeCombo.setSelectedItem("pdf");

        // A stored FO command is shown only when OTHER is the processor; otherwise the field
        // starts empty.
        if (foProcessor == Configuration.OTHER)
            foCommandField.setText(configuration.getFOCommand());
        else
            foCommandField.setText("");

        // Set after the combos so that the stored extension replaces any text their listeners may
        // have written.
        outputFileExtensionField.setText(configuration.getOutputFileExtension());

        previewCommandField.setText(configuration.getPreviewCommand());

        // To enable/disable foProcessor related components
        foProcessorSelected(false);

        // Positioned relative to the owner frame and packed again to fit the loaded texts and
        // models; the name field then gets focus with its text selected.
        setLocationRelativeTo(frame);
        pack();
        nameField.selectAll();
        nameField.requestFocus();

        // The dialog is modal, so show() returns only after ok() or cancel() has hidden it; by
        // then result holds the outcome.
        show();

        return result;
    }

    /**
     * Dispatches on the action command and ignores one that matches none of the strings. "ok"
     * comes from the OK button and from Enter in each text field, "cancel" from the Cancel button
     * and the ESC binding.
     */
    public void actionPerformed(java.awt.event.ActionEvent ev)
    {
        String command = ev.getActionCommand();

        if (command.equals("foProcessorSelected"))
            foProcessorSelected(true);
        else if (command.equals("xfcOutputSelected"))
            xfcOutputSelected();
        else if (command.equals("fopOutputSelected"))
            fopOutputSelected();
        else if (command.equals("addParameter"))
            addParameter();
        else if (command.equals("editParameter"))
            editParameter();
        else if (command.equals("removeParameter"))
            removeParameter();
        else if (command.equals("selectStyleSheet"))
            selectStyleSheet();
        else if (command.equals("selectFOCommand"))
            selectFOCommand();
        else if (command.equals("selectPreviewCommand"))
            selectPreviewCommand();
        else if (command.equals("ok"))
            ok();
        else if (command.equals("cancel"))
            cancel();
    }

    /**
     * Read-only two-column model over a list of Parameter objects. AbstractTableModel's default
     * isCellEditable returns false, so parameters change only through the add, edit and remove
     * actions, which modify the list from getParameterList directly and must then call
     * parameterListChanged.
     */
    private static final class ParameterTableModel
        extends javax.swing.table.AbstractTableModel
    {
        private java.util.ArrayList parameters = 
            new java.util.ArrayList();

        /**
         * Returns the live list, not a copy; changes show in the table only after
         * parameterListChanged.
         */
        public java.util.ArrayList getParameterList() { return parameters; }

        public String[] getParameters()
        {
            int size = parameters.size();
            // Alternating name/value pairs in table order: parameters a=1 and b=2 give {"a", "1",
            // "b", "2"}, and an empty list gives an empty array.
            String[] p = new String[2*size];

            for (int i = 0; i < size; ++i) {
                Parameter parameter = (Parameter)parameters.get(i);
                p[2*i] = parameter.name;
                p[2*i+1] = parameter.value;
            }

            return p;
        }

        /**
         * Expects the same alternating layout, so an array of even length; with an odd length
         * p[i+1] throws ArrayIndexOutOfBoundsException after the earlier pairs have already been
         * added.
         */
        public void setParameters(String[] p)
        {
            parameters.clear();

            for (int i = 0; i < p.length; i += 2)
                parameters.add(new Parameter(p[i], p[i+1]));
            parameterListChanged();
        }

        public void parameterListChanged()
        {
            fireTableDataChanged();
        }

        //javax.swing.table.TableModel

        public int getColumnCount() { return 2; }
        public int getRowCount() { return parameters.size(); }

        public Object getValueAt(int row, int col) 
        { 
            Parameter parameter = (Parameter)parameters.get(row);

            // Column 0 shows the name and column 1 the value.
            if (col == 0)
                return parameter.name;
            else
                return parameter.value;
        }
    }
    
    /**
     * Renders the value column on one line by collapsing whitespace; only the displayed text
     * changes, the Parameter keeps its value.
     */
    private static final class ParameterValueRenderer
        extends javax.swing.table.DefaultTableCellRenderer
    {
        private static final char[] SPACES = { '\t', '\r', '\n', '\f' };

        public java.awt.Component getTableCellRendererComponent(
            javax.swing.JTable table, Object object, boolean isSelected, 
            boolean hasFocus, int row, int column)
        {
            // Passes the collapsed text to DefaultTableCellRenderer, which sets it as this label's
            // text and applies the selection and focus colours.
            super.getTableCellRendererComponent(
                table, collapseWhiteSpace((String)object), 
                isSelected, hasFocus, row, column);

            return this;
        }

        /**
         * After compressWhiteSpace at most one space can remain at each end, so one check per end
         * trims it. Example: "\t a\n\nb " compresses to " a b " and trims to "a b".
         */
        private static String collapseWhiteSpace(String value)
        {
            StringBuffer buffer = new StringBuffer();
            compressWhiteSpace(value, buffer);

            int end = buffer.length()-1;
            if (end >= 0) {
                if (buffer.charAt(end) == ' ')
                    buffer.deleteCharAt(end--);
                // The end >= 0 test matters when the buffer held a single space: deleting it
                // empties the buffer, and charAt(0) would then throw.
                if (end >= 0 && buffer.charAt(0) == ' ')
                    buffer.deleteCharAt(0);
            }

            return buffer.toString();
        }

        /**
         * Turns tabs, carriage returns and line feeds into spaces and keeps only the first space
         * of each run. previous starts as a non-space character, so a leading space is kept here
         * and removed later by collapseWhiteSpace.
         */
        private static void compressWhiteSpace(String value, StringBuffer buffer)
        {
            char previous = '?';
            char ch;

            for (int i = 0, end = value.length(); i < end; ++i) {
                ch = value.charAt(i);
                switch (ch) {
                case '\t':
                case '\r':
                case '\n':
                    ch = ' ';
                    break;
                }
                
                if (ch == ' ') {
                    if (previous != ' ') {
                        buffer.append(ch);
                        previous = ch;
                    }
                } else {
                    buffer.append(ch);
                    previous = ch;
                }
            }
        }
    }

    // Creates the parameters table
    private javax.swing.JScrollPane createParameterTable()
    {
        // Stored in the field because the selection listener and the parameter actions read the
        // table directly.
        parameterTable = new javax.swing.JTable(new ParameterTableModel());
        parameterTable.setRowSelectionAllowed(true);
        parameterTable.setColumnSelectionAllowed(false);
        // Single selection matches valueChanged and the edit and remove actions, which act only on
        // getSelectedRow.
        parameterTable.setSelectionMode(
            javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // When the table is resized only the value column absorbs the change.
        parameterTable.setAutoResizeMode(
            javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        parameterTable.setShowGrid(true);

        parameterTable.getSelectionModel().addListSelectionListener(this);

        javax.swing.table.TableColumnModel columnModel = 
            parameterTable.getColumnModel();

        java.awt.FontMetrics fontMetrics = 
            parameterTable.getFontMetrics(parameterTable.getFont());

        String nameHeaderValue = Msg.msg("config.nameHeader");
        String valueHeaderValue = Msg.msg("config.valueHeader");

        javax.swing.table.TableColumn nameColumn = columnModel.getColumn(0);
        nameColumn.setHeaderValue(nameHeaderValue);
        // Name column width is the larger of the header text plus 5 pixels and ten 'x' characters;
        // with a 7-pixel 'x' and a 40-pixel header that is max(45, 70) = 70.
        int nameColumnWidth = Math.max(
            fontMetrics.stringWidth(nameHeaderValue) + 5, 
            10*fontMetrics.charWidth('x'));
        nameColumn.setPreferredWidth(nameColumnWidth);
        nameColumn.setResizable(true);

        javax.swing.table.TableColumn valueColumn = columnModel.getColumn(1);
        valueColumn.setHeaderValue(valueHeaderValue);
        // The value column's floor is thirty 'x' widths, three times that of the name column.
        int valueColumnWidth = Math.max(
            fontMetrics.stringWidth(valueHeaderValue) + 5,
            30*fontMetrics.charWidth('x'));
        valueColumn.setPreferredWidth(valueColumnWidth);
        valueColumn.setResizable(true);

        valueColumn.setCellRenderer(new ParameterValueRenderer());

        javax.swing.JScrollPane scroller = new javax.swing.JScrollPane(
            parameterTable);

        // Width is both columns plus 2 pixels before, between and after them; height is four rows
        // of font height plus 2, plus 2, so a font height of 15 gives 2 + 4*17 = 70 pixels.
        java.awt.Dimension tableSize =
            new java.awt.Dimension(
                2+nameColumnWidth+2+valueColumnWidth+2,
                2+4*(fontMetrics.getHeight()+2));

        // Minimum equals preferred, so the layout keeps room for four rows even when space is
        // short.
        scroller.setMinimumSize(tableSize);
        scroller.setPreferredSize(tableSize);
        return scroller;
    }

    /**
     * Edit and Remove are enabled only while a row is selected, so the clearSelection calls in the
     * parameter actions disable both.
     */
    public void valueChanged(javax.swing.event.ListSelectionEvent ev)
    {
        boolean selected = parameterTable.getSelectedRow() >= 0;
        editParameterButton.setEnabled(selected);
        removeParameterButton.setEnabled(selected);
    }

    // Invoked when a foProcessor radiobutton is selected. Enables or disables
    // corresponding combos and fields.
    private void foProcessorSelected(boolean alterExtension)
    {
        // alterExtension is true when a radio button is clicked and false from edit(), where the
        // stored extension must be kept.
        boolean enableXFCOutputType;
        boolean enableXFCOutputEncoding;
        boolean enableFOPOutputType;
        boolean enableFOCommand;
        String extension;

        // Each branch enables only the controls of the chosen processor. XFC and FOP suggest the
        // type selected in their combo as the extension, e.g. "pdf" for FOP; OTHER and none
        // suggest "html". Disabled combos keep their selection, so switching back restores the
        // earlier choice.
        if (xfcToggle.isSelected()) {
            enableXFCOutputType = true;
            enableXFCOutputEncoding = true;
            enableFOPOutputType = false;
            enableFOCommand = false;

            extension = (String)xfcOutputTypeCombo.getSelectedItem();
        } else if (fopToggle.isSelected()) {
            enableXFCOutputType = false;
            enableXFCOutputEncoding = false;
            enableFOPOutputType = true;
            enableFOCommand = false;

            extension = (String)fopOutputTypeCombo.getSelectedItem();
        } else if (otherToggle.isSelected()) {
            enableXFCOutputType = false;
            enableXFCOutputEncoding = false;
            enableFOPOutputType = false;
            enableFOCommand = true;

            extension = "html";
        } else {
            enableXFCOutputType = false;
            enableXFCOutputEncoding = false;
            enableFOPOutputType = false;
            enableFOCommand = false;

            extension = "html";
        }

        xfcOutputTypeCombo.setEnabled(enableXFCOutputType);
        xfcOutputEncodingCombo.setEnabled(enableXFCOutputEncoding);

        fopOutputTypeCombo.setEnabled(enableFOPOutputType);

        foCommandField.setEnabled(enableFOCommand);
        selectFOCommandButton.setEnabled(enableFOCommand);

        // Only a user click rewrites the extension field.
        if (alterExtension)
            outputFileExtensionField.setText(extension);
    }

    // Invoked when a XFC output type combo is selected.
    private void xfcOutputSelected()
    {
        // The encoding list depends on the chosen type, so its model is rebuilt and the type's
        // default encoding selected; the extension becomes the type string itself, e.g. "rtf".
        String outputType = (String)xfcOutputTypeCombo.getSelectedItem();

        String[] encodings = Configuration.listXFCEncodings(outputType);
        xfcOutputEncodingCombo.setModel(
            new javax.swing.DefaultComboBoxModel(encodings));
        xfcOutputEncodingCombo.setSelectedItem(
            Configuration.defaultXFCEncoding(outputType));

        outputFileExtensionField.setText(outputType);
    }

    // Invoked when a FOP output type combo is selected.
    private void fopOutputSelected()
    {
        // FOP has no encoding to refresh; only the extension follows the type.
        String outputType = (String)fopOutputTypeCombo.getSelectedItem();
        outputFileExtensionField.setText(outputType);
    }

    /**
     * Opens the parameter dialog on an empty name and value; a null result means the user
     * cancelled, and the list stays unchanged.
     */
    private void addParameter()
    {
	Parameter parameter = 
	    getParameterDialog().edit(new Parameter("", ""));
	if (parameter == null)
	    return;

        // Add or replace (in position) parameter

	ParameterTableModel model = 
            (ParameterTableModel)parameterTable.getModel();
        java.util.ArrayList parameters = model.getParameterList();

	// A parameter whose name already exists replaces that entry at its index instead of adding a
	// duplicate.
	addOrReplaceParameter(parameters, parameter);

	parameterTable.clearSelection();
	model.parameterListChanged();

	// Scrolls to the last row, where a new parameter is appended; a replaced one keeps its place,
	// which may be higher up.
	showRow(parameterTable.getRowCount()-1);
    }
    
    /**
     * Finds the first parameter with exactly the same name (case-sensitive String.equals) and
     * swaps it in place, else appends. With [a, b, c] a new b gives [a, b', c] and a new d gives
     * [a, b, c, d]. Callers tell the two cases apart by comparing the list size before and after.
     */
    private void addOrReplaceParameter(
        java.util.ArrayList parameters, Parameter parameter)
    {
	int end = parameters.size();
	int index = -1;

	for (int i = 0; i < end; ++i) {
	    Parameter p2 = (Parameter)parameters.get(i);
	    if (parameter.name.equals(p2.name)) {
		index = i;
		break;
	    }
	}

	if (index < 0) {
	    parameters.add(parameter);
	} else {
	    parameters.remove(index);
	    parameters.add(index, parameter);
	}
    }

    private void editParameter()
    {
        int row = parameterTable.getSelectedRow();
        if (row < 0)
            return;

	ParameterTableModel model = 
            (ParameterTableModel)parameterTable.getModel();
        java.util.ArrayList parameters = model.getParameterList();

	// The dialog edits the selected Parameter; a null return means cancelled and the list is left
	// as it was.
	Parameter oldParameter = (Parameter)parameters.get(row);
	Parameter newParameter =
	    getParameterDialog().edit(oldParameter);
	if (newParameter == null)
	    return;

	// The edited row gives way; the new parameter replaces one of the same name, or else takes
	// the edited row's place.
	parameters.remove(row);
	// Removing the edited row first keeps an unchanged name from matching itself. count is the
	// size without it, so growth means the new parameter was appended at index count and is moved
	// back to row. With [a, b, c] and b renamed d: [a, c], then [a, c, d], then [a, d, c].
	// Renaming b to c instead replaces c, leaving [a, c'].
	int count = parameters.size();
	addOrReplaceParameter(parameters, newParameter);
	if (parameters.size() > count)
	    parameters.add(row, parameters.remove(count));

	parameterTable.clearSelection();
	model.parameterListChanged();

	// showRow clamps row, so a list that shrank through a merge still scrolls to a valid row.
	showRow(row);
    }
    
    private void removeParameter()
    {
        int row = parameterTable.getSelectedRow();
        if (row < 0)
            return;

	ParameterTableModel model = 
            (ParameterTableModel)parameterTable.getModel();
	// Removes from the live list; the table learns of it only through parameterListChanged below.
	model.getParameterList().remove(row);

	parameterTable.clearSelection();
	model.parameterListChanged();

	// After the last row is removed, row equals the new row count and showRow clamps it to the new
	// last row.
	showRow(row);
    }

    private void showRow(int row)
    {
	// Clamps row into 0 to rowCount-1 before asking for its cell rectangle, then asks the table to
	// scroll that rectangle into view; with an empty table the clamp gives -1.
	int rowCount = parameterTable.getRowCount();
	if (row < 0)
	    row = 0;
	else if (row >= rowCount)
	    row = rowCount-1;

	parameterTable.scrollRectToVisible(
            parameterTable.getCellRect(row, 0, true));
    }
    
    //--NEW-DIALOGS-------------------------------------------------------

    private ParameterDialog getParameterDialog()
    {
        // Created once with this dialog as owner and reused for every later add and edit.
        if (parameterDialog == null)
            parameterDialog = new ParameterDialog(this);
        return parameterDialog;
    }

    private void selectStyleSheet()
    {
        // The chooser starts from the path currently typed; null means cancelled and leaves the
        // field as it was. The path is checked only later, in ok().
        String path = DialogUtil.selectOpenFile(
            frame, styleSheetField.getText().trim());
        if (path == null)
            return;

        styleSheetField.setText(path);
    }

    private void selectFOCommand()
    {
        // Same pattern as selectStyleSheet; its button is enabled only while OTHER is selected.
        String path = DialogUtil.selectOpenFile(
            frame, foCommandField.getText().trim());
        if (path == null)
            return;

        foCommandField.setText(path);
    }

    private void selectPreviewCommand()
    {
        // Same pattern again; an empty preview command is later turned into null by ok().
        String path = DialogUtil.selectOpenFile(
            frame, previewCommandField.getText().trim());
        if (path == null)
            return;

        previewCommandField.setText(path);
    }

    private void ok()
    {
        // Checks run in the order name, style sheet, FO command; the first failure is reported
        // through DialogUtil.badField and the dialog stays open with result untouched.
        String name = nameField.getText().trim();
        if (name.length() == 0) {
            DialogUtil.badField(nameField);
            return;
        }

        String styleSheetPath = styleSheetField.getText().trim();
        java.io.File styleSheet = null;
        if (styleSheetPath.length() == 0) {
            DialogUtil.badField(styleSheetField);
            return;
        }

        try {
            // The path must name an existing regular file; getCanonicalFile resolves a relative
            // path against the working directory, and a directory, a missing file or an
            // IOException all count as invalid.
            styleSheet = new java.io.File(styleSheetPath).getCanonicalFile();
            if (!styleSheet.isFile())
                styleSheet = null;
        } catch (java.io.IOException ex) {
            styleSheet = null;
        }

        if (styleSheet == null) {
            DialogUtil.badField(styleSheetField);
            return;
        }

        // Parameters are passed in table order as alternating name/value strings.
        String[] parameters = ((ParameterTableModel)parameterTable.getModel()).
            getParameters();

        // These defaults serve the "none" choice: no output type, encoding or command. FOP leaves
        // the encoding null and OTHER leaves type and encoding null, so only the chosen
        // processor's values reach the Configuration.
        int foProcessor = Configuration.NONE;
        String outputType = null;
        String outputEncoding = null;
        String foCommand = null;

        if (xfcToggle.isSelected()) {
            foProcessor = Configuration.XFC;
            outputType = (String)xfcOutputTypeCombo.getSelectedItem();
            outputEncoding = (String)xfcOutputEncodingCombo.getSelectedItem();
        } else if (fopToggle.isSelected()) {
            foProcessor = Configuration.FOP;
            outputType = (String)fopOutputTypeCombo.getSelectedItem();
        } else if (otherToggle.isSelected()) {
            foProcessor = Configuration.OTHER;
            foCommand = foCommandField.getText().trim();
            // OTHER requires a command; XFC and FOP need none.
            if (foCommand.length() == 0) {
                DialogUtil.badField(foCommandField);
                return;
            }
        }

        // An empty extension is passed on as an empty string, whereas an empty preview command
        // becomes null below.
        String outputFileExtension = outputFileExtensionField.getText().trim();

        String previewCommand = previewCommandField.getText().trim();
        if (previewCommand.length() == 0)
            previewCommand = null;

        result = new Configuration(
            name, styleSheet, parameters,
            foProcessor, outputType, outputEncoding,
            foCommand, outputFileExtension, previewCommand);

        // hide() ends the modal show() in edit(), which then returns result; dispose() releases
        // the window's native resources, which a later show() creates again.
        hide();
        dispose();
    }
    
    // Also called by the window listener when the user hits the dialog's
    // close button.
    final void cancel()
    {
        // Cleared so that edit() returns null rather than a Configuration from an earlier OK.
        result = null;

        hide();
        dispose();
    }
}
