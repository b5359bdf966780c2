/*
 * Loads a configuration from a properties file under a key prefix, or starts from a new one. It
 * lets the user edit it in a dialog on the Swing event thread, then prints the stored result
 * sorted by key, or a cancel notice.
 */
import com.obdelio.xslutility.Configuration;
import com.obdelio.xslutility.ConfigurationDialog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Edits one configuration in the dialog: {@code ConfigurationDialogExample [file.properties prefix]}.
 * On OK it prints the properties that Configuration.store writes.
 */
public class ConfigurationDialogExample {

    public static void main(String[] args) throws Exception {
        Configuration configuration = new Configuration();
        String prefix = "";
        if (args.length >= 2) {
            Properties state = new Properties();
            try (InputStream in = new FileInputStream(args[0])) {
                state.load(in);
            }
            prefix = args[1];
            configuration = Configuration.load(state, prefix);
        }

        // Copies into finals because configuration and prefix are reassigned above, so the lambda
        // could not capture them directly.
        final Configuration toEdit = configuration;
        final String storePrefix = prefix;
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("XSL Utility");
            frame.setSize(300, 100);
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);

            // A null result counts as a cancel; otherwise the edited configuration is stored under
            // the same prefix it was loaded with.
            Configuration result = new ConfigurationDialog(frame).edit(toEdit);
            if (result == null) {
                System.out.println("Canceled: nothing was saved.");
            } else {
                Properties state = new Properties();
                result.store(state, storePrefix);
                // Copying into a TreeMap sorts the keys, so the output order does not depend on
                // the hash order of Properties.
                new TreeMap<>(state).forEach((key, value) -> System.out.println(key + "=" + value));
            }
            frame.dispose();
        });
        System.exit(0);
    }
}
