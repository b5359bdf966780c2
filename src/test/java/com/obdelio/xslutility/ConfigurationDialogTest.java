/*
 * Drives ConfigurationDialog through its buttons and text fields on the Swing event thread. open
 * builds the dialog on a new frame and calls edit from a later event task, because edit does not
 * return until the dialog closes. result and the closed latch record what edit returned. Tests
 * change fields reached by reflection and click buttons by their text, then read the returned
 * Configuration or null. Helpers wait up to ten seconds for windows to show, and close disposes
 * every window so no dialog outlives its test.
 */
package com.obdelio.xslutility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the dialog as a user would; needs a display (xvfb-run).
 */
class ConfigurationDialogTest {

    @TempDir
    Path directory;

    private JFrame frame;
    private ConfigurationDialog dialog;
    /**
     * Set when edit returns: the edited configuration after OK, null after Cancel.
     */
    private final AtomicReference<Configuration> result = new AtomicReference<>();
    /**
     * Counted down once edit returns; it stays at 1 while the dialog is open.
     */
    private final CountDownLatch closed = new CountDownLatch(1);

    @BeforeEach
    void open() throws Exception {
        File styleSheet = Files.writeString(directory.resolve("style.xsl"), "<xsl/>").toFile();
        // The second parameter value has leading spaces, a newline and a tab, so the tests can
        // check that values are kept exactly yet shown on one line.
        Configuration configuration = new Configuration("Report", styleSheet,
                new String[] {"author", "Alice", "note", "  two\n\tlines "}, Configuration.FOP, "ps", null, null,
                "ps", null);
        // The frame and dialog are built with invokeAndWait, so they exist before edit is queued.
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame();
            dialog = new ConfigurationDialog(frame);
        });
        // edit runs in a later event task rather than on the test thread; the test thread goes on
        // to wait for the dialog and then drive it.
        SwingUtilities.invokeLater(() -> {
            result.set(dialog.edit(configuration));
            closed.countDown();
        });
        awaitShowing(dialog);
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Disposing every window, including parameter or help dialogs left open by a failed
            // test, closes the dialog and ends its wait in edit.
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    @Test
    void okReturnsTheConfigurationMadeOfTheFields() throws Exception {
        onEdt(() -> {
            // The name is entered with spaces around it and comes back trimmed as "Yearly".
            textField("nameField").setText("  Yearly ");
            textField("outputFileExtensionField").setText("eps");
            textField("previewCommandField").setText("gv");
        });
        click(dialog, "OK");

        Configuration conf = awaitResult();
        assertEquals("Yearly", conf.getName());
        // The style sheet comes back as a canonical file.
        assertEquals(directory.resolve("style.xsl").toFile().getCanonicalFile(), conf.getStyleSheet());
        // Parameters pass through unchanged, including their spaces, newline and tab.
        assertArrayEquals(new String[] {"author", "Alice", "note", "  two\n\tlines "}, conf.getParameters());
        assertEquals(Configuration.FOP, conf.getFOProcessor());
        assertEquals("ps", conf.getOutputType());
        assertNull(conf.getOutputEncoding());
        assertEquals("eps", conf.getOutputFileExtension());
        assertEquals("gv", conf.getPreviewCommand());
    }

    @Test
    void cancelReturnsNull() throws Exception {
        onEdt(() -> textField("nameField").setText("Changed"));
        click(dialog, "Cancel");

        // Cancel makes edit return null even though the name was changed.
        assertTrue(closed.await(10, TimeUnit.SECONDS));
        assertNull(result.get());
    }

    @Test
    void badFieldsKeepTheDialogOpenAndMarked() throws Exception {
        // A blank name is refused: the dialog stays open and the field's whole text, characters 0
        // to 3, is selected.
        onEdt(() -> textField("nameField").setText("   "));
        click(dialog, "OK");
        onEdt(() -> {
            JTextField name = textField("nameField");
            assertTrue(dialog.isShowing());
            assertEquals(0, name.getSelectionStart());
            assertEquals(3, name.getSelectionEnd());
            name.setText("Report");
            // A nonexistent style sheet is then refused the same way with its path selected; the
            // latch still at 1 shows edit never returned.
            textField("styleSheetField").setText(directory.resolve("missing.xsl").toString());
        });
        click(dialog, "OK");
        onEdt(() -> {
            assertTrue(dialog.isShowing());
            assertEquals(directory.resolve("missing.xsl").toString(),
                    textField("styleSheetField").getSelectedText());
        });
        assertEquals(1, closed.getCount());
    }

    @Test
    void parametersAreAddedReplacedAndRemoved() throws Exception {
        // Each Add... shows the same ParameterDialog window again, so later additions wait with
        // awaitShowing on that window instead of looking for a new one.
        click(dialog, "Add...");
        Window parameterDialog = awaitWindow(ParameterDialog.class);
        onEdt(() -> {
            JTextComponent[] fields = textComponents(parameterDialog);
            // The first text component is the name and the second is the value; " draft " is
            // stored trimmed as "draft".
            fields[0].setText(" draft ");
            fields[1].setText("yes");
        });
        click(parameterDialog, "OK");

        click(dialog, "Add...");
        awaitShowing(parameterDialog);
        onEdt(() -> {
            JTextComponent[] fields = textComponents(parameterDialog);
            fields[0].setText("author");
            fields[1].setText("Bob");
        });
        click(parameterDialog, "OK");

        click(dialog, "Add...");
        awaitShowing(parameterDialog);
        // A blank name keeps the parameter dialog open, and Cancel then adds nothing.
        onEdt(() -> textComponents(parameterDialog)[0].setText(" "));
        click(parameterDialog, "OK");
        onEdt(() -> assertTrue(parameterDialog.isShowing()));
        click(parameterDialog, "Cancel");

        // The rows are now author (Bob, replaced in place), note and draft, so removing row 1
        // drops note.
        onEdt(() -> table().setRowSelectionInterval(1, 1));
        click(dialog, "Remove");
        click(dialog, "OK");

        assertArrayEquals(new String[] {"author", "Bob", "draft", "yes"}, awaitResult().getParameters());
    }

    @Test
    void renamingAParameterReplacesItsRow() throws Exception {
        // Renaming the first row through Edit... keeps its value and position: author becomes
        // writer.
        onEdt(() -> table().setRowSelectionInterval(0, 0));
        click(dialog, "Edit...");
        Window parameterDialog = awaitWindow(ParameterDialog.class);
        onEdt(() -> textComponents(parameterDialog)[0].setText("writer"));
        click(parameterDialog, "OK");
        click(dialog, "OK");

        assertArrayEquals(new String[] {"writer", "Alice", "note", "  two\n\tlines "}, awaitResult().getParameters());
    }

    @Test
    void valuesAreShownOnOneLine() throws Exception {
        onEdt(() -> {
            JTable table = table();
            // The value renderer drops the surrounding whitespace and turns the inner newline and
            // tab into one space, giving "two lines". A value made only of whitespace and a line
            // break renders as empty.
            Component cell = table.getCellRenderer(1, 1).getTableCellRendererComponent(table,
                    table.getValueAt(1, 1), false, false, 1, 1);
            assertEquals("two lines", ((JLabel) cell).getText());
            Component blank = table.getCellRenderer(1, 1).getTableCellRendererComponent(table,
                    " \r\n ", false, false, 1, 1);
            assertEquals("", ((JLabel) blank).getText());
        });
        // Cancel lets edit return so the test ends with the dialog closed.
        click(dialog, "Cancel");
    }

    @Test
    void helpWindowShowsItsWholeOkButton() throws Exception {
        click(dialog, "Help");
        // The help window is found by its exact class, a plain JDialog.
        Window help = awaitWindow(JDialog.class);
        onEdt(() -> {
            java.util.List<AbstractButton> buttons = new java.util.ArrayList<>();
            collect(help, AbstractButton.class, buttons);
            AbstractButton ok = buttons.get(0);
            assertEquals("OK", ok.getText());
            // The OK button's bounds are converted to the help window's coordinates and must lie
            // fully inside its size, so the button is not cut off.
            Rectangle bounds = SwingUtilities.convertRectangle(ok.getParent(), ok.getBounds(), help);
            assertTrue(new Rectangle(help.getSize()).contains(bounds), bounds + " outside " + help.getSize());
        });
        click(help, "OK");
        onEdt(() -> assertFalse(help.isShowing()));
        click(dialog, "Cancel");
    }

    /**
     * Waits up to ten seconds for edit to return and requires a non-null result, which only OK
     * gives.
     */
    private Configuration awaitResult() throws InterruptedException {
        assertTrue(closed.await(10, TimeUnit.SECONDS));
        assertNotNull(result.get());
        return result.get();
    }

    private JTextField textField(String name) {
        return (JTextField) field(name);
    }

    private JTable table() {
        return (JTable) field("parameterTable");
    }

    /**
     * Reads a private dialog field by name through reflection; a missing field fails the test with
     * an AssertionError.
     */
    private Object field(String name) {
        try {
            var field = ConfigurationDialog.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(dialog);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static JTextComponent[] textComponents(Container container) {
        java.util.List<JTextComponent> found = new java.util.ArrayList<>();
        collect(container, JTextComponent.class, found);
        return found.toArray(new JTextComponent[0]);
    }

    /**
     * Searches depth first in child order, so the index of a text component in the result follows
     * the layout tree.
     */
    private static <T> void collect(Container container, Class<T> type, java.util.List<T> found) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container child) {
                collect(child, type, found);
            }
        }
    }

    /** Clicks later on the event thread, since a click may open a modal dialog. */
    private static void click(Container container, String text) throws Exception {
        java.util.List<AbstractButton> buttons = new java.util.ArrayList<>();
        // Buttons are gathered on the event thread, and the first whose text matches exactly is
        // clicked.
        onEdt(() -> collect(container, AbstractButton.class, buttons));
        AbstractButton button = buttons.stream().filter(b -> text.equals(b.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + text));
        SwingUtilities.invokeLater(button::doClick);
        // The empty task runs only after the click has been handled, or after a modal dialog
        // opened by the click has started handling events.
        onEdt(() -> { });
    }

    private static void onEdt(Runnable runnable) throws Exception {
        // invokeAndWait blocks until the runnable finishes, and an assertion failing inside it
        // comes back as an exception that fails the test.
        SwingUtilities.invokeAndWait(runnable);
    }

    private static void awaitShowing(Window window) throws Exception {
        // Polls every 20 ms for up to ten seconds, then runs one empty event task so events queued
        // while the window opened are handled first.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!window.isShowing()) {
            assertTrue(System.currentTimeMillis() < deadline, "window not shown");
            Thread.sleep(20);
        }
        onEdt(() -> { });
    }

    private static Window awaitWindow(Class<? extends Window> type) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            for (Window window : Window.getWindows()) {
                // The exact class is compared, so subclasses of the requested type do not match.
                if (window.getClass() == type && window.isShowing()) {
                    onEdt(() -> { });
                    return window;
                }
            }
            assertTrue(System.currentTimeMillis() < deadline, "no " + type.getSimpleName());
            Thread.sleep(20);
        }
    }
}
